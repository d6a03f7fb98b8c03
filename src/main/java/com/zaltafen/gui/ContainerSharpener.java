/*
 * Lays out the sharpener window: an item slot, a scroll slot and an insert-proof output from the
 * tile's handler, above the player's main inventory and hotbar. Each tick it sends the tile's
 * progress, current chance and last result as window properties 0, 1 and 2 whenever they change,
 * and the client stores them for the GUI getters. Shift-click routes sharpenable items and scrolls
 * to their slots and otherwise moves stacks between machine, main inventory and hotbar.
 */
package com.zaltafen.gui;

import com.zaltafen.item.ItemSharpenScroll;
import com.zaltafen.item.Sharpening;
import com.zaltafen.tile.TileSharpener;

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
 * Sharpener machine: the item to sharpen, a sharpening scroll, the output,
 * and the player inventories below.
 */
public class ContainerSharpener extends Container {

    private static final int MACHINE_SLOTS = 3;

    private final TileSharpener tile;
    /**
     * All start at -1, so the first sync sends every value that isn't -1.
     */
    private int lastProgress = -1, lastChance = -1, lastResult = -1;
    /**
     * Client copies, which stay zero until the first updates arrive.
     */
    private int clientProgress, clientChance, clientResult;

    public ContainerSharpener(InventoryPlayer playerInv, TileSharpener tile) {
        this.tile = tile;

        // Machine slots.
        func_75146_a(new SlotItemHandler(tile.inventory, 0, 56, 26)); // item to sharpen
        func_75146_a(new SlotItemHandler(tile.inventory, 1, 56, 48)); // scroll
        func_75146_a(new SlotItemHandler(tile.inventory, 2, 116, 35) { // output
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });

        // Player inventory: main 3 rows, then hotbar.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                func_75146_a(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++)
            func_75146_a(new Slot(playerInv, col, 8 + col * 18, 142));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.isUsableByPlayer(player);
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // The three values are read once, so every listener gets the same snapshot.
        int p = tile.getProgress(), c = tile.chance(), r = tile.lastResult;
        for (IContainerListener l : field_75149_d) {
            if (p != lastProgress) l.func_71112_a(this, 0, p);
            if (c != lastChance) l.func_71112_a(this, 1, c);
            if (r != lastResult) l.func_71112_a(this, 2, r);
        }
        // Remembered only after the loop, so each listener sees the change.
        lastProgress = p;
        lastChance = c;
        lastResult = r;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data) {
        if (id == 0) clientProgress = data;
        else if (id == 1) clientChance = data;
        else if (id == 2) clientResult = data;
    }

    public int getClientProgress() { return clientProgress; }
    public int getClientChance() { return clientChance; }
    public int getClientResult() { return clientResult; }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack.func_77946_l();

        // The main inventory is 3–29, the hotbar 30–38, and end 39 is exclusive.
        int invStart = MACHINE_SLOTS;
        int hotbarStart = invStart + 27;
        int end = hotbarStart + 9;

        if (index < MACHINE_SLOTS) {
            // From the machine: move into the player inventory.
            if (!func_75135_a(stack, invStart, end, true)) return ItemStack.field_190927_a;
        } else if (Sharpening.canSharpen(stack)) {
            // Sharpenability is tested first, so a stack that is both sharpenable and a scroll
            // goes to slot 0. If that slot is full, the stack stays and does not fall through to
            // the scroll or inventory branches.
            if (!func_75135_a(stack, 0, 1, false)) return ItemStack.field_190927_a;
        } else if (stack.func_77973_b() instanceof ItemSharpenScroll) {
            // Scrolls go only to slot 1.
            if (!func_75135_a(stack, 1, 2, false)) return ItemStack.field_190927_a;
        } else if (index < hotbarStart) {
            // Anything else moves from main inventory to hotbar, or from hotbar back to main
            // inventory.
            if (!func_75135_a(stack, hotbarStart, end, false)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, invStart, hotbarStart, false)) {
            return ItemStack.field_190927_a;
        }

        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        // Returns the stack as it was before the move, or empty when nothing moved.
        return result;
    }
}
