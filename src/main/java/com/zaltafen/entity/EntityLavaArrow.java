package com.zaltafen.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/**
 * A burning arrow whose hit damage can be fixed independently of its flight speed.
 */
public class EntityLavaArrow extends EntityTippedArrow {

    /** Fixed hit damage for this shot (0 = fall back to the normal arrow damage). */
    private float fixedDamage;

    public EntityLavaArrow(World world) {
        super(world);
    }

    public EntityLavaArrow(World world, EntityLivingBase shooter, float fixedDamage) {
        super(world, shooter);
        // A fixedDamage of 0 or less keeps the normal arrow damage path.
        this.fixedDamage = fixedDamage;
        // Burning arrow: ignite the target on hit.
        this.func_70015_d(100);
    }

    @Override
    protected void func_184549_a(RayTraceResult result) {
        // Only entity hits with a positive fixed damage are adjusted. Block hits go straight to
        // the parent.
        if (result.field_72308_g != null && fixedDamage > 0) {
            // Vanilla damage = speed * damage multiplier, so derive the multiplier from the
            // actual speed at impact to land exactly the fixed damage.
            double speed = Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x + this.field_70179_y * this.field_70179_y);
            this.func_70243_d(false); // no random crit spread on top of the fixed damage
            // For example, fixedDamage 10 at speed 2.5 gives a multiplier of 4.0. The 0.01 floor
            // keeps a near-stopped arrow from dividing by zero.
            this.func_70239_b(fixedDamage / Math.max(0.01, speed));
        }
        super.func_184549_a(result);
    }
}
