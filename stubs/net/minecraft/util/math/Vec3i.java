// Stand-in of Minecraft/Forge for this mod: an integer 3D vector.
package net.minecraft.util.math;

public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int func_177958_n() {
        return x;
    }

    public int func_177956_o() {
        return y;
    }

    public int func_177952_p() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.func_177958_n() == func_177958_n() && v.func_177956_o() == func_177956_o()
                && v.func_177952_p() == func_177952_p();
    }

    @Override
    public int hashCode() {
        return (func_177956_o() + func_177952_p() * 31) * 31 + func_177958_n();
    }

    @Override
    public int compareTo(Vec3i o) {
        if (func_177956_o() != o.func_177956_o()) {
            // Gives -1, 0 or 1 here; Minecraft returns the coordinate difference, so y 7 against y
            // 2 gives 5 there and 1 here.
            return Integer.compare(func_177956_o(), o.func_177956_o());
        }
        if (func_177952_p() != o.func_177952_p()) {
            return Integer.compare(func_177952_p(), o.func_177952_p());
        }
        return Integer.compare(func_177958_n(), o.func_177958_n());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
    }
}
