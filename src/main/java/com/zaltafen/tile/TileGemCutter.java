/*
 * Runs a water-fed cutting machine: on ticks where field_145850_b.field_72995_K is false it tops
 * up the tank from the bucket slot and, every 20 ticks, from neighbouring water, then advances a
 * cut that needs CUT_TIME ticks in a row. canCut decides whether progress may advance, and cut
 * uses put (guarded by fits) to deliver the CutterRecipes result and byproduct and to take
 * WATER_PER_CUT from the tank. The inventory, tank and progress are shared by the tick, the access
 * methods and the NBT save and load pair. The tank is offered as the fluid handler capability.
 */
package com.zaltafen.tile;

import com.zaltafen.recipe.CutterRecipes;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Gem Cutter: cuts recipe inputs into a result and a byproduct, using water
 * taken from buckets or from adjacent water blocks.
 */
public class TileGemCutter extends TileEntity implements ITickable {

    /**
     * Indices into the four-slot inventory; isItemValid refuses every insert into the output and
     * dust slots, so only the machine fills them.
     */
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_OUTPUT = 1;
    public static final int SLOT_DUST = 2;
    public static final int SLOT_BUCKET = 3;

    /**
     * Ticks of unbroken canCut needed per cut; at 250 mb per cut a full 8000 mb tank covers 32
     * cuts.
     */
    public static final int CUT_TIME = 100;
    public static final int TANK_CAPACITY = 8 * 1000;
    public static final int WATER_PER_CUT = 250;
    /** Millibuckets added per adjacent water block, every 20 ticks. */
    public static final int WATER_FROM_BLOCK = 100;

    /**
     * The input slot takes only stacks with a CutterRecipes recipe, and the bucket slot takes only
     * Items.field_151131_as.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(4) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == SLOT_INPUT) return CutterRecipes.hasRecipe(stack);
            if (slot == SLOT_BUCKET) return stack.func_77973_b() == Items.field_151131_as;
            return false;
        }

        @Override
        protected void onContentsChanged(int slot) {
            func_70296_d();
        }
    };
    /**
     * Only water passes canFillFluidType, which governs fills from outside; the tick's own fills
     * go through fillInternal.
     */
    public final FluidTank tank = new FluidTank(TANK_CAPACITY) {
        @Override
        public boolean canFillFluidType(FluidStack fluid) {
            return fluid != null && fluid.getFluid() == FluidRegistry.WATER;
        }
    };

    private int progress;

    public TileGemCutter() {
        tank.setTileEntity(this);
        // With draining disabled, outside handlers cannot pull water out; cut still removes water
        // through drainInternal.
        tank.setCanDrain(false);
    }

    @Override
    public void func_73660_a() {
        // Nothing runs when field_145850_b.field_72995_K is true, so all filling and cutting
        // happens on one side only.
        if (field_145850_b.field_72995_K) return;
        // Collects whether any step below changed state, so that func_70296_d is called at most
        // once per tick.
        boolean dirty = false;

        // Water in from a bucket; the empty bucket stays in the slot.
        ItemStack bucket = inventory.getStackInSlot(SLOT_BUCKET);
        // A bucket is taken only when its full 1000 mb fits: at 7000 mb the tank fills to 8000, at
        // 7001 mb the bucket waits.
        if (bucket.func_77973_b() == Items.field_151131_as && tank.getFluidAmount() + 1000 <= TANK_CAPACITY) {
            tank.fillInternal(new FluidStack(FluidRegistry.WATER, 1000), true);
            inventory.setStackInSlot(SLOT_BUCKET, new ItemStack(Items.field_151133_ar));
            dirty = true;
        }

        // Water in directly: every 20 ticks each adjacent water block
        // adds WATER_FROM_BLOCK mb.
        if (field_145850_b.func_82737_E() % 20 == 0 && tank.getFluidAmount() < TANK_CAPACITY) {
            // Counts all six neighbours whose material is Material.field_151586_h; three of them
            // add 300 mb, and fillInternal stops at capacity, so at 7900 mb only 100 mb goes in.
            int sources = 0;
            for (EnumFacing f : EnumFacing.field_82609_l) {
                if (field_145850_b.func_180495_p(field_174879_c.func_177972_a(f)).func_185904_a()
                        == Material.field_151586_h) sources++;
            }
            if (sources > 0) {
                tank.fillInternal(new FluidStack(FluidRegistry.WATER, sources * WATER_FROM_BLOCK), true);
                dirty = true;
            }
        }

        // Cutting.
        if (canCut()) {
            // Progress only rises on ticks where canCut holds, and the cut fires on the 100th such
            // tick.
            progress++;
            if (progress >= CUT_TIME) {
                cut();
                progress = 0;
            }
            dirty = true;
        } else if (progress != 0) {
            // Any tick where canCut fails throws away the partial count, so taking out the input
            // or running low on water restarts the 100 ticks.
            progress = 0;
            dirty = true;
        }

        if (dirty) func_70296_d();
    }

