// Stand-in of Minecraft/Forge for this mod: the Forge Energy capability.
package net.minecraftforge.energy;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

public class CapabilityEnergy {
    @CapabilityInject(IEnergyStorage.class)
    public static Capability<IEnergyStorage> ENERGY = null;

    static {
        register();
    }

    /** Registers the capability once; the class does it itself when first used. */
    public static void register() {
        if (ENERGY != null) {
            return;
        }
        CapabilityManager.INSTANCE.register(IEnergyStorage.class, new Capability.IStorage<IEnergyStorage>() {
            @Override
            public NBTBase writeNBT(Capability<IEnergyStorage> capability, IEnergyStorage instance, EnumFacing side) {
                // Forge writes a bare NBTTagInt instead of this compound.
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74768_a("Energy", instance.getEnergyStored());
                return tag;
            }

            @Override
            public void readNBT(Capability<IEnergyStorage> capability, IEnergyStorage instance, EnumFacing side, NBTBase nbt) {
                // Other implementations are ignored here; Forge throws IllegalArgumentException.
                if (instance instanceof EnergyStorage storage) {
                    storage.energy = ((NBTTagCompound) nbt).func_74762_e("Energy");
                }
            }
        }, () -> new EnergyStorage(1000));
    }
}
