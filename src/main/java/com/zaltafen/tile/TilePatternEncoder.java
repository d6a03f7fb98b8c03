/*
 * Encodes the module or lava armour in the input slot onto a blank or gold template, producing one
 * ModItems.ENCODED_TEMPLATE after TIME ticks in a row of canWork. finishNow reaches the same
 * result by priming progress and running one tick, so the encoding steps exist only in the tick
 * method. The inventory and progress are saved to NBT.
 */
package com.zaltafen.tile;

import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.module.ItemModule;
import com.zaltafen.module.ItemTemplate;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraftforge.items.ItemStackHandler;

/** Takes a module (or lava armor piece) and a blank template and encodes it into an encoded template. */
public class TilePatternEncoder extends TileEntity implements ITickable {

    public static final int SLOT_INPUT = 0;
    public static final int SLOT_TEMPLATE = 1;
    public static final int SLOT_OUTPUT = 2;
    public static final int TIME = 100;

    /**
     * The input and template slots reuse isModule and isBlank; the output slot refuses every
     * insert.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(3) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == SLOT_INPUT) return isModule(stack);
            if (slot == SLOT_TEMPLATE) return isBlank(stack);
            return false;
        }

        @Override
        protected void onContentsChanged(int slot) {
            func_70296_d();
        }
    };

    public int progress;

    public static boolean isBlank(ItemStack stack) {
        return stack.func_77973_b() == ModItems.MODULE_TEMPLATE || stack.func_77973_b() == ModItems.GOLD_TEMPLATE;
    }

    public static boolean isModule(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemModule || stack.func_77973_b() instanceof ItemLavaArmor;
    }

    /**
     * Requires an empty output slot, so each encoded template must be taken out before the next
     * one starts.
     */
    private boolean canWork() {
        return isModule(inventory.getStackInSlot(SLOT_INPUT)) && isBlank(inventory.getStackInSlot(SLOT_TEMPLATE))
                && inventory.getStackInSlot(SLOT_OUTPUT).func_190926_b();
    }

    /** Skips the wait and finishes the encoding right away. */
    public boolean finishNow() {
        // Returns false when field_145850_b.field_72995_K is true or canWork fails, and then does
        // nothing.
        if (field_145850_b.field_72995_K || !canWork()) return false;
        // Setting progress to TIME - 1 makes the tick's pre-increment reach TIME, so that call
        // encodes; canWork was just checked, so the tick will not reset progress.
        progress = TIME - 1;
        func_73660_a();
        return true;
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;

        if (!canWork()) {
            progress = 0;
            return;
        }
        // The encoding fires on the 100th tick in a row on which canWork holds.
        if (++progress < TIME) return;

        progress = 0;
        ItemStack in = inventory.getStackInSlot(SLOT_INPUT);
        // The input and the gold flag are read from the slots before the two extracts below take
        // one input and one template.
        inventory.setStackInSlot(SLOT_OUTPUT, ItemTemplate.encode(ModItems.ENCODED_TEMPLATE, in,
                inventory.getStackInSlot(SLOT_TEMPLATE).func_77973_b() == ModItems.GOLD_TEMPLATE));
        inventory.extractItem(SLOT_INPUT, 1, false);
        inventory.extractItem(SLOT_TEMPLATE, 1, false);
    }

    // ----- serialization -----

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74782_a("Inv", inventory.serializeNBT());
        tag.func_74768_a("Progress", progress);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        inventory.deserializeNBT(tag.func_74775_l("Inv"));
        progress = tag.func_74762_e("Progress");
    }
}
