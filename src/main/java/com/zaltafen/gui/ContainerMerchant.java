/*
 * Runs a merchant's trade window. The server tracks which good the player selected by button id.
 * Whenever the selection, the player's balance in the merchant's currencies, or a purchase
 * changes, it refills the single output slot with a copy of that good's result if the player can
 * afford it, or empties the slot. Taking that stack, by hand or by shift-click, charges the price
 * and then refills or clears the slot. Each tick the balances and the selection go to the client
 * as window properties, and the client getters read them back for the GUI.
 */
package com.zaltafen.gui;

import com.zaltafen.economy.MerchantGoods;
import com.zaltafen.entity.EntityMerchant;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Merchant trading window. Pressing a good selects it (server-side) and, if the
 * player can afford it, a copy of its result appears in the output slot; taking
 * it from there pays the price.
 */
public class ContainerMerchant extends Container {
    public static final int GRID_X = 8, GRID_Y = 18, COLS = 9, ROWS = 4;
    public static final int COST_X = 44, COST_Y = 118, OUT_X = 120, OUT_Y = 118;
    public static final int INV_Y = 140;

    private final EntityMerchant merchant;
    private final EntityPlayer player;
    private final InventoryCraftResult output = new InventoryCraftResult();
    /**
     * Fetched once per window for the merchant's kind. Its order fixes which property ids carry
     * each balance: currency i uses ids 2i and 2i+1.
     */
    private final MerchantGoods.Currency[] currencies;
    /**
     * selected is the server's index into goods(), or -1 for none. lastSelected starts at -2 so
     * that the first sync still sends the initial -1.
     */
    private int selected = -1, lastSelected = -2;
    /**
     * Starts at -1 so the first sync sends each balance that isn't -1.
     */
    private final int[] lastBalance = { -1, -1 };
    /**
     * Client-side store of the 16-bit halves received on ids 0–3: the low half sits at the even
     * index and the high half at the odd index after it.
     */
    private final int[] balance = new int[4];
    private int clientSelected = -1;

    public ContainerMerchant(EntityPlayer player, EntityMerchant merchant) {
        this.merchant = merchant;
        this.player = player;
        this.currencies = MerchantGoods.currencies(merchant.getKind());
        // Slot 0 is the output, and nothing can ever be placed into it.
        func_75146_a(new Slot(output, 0, OUT_X, OUT_Y) {
            @Override
            public boolean func_75214_a(ItemStack s) { return false; }
            @Override
            public boolean func_82869_a(EntityPlayer who) {
                MerchantGoods.Good g = good();
                // On the client, taking is always allowed and the server's own check decides. On
                // the server, the player must still be able to afford the good at that moment.
                return g != null && (who.field_70170_p.field_72995_K || MerchantGoods.canAfford(who, g));
            }
            @Override
            public ItemStack func_190901_a(EntityPlayer who, ItemStack s) {
                // Charges the player and refills the slot before the base handling of the taken
                // stack runs.
                buy();
                return super.func_190901_a(who, s);
            }
        });
        // Slots 1–27 hold the player's main inventory (inventory indices 9–35) and slots 28–36
        // hold the hotbar (indices 0–8), laid out on an 18-pixel grid.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                func_75146_a(new Slot(player.field_71071_by, c + r * 9 + 9, 8 + c * 18, INV_Y + r * 18));
        for (int c = 0; c < 9; c++)
            func_75146_a(new Slot(player.field_71071_by, c, 8 + c * 18, INV_Y + 58));
    }

    public List<MerchantGoods.Good> goods() { return MerchantGoods.get(merchant.getKind()); }
    public MerchantGoods.Currency[] currencies() { return currencies; }

    private MerchantGoods.Good good() {
        // Returns null when nothing is selected, or when the index lies beyond the merchant's
        // current goods list.
        return (selected >= 0 && selected < goods().size()) ? goods().get(selected) : null;
    }

    private void updateOutput() {
        // Runs on the server only; the client's output slot is filled by the normal slot sync.
        if (player.field_70170_p.field_72995_K) return;
        MerchantGoods.Good g = good();
        // Stores a copy, so the stack the player takes never shares state with the good's stored
        // result.
        output.func_70299_a(0, (g != null && MerchantGoods.canAfford(player, g))
                ? g.result.func_77946_l() : ItemStack.field_190927_a);
    }

