/*
 * Defines a stationary, persistent, fire-immune trader whose synced kind, 0 or 1, picks its
 * default name and is saved under Kind. Right-clicking without sneaking opens the shared merchant
 * GUI on the server, passing the entity id so the handler can find this trader. It takes no damage
 * from any source. Being hit removes it only when the hitter is a sneaking creative player, and it
 * cannot be pushed.
 */
package com.zaltafen.entity;

import com.zaltafen.ZaltaFen;
import com.zaltafen.gui.GuiHandler;
import com.zaltafen.item.ItemDebugStick;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

/**
 * Generic friendly trader that runs the shared merchant-shop GUI. Which shop opens
 * is set by {@link #getKind()}:
 * <ul>
 *   <li>0 — Catacomb trader</li>
 *   <li>1 — Fire trader</li>
 * </ul>
 */
public class EntityMerchant extends EntityCreature {

    /**
     * Synced so the name shown on the client follows the kind.
     */
    private static final DataParameter<Integer> KIND =
            EntityDataManager.<Integer>func_187226_a(EntityMerchant.class, DataSerializers.field_187192_b);

    public EntityMerchant(World world) {
        super(world);
        this.func_70105_a(0.6f, 1.95f);
        // Persistent, so it is never despawned.
        this.func_110163_bv();
        this.field_70178_ae = true;
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Defaults to 0, the catacomb kind.
        this.field_70180_af.func_187214_a(KIND, 0);
    }

    public int getKind() {
        return this.field_70180_af.func_187225_a(KIND);
    }

    public void setKind(int kind) {
        // Any value other than 1 becomes 0; e.g. 2 or -1 both give the catacomb kind.
        this.field_70180_af.func_187227_b(KIND, kind == 1 ? 1 : 0);
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Kind", getKind());
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // A missing key reads as 0, and loading goes through setKind, so bad values are
        // normalized.
        setKind(tag.func_74762_e("Kind"));
    }

    /** Title by kind unless the trader carries its own custom name tag. */
    @Override
    public String func_70005_c_() {
        // A custom name overrides the kind-based title.
        if (this.func_145818_k_()) {
            return super.func_70005_c_();
        }
        // Builds the translation key from the kind and translates it on whichever side calls this.
        return I18n.func_74838_a("entity.zaltafen.merchant."
                + (getKind() == 1 ? "fire" : "catacomb") + ".name");
    }

    @Override
    protected void func_184651_r() {
        // Villager-style: stand, watch the player, never wander.
        this.field_70714_bg.func_75776_a(1, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F, 1.0F));
        this.field_70714_bg.func_75776_a(2, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
        // Zero movement speed, and knockback resistance 1.0 keeps hits from moving it.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        // Leave debug stick use to the item itself.
        if (player.func_184586_b(hand).func_77973_b() instanceof ItemDebugStick) return false;
        // A sneaking player skips the shop and falls through to the default handling.
        if (this.func_70089_S() && !player.func_70093_af()) {
            if (!this.field_70170_p.field_72995_K) {
                // The entity id goes in the x slot so the GUI handler can look up this trader; y
                // and z are passed as 0.
                player.openGui(ZaltaFen.instance, GuiHandler.MERCHANT, this.field_70170_p, this.func_145782_y(), 0, 0);
            }
            // Returns true on both sides so the click is consumed even though only the server
            // opens the GUI.
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Players can't hurt the trader, but a creative-mode player can dismiss it with Shift+hit.
        if (source.func_76346_g() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) source.func_76346_g();
            // Creative mode, sneaking and server side must all hold before the trader is removed.
            if (player.field_71075_bZ.field_75098_d && player.func_70093_af() && !this.field_70170_p.field_72995_K) {
                this.func_70106_y();
                return true;
            }
        }
        // Every other source, player or not, is rejected, so the trader never takes damage.
        return false;
    }

    @Override
    public boolean func_70104_M() {
        // Entities cannot push the trader.
        return false;
    }

    @Override
    protected void func_82167_n(Entity entity) {
        // Other entities can't shove the trader away.
    }

    @Override
    protected boolean func_70692_ba() {
        return false; // villager-like: never despawns
    }

    @Override
    protected SoundEvent func_184639_G() {
        // Ambient sound the trader plays.
        return SoundEvents.field_187910_gj;
    }
}
