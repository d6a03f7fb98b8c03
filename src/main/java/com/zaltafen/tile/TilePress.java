/*
 * Presses two matching pressable items into one item with the next press level. Each tick canPress
 * decides whether progress may advance, getPressTime sets the required ticks from the level the
 * result will have, and press builds the result from slot A. Progress resets whenever the pair
 * stops matching, and the inventory and progress are saved to NBT.
 */
package com.zaltafen.tile;

import com.zaltafen.item.ItemLavaHammer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Lava Press: merges two pressable items of the same kind and press level
 * into one item with the next press level. Each level raises the pressing time.
 */
public class TilePress extends TileEntity implements ITickable {

    public static final int SLOT_A = 0;
    public static final int SLOT_B = 1;
    public static final int SLOT_OUTPUT = 2;

    /** Pressing time per press level, in ticks. */
    public static final int TIME_PER_LEVEL = 200;

    /**
     * Slots A and B accept only stacks that ItemLavaHammer.canPress allows; the output slot
     * refuses every insert.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(3) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot != SLOT_OUTPUT && ItemLavaHammer.canPress(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            func_70296_d();
        }
    };

    private int progress;

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;

        if (canPress()) {
            progress++;
            // The target is read again from slot A on every tick; canPress requires equal levels,
            // so slot A alone decides it.
            if (progress >= getPressTime()) {
                press();
                progress = 0;
            }
            func_70296_d();
        } else if (progress != 0) {
            // Breaking up the pair, or filling the output, loses all progress.
            progress = 0;
            func_70296_d();
        }
    }

    /**
     * Both stacks must be pressable, be the same item and have the same press level, with the
     * output slot clear, so items of different levels never combine.
     */
    private boolean canPress() {
        ItemStack a = inventory.getStackInSlot(SLOT_A);
        ItemStack b = inventory.getStackInSlot(SLOT_B);
        return ItemLavaHammer.canPress(a)
                && ItemLavaHammer.canPress(b)
                && a.func_77973_b() == b.func_77973_b() // same item
                && ItemLavaHammer.getPress(a) == ItemLavaHammer.getPress(b)
                && inventory.getStackInSlot(SLOT_OUTPUT).func_190926_b();
    }

    private void press() {
        // The result is a copy of A, so any data on B other than its item and level is dropped;
        // both inputs are cleared before the output is set.
        ItemStack result = inventory.getStackInSlot(SLOT_A).func_77946_l();
        ItemLavaHammer.setPress(result, ItemLavaHammer.getPress(result) + 1);
        inventory.setStackInSlot(SLOT_A, ItemStack.field_190927_a);
        inventory.setStackInSlot(SLOT_B, ItemStack.field_190927_a);
        inventory.setStackInSlot(SLOT_OUTPUT, result);
    }

    /**
     * Two level-0 items need pressTimeFor(1) = 200 ticks, and two level-2 items need
     * pressTimeFor(3) = 600.
     */
    public int getPressTime() {
        return pressTimeFor(ItemLavaHammer.getPress(inventory.getStackInSlot(SLOT_A)) + 1);
    }

    /**
     * Levels below 1 count as 1, so the time never falls under 200 ticks.
     */
    public static int pressTimeFor(int level) {
        return TIME_PER_LEVEL * Math.max(1, level);
    }

    public int getProgress() { return progress; }

    /**
     * The tile at field_174879_c must still be this one, and func_70092_e at the block centre must
     * be at most 64.0.
     */
    public boolean isUsableByPlayer(EntityPlayer player) {
        return field_145850_b.func_175625_s(field_174879_c) == this &&
                player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
                        field_174879_c.func_177952_p() + 0.5) <= 64.0;
    }

    // ----------------------------------------------------------------------
    // Data
    // ----------------------------------------------------------------------

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74782_a("Inventory", inventory.serializeNBT());
        compound.func_74768_a("Progress", progress);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        inventory.deserializeNBT(compound.func_74775_l("Inventory"));
        progress = compound.func_74762_e("Progress");
    }
}
