/*
 * Holds a five-slot inventory indexed by the HEAD, CHEST, LEGS, FEET and AMULET constants, and
 * keeps it saved and mirrored to clients. Any change to the contents calls sync. sync runs
 * func_70296_d and, when a world is attached and its field_72995_K is false, passes the current
 * block state to func_184138_a with flag 3. func_189518_D_ and func_189517_E_ both send the full
 * func_189515_b tag. onDataPacket feeds that tag back into func_145839_a, so saving and networking
 * share the one "Inv" entry.
 */
package com.zaltafen.tile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.items.ItemStackHandler;

public class TileArmorStand extends TileEntity {

    public static final int HEAD = 0;
    public static final int CHEST = 1;
    public static final int LEGS = 2;
    public static final int FEET = 3;
    public static final int AMULET = 4;

    /**
     * A slot limit of 1 lets each of the five slots hold a single item, and every insert or
     * extract goes through onContentsChanged.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(5) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            sync();
        }
    };

    public void sync() {
        func_70296_d();
        // When field_145850_b is null, only func_70296_d runs and the block update is skipped.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState s = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, s, s, 3);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74782_a("Inv", inventory.serializeNBT());
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        inventory.deserializeNBT(tag.func_74775_l("Inv"));
    }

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
    }

    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        // The box runs from one block below the position in x and z to two beyond it, and three
        // blocks up. For example, position (10,64,10) gives (9,64,9) to (12,67,12).
        return new AxisAlignedBB(field_174879_c.func_177982_a(-1, 0, -1), field_174879_c.func_177982_a(2, 3, 2));
    }

    /**
     * Expects an index from 0 to 4 matching the slot constants above.
     */
    public ItemStack get(int slot) {
        return inventory.getStackInSlot(slot);
    }
}
