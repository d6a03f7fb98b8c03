// Stand-in of Minecraft/Forge for this mod: the fluid handler capability.
package net.minecraftforge.fluids.capability;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fluids.FluidTank;

public class CapabilityFluidHandler {
    @CapabilityInject(IFluidHandler.class)
    public static Capability<IFluidHandler> FLUID_HANDLER_CAPABILITY = null;

    static {
        register();
    }

    /** Registers the capability once; the class does it itself when first used. */
    public static void register() {
        if (FLUID_HANDLER_CAPABILITY != null) {
            return;
        }
        CapabilityManager.INSTANCE.register(IFluidHandler.class, new Capability.IStorage<IFluidHandler>() {
            @Override
            public NBTBase writeNBT(Capability<IFluidHandler> capability, IFluidHandler instance, EnumFacing side) {
                // Unlike Forge, which throws for a handler that is not a tank, this writes an
                // empty tag and skips reading.
                return instance instanceof FluidTank tank ? tank.writeToNBT(new NBTTagCompound()) : new NBTTagCompound();
            }

            @Override
            public void readNBT(Capability<IFluidHandler> capability, IFluidHandler instance, EnumFacing side, NBTBase nbt) {
                if (instance instanceof FluidTank tank) {
                    tank.readFromNBT((NBTTagCompound) nbt);
                }
            }
        }, () -> new FluidTank(1000));
    }
}
