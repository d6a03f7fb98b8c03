/*
 * Base decorative block. The constructor sets the "zaltafen" names, the tab, hardness, resistance,
 * sound and light. It also stores a box given in sixteenths, a solid flag and an Fx particle kind.
 * Both box getters go through shape(state), and the SKULL particle position goes through
 * turn(state, x, z). Subclasses override those two hooks to follow a facing; here they return the
 * fixed box and the unchanged point. func_180655_c, marked client-only, spawns particles according
 * to fx.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockCatacombDecor extends Block {

    private final AxisAlignedBB box;
    private final boolean solid;
    private final Fx fx;

    /**
     * Selects the particle branch in func_180655_c. Every kind except NONE has a branch, so only
     * NONE spawns nothing.
     */
    public enum Fx {NONE, CANDLES, BRAZIER, SKULL, LAVA, ALTAR, SPORES, CRYSTAL, TOTEM, EXP}

    public BlockCatacombDecor(String name, Material material, SoundType sound, int light, double x0, double y0, double z0, double x1, double y1, double z1, boolean solid, Fx fx) {
        super(material);
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(1.5F);
        func_149752_b(6);
        func_149672_a(sound);
        // Converts a 0..15 light level to the 0..1 float the call takes; 15 gives 1.0 and 3 gives
        // 0.2.
        func_149715_a(light / 15.0F);
        // Box coordinates are given in sixteenths of a block
        box = new AxisAlignedBB(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
        this.solid = solid;
        this.fx = fx;
    }

    /**
     * Hook that BlockCatacombDecorFacing overrides to return the box rotated for the state's
     * facing.
     */
    protected AxisAlignedBB shape(IBlockState state) {
        return box;
    }

    /**
     * Maps a point (x, z) in sixteenths for the given state. It is the identity here; subclasses
     * rotate it so that facing blocks place their particles correctly.
     */
    protected double[] turn(IBlockState state, double x, double z) {
        return new double[]{x, z};
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return shape(state);
    }

    @Nullable
    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Only solid decor gives its shape from this getter; non-solid decor returns
        // field_185506_k.
        return solid ? shape(state) : field_185506_k;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return BlockFaceShape.UNDEFINED;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // These are the block's corner coordinates; each branch adds offsets in sixteenths or in
        // block fractions.
        double x = pos.func_177958_n();
        double y = pos.func_177956_o();
        double z = pos.func_177952_p();

        if (fx == Fx.CANDLES) {
            // Each row is x, y, z in sixteenths. Example: {5, 9.5, 5} spawns at x+0.3125,
            // y+0.59375, z+0.3125. Each flame point rolls 1 in 3 for a flame and 1 in 8 for smoke
            // 0.1 higher on every call.
            double[][] flames = {{5, 9.5, 5}, {10, 6.5, 6}, {7, 12.5, 10}};

            for (double[] f : flames) {
                if (rand.nextInt(3) == 0) {
                    world.func_175688_a(EnumParticleTypes.FLAME, x + f[0] / 16.0, y + f[1] / 16.0, z + f[2] / 16.0, 0, 0.002, 0);
                }
                if (rand.nextInt(8) == 0) {
                    world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x + f[0] / 16.0, y + f[1] / 16.0 + 0.1, z + f[2] / 16.0, 0, 0.01, 0);
                }
            }
        } else if (fx == Fx.BRAZIER) {
            for (int i = 0; i < 3; i++) {
                // Makes three flames on every call at random points with x and z in [0.3, 0.7) and
                // y in [0.6, 0.8) of the block.
                world.func_175688_a(EnumParticleTypes.FLAME, x + 0.3 + rand.nextDouble() * 0.4, y + 0.6 + rand.nextDouble() * 0.2, z + 0.3 + rand.nextDouble() * 0.4, 0, 0.03, 0);
            }
            if (rand.nextInt(3) == 0) {
                world.func_175688_a(EnumParticleTypes.SMOKE_LARGE, x + 0.5, y + 0.95, z + 0.5, 0, 0.03, 0);
            }
            if (rand.nextInt(6) == 0) {
                world.func_175688_a(EnumParticleTypes.LAVA, x + 0.5, y + 0.6, z + 0.5, 0, 0, 0);
            }
        } else if (fx == Fx.SKULL) {
            // The point (8, 7) passes through turn, so it follows the facing. With the facing
            // subclass and SOUTH it becomes (8, 9).
            double[] p = turn(state, 8, 7);

            // Jitters the flame by up to ±0.075 around the turned point, with a fixed height of
            // y+0.9.
            world.func_175688_a(EnumParticleTypes.FLAME, x + p[0] / 16.0 + (rand.nextDouble() - 0.5) * 0.15, y + 0.9, z + p[1] / 16.0 + (rand.nextDouble() - 0.5) * 0.15, 0, 0.02, 0);

            if (rand.nextInt(4) == 0) {
                world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x + p[0] / 16.0, y + 1.0, z + p[1] / 16.0, 0, 0.02, 0);
            }
        } else if (fx == Fx.ALTAR) {
            double[][] flames = {{3, 15.2, 5}, {13, 14.2, 11}};

            for (double[] f : flames) {
                if (rand.nextInt(2) == 0) {
                    world.func_175688_a(EnumParticleTypes.FLAME, x + f[0] / 16.0, y + f[1] / 16.0, z + f[2] / 16.0, 0, 0.002, 0);
                }
            }
        } else if (fx == Fx.SPORES) {
            if (rand.nextInt(2) == 0) {
                // Unlike the other branches, the last three arguments here are the non-zero
                // constants 0.23, 0.85 and 0.8 rather than a small upward speed.
                world.func_175688_a(EnumParticleTypes.SPELL_MOB_AMBIENT, x + 0.2 + rand.nextDouble() * 0.6, y + 0.3 + rand.nextDouble() * 0.3, z + 0.2 + rand.nextDouble() * 0.6, 0.23, 0.85, 0.8);
            }
        } else if (fx == Fx.CRYSTAL) {
            if (rand.nextInt(2) == 0) {
                world.func_175688_a(EnumParticleTypes.REDSTONE, x + 0.3 + rand.nextDouble() * 0.4, y + 0.3 + rand.nextDouble() * 0.6, z + 0.3 + rand.nextDouble() * 0.4, 0, 0, 0);
            }
        } else if (fx == Fx.TOTEM) {
            // The totem flame starts at y+1.45, above the block's own cell, with x and z kept in
            // [0.4, 0.6).
            world.func_175688_a(EnumParticleTypes.FLAME, x + 0.4 + rand.nextDouble() * 0.2, y + 1.45, z + 0.4 + rand.nextDouble() * 0.2, 0, 0.03, 0);
            if (rand.nextInt(5) == 0) {
                world.func_175688_a(EnumParticleTypes.LAVA, x + 0.5, y + 1.4, z + 0.5, 0, 0, 0);
            }
        } else if (fx == Fx.EXP) {
            if (rand.nextInt(2) == 0) {
                world.func_175688_a(EnumParticleTypes.VILLAGER_HAPPY, x + 0.15 + rand.nextDouble() * 0.7, y + 0.3, z + 0.15 + rand.nextDouble() * 0.7, 0, 0.05, 0);
            }
        } else if (fx == Fx.LAVA) {
            if (rand.nextInt(3) == 0) {
                // Lava particles have a 1 in 3 chance and smoke a 1 in 2 chance per call, both
                // spread over the central 0.6 of the block.
                world.func_175688_a(EnumParticleTypes.LAVA, x + 0.2 + rand.nextDouble() * 0.6, y + 0.5, z + 0.2 + rand.nextDouble() * 0.6, 0, 0, 0);
            }
            if (rand.nextInt(2) == 0) {
                world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x + 0.2 + rand.nextDouble() * 0.6, y + 0.7, z + 0.2 + rand.nextDouble() * 0.6, 0, 0.02, 0);
            }
        }
    }
}
