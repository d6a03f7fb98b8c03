/*
 * Provides a facing decor block backed by a TileArmorStand with five slots. Slots 0 to 3 take
 * ItemArmor by its armor type in the order HEAD, CHEST, LEGS, FEET, and slot 4 takes an
 * ItemAccessory. A main-hand click with such an item copies one of it into its slot and hands back
 * whatever was there. A click with an empty hand takes pieces off in a fixed order. func_180663_b
 * drops all five stacks at the block before calling the parent version.
 */
package com.zaltafen.block;

import com.zaltafen.accessory.ItemAccessory;
import com.zaltafen.tile.TileArmorStand;

import javax.annotation.Nullable;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockArmorDisplay extends BlockCatacombDecorFacing {

    /**
     * SELECT keeps a 1/16 inset on x and z and covers the full height, while BASE covers only the
     * bottom 3/16. func_185496_a returns the first and func_180646_a the second, both fixed
     * whatever the facing.
     */
    private static final AxisAlignedBB SELECT = new AxisAlignedBB(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 1, 15 / 16.0);
    private static final AxisAlignedBB BASE = new AxisAlignedBB(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 3 / 16.0, 15 / 16.0);

    public BlockArmorDisplay(String name) {
        // Passes light 3 and a 1..15 by 0..3 by 1..15 box in sixteenths, but both box getters are
        // overridden below, so that rotated box is not what they return here.
        super(name, Material.field_151576_e, SoundType.field_185851_d, 3, 1, 0, 1, 15, 3, 15, true, Fx.NONE);
        // Runs after the parent constructor, so this 2 replaces the 1.5F the parent passes to the
        // same call.
        func_149711_c(2);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return SELECT;
    }

    @Nullable
    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return BASE;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileArmorStand();
    }

    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        // Besides the parent's check, the two positions derived from pos must also pass
        // world.func_175623_d.
        return super.func_176196_c(world, pos) && world.func_175623_d(pos.func_177984_a()) && world.func_175623_d(pos.func_177981_b(2));
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Only the main hand is handled; any other hand returns false.
        if (hand != EnumHand.MAIN_HAND) {
            return false;
        }

        TileEntity te = world.func_175625_s(pos);

        // Returns false if the tile is missing or of another type, so no inventory is touched.
        if (!(te instanceof TileArmorStand)) {
            return false;
        }
        // When field_72995_K is set, the method returns true without changing the stand, so the
        // inventory edits below run only when that flag is clear.
        if (world.field_72995_K) return true;

        TileArmorStand stand = (TileArmorStand) te;
        ItemStack held = player.func_184614_ca();
        // The value -1 means no slot. It stays -1 for an empty or unrelated item, and for an
        // ItemArmor whose type is none of the four cases.
        int slot = -1;

        if (held.func_77973_b() instanceof ItemArmor) {
            switch (((ItemArmor) held.func_77973_b()).field_77881_a) {
                case HEAD: slot = 0; break;
                case CHEST: slot = 1; break;
                case LEGS: slot = 2; break;
                case FEET: slot = 3; break;
                default:
            }
        } else if (held.func_77973_b() instanceof ItemAccessory) {
            slot = 4;
        }

        if (slot >= 0) {
            ItemStack old = stand.get(slot);
            // Works on a copy with its count forced to 1, so a slot holds a single item even when
            // the held stack is larger.
            ItemStack put = held.func_77946_l();

            put.func_190920_e(1);
            stand.inventory.setStackInSlot(slot, put);

            // When the capability flag field_75098_d is set, the held stack keeps its count.
            if (!player.field_71075_bZ.field_75098_d) {
                held.func_190918_g(1);
            }

            // The displaced piece goes into the main hand if the held stack is now empty.
            // Otherwise it goes to the inventory, and to func_71019_a when func_70441_a returns
            // false. Example: swapping one helmet for another leaves the hand empty, so the old
            // helmet lands in the hand.
            if (!old.func_190926_b()) {
                if (held.func_190926_b()) {
                    player.func_184611_a(EnumHand.MAIN_HAND, old);
                } else if (!player.field_71071_by.func_70441_a(old)) {
                    player.func_71019_a(old, false);
                }
            }

            world.func_184133_a(null, pos, SoundEvents.field_187725_r, SoundCategory.BLOCKS, 1, 1);

            return true;
        }

        // A non-empty stack that has no slot skips this branch and ends in return false.
        if (held.func_190926_b()) {
            // Empty hand takes back the accessory first, then armor from head to feet; sneaking takes everything
            int[] order = {4, 0, 1, 2, 3};
            boolean any = false;

            for (int s : order) {
                ItemStack st = stand.get(s);

                if (!st.func_190926_b()) {
                    stand.inventory.setStackInSlot(s, ItemStack.field_190927_a);

                    if (!player.field_71071_by.func_70441_a(st)) {
                        player.func_71019_a(st, false);
                    }

                    any = true;

                    // Example: with slots 0 and 3 filled, a non-sneaking click takes the head
                    // piece and a second click takes the feet piece.
                    if (!player.func_70093_af()) {
                        break;
                    }
                }
            }

            // The sound plays only if something was taken, but true is returned either way, so an
            // empty-hand click on an empty stand still counts as handled.
            if (any) {
                world.func_184133_a(null, pos, SoundEvents.field_187719_p, SoundCategory.BLOCKS, 1, 0.9F);
            }

            return true;
        }

        return false;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity te = world.func_175625_s(pos);

        if (te instanceof TileArmorStand) {
            // Covers slot indices 0 to 4 and drops each stack at the block's x and z, half a block
            // above its y.
            for (int i = 0; i < 5; i++) {
                InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o() + 0.5, pos.func_177952_p(), ((TileArmorStand) te).get(i));
            }
        }

        // The drops are made before the parent version runs.
        super.func_180663_b(world, pos, state);
    }
}
