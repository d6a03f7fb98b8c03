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
