// Stand-in of Minecraft/Forge for this mod: finds what a projectile hits on its next move.
package net.minecraft.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public final class ProjectileHelper {
    private ProjectileHelper() {
    }

    /** Aims the projectile along the shooter's pitch and yaw, with a little spread, and adds the shooter's own motion. */
    static void aim(Entity projectile, Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        double y = -Math.sin(Math.toRadians(pitch + pitchOffset));
        double z = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        double length = Math.sqrt(x * x + y * y + z * z);
        x = x / length + projectile.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        y = y / length + projectile.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        z = z / length + projectile.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        projectile.field_70159_w = x * velocity + shooter.field_70159_w;
        // The shooter's vertical motion is never added here. Minecraft adds it when the shooter is
        // off the ground.
        projectile.field_70181_x = y * velocity;
        projectile.field_70179_y = z * velocity + shooter.field_70179_y;
        projectile.field_70177_z = (float) Math.toDegrees(Math.atan2(x, z));
        projectile.field_70125_A = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
    }

    /** The first block or entity (other than the excluded one) on the way from the position along the motion. */
    @Nullable
    public static RayTraceResult func_188802_a(Entity projectile, @Nullable Entity excluded) {
        Vec3d from = new Vec3d(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
        Vec3d to = from.func_72441_c(projectile.field_70159_w, projectile.field_70181_x, projectile.field_70179_y);
        RayTraceResult result = projectile.field_70170_p.func_147447_a(from, to, false, true, false);
        Vec3d end = result != null ? result.field_72307_f : to;
        Entity closest = null;
        double best = Double.MAX_VALUE;
        AxisAlignedBB sweep = projectile.func_174813_aQ()
                .func_72321_a(projectile.field_70159_w, projectile.field_70181_x, projectile.field_70179_y).func_186662_g(1.0D);
        for (Entity e : projectile.field_70170_p.func_72839_b(projectile, sweep)) {
            if (!e.func_70067_L() || e == excluded) continue;
            AxisAlignedBB box = e.func_174813_aQ().func_186662_g(0.3D);
            RayTraceResult hit = box.func_72327_a(from, end);
            if (hit == null && !box.func_72318_a(from)) continue;
            double d = hit == null ? 0.0D : from.func_72436_e(hit.field_72307_f);
            if (d < best) {
                best = d;
                closest = e;
            }
        }
        return closest != null ? new RayTraceResult(closest) : result;
    }
}
