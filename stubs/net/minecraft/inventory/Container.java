// Stand-in of Minecraft/Forge for this mod: the server/client logic of an open inventory screen.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;
    protected List<IContainerListener> field_75149_d = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    public void func_75132_a(IContainerListener listener) {
        if (field_75149_d.contains(listener)) {
            throw new IllegalArgumentException("Listener already listening");
        }
        field_75149_d.add(listener);
        listener.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    public void func_82847_b(IContainerListener listener) {
        field_75149_d.remove(listener);
    }

    public NonNullList<ItemStack> func_75138_a() {
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        for (Slot slot : field_75151_b) {
            list.add(slot.func_75211_c());
        }
        return list;
    }

    /** Sends each slot whose stack changed since the last call to the listeners. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            ItemStack before = field_75153_a.get(i);
            if (!ItemStack.func_77970_a(before, now)) {
                ItemStack copy = now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l();
                field_75153_a.set(i, copy);
                for (IContainerListener l : field_75149_d) {
                    l.func_71111_a(this, i, copy);
                }
            }
        }
    }

    public boolean func_75140_a(EntityPlayer player, int id) {
        return false;
    }

    public Slot func_75139_a(int index) {
        return field_75151_b.get(index);
    }

    /**
     * This always returns an empty stack, where vanilla returns the slot's stack, so without an
     * override a shift-click moves nothing.
     */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return ItemStack.field_190927_a;
    }

    /** A click on slot slotId (-999 = outside the window) with button dragType. */
    public ItemStack func_184996_a(int slotId, int dragType, ClickType type, EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        ItemStack result = ItemStack.field_190927_a;
        if (type == ClickType.QUICK_MOVE) {
            // A shift-click outside the window (-999) drops nothing here, while vanilla drops the
            // cursor stack as it does for a plain click.
            if (slotId < 0) {
                return result;
            }
            Slot slot = field_75151_b.get(slotId);
            if (slot == null || !slot.func_82869_a(player)) {
                return result;
            }
            ItemStack moved = func_82846_b(player, slotId);
            while (!moved.func_190926_b() && ItemStack.func_179545_c(slot.func_75211_c(), moved)) {
                result = moved.func_77946_l();
                moved = func_82846_b(player, slotId);
            }
            if (result.func_190926_b() && !moved.func_190926_b()) {
                result = moved.func_77946_l();
            }
            return result;
        }
        // Only PICKUP and QUICK_MOVE do anything here. Vanilla also handles hotbar swaps, cloning,
        // throwing, drag-spreading and collecting all, which here change nothing and return an
        // empty stack.
        if (type != ClickType.PICKUP) {
            return result;
        }
        ItemStack cursor = inv.func_70445_o();
        if (slotId == -999) {
            if (!cursor.func_190926_b()) {
                if (dragType == 0) {
                    player.func_71019_a(cursor, true);
                    inv.func_70437_b(ItemStack.field_190927_a);
                } else {
                    player.func_71019_a(cursor.func_77979_a(1), true);
                }
            }
            return result;
        }
        if (slotId < 0) {
            return result;
        }
        Slot slot = field_75151_b.get(slotId);
        if (slot == null) {
            return result;
        }
        ItemStack inSlot = slot.func_75211_c();
        if (!inSlot.func_190926_b()) {
            result = inSlot.func_77946_l();
        }
        if (inSlot.func_190926_b()) {
            if (!cursor.func_190926_b() && slot.func_75214_a(cursor)) {
                int n = dragType == 0 ? cursor.func_190916_E() : 1;
                n = Math.min(n, slot.func_178170_b(cursor));
                slot.func_75215_d(cursor.func_77979_a(n));
            }
        } else if (slot.func_82869_a(player)) {
            if (cursor.func_190926_b()) {
                int n = dragType == 0 ? inSlot.func_190916_E() : (inSlot.func_190916_E() + 1) / 2;
                ItemStack taken = slot.func_75209_a(n);
                inv.func_70437_b(taken);
                if (slot.func_75211_c().func_190926_b()) {
                    slot.func_75215_d(ItemStack.field_190927_a);
                }
                slot.func_190901_a(player, inv.func_70445_o());
            } else if (slot.func_75214_a(cursor)) {
                if (ItemStack.func_179545_c(inSlot, cursor) && ItemStack.func_77989_b(inSlot, cursor)) {
                    int n = dragType == 0 ? cursor.func_190916_E() : 1;
                    n = Math.min(n, slot.func_178170_b(cursor) - inSlot.func_190916_E());
                    if (n > 0) {
                        cursor.func_190918_g(n);
                        inSlot.func_190917_f(n);
                        slot.func_75218_e();
                    }
                } else if (cursor.func_190916_E() <= slot.func_178170_b(cursor)) {
                    slot.func_75215_d(cursor);
                    inv.func_70437_b(inSlot);
                }
            } else if (ItemStack.func_179545_c(inSlot, cursor) && ItemStack.func_77989_b(inSlot, cursor)) {
                int n = inSlot.func_190916_E();
                if (n + cursor.func_190916_E() <= cursor.func_77976_d()) {
                    cursor.func_190917_f(n);
                    slot.func_75209_a(n);
                    if (slot.func_75211_c().func_190926_b()) {
                        slot.func_75215_d(ItemStack.field_190927_a);
                    }
                    slot.func_190901_a(player, inv.func_70445_o());
                }
            }
        }
        return result;
    }

    /** Drops what the player still holds on the cursor. */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(ItemStack.field_190927_a);
        }
    }

    public void func_75141_a(int slotId, ItemStack stack) {
        func_75139_a(slotId).func_75215_d(stack);
    }

    public void func_75137_b(int id, int data) {
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** Moves stack into slots [start, end): first onto matching stacks, then into empty slots. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int k = 0; k < end - start && !stack.func_190926_b(); k++) {
                Slot slot = field_75151_b.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.func_75211_c();
                if (!there.func_190926_b() && there.func_77973_b() == stack.func_77973_b()
                        && (!stack.func_77981_g() || stack.func_77960_j() == there.func_77960_j())
                        && ItemStack.func_77989_b(stack, there)) {
                    int max = Math.min(slot.func_75219_a(), stack.func_77976_d());
                    int n = Math.min(stack.func_190916_E(), max - there.func_190916_E());
                    if (n > 0) {
                        there.func_190917_f(n);
                        stack.func_190918_g(n);
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        // Vanilla fills the first fitting empty slot and stops. This loop keeps filling further
        // empty slots, each up to the smaller of the slot limit and the maximum stack size.
        for (int k = 0; k < end - start && !stack.func_190926_b(); k++) {
            Slot slot = field_75151_b.get(reverse ? end - 1 - k : start + k);
            if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                int n = Math.min(stack.func_190916_E(), slot.func_178170_b(stack));
                slot.func_75215_d(stack.func_77979_a(n));
                moved = true;
            }
        }
        return moved;
    }
}
