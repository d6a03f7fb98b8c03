package com.zaltafen.item;

import com.zaltafen.entity.EntityThrownWeapon;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A throwable weapon. Held, it reports no use-action. On use we start a
 * charge: the longer it draws back, the further it flies and harder it hits.
 * Weapons with a hold bonus add extra damage when held long enough; spinning
 * weapons use a different throw sound. Nothing is consumed and durability
 * never drops.
 */
public class ItemThrowWeapon extends Item {

    /** ticks minimum before it will launch. */
    public static final int MIN_DRAW = 8;
    /** ticks to reach full power. */
    public static final int FULL_DRAW = 20;
    /** held at least this many ticks gains the hold bonus. */
    public static final int HOLD_TICKS = 40;

    /**
     * Flat damage at full draw; the throw scales it down by pull before any bonus is added.
     */
    private final float damage;
    /**
     * Added once on release after HOLD_TICKS; zero or less disables it and hides its tooltip line.
     */
    private final float holdBonus;
    private final boolean spin;

    public ItemThrowWeapon(float damage, float holdBonus, boolean spin) {
        this.damage = damage;
        this.holdBonus = holdBonus;
        this.spin = spin;
        this.func_77625_d(1);
        this.func_77656_e(0);
        this.setNoRepair();
        this.func_77664_n();
    }

    /**
     * Returns SUCCESS with the held stack itself, so nothing is taken from the hand.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player,
                                                EnumHand hand) {
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

    /**
     * Release computes held ticks as this value minus timeLeft, so it must stay far above
     * HOLD_TICKS.
     */
    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.NONE;
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase living,
                             int timeLeft) {
        // Non-player users never throw.
        if (!(living instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) living;
        int held = this.func_77626_a(stack) - timeLeft;
        // Releases under MIN_DRAW return before the sound, so a tap is silent.
        if (held < MIN_DRAW) {
            return;
        }

        // The entity is spawned only where field_72995_K is false; the sound below plays either
        // way.
        if (!world.field_72995_K) {
            // pull climbs linearly to 1 at FULL_DRAW: held 14 gives 0.7, so 70% damage and speed 1
            // + 2.2 × 0.7 = 2.54; at 20 or more, speed is 3.2.
            float pull = Math.min(1.0f, held / (float) FULL_DRAW);
            float dmg = damage * pull;
            // The bonus is not scaled by pull and is added before sharpening, so the multiplier
            // applies to it too: damage 8, bonus 4, held 40, multiplier 1.5 gives 18.
            if (holdBonus > 0 && held >= HOLD_TICKS) {
                dmg += holdBonus;
            }
            dmg *= Sharpening.multiplier(stack);
            EntityThrownWeapon shot = new EntityThrownWeapon(world, player, stack, dmg, spin);
            shot.func_184538_a(player, player.field_70125_A, player.field_70177_z, 0.0f,
                    1.0f + 2.2f * pull, 0.5f);
            world.func_72838_d(shot);
        }
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                spin ? SoundEvents.field_187595_bc : SoundEvents.field_187797_fA,
                SoundCategory.PLAYERS, 1.0f, spin ? 1.6f : 0.6f);
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false; // never takes durability, so no anvil repair
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                             ITooltipFlag flag) {
        // Cast truncates: 6.5 damage shows as 6.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.ranged.damage", (int) damage));
        if (holdBonus > 0) {
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.throw.hold", (int) holdBonus));
        }
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.throw.info"));
    }
}
