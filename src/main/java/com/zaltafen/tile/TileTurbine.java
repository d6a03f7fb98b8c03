/*
 * Abstract generator block entity that runs on the server only: a subclass's output rate is
 * sampled every 20 world ticks and added to the energy buffer on each tick, after which stored
 * energy is pushed to adjacent non-turbine blocks that accept Forge energy. The buffer is exposed
 * through the energy capability on every side, and its level is saved under the key Energy.
 */
package com.zaltafen.tile;

import com.zaltafen.energy.BlockEnergyStorage;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

public abstract class TileTurbine extends TileEntity implements ITickable {

    public static final int CAPACITY = 50000;
    public static final int MAX_TRANSFER = 500;

    public final BlockEnergyStorage energy = new BlockEnergyStorage(CAPACITY, MAX_TRANSFER);

    /**
     * Not saved to NBT, so after placing or loading it stays 0 until world time next reaches a
     * multiple of 20.
     */
    private int generation;

    /** Energy generated per tick, computed by subclasses. */
    protected abstract int computeGeneration();

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;

        if (field_145850_b.func_82737_E() % 20 == 0) {
            generation = computeGeneration();
        }
        // The tile is marked dirty only when generate reports a positive amount or a push sent
        // something.
        boolean changed = energy.generate(generation) > 0;
        changed |= pushToNeighbours();
        if (changed) func_70296_d();
    }

    private boolean pushToNeighbours() {
        boolean any = false;
        for (EnumFacing side : EnumFacing.field_82609_l) {
            if (energy.getEnergyStored() <= 0) break;

            TileEntity te = field_145850_b.func_175625_s(field_174879_c.func_177972_a(side));
            // Turbines are skipped so that neighbouring turbines never pass energy back and forth.
            if (te == null || te instanceof TileTurbine) continue;

            EnumFacing from = side.func_176734_d();
            if (!te.hasCapability(CapabilityEnergy.ENERGY, from)) continue;
            IEnergyStorage target = te.getCapability(CapabilityEnergy.ENERGY, from);
            if (target == null || !target.canReceive()) continue;

            // Simulate an extract of up to 500, let the neighbour accept what it can, then extract
            // exactly the accepted amount.
            int sent = target.receiveEnergy(energy.extractEnergy(MAX_TRANSFER, true), false);
            if (sent > 0) {
                energy.extractEnergy(sent, false);
                any = true;
            }
        }
        return any;
    }

    public int getGeneration() {
        return generation;
    }

    public boolean isUsableByPlayer(EntityPlayer player) {
        // 64 is a squared distance, so the player must be within 8 blocks of the block centre and
        // this tile must still be the one at its position.
        return field_145850_b.func_175625_s(field_174879_c) == this
                && player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5,
                field_174879_c.func_177952_p() + 0.5) <= 64;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityEnergy.ENERGY || super.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityEnergy.ENERGY) {
            return CapabilityEnergy.ENERGY.cast(energy);
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("Energy", energy.getEnergyStored());
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        energy.setEnergy(compound.func_74762_e("Energy"));
    }
}
