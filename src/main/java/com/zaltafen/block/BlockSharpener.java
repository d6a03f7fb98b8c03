/*
 * A sharpening block backed by a TileSharpener. A server-side right-click opens its container
 * screen through the mod's GUI handler. Breaking the block spills every non-empty slot of the
 * tile's inventory into the world before the parent's break logic runs.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TileSharpener;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Точило. ПКМ открывает GUI заточки; при разрушении содержимое выпадает в мир.
 */
public class BlockSharpener extends BlockCatacombDecorFacing {

    public BlockSharpener(String name) {
        super(name, Material.field_151573_f, SoundType.field_185858_k, 4, 0, 0, 1, 16, 15, 15, true,
                BlockCatacombDecor.Fx.NONE);
        func_149711_c(5.0F);
        func_149752_b(20.0F);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileSharpener();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!world.field_72995_K) {
            // openGui is called only on the server. The GUI handler builds the matching client
            // screen from the SHARPENER id and the block coordinates.
            player.openGui(ZaltaFen.instance, GuiHandler.SHARPENER, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // The drop pass runs before super so it reads the tile while it is still in place. If no
        // TileSharpener is found here, nothing spills.
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileSharpener) {
            TileSharpener sharpener = (TileSharpener) te;
            for (int i = 0; i < sharpener.inventory.getSlots(); i++) {
                ItemStack stack = sharpener.inventory.getStackInSlot(i);
                // Empty slots are skipped. Every other stack is spawned as item entities at the
                // block's coordinates.
                if (!stack.func_190926_b()) {
                    InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(),
                            pos.func_177952_p(), stack);
                }
            }
        }
        super.func_180663_b(world, pos, state);
    }
}