    /**
     * Needs at least WATER_PER_CUT mb, a recipe result for the input, and room for both the result
     * and the byproduct, so cut never has to drop part of its output.
     */
    private boolean canCut() {
        if (tank.getFluidAmount() < WATER_PER_CUT) return false;
        ItemStack input = inventory.getStackInSlot(SLOT_INPUT);
        ItemStack result = CutterRecipes.getResult(input);
        if (result.func_190926_b()) return false;
        return fits(inventory.getStackInSlot(SLOT_OUTPUT), result)
                && fits(inventory.getStackInSlot(SLOT_DUST), CutterRecipes.getByproduct(input));
    }

    /**
     * True when func_190926_b holds for either stack; otherwise the items must match by
     * ItemStack.func_179545_c and the two counts must sum to at most the slot's func_77976_d, so
     * 60 plus 4 under 64 fits and 62 plus 4 does not.
     */
    private static boolean fits(ItemStack slot, ItemStack add) {
        if (slot.func_190926_b() || add.func_190926_b()) return true;
        return ItemStack.func_179545_c(slot, add)
                && slot.func_190916_E() + add.func_190916_E() <= slot.func_77976_d();
    }

    /**
     * An empty slot gets a copy, so it never holds the stack object CutterRecipes returned;
     * otherwise the slot's own stack grows by add's count, which relies on fits having passed.
     */
    private void put(int slot, ItemStack add) {
        if (add.func_190926_b()) return;
        ItemStack current = inventory.getStackInSlot(slot);
        if (current.func_190926_b()) inventory.setStackInSlot(slot, add.func_77946_l());
        else current.func_190917_f(add.func_190916_E());
    }

    /**
     * The result and byproduct are looked up while the input still holds the item being cut; only
     * then does the input go down by one and 250 mb drain.
     */
    private void cut() {
        ItemStack input = inventory.getStackInSlot(SLOT_INPUT);
        put(SLOT_OUTPUT, CutterRecipes.getResult(input));
        put(SLOT_DUST, CutterRecipes.getByproduct(input));
        input.func_190918_g(1);
        tank.drainInternal(WATER_PER_CUT, true);
    }

    // ---- access ----------------------------------------------------------

    public int getProgress() { return progress; }

    public int getWater() { return tank.getFluidAmount(); }

    /**
     * The tile at field_174879_c must still be this one, and func_70092_e at the block centre must
     * be at most 64.0.
     */
    public boolean isUsableByPlayer(EntityPlayer player) {
        return field_145850_b.func_175625_s(field_174879_c) == this &&
                player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
                        field_174879_c.func_177952_p() + 0.5) <= 64.0;
    }

    // ---- capabilities ----------------------------------------------------

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // The fluid handler is offered for any facing, null included.
        return capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY
                || super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(tank);
        }
        return super.getCapability(capability, facing);
    }

    // ---- serialization ---------------------------------------------------

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74782_a("Inventory", inventory.serializeNBT());
        compound.func_74782_a("Tank", tank.writeToNBT(new NBTTagCompound()));
        compound.func_74768_a("Progress", progress);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        NBTTagCompound inv = compound.func_74775_l("Inventory");
        // Setting Size to 4 before deserializeNBT keeps the handler at four slots, whatever size
        // the saved tag recorded.
        inv.func_74768_a("Size", 4);
        inventory.deserializeNBT(inv);
        tank.readFromNBT(compound.func_74775_l("Tank"));
        progress = compound.func_74762_e("Progress");
    }
}
