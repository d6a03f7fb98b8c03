/*
 * Sharpens the weapon in SLOT_WEAPON with a scroll after TIME ticks, rolling against the scroll's
 * chance. Each tick canWork decides whether progress may advance. sharpen spends the scroll,
 * raises or resets the level on a copy of the weapon, moves that copy to the output, and plays a
 * sound and particles. lastResult records the latest outcome; the inventory and progress are saved
 * to NBT, lastResult is not.
 */
package com.zaltafen.tile;

import com.zaltafen.item.ItemSharpenScroll;
import com.zaltafen.item.Sharpening;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.WorldServer;
import net.minecraftforge.items.ItemStackHandler;

/** Raises the sharpening level of a weapon using a scroll, with the scroll's success chance. */
public class TileSharpener extends TileEntity implements ITickable {

    public static final int SLOT_WEAPON = 0;
    public static final int SLOT_SCROLL = 1;
    public static final int SLOT_OUTPUT = 2;
    public static final int TIME = 100;

    /**
     * The weapon slot takes one sharpenable stack, the scroll slot up to 64 ItemSharpenScroll
     * stacks, and the output slot nothing.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(3) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == SLOT_WEAPON) return Sharpening.canSharpen(stack);
            return slot == SLOT_SCROLL && stack.func_77973_b() instanceof ItemSharpenScroll;
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == SLOT_WEAPON ? 1 : 64;
        }

        @Override
        protected void onContentsChanged(int slot) {
            func_70296_d();
        }
    };
    private int progress;
    /**
     * Holds 0 until the first sharpen, then 1 after a success and 2 after a failure; it is not
     * written to NBT, so it is 0 again after a load.
     */
    public int lastResult;

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;

        if (canWork()) {
            progress++;
            if (progress >= TIME) {
                sharpen();
                progress = 0;
            }
            func_70296_d();
        } else if (progress != 0) {
            progress = 0;
            func_70296_d();
        }
    }

    /**
     * A level-15 weapon can still go to 16, after which canWork fails; the scroll must also fit
     * the weapon, and the output slot must be clear.
     */
    private boolean canWork() {
        ItemStack w = inventory.getStackInSlot(SLOT_WEAPON);
        ItemStack s = inventory.getStackInSlot(SLOT_SCROLL);
        return Sharpening.canSharpen(w)
                && Sharpening.level(w) < 16 // maximum sharpening level
                && s.func_77973_b() instanceof ItemSharpenScroll
                && ((ItemSharpenScroll) s.func_77973_b()).fits(w)
                && inventory.getStackInSlot(SLOT_OUTPUT).func_190926_b();
    }

    private void sharpen() {
        // The weapon is changed on a copy; the weapon slot is then cleared and the copy goes to
        // the output.
        ItemStack w = inventory.getStackInSlot(SLOT_WEAPON).func_77946_l();
        ItemStack s = inventory.getStackInSlot(SLOT_SCROLL);
        ItemSharpenScroll scroll = (ItemSharpenScroll) s.func_77973_b();
        // func_190918_g(1) runs on the scroll stack before the roll, whatever the outcome.
        s.func_190918_g(1);

        // nextInt(100) gives 0 to 99, so a scroll with chance 70 succeeds on rolls 0 to 69.
        boolean success = field_145850_b.field_73012_v.nextInt(100) < scroll.chance;
        int lvl = Sharpening.level(w);
        // A level-7 weapon becomes 8 on success; on failure it stays at 7 when the scroll has
        // keepOnFail, and drops to 0 otherwise.
        if (success) {
            Sharpening.setLevel(w, lvl + 1);
        } else if (!scroll.keepOnFail) {
            Sharpening.setLevel(w, 0); // failure resets the level
        }
        inventory.setStackInSlot(SLOT_WEAPON, ItemStack.field_190927_a);
        inventory.setStackInSlot(SLOT_OUTPUT, w);

        // The effects are placed at the block's centre, one block up.
        double x = field_174879_c.func_177958_n() + 0.5, y = field_174879_c.func_177956_o() + 1.0,
                z = field_174879_c.func_177952_p() + 0.5;
        field_145850_b.func_184133_a(null, field_174879_c,
                success ? SoundEvents.field_187698_i : SoundEvents.field_187689_f,
                SoundCategory.BLOCKS, 0.8F, success ? 1.4F : 0.7F);
        ((WorldServer) field_145850_b).func_175739_a(
                success ? EnumParticleTypes.VILLAGER_HAPPY : EnumParticleTypes.SMOKE_LARGE,
                x, y, z, 15, 0.3, 0.2, 0.3, 0.02);

        lastResult = success ? 1 : 2;
    }

    /**
     * Returns 0 when the scroll slot holds no ItemSharpenScroll, and it does not check whether the
     * scroll fits the weapon.
     */
    public int chance() {
        ItemStack s = inventory.getStackInSlot(SLOT_SCROLL);
        return s.func_77973_b() instanceof ItemSharpenScroll ? ((ItemSharpenScroll) s.func_77973_b()).chance : 0;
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

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74782_a("Inventory", inventory.serializeNBT());
        tag.func_74768_a("Progress", progress);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        inventory.deserializeNBT(tag.func_74775_l("Inventory"));
        progress = tag.func_74762_e("Progress");
    }
}
