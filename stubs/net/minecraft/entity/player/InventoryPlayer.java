// Stand-in of Minecraft/Forge for this mod: a player's inventory (36 main, 4 armour, 1 offhand, cursor stack).
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack itemStack = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    public ItemStack func_70445_o() {
        return itemStack;
    }

    public void func_70437_b(ItemStack stack) {
        this.itemStack = stack;
    }

    /** Puts the stack into the main inventory, merging with equal stacks first; true when all of it fit. */
    public boolean func_70441_a(ItemStack stack) {
        // Simpler than Minecraft, which tries the held and offhand slots before the main
        // inventory.
        if (stack.func_190926_b()) return false;
        if (!stack.func_77951_h()) {
            for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
                ItemStack existing = field_70462_a.get(i);
                if (!existing.func_190926_b() && ItemStack.func_179545_c(existing, stack)
                        && ItemStack.func_77970_a(existing, stack) && existing.func_77985_e()) {
                    int space = Math.min(existing.func_77976_d(), func_70297_j_()) - existing.func_190916_E();
                    int moved = Math.min(space, stack.func_190916_E());
                    if (moved > 0) {
                        existing.func_190917_f(moved);
                        stack.func_190918_g(moved);
                    }
                }
            }
        }
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
            if (field_70462_a.get(i).func_190926_b()) {
                int moved = Math.min(stack.func_77976_d(), stack.func_190916_E());
                ItemStack placed = stack.func_77946_l();
                placed.func_190920_e(moved);
                field_70462_a.set(i, placed);
                stack.func_190918_g(moved);
            }
        }
        func_70296_d();
        return stack.func_190926_b();
    }

    /** Removes this very stack object from wherever it lies in the inventory. */
    public void func_184437_d(ItemStack stack) {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.field_190927_a);
                    return;
                }
            }
        }
    }

    /** Each tick every stack in the inventory gets its item's inventory tick (selected: the held hotbar slot). */
    public void func_70429_k() {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.func_190926_b()) {
                    // Only a main-inventory stack can be passed as selected here. Minecraft passes
                    // selected for any list whose index matches the held slot.
                    stack.func_77973_b().func_77663_a(stack, field_70458_d.field_70170_p, field_70458_d, i,
                            list == field_70462_a && i == field_70461_c);
                }
            }
        }
    }

    public void func_70436_m() {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.func_190926_b()) {
                    field_70458_d.func_71019_a(stack, true);
                    list.set(i, ItemStack.field_190927_a);
                }
            }
        }
    }

    public void func_70455_b(InventoryPlayer other) {
        for (int i = 0; i < allInventories.size(); i++) {
            NonNullList<ItemStack> from = other.allInventories.get(i);
            NonNullList<ItemStack> to = allInventories.get(i);
            for (int j = 0; j < to.size(); j++) to.set(j, from.get(j).func_77946_l());
        }
        field_70461_c = other.field_70461_c;
    }

    public NBTTagList func_70442_a(NBTTagList list) {
        for (int i = 0; i < func_70302_i_(); i++) {
            ItemStack stack = func_70301_a(i);
            if (stack.func_190926_b()) continue;
            NBTTagCompound tag = new NBTTagCompound();
            // Slot is an int equal to the slot index here. Minecraft writes a byte and numbers
            // armour from 100 and the offhand from 150.
            tag.func_74768_a("Slot", i);
            stack.func_77955_b(tag);
            list.func_74742_a(tag);
        }
        return list;
    }

    public void func_70443_b(NBTTagList list) {
        func_174888_l();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            // Reads the same plain indices, so slot numbers saved by Minecraft land in the wrong
            // places or are dropped.
            func_70299_a(tag.func_74762_e("Slot"), new ItemStack(tag));
        }
    }

    // ---- IInventory: slots 0-35 main, 36-39 armour, 40 offhand ----

    private NonNullList<ItemStack> listOf(int index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index < list.size()) return list;
            index -= list.size();
        }
        return null;
    }

    private int indexIn(int index) {
        for (NonNullList<ItemStack> list : allInventories) {
            if (index < list.size()) return index;
            index -= list.size();
        }
        return -1;
    }

    @Override
    public int func_70302_i_() {
        return field_70462_a.size() + field_70460_b.size() + field_184439_c.size();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        NonNullList<ItemStack> list = index < 0 ? null : listOf(index);
        return list == null ? ItemStack.field_190927_a : list.get(indexIn(index));
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack taken = stack.func_77979_a(count);
        if (stack.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
        func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        NonNullList<ItemStack> list = index < 0 ? null : listOf(index);
        if (list != null) list.set(indexIn(index), stack);
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    /**
     * Does nothing here, unlike Minecraft, which counts each change to the inventory.
     */
    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return !field_70458_d.field_70128_L && player.func_70068_e(field_70458_d) <= 64.0D;
    }

    @Override
    public void func_174888_l() {
        for (NonNullList<ItemStack> list : allInventories) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.field_190927_a);
        }
    }

    @Override
    public String func_70005_c_() {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(func_70005_c_());
    }
}
