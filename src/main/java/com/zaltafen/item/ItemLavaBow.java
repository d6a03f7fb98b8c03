/*
 * A bow with no durability whose arrows are lava arrows with damage set by the bow. The damage
 * grows with draw strength and, when holdBonus is set, with how long a full draw is held.
 * Releasing follows the usual bow steps: check ammo and Infinity, pass the draw time through the
 * Forge loose event, then spawn, consume and play sounds. Arrow damage is the bow's damage times
 * the Sharpening multiplier of the stack.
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
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Лавовый лук. Урон стрелы — от базы лука.
 */
public class ItemLavaBow extends ItemBow {

    /**
     * Base damage at full draw; the tooltip shows it truncated to an integer.
     */
    private final float damage;
    private final float holdBonus;

    /** @param holdBonus 0 — без бонуса за удержание; иначе +N от 40 тиков натяжения, +2N от 60. */
    public ItemLavaBow(float damage, float holdBonus) {
        this.damage = damage;
        this.holdBonus = holdBonus;
        func_77656_e(0);
        setNoRepair();
    }

    /** Урон стрелы: базовый × сила натяжки, + бонус за удержание (только полным натяжением). */
    public float damageFor(int ticks) {
        // The pull runs from 0 to 1; a half-drawn bow scales the damage down in the same ratio.
        float pull = func_185059_b(ticks);
        float dmg = damage * pull;
        // Example: damage 10, holdBonus 3 gives 10 at full draw, 13 when held 40 to 59 ticks, and
        // 16 from 60 ticks on.
        if (holdBonus > 0 && pull >= 1.0F) {
            if (ticks >= 60) dmg += holdBonus * 2;
            else if (ticks >= 40) dmg += holdBonus;
        }
        return dmg;
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase living, int timeLeft) {
        if (!(living instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer)living;
        // Creative mode or an Infinity enchantment lets the bow fire without ammo.
        boolean infinite = player.field_71075_bZ.field_75098_d
                || EnchantmentHelper.func_77506_a(Enchantments.field_185312_x, stack) > 0;
        ItemStack ammo = func_185060_a(player);

        // Draw time is the full use length minus what was left when released.
        int ticks = func_77626_a(stack) - timeLeft;
        // Forge listeners may change the draw time; a negative result cancels the shot.
        ticks = ForgeEventFactory.onArrowLoose(stack, world, player, ticks,
                !ammo.func_190926_b() || infinite);
        if (ticks < 0) return;
        if (ammo.func_190926_b() && !infinite) return;

        float pull = func_185059_b(ticks);
        // Very weak draws below a pull of 0.1 fire nothing and play no sound.
        if (pull < 0.1F) return;

        if (!world.field_72995_K) {
            // The arrow carries its final damage, including Sharpening, from the moment it is
            // created.
            EntityLavaArrow arrow = new EntityLavaArrow(world, player, damageFor(ticks) * Sharpening.multiplier(stack));
            // Launch speed is pull times 3, with an inaccuracy of 1.
            arrow.func_184547_a(player, player.field_70125_A, player.field_70177_z, 0.0F, pull * 3.0F, 1.0F);
            // Only plain vanilla arrows, or having no ammo at all, are free under Infinity;
            // special arrows are still used up.
            boolean freeArrow = infinite && (ammo.func_190926_b() || ammo.func_77973_b() == Items.field_151032_g);
            // Free or creative shots leave arrows that cannot be picked up in survival, so
            // Infinity does not create ammo.
            if (freeArrow || player.field_71075_bZ.field_75098_d) arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
            world.func_72838_d(arrow);
            if (!freeArrow && !player.field_71075_bZ.field_75098_d) {
                ammo.func_190918_g(1);
                // An emptied stack is removed from the inventory so no empty stack stays behind.
                if (ammo.func_190926_b()) player.field_71071_by.func_184437_d(ammo);
            }
        }
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187737_v, SoundCategory.PLAYERS,
                1.0F, 1.0F / (field_77697_d.nextFloat() * 0.4F + 1.2F) + pull * 0.5F);
        // Второй, более тихий звук выстрела.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187616_bj, SoundCategory.PLAYERS,
                0.4F, 1.4F);
        // The use statistic counts every release that got past the pull check, on both sides.
        player.func_71029_a(StatList.func_188057_b(this));
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        // Anvil repair is refused, matching setNoRepair in the constructor.
        return false;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.ranged.damage", (int) damage));
        if (holdBonus > 0)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.bow.hold", (int) holdBonus));
    }
}
