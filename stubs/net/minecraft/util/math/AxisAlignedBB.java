// Stand-in of Minecraft/Forge for this mod: an axis-aligned box.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double field_72340_a;
    public final double field_72338_b;
    public final double field_72339_c;
    public final double field_72336_d;
    public final double field_72337_e;
    public final double field_72334_f;

    public AxisAlignedBB(double x0, double y0, double z0, double x1, double y1, double z1) {
        this.field_72340_a = Math.min(x0, x1);
        this.field_72338_b = Math.min(y0, y1);
        this.field_72339_c = Math.min(z0, z1);
        this.field_72336_d = Math.max(x0, x1);
        this.field_72337_e = Math.max(y0, y1);
        this.field_72334_f = Math.max(z0, z1);
    }

    public AxisAlignedBB(BlockPos pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1);
    }

    public AxisAlignedBB(BlockPos a, BlockPos b) {
        this(a.func_177958_n(), a.func_177956_o(), a.func_177952_p(), b.func_177958_n(), b.func_177956_o(), b.func_177952_p());
    }

    /** Stretches the box toward the given direction on each axis. */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + Math.min(x, 0), field_72338_b + Math.min(y, 0), field_72339_c + Math.min(z, 0),
                field_72336_d + Math.max(x, 0), field_72337_e + Math.max(y, 0), field_72334_f + Math.max(z, 0));
    }

    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186662_g(double d) {
        return func_72314_b(d, d, d);
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186670_a(BlockPos pos) {
        return func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public boolean func_72326_a(AxisAlignedBB o) {
        return field_72340_a < o.field_72336_d && field_72336_d > o.field_72340_a
                && field_72338_b < o.field_72337_e && field_72337_e > o.field_72338_b
                && field_72339_c < o.field_72334_f && field_72334_f > o.field_72339_c;
    }

    public boolean func_72318_a(Vec3d v) {
        return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d
                && v.field_72448_b > field_72338_b && v.field_72448_b < field_72337_e
                && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
    }

    /** Where the segment from a to b first enters this box, or null if it misses. */
    public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
        double[] lo = {field_72340_a, field_72338_b, field_72339_c};
        double[] hi = {field_72336_d, field_72337_e, field_72334_f};
        double[] p = {a.field_72450_a, a.field_72448_b, a.field_72449_c};
        double[] d = {b.field_72450_a - p[0], b.field_72448_b - p[1], b.field_72449_c - p[2]};
        EnumFacing[][] faces = {{EnumFacing.WEST, EnumFacing.EAST}, {EnumFacing.DOWN, EnumFacing.UP}, {EnumFacing.NORTH, EnumFacing.SOUTH}};
        double best = Double.MAX_VALUE;
        EnumFacing side = null;
        for (int axis = 0; axis < 3; axis++) {
            // Skips an axis only when its direction is exactly zero; Minecraft also skips
            // components whose square is below about 1.0E-7, so a nearly flat segment can hit a
            // face here and miss it there.
            if (d[axis] == 0) {
                continue;
            }
            for (int end = 0; end < 2; end++) {
                double plane = end == 0 ? lo[axis] : hi[axis];
                double t = (plane - p[axis]) / d[axis];
                if (t < 0 || t > 1 || t >= best) {
                    continue;
                }
                boolean inside = true;
                for (int o = 0; o < 3; o++) {
                    if (o != axis) {
                        double c = p[o] + d[o] * t;
                        inside &= c >= lo[o] && c <= hi[o];
                    }
                }
                if (inside) {
                    best = t;
                    side = faces[axis][end];
                }
            }
        }
        if (side == null) {
            return null;
        }
        return new RayTraceResult(new Vec3d(p[0] + d[0] * best, p[1] + d[1] * best, p[2] + d[2] * best), side);
    }

    @Override
    public boolean equals(Object o) {
        // Coordinates are compared with == here, so 0.0 and -0.0 match and NaN never does;
        // Minecraft uses Double.compare, which tells the zeros apart and matches NaN with itself.
        return o instanceof AxisAlignedBB b && b.field_72340_a == field_72340_a && b.field_72338_b == field_72338_b
                && b.field_72339_c == field_72339_c && b.field_72336_d == field_72336_d
                && b.field_72337_e == field_72337_e && b.field_72334_f == field_72334_f;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
    }

    @Override
    public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> "
                + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
