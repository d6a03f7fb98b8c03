package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TileGemCutter;

import net.minecraft.block.Block;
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
 * Гранильный станок. ПКМ открывает GUI огранки; при разрушении содержимое выпадает в мир.
 */
public class BlockGemCutter extends Block {

    public BlockGemCutter(String name) {
        super(Material.field_151573_f);
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(4.0F);
        func_149752_b(15.0F);
        func_149672_a(SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 2);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileGemCutter();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!world.field_72995_K) {
            player.openGui(ZaltaFen.instance, GuiHandler.GEM_CUTTER, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // The tile is read before super runs, which may already remove it. The water in the tank
        // is not dropped.
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileGemCutter) {
            TileGemCutter cutter = (TileGemCutter) te;
            for (int i = 0; i < cutter.inventory.getSlots(); i++) {
                ItemStack stack = cutter.inventory.getStackInSlot(i);
                if (!stack.func_190926_b()) {
                    InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(),
                            pos.func_177952_p(), stack);
                }
            }
        }
        super.func_180663_b(world, pos, state);
    }
}
