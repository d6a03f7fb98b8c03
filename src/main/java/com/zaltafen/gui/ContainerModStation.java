/*
 * Backs the module station window. Slot 0 holds the item carrying modules, slot 1 holds an encoded
 * template whose inner module feeds the shown success chance, and slot 2 is an output players can
 * only take from. Opening the window on the server makes the opening player the tile's owner.
 * Button 0 strips the target's last module for 5 Decacoins. Each tick, the tile's progress and the
 * player's Decacoin balance are pushed to the client as window properties for the GUI getters.
 */
package com.zaltafen.gui;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.init.ModItems;
import com.zaltafen.module.ItemTemplate;
import com.zaltafen.module.Modules;
import com.zaltafen.tile.TileModStation;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Module station: a target item, an encoded template holding a module, and an
 * output slot. Button 0 removes the newest module from the target for 5 Decacoins.
 */
public class ContainerModStation extends Container {
    public static final int ITEM_X = 20, MODULE_X = 82, OUT_X = 166, TOP_Y = 22;
    public static final int GRID_X = 12, GRID_Y = 46, GRID_COLS = 12;
    public static final int REMOVE_X = 12, REMOVE_Y = 103;
    public static final int INV_X = 39, INV_Y = 158;
    public static final int TIME = 60;

    private final EntityPlayer player;
    private final TileModStation tile;
    /**
     * balLow and balHigh are the client's received 16-bit halves of the Decacoin balance.
     * lastBalance starts at -1 so the first sync sends the balance.
     */
    private int lastBalance = -1, balLow, balHigh;
    /** Progress is sent only when it changes. */
    private int lastProgress = -1, clientProgress;

    public ContainerModStation(EntityPlayer player, TileModStation tile) {
        this.player = player;
        this.tile = tile;
        if (!player.field_70170_p.field_72995_K) tile.setOwner(player);
        // Slots 0–2 map to tile inventory slots 0–2, and slot 2 refuses any insertion.
        func_75146_a(new SlotItemHandler(tile.inventory, 0, ITEM_X, TOP_Y));
        func_75146_a(new SlotItemHandler(tile.inventory, 1, MODULE_X, TOP_Y));
        func_75146_a(new SlotItemHandler(tile.inventory, 2, OUT_X, TOP_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) { return false; }
        });
        // Slots 3–29 are the main inventory and slots 30–38 the hotbar.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                func_75146_a(new Slot(player.field_71071_by, c + r * 9 + 9,
                        INV_X + c * 18, INV_Y + r * 18));
        for (int c = 0; c < 9; c++)
            func_75146_a(new Slot(player.field_71071_by, c,
                    INV_X + c * 18, INV_Y + 58));
    }

    /** The item in the target slot, the host of its {@link Modules}. */
    private ItemStack target() { return func_75139_a(0).func_75211_c(); }

    /** The module held by the template in slot 1. */
    private ItemStack module() { return ItemTemplate.inner(func_75139_a(1).func_75211_c()); }

    public int getClientProgress() { return clientProgress; }

    @Override
    public boolean func_75140_a(EntityPlayer who, int id) {
        // Only button 0 exists.
        if (!(id == 0)) return false;
        ItemStack t = target();
        // Nothing happens, and nothing is charged, unless the target holds at least one module.
        if (t.func_190926_b() || Modules.list(t).isEmpty()) return false;
        // The balance check comes before the charge, and the charge comes before the target is
        // replaced.
        if (PlayerDecacoins.get(player) < 5) return false;
        PlayerDecacoins.take(player, 5);
        // Writes through the tile's handler rather than the slot, replacing the stack with one
        // that lacks its last module.
        tile.inventory.setStackInSlot(0, Modules.withoutLast(t));
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.module.removed"), false);
        player.field_70170_p.func_184133_a(null, tile.func_174877_v(), SoundEvents.field_187698_i,
                SoundCategory.BLOCKS, 0.8f, 1.0f);
        return true;
    }

    /** The target item as the GUI shows it; not a copy. */
    public ItemStack shownTarget() { return target(); }

    @Override
    public void func_75142_b() {
        // Read before the base sync, then compared with lastBalance below.
        int balance = PlayerDecacoins.get(player);
        super.func_75142_b();
        // Progress goes on id 2, which leaves ids 0 and 1 for the balance halves.
        if (tile.progress != lastProgress) {
            for (IContainerListener l : field_75149_d)
                l.func_71112_a(this, 2, tile.progress);
            lastProgress = tile.progress;
        }
        for (IContainerListener l : field_75149_d) {
            if (balance != lastBalance) {
                // Uses the same 16-bit split the client expects: 70000 goes out as 4464 on id 0
                // and 1 on id 1.
                l.func_71112_a(this, 0, balance & 0xFFFF);
                l.func_71112_a(this, 1, balance >>> 16);
            }
        }
        // Updated after all listeners have been served, so every listener gets the same change.
        lastBalance = balance;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data) {
        if (id == 0) balLow = data & 0xFFFF;
        if (id == 1) balHigh = data & 0xFFFF;
        if (id == 2) clientProgress = data;
    }

    /**
     * Rebuilds the balance from its halves: (1 << 16) | 4464 = 70000.
     */
    public int getClientBalance() { return (balHigh << 16) | balLow; }

    /** Chance shown in the GUI; a gold template always succeeds. */
    public int shownChance() {
        // Without a gold template, the chance comes from the target and the template's module.
        return ItemTemplate.isGold(func_75139_a(1).func_75211_c()) ? 100
                : Modules.chance(target(), module());
    }

    @Override
    public boolean func_75145_c(EntityPlayer who) {
        // The window closes when the tile at that position is gone or replaced, or when the player
        // is more than 8 blocks from the block's centre.
        return who.field_70170_p.func_175625_s(tile.func_174877_v()) == tile
                && who.func_70092_e(tile.func_174877_v().func_177958_n() + 0.5, tile.func_174877_v().func_177956_o() + 0.5,
                        tile.func_174877_v().func_177952_p() + 0.5) <= 64.0D;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer who, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c(), copy = stack.func_77946_l();
        // Machine slots, the output included, empty into slots 3–38, starting from the hotbar end.
        if (index < 3) {
            if (!func_75135_a(stack, 3, 39, true)) return ItemStack.field_190927_a;
        } else if (stack.func_77973_b() == ModItems.ENCODED_TEMPLATE) {
            if (!func_75135_a(stack, 1, 2, false)) return ItemStack.field_190927_a;
        } else {
            if (!func_75135_a(stack, 0, 1, false)) return ItemStack.field_190927_a;
        }
        // A fully moved stack clears its slot; a partly moved one only marks the slot changed.
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return copy;
    }
}
