/*
 * One block class serves several turbine kinds. Each instance holds a Supplier of TileTurbine and
 * calls it for every tile it needs, so the kind is set by the factory passed in at construction. A
 * server-side right-click opens the shared turbine screen at the block's coordinates.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TileTurbine;

import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Турбина — общий класс для блоков турбин; вид задаётся фабрикой тайла.
 * ПКМ открывает GUI турбины.
 */
public class BlockTurbine extends Block {

    /**
     * Called once per createTileEntity, so it has to return a new tile each time rather than a
     * shared one.
     */
    private final Supplier<TileTurbine> factory;

    public BlockTurbine(String name, Supplier<TileTurbine> factory) {
        super(Material.field_151573_f);
        this.factory = factory;
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(4.0F);
        func_149752_b(15.0F);
        func_149672_a(SoundType.field_185852_e);
        // Mining needs an iron pickaxe or better.
        setHarvestLevel("pickaxe", 2);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return factory.get();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Client calls skip the open. The server's openGui call makes the client screen appear
        // through the GUI handler.
        if (!world.field_72995_K) {
            // The turbine GUI is used by every turbine kind; the tile supplied by the factory decides
            // what the GUI works on.
            player.openGui(ZaltaFen.instance, GuiHandler.TURBINE, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }
}
