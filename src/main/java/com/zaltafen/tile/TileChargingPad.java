/*
 * Stores up to 20,000 energy taken in through the Forge energy capability and moves it into
 * energy-capable items on players standing at the pad. func_73660_a runs when field_72995_K is
 * false and energy is above zero. It finds players in a box above the block and passes three
 * inventory lists of each player to chargeAll. chargeAll offers each item up to 250 per call and
 * drains only what the item accepted. PadStorage allows no extraction through the capability, so
 * drain is the only way energy leaves. The level is saved under "Energy" and clamped when loaded.
 */
package com.zaltafen.tile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

public class TileChargingPad extends TileEntity implements ITickable {

    /**
     * Each item gets at most RATE_PER_ITEM per func_73660_a call, and input arrives at most
     * MAX_RECEIVE per receiveEnergy call.
     */
    public static final int CAPACITY = 20_000;
    public static final int MAX_RECEIVE = 1_000;
    public static final int RATE_PER_ITEM = 250;

    public final PadStorage energy = new PadStorage();

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K || energy.getEnergyStored() <= 0) {
            return;
        }

        // Box from the block's corner to one block over in x and z and two blocks up, which covers
        // a standing player.
        AxisAlignedBB area = new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 2, 1));
        List<EntityPlayer> players = field_145850_b.func_72872_a(EntityPlayer.class, area);
        boolean changed = false;
        for (EntityPlayer player : players) {
            // Using |= still runs the later lists after an earlier one reports a change. chargeAll
            // itself stops once storage is empty.
            changed |= chargeAll(player.field_71071_by.field_70460_b);
            changed |= chargeAll(player.field_71071_by.field_70462_a);
            changed |= chargeAll(player.field_71071_by.field_184439_c);
        }
        if (changed) {
            func_70296_d();
        }
    }

    private boolean chargeAll(NonNullList<ItemStack> stacks) {
        boolean any = false;
        for (ItemStack stack : stacks) {
            // When storage empties partway through a list, the rest of the items are skipped until
            // a later call.
            if (energy.getEnergyStored() <= 0) {
                return any;
            }
            if (stack.func_190926_b() || !stack.hasCapability(CapabilityEnergy.ENERGY, null)) {
                continue;
            }
            IEnergyStorage target = stack.getCapability(CapabilityEnergy.ENERGY, null);
            if (target == null || !target.canReceive()) {
                continue;
            }
            // The offer never exceeds what is stored. For example, 100 stored gives an offer of
            // 100, and 5000 stored gives 250.
            int offer = Math.min(RATE_PER_ITEM, energy.getEnergyStored());
            int sent = target.receiveEnergy(offer, false);
            if (sent > 0) {
                // Only the amount the item reports as accepted is removed.
                energy.drain(sent);
                any = true;
            }
        }
        return any;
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
        energy.set(compound.func_74762_e("Energy"));
    }

    public class PadStorage extends EnergyStorage {

        PadStorage() {
            // A max extract of 0 means callers of the capability cannot pull energy out.
            super(CAPACITY, MAX_RECEIVE, 0);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                TileChargingPad.this.func_70296_d();
            }
            return received;
        }

        void drain(int amount) {
            this.energy = Math.max(0, this.energy - amount);
        }

        void set(int value) {
            // Clamps to between 0 and capacity, so a negative or oversized saved value loads
            // within range.
            this.energy = Math.max(0, Math.min(this.capacity, value));
        }
    }
}
