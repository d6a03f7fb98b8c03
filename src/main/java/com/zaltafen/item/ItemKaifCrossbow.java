/*
 * Extends ItemLavaBow with a release handler that, at full draw, spawns several EntityLavaArrow
 * projectiles spread 4 degrees apart in yaw around the player's facing. Ammo is found through the
 * inherited lookup. Forge's arrow-loose event may rewrite or cancel the draw time. Damage comes
 * from the inherited damageFor scaled by Sharpening.multiplier. The whole volley costs at most one
 * ammo item. Sounds and the use statistic run on both sides.
 */
package com.zaltafen.item;

import com.zaltafen.entity.EntityLavaArrow;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Fires {@link #arrows} lava arrows at once in a short fan at full draw; one
 * arrow of ammo is spent unless the shot is free (creative or Infinity).
 */
public class ItemKaifCrossbow extends ItemLavaBow {

    /**
     * Number of arrows per volley; the tooltip also shows it.
     */
    private final int arrows;
    private final float perArrow;

    public ItemKaifCrossbow(float perArrow, int arrows) {
        // Hands 0 to the parent as its second argument and keeps its own copy of perArrow for the
        // tooltip.
        super(perArrow, 0.0F);
        this.perArrow = perArrow;
        this.arrows = arrows;
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase living, int timeLeft) {
        if (!(living instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) living;
        // Creative mode or any level of Infinity counts as infinite, which lets a shot go ahead
        // with no ammo at all.
        boolean infinite = player.field_71075_bZ.field_75098_d
                || EnchantmentHelper.func_77506_a(Enchantments.field_185312_x, stack) > 0;
        ItemStack ammo = func_185060_a(player);
        int ticks = func_77626_a(stack) - timeLeft;
        // The event may rewrite the draw time, and a negative result cancels the shot below. The
        // last argument tells listeners whether there is anything to fire.
        ticks = ForgeEventFactory.onArrowLoose(
                stack, world, player, ticks, !ammo.func_190926_b() || infinite);
        if (ticks < 0 || (ammo.func_190926_b() && !infinite)) {
            return;
        }
        float pull = func_185059_b(ticks);
        if (pull < 1.0F) {
            return;
        }
        if (!world.field_72995_K) {
            // Ammo is free only when infinite and the found item is either absent or the plain
            // arrow item; with Infinity and any other arrow item, one is still consumed.
            boolean freeArrow = infinite && (ammo.func_190926_b() || ammo.func_77973_b() == Items.field_151032_g);
            for (int i = 0; i < arrows; i++) {
                // Spreads the arrows symmetrically about the facing: 3 arrows get offsets of -4, 0
                // and +4 degrees; 4 arrows get -6, -2, +2 and +6.
                float yaw = player.field_70177_z + (i - (arrows - 1) / 2.0F) * 4.0F;
                EntityLavaArrow arrow = new EntityLavaArrow(world, player, damageFor(ticks) * Sharpening.multiplier(stack));
                arrow.func_184547_a(player, player.field_70125_A, yaw, 0.0F, 3.2F, 0.5F);
                // Arrows from the volley can be picked up only in creative, so a one-arrow cost
                // never returns several arrows.
                arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
                world.func_72838_d(arrow);
            }
            if (!freeArrow && !player.field_71075_bZ.field_75098_d) {
                // One item is taken however many arrows were spawned, and a stack emptied this way
                // is removed from the inventory.
                ammo.func_190918_g(1);
                if (ammo.func_190926_b()) {
                    player.field_71071_by.func_184437_d(ammo);
                }
            }
        }
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187737_v, SoundCategory.PLAYERS, 1.0F, 0.7F);
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187712_dQ, SoundCategory.PLAYERS, 0.6F, 1.6F);
        player.func_71029_a(StatList.func_188057_b(this));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // perArrow is cut to an int for display, so 7.5 shows as 7.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.crossbow", arrows, (int) perArrow));
    }
}
