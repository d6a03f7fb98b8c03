/*
 * Lays out the pattern encoder window: an input slot for the module being encoded, a slot for a
 * blank template, and an output that accepts no insertion, all above the player's inventory. The
 * tile's progress is pushed to the client on property id 0 whenever it changes, and shift-click
 * routes blank templates and modules into their slots.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TilePatternEncoder;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

public class ContainerPatternEncoder extends Container {
    public static final int IN_X = 54, IN_Y = 35;   // item being encoded
    public static final int TPL_X = 112, TPL_Y = 24;  // blank template in
    public static final int OUT_X = 112, OUT_Y = 47;  // encoded template out

    private final TilePatternEncoder tile;
    private int lastProgress = -1, clientProgress;

    public ContainerPatternEncoder(InventoryPlayer inv, TilePatternEncoder tile) {
        this.tile = tile;
        func_75146_a(new SlotItemHandler(tile.inventory, 0, IN_X, IN_Y));
        func_75146_a(new SlotItemHandler(tile.inventory, 1, TPL_X, TPL_Y));
        func_75146_a(new SlotItemHandler(tile.inventory, 2, OUT_X, OUT_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) { return false; }
        });
        // Slots 3–29 are the main inventory and slots 30–38 the hotbar.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                func_75146_a(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++)
            func_75146_a(new Slot(inv, col, 8 + col * 18, 142));
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // lastProgress starts at -1, so the first sync sends the progress unless it is -1.
        if (tile.progress != lastProgress) {
            for (IContainerListener l : field_75149_d) l.func_71112_a(this, 0, tile.progress);
            lastProgress = tile.progress;
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data) {
        if (id == 0) clientProgress = data;
    }

    public int getClientProgress() { return clientProgress; }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The player must stay within 8 blocks of the tile's position (64 is the squared
        // distance).
        return player.func_174818_b(tile.func_174877_v()) <= 64.0D;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer who, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c(), copy = stack.func_77946_l();
        // Machine slots, the output included, empty into the player inventory, starting from the
        // hotbar end.
        if (index < 3) {
            if (!func_75135_a(stack, 3, 39, true)) return ItemStack.field_190927_a;
        } else if (TilePatternEncoder.isBlank(stack)) {
            // Blank templates are tested before modules, so a stack passing both checks goes to
            // the template slot.
            if (!func_75135_a(stack, 1, 2, false)) return ItemStack.field_190927_a;   // templates in
        } else if (TilePatternEncoder.isModule(stack)) {
            // Modules go to slot 0. A stack that is neither blank nor a module stays where it is,
            // with no shuffle between main inventory and hotbar.
            if (!func_75135_a(stack, 0, 1, false)) return ItemStack.field_190927_a;   // modules in
        } else return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        // The returned copy is the stack as it was before the move.
        return copy;
    }
}
