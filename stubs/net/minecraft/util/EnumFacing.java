// Stand-in of Minecraft/Forge for this mod: the six directions.
package net.minecraft.util;

public enum EnumFacing implements IStringSerializable {
    DOWN(-1, Axis.Y, 0, -1, 0),
    UP(-1, Axis.Y, 0, 1, 0),
    NORTH(2, Axis.Z, 0, 0, -1),
    SOUTH(0, Axis.Z, 0, 0, 1),
    WEST(1, Axis.X, -1, 0, 0),
    EAST(3, Axis.X, 1, 0, 0);

    public static final EnumFacing[] field_82609_l = values();
    public static final EnumFacing[] field_176754_o = {SOUTH, WEST, NORTH, EAST};

    private final int horizontalIndex;
    private final Axis axis;
    private final int dx;
    private final int dy;
    private final int dz;

    EnumFacing(int horizontalIndex, Axis axis, int dx, int dy, int dz) {
        this.horizontalIndex = horizontalIndex;
        this.axis = axis;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int func_176736_b() {
        return horizontalIndex;
    }

    public static EnumFacing func_176731_b(int horizontalIndex) {
        // Negative indexes wrap with floorMod here, so -1 gives EAST, while Minecraft takes the
        // absolute value of the remainder and gives WEST.
        return field_176754_o[Math.floorMod(horizontalIndex, 4)];
    }

    public float func_185119_l() {
        return (horizontalIndex & 3) * 90;
    }

    public Axis func_176740_k() {
        return axis;
    }

    public EnumFacing func_176734_d() {
        return field_82609_l[ordinal() ^ 1];
    }

    public EnumFacing func_176746_e() {
        // UP and DOWN come back unchanged in this stub; Minecraft throws IllegalStateException for
        // them.
        return horizontalIndex < 0 ? this : func_176731_b(horizontalIndex + 1);
    }

    public int func_82601_c() {
        return dx;
    }

    public int func_96559_d() {
        return dy;
    }

    public int func_82599_e() {
        return dz;
    }

    @Override
    public String func_176610_l() {
        return name().toLowerCase();
    }

    public enum Axis {
        X, Y, Z;

        public boolean func_176722_c() {
            return this != Y;
        }
    }
}
