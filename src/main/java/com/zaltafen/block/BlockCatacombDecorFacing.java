/*
 * Adds a horizontal FACING property to the decor block. The constructor rotates the given corner
 * coordinates once for each facing and caches the boxes. shape and turn then read the state's
 * facing, so boxes and SKULL particle points follow it. Metadata stores the facing index in two
 * bits, and placement, rotation and mirroring all set FACING.
 */
package com.zaltafen.block;

import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCatacombDecorFacing extends BlockCatacombDecor {

    public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;

    /**
     * Indexed by each facing's func_176736_b and filled for every member of field_176754_o in the
     * constructor.
     */
    private final AxisAlignedBB[] shapes = new AxisAlignedBB[4];

    public BlockCatacombDecorFacing(String name, Material material, SoundType sound, int light, double x0, double y0, double z0, double x1, double y1, double z1, boolean solid, Fx fx) {
        super(name, material, sound, light, x0, y0, z0, x1, y1, z1, solid, fx);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));

        // Precompute the box for each horizontal facing
        for (EnumFacing f : EnumFacing.field_176754_o) {
            // Rotating both corners can swap which one is smaller, so min and max rebuild a valid
            // box. Example: WEST with (1, 0) and (15, 3) gives (0, 15) and (3, 1), so the box
            // spans x 0..3 and z 1..15.
            double[] a = rot(f, x0, z0);
            double[] b = rot(f, x1, z1);

            shapes[f.func_176736_b()] = new AxisAlignedBB(Math.min(a[0], b[0]) / 16.0, y0 / 16.0, Math.min(a[1], b[1]) / 16.0, Math.max(a[0], b[0]) / 16.0, y1 / 16.0, Math.max(a[1], b[1]) / 16.0);
        }
    }

    /**
     * Rotates a point given in sixteenths about the block centre; NORTH and any unmatched value
     * return it unchanged. Example: EAST maps (8, 7) to (9, 8).
     */
    private static double[] rot(EnumFacing f, double x, double z) {
        switch (f) {
            case SOUTH:
                return new double[]{16 - x, 16 - z};

            case WEST:
                return new double[]{z, 16 - x};

            case EAST:
                return new double[]{16 - z, x};

            default: // NORTH
                return new double[]{x, z};
        }
    }

    @Override
    protected AxisAlignedBB shape(IBlockState state) {
        return shapes[state.func_177229_b(FACING).func_176736_b()];
    }

    @Override
    protected double[] turn(IBlockState state, double x, double z) {
        return rot(state.func_177229_b(FACING), x, z);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // meta & 3 keeps two bits, so any meta value maps to one of four facings through
        // func_176731_b.
        return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Stores the same index that selects the cached box, matching the two bits func_176203_a
        // reads back.
        return state.func_177229_b(FACING).func_176736_b();
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
        // The placed facing comes only from the placer, through func_174811_aO().func_176734_d();
        // the clicked face and hit point are ignored.
        return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }

    @Override
    public IBlockState func_185499_a(IBlockState state, Rotation rotation) {
        // Rotation and mirroring change only FACING, and shape and turn follow it automatically.
        return state.func_177226_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    @Override
    public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
        return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
    }
}
