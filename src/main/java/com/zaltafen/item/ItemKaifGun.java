/*
 * Implements four gun behaviours, chosen by the Kind given to the constructor, all driven by
 * holding and releasing use. Right-click starts use unless the gun is on cooldown. MINIGUN then
 * fires from onUsingTick. FIRE and ENDER launch an EntityGunSphere on release, scaled by how long
 * use was held, and PLASMA fires on release only after 20 ticks. shoot handles hitscan damage, the
 * particle trail and the sound and returns the hit point, while sphere spawns the projectile. Both
 * pick targets through ItemKaifStaff.lookTarget and scale damage by Sharpening.multiplier, and the
 * effects run only on the server.
 */
package com.zaltafen.item;

import com.zaltafen.entity.EntityGunSphere;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A Kaif gun. {@code FIRE} and {@code ENDER} charge up and fire a travelling
 * sphere on release; {@code PLASMA} fires a hitscan shot on a full charge and
 * drops a lightning bolt at the hit; {@code MINIGUN} fires hitscan shots
 * while held, then cools down.
 */
public class ItemKaifGun extends Item {

    /**
     * Fixed for each instance; every firing branch, and the shot sound in shoot, switch on it.
     */
    private final Kind kind;
    public enum Kind { FIRE, ENDER, PLASMA, MINIGUN }

    private static final float FIRE_SPEED = 1.6F;
    private static final float ENDER_SPEED = 1.3F;

