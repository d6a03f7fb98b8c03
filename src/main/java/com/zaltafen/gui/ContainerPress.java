/*
 * Lays out the press window: two input slots and an insert-proof product slot from the tile's
 * handler, then the player's main inventory and hotbar. Each tick, the tile's progress and press
 * time are sent as window properties 0 and 1 whenever they change, so the client GUI can show
 * progress against the total time. Shift-click sends pressable stacks to the inputs and otherwise
 * moves stacks between machine, main inventory and hotbar.
 */
package com.zaltafen.gui;

import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.tile.TilePress;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Lava Hammer Press: two input slots, one output slot, and the player's
 * inventory below. Pressable items go to the inputs on shift-click.
 */
public class ContainerPress extends Container {

    /**
     * Slot indices below this belong to the machine; the player's slots start at 3.
     */
    private static final int MACHINE_SLOTS = 3;

    private final TilePress tile;
    private int lastProgress = -1;
    private int clientProgress;
    /**
     * Starts at -1 so the first sync sends the press time unless it is -1.
     */
    private int lastTime = -1;
    /**
     * Client default until the server's first id-1 update arrives.
     */
    private int clientTime = 200;

    public ContainerPress(InventoryPlayer playerInv, TilePress tile) {
        this.tile = tile;

        // Machine slots.
        func_75146_a(new SlotItemHandler(tile.inventory, 0, 56, 26)); // first input
        func_75146_a(new SlotItemHandler(tile.inventory, 1, 56, 48)); // second input
        func_75146_a(new SlotItemHandler(tile.inventory, 2, 116, 35) { // product out
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });

        // Player inventory: main 3 rows, then hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slots 3–29 map to inventory indices 9–35; the hotbar loop below adds slots
                // 30–38.
                func_75146_a(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The range and presence rules live in the tile.
        return tile.isUsableByPlayer(player);
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        int progress = tile.getProgress();
        int time = tile.getPressTime();
        for (IContainerListener listener : field_75149_d) {
            // Compared per listener, but the last-sent values change only after the loop, so every
            // listener gets the update.
            if (progress != lastProgress) listener.func_71112_a(this, 0, progress);
            if (time != lastTime) listener.func_71112_a(this, 1, time);
        }
        lastProgress = progress;
        lastTime = time;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data) {
        if (id == 0) clientProgress = data;
        else if (id == 1) clientTime = data;
    }

    public int getClientProgress() {
        return clientProgress;
    }

    public int getClientTime() {
        // Never below 1, so dividing progress by it can't divide by zero even if the server sends
        // 0.
        return Math.max(1, clientTime);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack.func_77946_l();

        // With 3 machine slots, the main inventory is 3–29, the hotbar 30–38, and end 39 is
        // exclusive.
        int invStart = MACHINE_SLOTS;
        int hotbarStart = invStart + 27;
        int end = hotbarStart + 9;

        if (index < MACHINE_SLOTS) {
            if (!func_75135_a(stack, invStart, end, true)) return ItemStack.field_190927_a;
        } else if (ItemLavaHammer.canPress(stack)) {
            if (!func_75135_a(stack, 0, 2, false)) return ItemStack.field_190927_a;
        } else if (index < hotbarStart) {
            if (!func_75135_a(stack, hotbarStart, end, false)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, invStart, hotbarStart, false)) {
            return ItemStack.field_190927_a;
        }

        // A fully moved stack clears its slot; otherwise the slot is only marked changed.
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return result;
    }
}
