/*
 * Holds a colour number for a garland block, defaulting to BlockGarland.MULTI. setColor stores it,
 * marks the tile and re-sends the block. The client reads the tag in onDataPacket and calls
 * func_175704_b on its own position. shouldRefresh keeps the tile, and so the colour, when only
 * the block's state changes.
 */
package com.zaltafen.tile;

import com.zaltafen.block.BlockGarland;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileGarland extends TileEntity {

    public int color = BlockGarland.MULTI;

    /**
     * When field_145850_b is null, only the field and func_70296_d are updated, with no block
     * update.
     */
    public void setColor(int c) {
        color = c;
        func_70296_d();
        if (field_145850_b != null) {
            IBlockState s = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, s, s, 3);
        }
    }

    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // Returns true only when the block itself changes. A change between two states of the same
        // block keeps this tile and its colour.
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74768_a("Color", color);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // A tag without a Color key loads MULTI rather than 0.
        color = tag.func_74764_b("Color") ? tag.func_74762_e("Color") : BlockGarland.MULTI;
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
        if (field_145850_b != null) {
            // After reading the new colour, calls func_175704_b on just this one position.
            field_145850_b.func_175704_b(field_174879_c, field_174879_c);
        }
    }
}
