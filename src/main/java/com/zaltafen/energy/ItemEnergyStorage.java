/*
 * Gives an item stack a receive-only Forge energy capability whose stored amount lives in the
 * stack's NBT under one key. The instance only holds the stack, a capacity supplier and a per-call
 * receive limit, so the NBT value is the single source of truth. External extraction always yields
 * 0, and the item itself spends energy through the static use method.
 */
package com.zaltafen.energy;

import java.util.function.IntSupplier;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Хранилище FE предмета; запас лежит в NBT предмета. Энергию только принимает,
 * не больше maxReceive за раз; извлечь её снаружи нельзя (extractEnergy == 0).
 * capacity и maxReceive задаёт конкретный предмет.
 */
public class ItemEnergyStorage implements IEnergyStorage, ICapabilityProvider {

    private static final String KEY = "Energy";

    private final ItemStack stack;
    /**
     * The capacity supplier is read on every call, so a capacity that depends on other state is
     * honoured. The int constructor simply wraps a fixed value.
     */
    private final IntSupplier capacity;
    private final int maxReceive;

    public ItemEnergyStorage(ItemStack stack, int capacity, int maxReceive) {
        this(stack, () -> capacity, maxReceive);
    }

    public ItemEnergyStorage(ItemStack stack, IntSupplier capacity, int maxReceive) {
        this.stack = stack;
        this.capacity = capacity;
        this.maxReceive = maxReceive;
    }

    public static int get(ItemStack stack) {
        // A stack with no tag counts as holding 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e(KEY) : 0;
    }

    public static void set(ItemStack stack, int value) {
        // Creates the tag on the first write, so set works on a fresh stack.
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a(KEY, value);
    }

    /** Списать всё или ничего. */
    public static boolean use(ItemStack stack, int amount) {
        int energy = get(stack);
        // Spends all or nothing: a short charge leaves the stored value unchanged.
        if (energy < amount) return false;
        set(stack, energy - amount);
        return true;
    }

    @Override
    public int receiveEnergy(int maxAmount, boolean simulate) {
        int energy = get(stack);
        // Accepts the smallest of the free space, maxReceive and the request. With capacity 1000,
        // 950 stored, maxReceive 100 and a request of 80, it accepts 50. If the stored amount is
        // above the capacity, the negative space is clamped to 0.
        int received = Math.max(0, Math.min(capacity.getAsInt() - energy, Math.min(maxReceive, maxAmount)));
        // A simulated call only reports the amount and writes nothing.
        if (!simulate && received > 0) set(stack, energy + received);
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        return 0;
    }

    @Override
    public int getEnergyStored() {
        return get(stack);
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity.getAsInt();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        return true;
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityEnergy.ENERGY;
    }

    @Nullable
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        // The storage itself is returned only for the energy capability, and null is returned for
        // any other capability.
        return capability == CapabilityEnergy.ENERGY ? CapabilityEnergy.ENERGY.cast(this) : null;
    }
}
