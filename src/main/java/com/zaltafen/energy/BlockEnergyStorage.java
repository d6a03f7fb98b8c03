package com.zaltafen.energy;

import net.minecraftforge.energy.EnergyStorage;

/**
 * Буфер FE блока: снаружи энергию не принимает (maxReceive = 0), отдаёт не больше
 * maxTransfer за раз; пополняется через generate.
 */
public class BlockEnergyStorage extends EnergyStorage {

    public BlockEnergyStorage(int capacity, int maxTransfer) {
        super(capacity, /*maxReceive*/ 0, maxTransfer);
    }

    /** Принять без лимита приёма; вернуть, что влезло. */
    public int generate(int amount) {
        // This ignores the receive limit and returns what fit: at 900 of 1000, generate(250) adds
        // 100.
        int added = Math.min(capacity - energy, amount);
        energy += added;
        return added;
    }

    /** Установить запас, ограничив его ёмкостью. */
    public void setEnergy(int value) {
        // The stored energy is kept within 0 to capacity.
        this.energy = Math.max(0, Math.min(capacity, value));
    }
}
