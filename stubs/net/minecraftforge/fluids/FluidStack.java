// Stand-in of Minecraft/Forge for this mod: an amount (in mB) of one fluid.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;
import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {
    private final Fluid fluid;
    public int amount;

    public FluidStack(Fluid fluid, int amount) {
        // Unlike Forge, a null or unregistered fluid is not rejected here.
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.fluid, amount);
    }

    public final Fluid getFluid() {
        return fluid;
    }

    public boolean isFluidEqual(@Nullable FluidStack other) {
        // Unlike Forge, only the fluid is compared, because these stacks keep no NBT tag.
        return other != null && other.fluid == fluid;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74778_a("FluidName", fluid.getName());
        tag.func_74768_a("Amount", amount);
        return tag;
    }

    @Nullable
    public static FluidStack loadFluidStackFromNBT(@Nullable NBTTagCompound tag) {
        if (tag == null || !tag.func_150297_b("FluidName", 8)) {
            return null;
        }
        Fluid fluid = FluidRegistry.getFluid(tag.func_74779_i("FluidName"));
        return fluid == null ? null : new FluidStack(fluid, tag.func_74762_e("Amount"));
    }

    @Override
    public String toString() {
        return amount + "mB " + fluid;
    }
}