    private void buy() {
        if (player.field_70170_p.field_72995_K) return;
        MerchantGoods.Good g = good();
        if (g == null) return;
        MerchantGoods.pay(player, g);
        player.field_70170_p.func_184148_a(null, merchant.field_70165_t, merchant.field_70163_u, merchant.field_70161_v,
                SoundEvents.field_187915_go,
                SoundCategory.NEUTRAL, 1f, 0.8f);
        // Refills or clears the output, since the reduced balance may no longer cover the price.
        updateOutput();
    }

    @Override
    public boolean func_75140_a(EntityPlayer who, int id) {
        // Button ids are indexes into goods(). An out-of-range id is rejected and leaves the
        // selection unchanged.
        if (id < 0 || id >= goods().size()) return false;
        selected = id;
        updateOutput();
        return true;
    }

    @Override
    public void func_75142_b() {
        // Reads every balance before the base sync runs, so the output can be refreshed first. A
        // balance change and the matching output change then go out in the same tick.
        int[] now = new int[currencies.length];
        boolean any = false;
        for (int i = 0; i < currencies.length; i++) {
            now[i] = MerchantGoods.balance(player, currencies[i]);
            any |= now[i] != lastBalance[i];
        }
        if (any) updateOutput();
        super.func_75142_b();
        for (IContainerListener l : field_75149_d) {
            for (int i = 0; i < currencies.length; i++) {
                if (now[i] != lastBalance[i]) {
                    // Window properties travel as 16-bit values, so each balance is split in two:
                    // 70000 goes out as low 4464 on id 2i and high 1 on id 2i+1.
                    l.func_71112_a(this, i * 2, now[i] & 0xFFFF);
                    l.func_71112_a(this, i * 2 + 1, now[i] >>> 16);
                }
            }
            // Sent plus one, so "no selection" (-1) goes out as 0.
            if (selected != lastSelected) l.func_71112_a(this, 10, selected + 1);
        }
        // The last-sent values update only after every listener has been served, so each listener
        // receives the same changes.
        System.arraycopy(now, 0, lastBalance, 0, now.length);
        lastSelected = selected;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int id, int data) {
        // Undoes the plus-one. Ids 4–9 and ids above 10 are ignored.
        if (id == 10) clientSelected = data - 1;
        else if (id >= 0 && id < balance.length) balance[id] = data & 0xFFFF;
    }

    public int getClientBalance(int currencyIndex) {
        // Reassembles the two halves: high 1 and low 4464 give (1 << 16) | 4464 = 70000.
        // currencyIndex must be 0 or 1, because only four halves are stored.
        return (balance[currencyIndex * 2 + 1] << 16) | balance[currencyIndex * 2];
    }
    public int getClientSelected() { return clientSelected; }
    public void setClientSelected(int index) { clientSelected = index; }
    public EntityMerchant getMerchant() { return merchant; }

    @Override
    public boolean func_75145_c(EntityPlayer who) {
        // Closes the window once the merchant is dead or the player is more than 8 blocks away (64
        // is 8 squared).
        return merchant.func_70089_S() && who.func_70068_e(merchant) <= 64.0D;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer who, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c(), copy = stack.func_77946_l();
        // Slot 0 is the output, 1–27 the main inventory and 28–36 the hotbar; end is exclusive.
        int invStart = 1, hotStart = 28, end = 37;
        if (index == 0) {
            // The good must be affordable and must fit into the player inventory, which is filled
            // backwards from the hotbar end, or nothing moves.
            if (!slot.func_82869_a(who) || !func_75135_a(stack, invStart, end, true)) return ItemStack.field_190927_a;
            slot.func_75220_a(stack, copy);
            slot.func_190901_a(who, copy);
            // Returning empty instead of the copy stops the shift-click from repeating, so one
            // click buys one good.
            return ItemStack.field_190927_a;
        }
        // Other slots swap between main inventory and hotbar; nothing is ever shift-clicked into
        // the output.
        if (index < hotStart) {
            if (!func_75135_a(stack, hotStart, end, false)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, invStart, hotStart, false)) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return copy;
    }
}
