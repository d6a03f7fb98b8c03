/*
 * Joins a gem cutter tile's four handler slots with the player's inventory and mirrors the tile's
 * progress and water values to the client. On the server, func_75142_b compares each value with
 * the one last sent and pushes only changes, as window property 0 for progress and 1 for water; on
 * the client, func_75137_b stores them for the two getters. Shift-clicks route by slot range and
 * item: machine slots empty into the player inventory, items with a cutter recipe go to slot 0,
 * Items.field_151131_as goes to slot 3, and anything else moves between main inventory and hotbar.
 */
package com.zaltafen.gui;

import com.zaltafen.recipe.CutterRecipes;
import com.zaltafen.tile.TileGemCutter;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

public class ContainerGemCutter extends Container
{
    private static final int MACHINE_SLOTS = 4; // input, output 1, output 2, extra input
    private static final int PLAYER_INV_END = MACHINE_SLOTS + 27;             // 31
    private static final int HOTBAR_END = MACHINE_SLOTS + 36;                 // 40

    private final TileGemCutter tile;
    /**
     * Starting at -1 makes the first func_75142_b call send both values, unless the tile itself
     * reports -1.
     */
    private int lastProgress = -1;
    private int lastWater = -1;
    /**
     * Client-side copies, 0 until the first property update arrives.
     */
    private int clientProgress;
    private int clientWater;

    public ContainerGemCutter(InventoryPlayer playerInv, TileGemCutter tile)
    {
        this.tile = tile;

        func_75146_a(new SlotItemHandler(tile.inventory, 0, 62, 35));
        // Both output slots reject every insert check, so items can only be taken from them.
        func_75146_a(new OutputSlot(tile, 1, 120, 23));
        func_75146_a(new OutputSlot(tile, 2, 120, 47));
        func_75146_a(new SlotItemHandler(tile.inventory, 3, 34, 53));

        // player inventory
        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                // Player inventory indices 9..35 become container slots 4..30; the hotbar indices
                // 0..8 below become 31..39.
                func_75146_a(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++)
        {
            func_75146_a(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    /** Output-only slot: cannot be filled from outside, taken-out only. */
    private static class OutputSlot extends SlotItemHandler
    {
        OutputSlot(TileGemCutter tile, int index, int x, int y)
        {
            super(tile.inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            return false;
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        // Whether the screen stays open is left entirely to the tile.
        return tile.isUsableByPlayer(player);
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();
        int progress = tile.getProgress();
        int water = tile.getWater();
        // Every listener receives the same changes, and the last values are updated only after the
        // loop so none of them is skipped.
        for (IContainerListener listener : field_75149_d)
        {
            if (progress != lastProgress) listener.func_71112_a(this, 0, progress);
            if (water != lastWater) listener.func_71112_a(this, 1, water);
        }
        lastProgress = progress;
        lastWater = water;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data)
    {
        // Ids other than 0 and 1 are ignored.
        if (id == 0) clientProgress = data;
        else if (id == 1) clientWater = data;
    }

    public int getClientProgress()
    {
        return clientProgress;
    }

    public int getClientWater()
    {
        return clientWater;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index)
    {
        ItemStack result = ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(index);
        if (slot != null && slot.func_75216_d())
        {
            ItemStack stack = slot.func_75211_c();
            result = stack.func_77946_l();
            if (index < MACHINE_SLOTS)
            {
                // Machine slots empty into the whole player range 4..39, filled from the hotbar
                // end backward.
                if (!func_75135_a(stack, MACHINE_SLOTS, HOTBAR_END, true)) return ItemStack.field_190927_a;
                slot.func_75220_a(stack, result);
            }
            else if (CutterRecipes.hasRecipe(stack))
            {
                // The recipe test comes before the item test, so an item with a cutter recipe goes
                // to slot 0 even if it is also Items.field_151131_as.
                if (!func_75135_a(stack, 0, 1, false)) return ItemStack.field_190927_a;
            }
            else if (stack.func_77973_b() == Items.field_151131_as)
            {
                if (!func_75135_a(stack, 3, 4, false)) return ItemStack.field_190927_a;
            }
            else if (index < PLAYER_INV_END)
            {
                // Main inventory slots 4..30 move to the hotbar; hotbar slots move back to main
                // inventory on the next branch.
                if (!func_75135_a(stack, PLAYER_INV_END, HOTBAR_END, false)) return ItemStack.field_190927_a;
            }
            else if (!func_75135_a(stack, MACHINE_SLOTS, PLAYER_INV_END, false))
            {
                return ItemStack.field_190927_a;
            }
            if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
            else slot.func_75218_e();
            // If no item moved, returning empty tells the caller there is nothing left to
            // transfer.
            if (stack.func_190916_E() == result.func_190916_E()) return ItemStack.field_190927_a;
            slot.func_190901_a(player, stack);
        }
        return result;
    }
}
