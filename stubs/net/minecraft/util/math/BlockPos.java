// Stand-in of Minecraft/Forge for this mod: a block position.
package net.minecraft.util.math;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    public BlockPos(Entity entity) {
        this(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
    }

    public BlockPos func_177984_a() {
        return func_177981_b(1);
    }

    public BlockPos func_177981_b(int n) {
        return func_177982_a(0, n, 0);
    }

    public BlockPos func_177972_a(EnumFacing facing) {
        return func_177982_a(facing.func_82601_c(), facing.func_96559_d(), facing.func_82599_e());
    }

    public long func_177986_g() {
        long mask = (1L << XZ_BITS) - 1;
        long x = func_177958_n() & mask;
        long y = func_177956_o() & ((1L << Y_BITS) - 1);
        long z = func_177952_p() & mask;
        return x << (XZ_BITS + Y_BITS) | y << XZ_BITS | z;
    }

    public static BlockPos func_177969_a(long packed) {
        int x = (int) (packed << (64 - XZ_BITS - Y_BITS - XZ_BITS) >> (64 - XZ_BITS));
        int y = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - Y_BITS));
        int z = (int) (packed << (64 - XZ_BITS) >> (64 - XZ_BITS));
        return new BlockPos(x, y, z);
    }

    public BlockPos func_185334_h() {
        return this;
    }

    /** All positions of the box between the two corners, both included. */
    public static Iterable<BlockPos> func_177980_a(BlockPos from, BlockPos to) {
        // Builds the whole list up front, where Minecraft yields the positions lazily; the order
        // and values are the same.
        List<BlockPos> list = new ArrayList<>();
        for (MutableBlockPos p : func_177975_b(from, to)) {
            list.add(p.func_185334_h());
        }
        return list;
    }

    /** Same box, walked with one position object that changes while iterating. */
    public static Iterable<MutableBlockPos> func_177975_b(BlockPos from, BlockPos to) {
        int x0 = Math.min(from.func_177958_n(), to.func_177958_n());
        int y0 = Math.min(from.func_177956_o(), to.func_177956_o());
        int z0 = Math.min(from.func_177952_p(), to.func_177952_p());
        int x1 = Math.max(from.func_177958_n(), to.func_177958_n());
        int y1 = Math.max(from.func_177956_o(), to.func_177956_o());
        int z1 = Math.max(from.func_177952_p(), to.func_177952_p());
        return () -> new java.util.Iterator<MutableBlockPos>() {
            private final MutableBlockPos pos = new MutableBlockPos(x0, y0, z0);
            // The walk keeps its own counters and rewrites pos on each step, so a caller who
            // changes the returned object does not change the walk; Minecraft's iterator steps the
            // object's own coordinates, so such a change does alter it.
            private int x = x0 - 1;
            private int y = y0;
            private int z = z0;

            @Override
            public boolean hasNext() {
                return x < x1 || y < y1 || z < z1;
            }

            @Override
            public MutableBlockPos next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                if (x < x1) {
                    x++;
                } else if (y < y1) {
                    x = x0;
                    y++;
                } else {
                    x = x0;
                    y = y0;
                    z++;
                }
                return pos.func_181079_c(x, y, z);
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        private int mx;
        private int my;
        private int mz;

        public MutableBlockPos(int x, int y, int z) {
            super(0, 0, 0);
            func_181079_c(x, y, z);
        }

        public MutableBlockPos func_181079_c(int x, int y, int z) {
            mx = x;
            my = y;
            mz = z;
            return this;
        }

        @Override
        public int func_177958_n() {
            return mx;
        }

        @Override
        public int func_177956_o() {
            return my;
        }

        @Override
        public int func_177952_p() {
            return mz;
        }

        @Override
        public BlockPos func_177982_a(int dx, int dy, int dz) {
            return new BlockPos(mx + dx, my + dy, mz + dz);
        }

        @Override
        public BlockPos func_185334_h() {
            return new BlockPos(mx, my, mz);
        }
    }
}
