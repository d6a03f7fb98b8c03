/*
 * Fires a small sphere from the shooter's eye line. On the server it steers a fifth of the way
 * toward its target each tick and sweeps its next step for blocks and living entities. On the
 * first hit it deals damage, plays a kind-specific sound and removes itself. The kind is a synced
 * byte so both sides agree. Shooter, target, damage and speed live only in fields that are never
 * saved, so a sphere built with the world-only constructor has no shooter and is removed on its
 * first server tick.
 */
package com.zaltafen.entity;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * A small homing sphere projectile. Two variants (chosen via {@link #getKind()}):
 * <ul>
 *   <li>{@link #FIRE} — sets the target aflame.</li>
 *   <li>{@link #ENDER} — plays a different impact sound.</li>
 * </ul>
 */
public class EntityGunSphere extends Entity {

    public static final int FIRE = 0, ENDER = 1;

    private static final DataParameter<Byte> KIND = EntityDataManager.<Byte>func_187226_a(EntityGunSphere.class, DataSerializers.field_187191_a);
    private static final int LIFE = 100;

    private EntityLivingBase shooter;
    private Entity target;
    private float damage;
    private float speed;

    /**
     * Leaves shooter null, which makes the server remove the sphere on its next tick.
     */
    public EntityGunSphere(World world) {
        super(world);
        this.func_70105_a(0.4f, 0.4f);
        this.field_70145_X = true;
    }

    public EntityGunSphere(World world, EntityLivingBase shooter, int kind, float speed, float damage, Entity target) {
        this(world);
        this.shooter = shooter;
        this.target = target;
        this.damage = damage;
        this.speed = speed;
        this.field_70180_af.func_187227_b(KIND, (byte) kind);
        Vec3d look = shooter.func_70040_Z();
        // Starts 0.8 blocks ahead along the look vector and 0.15 below eye height, so it does not
        // begin inside the shooter.
        this.func_70107_b(shooter.field_70165_t + look.field_72450_a * 0.8, shooter.field_70163_u + shooter.func_70047_e() - 0.15 + look.field_72448_b * 0.8, shooter.field_70161_v + look.field_72449_c * 0.8);
        // The look vector has unit length, so speed is in blocks per tick; e.g. speed 1.5 moves
        // the sphere 1.5 blocks each tick.
        this.field_70159_w = look.field_72450_a * speed;
        this.field_70181_x = look.field_72448_b * speed;
        this.field_70179_y = look.field_72449_c * speed;
    }

    public int getKind() { return this.field_70180_af.func_187225_a(KIND); }

    @Override
    protected void func_70088_a() {
        // Registers the synced kind with default 0 (FIRE); the full constructor overwrites it.
        this.field_70180_af.func_187214_a(KIND, (byte) 0);
    }

    @Override
    public void func_70071_h_() {
        // The previous position is copied before the tick so rendering can interpolate from where
        // the sphere was.
        this.field_70142_S = this.field_70165_t; this.field_70137_T = this.field_70163_u; this.field_70136_U = this.field_70161_v;
        super.func_70071_h_();

        // The lifetime check is server-only; 100 ticks is about five seconds at twenty ticks per
        // second.
        if (!this.field_70170_p.field_72995_K && (this.field_70173_aa > LIFE || this.shooter == null)) {
            this.func_70106_y();
            return;
        }

        // Mild curve toward the target.
        if (!this.field_70170_p.field_72995_K && this.target != null && this.target.func_70089_S() && this.target.field_70170_p == this.field_70170_p) {
            Vec3d to = new Vec3d(target.field_70165_t - field_70165_t, target.field_70163_u + target.field_70131_O * 0.5 - field_70163_u, target.field_70161_v - field_70161_v).func_72432_b();
            // Each axis closes 20% of the gap to speed times the direction to the target; with
            // speed 1, starting motion 0 and an axis pointing fully at the target, it becomes 0.2,
            // then 0.36, then 0.488.
            this.field_70159_w += (to.field_72450_a * speed - this.field_70159_w) * 0.2;
            this.field_70181_x += (to.field_72448_b * speed - this.field_70181_x) * 0.2;
            this.field_70179_y += (to.field_72449_c * speed - this.field_70179_y) * 0.2;
            // Flags the changed motion so clients receive it.
            this.field_70133_I = true;
        }

        Vec3d from = new Vec3d(field_70165_t, field_70163_u, field_70161_v);
        Vec3d to = new Vec3d(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        if (!this.field_70170_p.field_72995_K) {
            RayTraceResult block = this.field_70170_p.func_147447_a(from, to, false, true, false);
            // Clipping the sweep to the block hit keeps entities behind a wall from being struck.
            Vec3d end = block != null ? block.field_72307_f : to;
            Entity hit = null;
            double best = Double.MAX_VALUE;
            // Candidates come from the sphere's box stretched along the motion and grown by 1 on
            // every side.
            List<Entity> list = this.field_70170_p.func_72839_b(this, this.func_174813_aQ().func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_186662_g(1.0));
            for (Entity e : list) {
                if (!e.func_70067_L() || e == this.shooter || !(e instanceof EntityLivingBase)) continue;
                // Target boxes are grown by 0.3 so near misses still connect.
                AxisAlignedBB bb = e.func_174813_aQ().func_186662_g(0.3);
                RayTraceResult r = bb.func_72327_a(from, end);
                if (r != null || bb.func_72318_a(from)) {
                    // A sphere already inside a box counts as distance 0, so that entity wins;
                    // otherwise the smallest squared distance to the entry point picks the hit.
                    double d = r == null ? 0 : from.func_72436_e(r.field_72307_f);
                    if (d < best) { best = d; hit = e; }
                }
            }
            // Entity hits take precedence over the block; the sound plays at the sphere's current
            // position, and returning skips the move.
            if (hit != null) { impact(hit, new Vec3d(field_70165_t, field_70163_u, field_70161_v)); return; }
            if (block != null && block.field_72313_a == RayTraceResult.Type.BLOCK) { impact(null, block.field_72307_f); return; }
        }
        // Runs on both sides; the client only moves the sphere, since hits and removal are decided
        // on the server.
        this.func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
    }

    private void impact(Entity hit, Vec3d at) {
        if (hit instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) hit;
            // Clearing the hurt cooldown lets several spheres in quick succession each deal full
            // damage.
            living.field_70172_ad = 0;
            // Player shooters give a player damage source; any other shooter gives one built from
            // the sphere and the shooter.
            DamageSource src = this.shooter instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer) this.shooter) : DamageSource.func_188403_a(this, this.shooter);
            living.func_70097_a(src, this.damage);
            // Sets 4 seconds of fire after the damage call.
            if (getKind() == FIRE) living.func_70015_d(4);
        }
        // Only ENDER gets the first sound; FIRE and any other kind value get the second.
        if (getKind() == ENDER) {
            this.field_70170_p.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c, SoundEvents.field_187534_aX, SoundCategory.PLAYERS, 0.6f, 1.4f);
        } else {
            this.field_70170_p.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c, SoundEvents.field_187541_bC, SoundCategory.PLAYERS, 0.5f, 1.2f);
        }
        // Any impact, block or entity, removes the sphere.
        this.func_70106_y();
    }

    /**
     * The argument is a squared distance, so the sphere renders out to 96 blocks.
     */
    @Override public boolean func_70112_a(double distance) { return distance < 96.0 * 96.0; }
    @Override public float func_70013_c() { return 1.0f; }
    /**
     * A fixed light value is used instead of one sampled from the world.
     */
    @Override public int func_70070_b() { return 15728880; }

    @Override protected void func_70037_a(NBTTagCompound compound) { }
    @Override protected void func_70014_b(NBTTagCompound compound) { }
    /**
     * Returning false keeps the sphere out of chunk saves, matching the empty read and write
     * above.
     */
    @Override public boolean func_70039_c(NBTTagCompound compound) { return false; }
}
