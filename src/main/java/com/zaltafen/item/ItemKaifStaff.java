/*
 * Staff items for two kinds, both used by right-click on the server only. The angel kind tops up
 * the charge of the user's energy armor, and the witch kind steals energy from what the user is
 * looking at. Use checks a per-item cooldown, branches on the kind to heal or drain, and sets a
 * longer cooldown for the witch kind. addCharge spreads charge over the four armor slots and is
 * shared by both branches. lookTarget finds the nearest living entity on the user's line of sight.
 */
package com.zaltafen.item;

import com.zaltafen.accessory.LavaSet;
import com.zaltafen.energy.ItemEnergyStorage;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Посохи ангела/ведьмы. ПКМ: ангел — заряжает броню, ведьма — вытягивает
 * энергию у цели, перенося её в свою броню.
 */
public class ItemKaifStaff extends Item {

    /**
     * Chosen once per item instance in the constructor; it decides the use branch, the cooldown
     * length and the tooltip key.
     */
    public enum Kind { ANGEL, WITCH }

    /**
     * Order matters: drain empties a target's pieces head first, so a 400 budget may be used up
     * before the boots are reached.
     */
    private static final EntityEquipmentSlot[] ARMOR =
            {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    private final Kind kind;

    public ItemKaifStaff(Kind kind) {
        this.kind = kind;
        // One staff per stack.
        func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // A staff still on cooldown fails on both sides, so the client does not swing the arm
        // either.
        if (player.func_184811_cZ().func_185141_a(this)) return new ActionResult<>(EnumActionResult.FAIL, stack);
        // The effects run only on the server world; heal and drain cast the world to WorldServer
        // for particles.
        if (!world.field_72995_K) {
            // A failed use returns before the cooldown is set, so a full armor set or a miss can
            // be retried at once.
            boolean ok = kind == Kind.ANGEL ? heal(player) : drain(world, player);
            if (!ok) return new ActionResult<>(EnumActionResult.FAIL, stack);
            // Cooldown in ticks: 60 for angel, 80 for witch.
            player.func_184811_cZ().func_185145_a(this, kind == Kind.ANGEL ? 60 : 80);
        }
        // The client always reaches this point and reports SUCCESS, because it never runs heal or
        // drain.
        player.func_184609_a(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /** Раздаёт заряд брони надетой на сущность; возвращает сколько разошлось. */
    static int addCharge(EntityLivingBase e, int perPiece) {
        // Each ItemLavaArmor piece gets up to perPiece, capped by its free room; other items are
        // skipped.
        int added = 0;
        for (EntityEquipmentSlot s : ARMOR) {
            ItemStack piece = e.func_184582_a(s);
            if (!(piece.func_77973_b() instanceof ItemLavaArmor)) continue;
            int max = ItemLavaArmor.maxCharge(piece);
            int cur = ItemEnergyStorage.get(piece);
            // Example: max 1000, current 900, perPiece 400 gives add 100. A piece already above
            // its max gives a negative add and is left alone.
            int add = Math.min(perPiece, max - cur);
            if (add > 0) {
                ItemEnergyStorage.set(piece, cur + add);
                added += add;
            }
        }
        // The total added over all pieces, 0 when nothing could take charge; callers use it for
        // messages and success.
        return added;
    }

    /** Ангел: лечит броню игрока. */
    private boolean heal(EntityPlayer player) {
        // Base charge per piece is 400, raised to 600 when LavaSet.isWornSet reports the full
        // angel set.
        int per = 400;
        if (LavaSet.isWornSet(player, LavaArmorSet.ANGEL)) per = 600;
        int added = addCharge(player, per);
        // Nothing added means every worn piece is full or no piece is worn; the user gets a
        // message and no cooldown.
        if (added <= 0) {
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.staff.full"), true);
            return false;
        }
        // Sound and particles are shown at the user only after a successful charge.
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_193808_ex, SoundCategory.PLAYERS, 1.0F, 1.6F);
        ((WorldServer) player.field_70170_p).func_175739_a(EnumParticleTypes.VILLAGER_HAPPY,
                player.field_70165_t, player.field_70163_u + 1.0, player.field_70161_v,
                25, 0.5, 0.8, 0.5, 0.0);
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.staff.healed", added), true);
        return true;
    }

    /** Ведьма: вытягивает энергию цели (игрок — из его брони, моб — получает урон). */
    private boolean drain(World world, EntityPlayer player) {
        // A 16-block search; with no target the use fails and no cooldown is set.
        EntityLivingBase target = lookTarget(world, player, 16);
        if (target == null) return false;
        int got;
        if (target instanceof EntityPlayer) {
            // A player target loses at most 400 in total, taken piece by piece in ARMOR order
            // until the budget runs out.
            int left = 400, total = 0;
            for (EntityEquipmentSlot s : ARMOR) {
                ItemStack piece = target.func_184582_a(s);
                if (left <= 0 || !(piece.func_77973_b() instanceof ItemLavaArmor)) continue;
                int cur = ItemEnergyStorage.get(piece);
                int take = Math.min(left, cur);
                ItemEnergyStorage.set(piece, cur - take);
                left -= take;
                total += take;
            }
            // The stolen total is split into quarters, rounded up, per caster piece: 400 gives 100
            // each, 10 gives 3 each. What the caster's full pieces cannot hold is not returned.
            got = addCharge(player, (total + 3) / 4);
        } else {
            // A non-player target takes 300 damage from a source built from the caster, and the
            // caster gets a fixed 25 per piece.
            target.func_70097_a(DamageSource.func_76354_b(player, player), 300);
            got = addCharge(player, 25);
        }
        world.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
                SoundEvents.field_187922_gv, SoundCategory.PLAYERS, 1.0F, 0.8F);
        ((WorldServer) world).func_175739_a(EnumParticleTypes.SPELL_WITCH,
                target.field_70165_t, target.field_70163_u + target.field_70131_O / 2.0F, target.field_70161_v,
                30, 0.4, 0.6, 0.4, 0.0);
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.staff.drained", got), true);
        // Any found target counts as success, so the cooldown is set even when got is 0.
        return true;
    }

    /** Ближайшая живая сущность в поле зрения, не дальше первого блока на пути взгляда. */
    @Nullable
    static EntityLivingBase lookTarget(World world, EntityPlayer player, double range) {
        Vec3d eye = player.func_174824_e(1.0F);
        Vec3d look = player.func_70676_i(1.0F);
        // The ray runs from the eyes along the look vector for range blocks.
        Vec3d end = eye.func_178787_e(look.func_186678_a(range));
        RayTraceResult block = world.func_147447_a(eye, end, false, true, false);
        // The first block hit shortens the search distance, so entities behind a wall are not
        // picked.
        double max = block != null ? block.field_72307_f.func_72438_d(eye) : range;
        EntityLivingBase best = null;
        double bestDist = max;
        // Candidates come from the user's box stretched along the look by range and grown by 1;
        // the user itself is excluded.
        for (Entity e : world.func_72839_b(player,
                player.func_174813_aQ().func_72321_a(look.field_72450_a * range, look.field_72448_b * range,
                        look.field_72449_c * range).func_186662_g(1.0))) {
            // Only living entities that can be hit are considered.
            if (!(e instanceof EntityLivingBase) || !e.func_70067_L()) continue;
            // Growing the box by 0.3 makes thin or small targets easier to hit with the ray.
            AxisAlignedBB bb = e.func_174813_aQ().func_186662_g(0.3);
            RayTraceResult hit = bb.func_72327_a(eye, end);
            if (hit == null) continue;
            double d = eye.func_72438_d(hit.field_72307_f);
            // The nearest hit wins; the starting bestDist keeps every hit in front of the block
            // distance.
            if (d < bestDist) {
                bestDist = d;
                best = (EntityLivingBase) e;
            }
        }
        return best;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // The tooltip line depends only on the kind.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.staff." + (kind == Kind.ANGEL ? "angel" : "witch")));
    }
}
