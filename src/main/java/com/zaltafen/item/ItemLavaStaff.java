/*
 * Defines three staff variants that slow a living target on right-click, each fixed by a Kind
 * constant holding effect duration, amplifier, cooldown, durability and particle. On the server,
 * the interaction checks the item cooldown and lets a shock-resistant target block SHOCK. It then
 * applies the potion effects, messages a player target, draws a particle line and burst, and plays
 * a sound. Last, it spends durability when damageable and starts the cooldown. Kind also decides
 * repairability and the tooltip line.
 */
package com.zaltafen.item;

import com.zaltafen.accessory.AccessoryEvents;
import com.zaltafen.init.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Посох лавового кристалла — применяется ПКМ по существу:
 *  BLUE_SLOW — Замедление II, 5 с;
 *  RED_SLOW — Замедление III, 10 с;
 *  SHOCK — сильное Замедление и эффект прыжка с уровнем 250, 4 с.
 * Шоковый посох не имеет прочности; остальные чинятся лавовой пластиной.
 */
public class ItemLavaStaff extends Item
{
    public enum Kind
    {
        /**
         * Durations and cooldowns are in ticks, so 100 is 5 seconds; messages and tooltips show
         * duration / 20.
         */
        BLUE_SLOW(100, 1, 60, 500, EnumParticleTypes.WATER_SPLASH),
        RED_SLOW(200, 2, 100, 500, EnumParticleTypes.REDSTONE),
        /**
         * SHOCK's own amplifier 0 is not read, because the interaction hard-codes its effect
         * levels.
         */
        SHOCK(80, 0, 160, 0, EnumParticleTypes.CRIT_MAGIC);

        final int duration;
        final int amplifier;
        final int cooldown;
        /**
         * Zero durability is what makes SHOCK unbreakable and unrepairable.
         */
        final int durability; // 0 = бесконечный посох
        final EnumParticleTypes particle;

        Kind(int duration, int amplifier, int cooldown, int durability, EnumParticleTypes particle)
        {
            this.duration = duration;
            this.amplifier = amplifier;
            this.cooldown = cooldown;
            this.durability = durability;
            this.particle = particle;
        }
    }

    private final Kind kind;

    public ItemLavaStaff(Kind kind)
    {
        this.kind = kind;
        this.func_77625_d(1);
        // Kinds with non-zero durability stay repairable, and func_82789_a accepts LAVA_PLATE for
        // them.
        this.func_77656_e(kind.durability);   // 0 = бесконечный посох
        this.func_77664_n();
        if (kind.durability == 0)
            this.setNoRepair();
    }

    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand)
    {
        if (player.field_70170_p.field_72995_K)
            return true;   // эффекты, визуал и звук — на сервере
        // While the cooldown set at the end is running, the click does nothing and returns false.
        if (player.func_184811_cZ().func_185141_a(this))
            return false;
        // цель с защитой от шока не поддаётся
        if (kind == Kind.SHOCK && AccessoryEvents.resistsShock(target))
        {
            ((EntityPlayer) target).func_146105_b(new TextComponentTranslation(
                    "message.zaltafen.panther.shock_resist"), true);
            // When the shock is blocked, both players get a message and the hand swings, but no
            // cooldown is set and no durability is spent.
            player.func_146105_b(new TextComponentTranslation(
                    "message.zaltafen.panther.shock_resisted"), true);
            player.func_184609_a(hand);
            return true;
        }
        if (kind == Kind.SHOCK)
        {
            // сильное замедление + эффект прыжка уровня 250 без частиц
            target.func_70690_d(new PotionEffect(
                    MobEffects.field_76421_d, kind.duration, 6, false, true));
            // Same 80-tick duration as the slowness above, but with the last flag false, so this
            // effect shows no particles.
            target.func_70690_d(new PotionEffect(
                    MobEffects.field_76430_j, kind.duration, 250, false, false));
        }
        else
        {
            // The other kinds use their own amplifier, e.g. RED_SLOW applies amplifier 2 for 200
            // ticks.
            target.func_70690_d(new PotionEffect(
                    MobEffects.field_76421_d, kind.duration, kind.amplifier, false, true));
        }
        // Only player targets get a message; the key is built from the kind name, e.g.
        // message.zaltafen.staff.red_slow with 10 seconds.
        if (target instanceof EntityPlayer)
            ((EntityPlayer) target).func_146105_b(new TextComponentTranslation(
                    "message.zaltafen.staff." + kind.name().toLowerCase(), kind.duration / 20), true);

        // ---- визуал: линия частиц от игрока к цели + облако у цели ----
        WorldServer ws = (WorldServer) player.field_70170_p;
        double sx = player.field_70165_t;
        // The line starts 0.2 below the player's eyes; the offsets dx, dy and dz then run to the
        // middle of the target's height.
        double sy = player.field_70163_u + player.func_70047_e() - 0.2D;   // чуть ниже глаз
        double sz = player.field_70161_v;
        double dx = target.field_70165_t - sx;
        double dy = (target.field_70163_u + target.field_70131_O * 0.5D) - sy;
        double dz = target.field_70161_v - sz;
        // Thirteen samples with t going from 0 to 1 in steps of 1/12, so both the start point and
        // the target's centre get particles.
        for (int i = 0; i <= 12; i++)
        {
            double t = i / 12.0D;
            ws.func_175739_a(kind.particle,
                    sx + dx * t, sy + dy * t, sz + dz * t, 2, 0.05D, 0.05D, 0.05D, 0.0D);
        }
        // A burst of 20 particles at the target's mid-height, spread wider than the line.
        ws.func_175739_a(kind.particle, target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5D,
                target.field_70161_v, 20, 0.4D, 0.6D, 0.4D, 0.05D);

        // звук у цели
        player.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
                kind == Kind.SHOCK ? SoundEvents.field_187752_dd
                                   : SoundEvents.field_187561_bM,
                SoundCategory.PLAYERS,
                kind == Kind.SHOCK ? 0.5F : 0.8F, kind == Kind.SHOCK ? 1.6F : 0.6F);
        // бесконечные посохи не теряют прочность (максимальная прочность 0)
        if (this.func_77645_m())
            stack.func_77972_a(1, player);
        // The cooldown starts only after an effect was applied, e.g. 160 ticks, or 8 seconds, for
        // SHOCK.
        player.func_184811_cZ().func_185145_a(this, kind.cooldown);
        player.func_184609_a(hand);
        return true;
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair)
    {
        // Only damageable kinds accept LAVA_PLATE, so SHOCK can never be repaired.
        return this.func_77645_m() && repair.func_77973_b() == ModItems.LAVA_PLATE;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag)
    {
        // The key comes from the kind name, e.g. tooltip.zaltafen.staff.blue_slow with 5 seconds.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.staff." + kind.name().toLowerCase(), kind.duration / 20));
        if (this.func_77645_m())
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.staff.repair"));
    }
}