    public ItemKaifGun(Kind kind) {
        this.kind = kind;
        func_77625_d(1);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // Effectively infinite: use only ends on release.
        return 72000;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        // The bow action gives the held-use pose while charging or firing.
        return EnumAction.BOW;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // A gun on cooldown, such as a minigun after its 180-shot burst, refuses to start use.
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        player.func_184598_c(hand);
        if (!world.field_72995_K && kind == Kind.MINIGUN) {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187715_dR, SoundCategory.PLAYERS, 0.8F, 0.6F);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityLivingBase living, int count) {
        if (living.field_70170_p.field_72995_K || !(living instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) living;
        // Ticks since use began: count counts down from 72000, so t starts near 0 and rises by one
        // each tick.
        int t = func_77626_a(stack) - count;
        switch (kind) {
            case MINIGUN:
                // One-second spin-up, then a shot every other tick; after 180
                // shots the gun stops and goes on cooldown.
                if (t >= 20 && t % 2 == 0) {
                    // Each minigun shot deals 120 damage over a 48-block range and sets no fire.
                    shoot(player, stack, 48, 120.0F, EnumParticleTypes.CRIT,
                            SoundEvents.field_187574_as, 0);
                    // The shot number at tick t is (t - 20) / 2 + 1: t = 20 is shot 1 and t = 378
                    // is shot 180, at which point use stops and a 100-tick cooldown begins.
                    if ((t - 20) / 2 + 1 >= 180) {
                        player.func_184597_cx();
                        player.func_184811_cZ().func_185145_a(this, 100);
                    }
                }
                break;
            default:
                // no per-tick effect
                break;
        }
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase living, int timeLeft) {
        if (world.field_72995_K || !(living instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) living;
        if (kind == Kind.FIRE || kind == Kind.ENDER) {
            // Charge scales the sphere's speed and damage.
            float f = func_77626_a(stack) - timeLeft;
            f = f / 20.0F;
            // Seconds held, s, map to (s*s + 2s) / 3, capped at 1: 10 ticks gives (0.25 + 1) / 3,
            // about 0.417, and 20 ticks or more gives 1.
            f = Math.min(1.0F, (f * f + f * 2.0F) / 3.0F);
            // A release after fewer than 5 ticks fires nothing, since 4 ticks gives about 0.147.
            if (f < 0.15F) {
                return;
            }
            // Sphere kind 0 is passed for FIRE and 1 for ENDER. ENDER is slower but carries twice
            // the damage: 450 against 900 at full charge, before sharpening.
            if (kind == Kind.FIRE)
                sphere(player, stack, 0, FIRE_SPEED * f, 450.0F * f, SoundEvents.field_187606_E);
            else
                sphere(player, stack, 1, ENDER_SPEED * f, 900.0F * f, SoundEvents.field_187595_bc);
            return;
        }
        switch (kind) {
            case PLASMA:
                // Exactly 20 ticks is already a full charge.
                if (func_77626_a(stack) - timeLeft < 20) {
                    return;  // not fully charged
                }
                // 2600 damage over 48 blocks. The returned point is used even on a miss, so the
                // bolt lands at the block hit or at the ray's far end.
                Vec3d hit = shoot(player, stack, 48, 2600.0F, EnumParticleTypes.END_ROD,
                        SoundEvents.field_187619_bk, 0);
                // A bolt dropped at the hit point.
                EntityLightningBolt bolt = new EntityLightningBolt(world, hit.field_72450_a, hit.field_72448_b,
                        hit.field_72449_c, true);
                world.func_72942_c(bolt);
                world.func_184148_a(null, hit.field_72450_a, hit.field_72448_b, hit.field_72449_c,
                        SoundEvents.field_187754_de, SoundCategory.PLAYERS, 0.6F, 1.6F);
                break;
            // MINIGUN fires in onUsingTick; nothing on release.
        }
    }

    /** Launches a sphere of the given kind toward the crosshair target. */
    private void sphere(EntityPlayer player, ItemStack stack, int kind, float speed, float damage, SoundEvent sound) {
        World world = player.field_70170_p;
        // Targets are looked up within 20 blocks regardless of speed, and a null target is passed
        // on to the sphere unchanged.
        EntityLivingBase target = ItemKaifStaff.lookTarget(world, player, 20);
        world.func_72838_d(new EntityGunSphere(world, player, kind, speed,
                damage * Sharpening.multiplier(stack), target));
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, sound,
                SoundCategory.PLAYERS, 0.8F, 0.9F + world.field_73012_v.nextFloat() * 0.2F);
    }

    /**
     * Fires one hitscan shot at the crosshair target within range, drawing a
     * particle trail.
     * @return hit point (entity or block, otherwise the far end).
     */
    private Vec3d shoot(EntityPlayer player, ItemStack stack, double range, float damage,
                        EnumParticleTypes trail, SoundEvent sound, int fireSeconds) {
        World world = player.field_70170_p;
        Vec3d eye = player.func_174824_e(1.0F);
        Vec3d look = player.func_70676_i(1.0F);
        EntityLivingBase target = ItemKaifStaff.lookTarget(world, player, range);
        Vec3d end;
        if (target != null) {
            // The aim point, and the trail's end, is the target's mid-height.
            end = new Vec3d(target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5,
                    target.field_70161_v);
            // Clearing the hurt-resistance time lets every minigun hit, one every other tick, land
            // instead of being absorbed by the target's invulnerability window.
            target.field_70172_ad = 0;
            target.func_70097_a(DamageSource.func_76365_a(player), damage * Sharpening.multiplier(stack));
            if (fireSeconds > 0) {
                target.func_70015_d(fireSeconds);
            }
        } else {
            // With no entity target, a block ray trace over the same range decides where the shot
            // stops, and nothing is damaged.
            RayTraceResult block = world.func_147447_a(eye, eye.func_178787_e(look.func_186678_a(range)), false,
                    true, false);
            end = block != null ? block.field_72307_f : eye.func_178787_e(look.func_186678_a(range));
        }
        // Particle trail straight from the muzzle to the hit point.
        WorldServer ws = (WorldServer) world;
        // The trail starts 0.8 blocks ahead of the eye and 0.15 lower.
        Vec3d from = eye.func_178787_e(look.func_186678_a(0.8)).func_72441_c(0.0, -0.15, 0.0);
        double len = from.func_72438_d(end);
        // Two particles per block, capped at 96 steps: a 10-block shot draws 21 particles and a
        // 48-block shot draws 97. A zero-length shot still draws one particle, because k is forced
        // to 0.
        int steps = (int) Math.min(96, len * 2);
        for (int i = 0; i <= steps; i++) {
            double k = steps == 0 ? 0 : (double) i / steps;
            ws.func_175739_a(trail, from.field_72450_a + (end.field_72450_a - from.field_72450_a) * k,
                    from.field_72448_b + (end.field_72448_b - from.field_72448_b) * k,
                    from.field_72449_c + (end.field_72449_c - from.field_72449_c) * k, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // Minigun shots play at volume 0.5 and pitch 1.8; all other kinds use 0.9 and 1.0.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, sound,
                SoundCategory.PLAYERS, kind == Kind.MINIGUN ? 0.5F : 0.9F, kind == Kind.MINIGUN ? 1.8F : 1.0F);
        return end;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // The key comes from the lower-cased kind name, for example
        // tooltip.zaltafen.gun.plasma.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.gun." + kind.name().toLowerCase()));
    }
}
