// Stand-in of Minecraft/Forge for this mod: a tank holding up to a capacity of one fluid.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    @Nullable
    protected FluidStack fluid;
    protected int capacity;
    /**
     * Unlike Forge, the tile is only stored, so no fill or drain event is ever fired for it.
     */
    protected TileEntity tile;
    /**
     * Unlike Forge, nothing reads this, because only the Internal fill and drain methods exist.
     */
    protected boolean canDrain = true;

    public FluidTank(int capacity) {
        this(null, capacity);
    }

    public FluidTank(@Nullable FluidStack fluid, int capacity) {
        this.fluid = fluid;
        this.capacity = capacity;
    }

    public FluidTank readFromNBT(NBTTagCompound nbt) {
        fluid = nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        if (fluid != null) {
            fluid.writeToNBT(nbt);
        } else {
            nbt.func_74778_a("Empty", "");
        }
        return nbt;
    }

    public int getFluidAmount() {
        return fluid == null ? 0 : fluid.amount;
    }

    public void setTileEntity(TileEntity tile) {
        this.tile = tile;
    }

    public void setCanDrain(boolean canDrain) {
        this.canDrain = canDrain;
    }

    public boolean canFillFluidType(FluidStack fluid) {
        // Always true here, whereas Forge returns the tank's canFill flag.
        return true;
    }

    /** Fills without the fluid type check; returns the amount that fit. */
    public int fillInternal(FluidStack resource, boolean doFill) {
        if (resource == null || resource.amount <= 0) {
            return 0;
        }
        if (fluid != null && !fluid.isFluidEqual(resource)) {
            return 0;
        }
        int filled = Math.min(capacity - getFluidAmount(), resource.amount);
        if (doFill && filled > 0) {
            if (fluid == null) {
                fluid = new FluidStack(resource, filled);
            } else {
                fluid.amount += filled;
            }
            onContentsChanged();
        }
        return filled;
    }

    /** Drains ignoring canDrain; null when nothing came out. */
    @Nullable
    public FluidStack drainInternal(int maxDrain, boolean doDrain) {
        if (fluid == null || maxDrain <= 0) {
            return null;
        }
        int drained = Math.min(fluid.amount, maxDrain);
        FluidStack out = new FluidStack(fluid, drained);
        if (doDrain) {
            fluid.amount -= drained;
            if (fluid.amount <= 0) {
                fluid = null;
            }
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {
    }
}
