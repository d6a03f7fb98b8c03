/*
 * Exposes the player's 36 inventory slots for a turbine screen and relays the tile's stored energy
 * and generation to the client. func_75142_b pushes changed values to listeners under ids 0 to 2,
 * func_75137_b stores them by the same ids, and the getClient methods read them back.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TileTurbine;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Слоты инвентаря игрока + синхронизация energy/generation.
 */
public class ContainerTurbine extends Container {

    private final TileTurbine tile;
    /**
     * Starting at -1 makes the first sync send both values.
     */
    private int lastEnergy = -1;
    private int lastGeneration = -1;

    private int energyLow, energyHigh, clientGeneration;

    public ContainerTurbine(InventoryPlayer playerInv, TileTurbine tile) {
        this.tile = tile;
        // Rows 0-2 take inventory indices 9-35 at y 84, 102 and 120, and the hotbar (indices 0-8)
        // follows at y 142. Container slots 0-26 are therefore the main grid and 27-35 the hotbar.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                func_75146_a(new Slot(playerInv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++)
            func_75146_a(new Slot(playerInv, c, 8 + c * 18, 142));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) { return tile.isUsableByPlayer(player); }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        int energy = tile.energy.getEnergyStored();
        int gen = tile.getGeneration();
        for (IContainerListener l : this.field_75149_d) {
            // The client masks ids 0 and 1 to 16 bits, so energy is sent in two halves: 70000 goes
            // as low 4464 and high 1.
            if (energy != lastEnergy) { l.func_71112_a(this, 0, energy & 0xFFFF);
                                        l.func_71112_a(this, 1, energy >>> 16); }
            if (gen != lastGeneration)   l.func_71112_a(this, 2, gen);
        }
        lastEnergy = energy; lastGeneration = gen;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data) {
        switch (id) {
            case 0: energyLow = data & 0xFFFF; break;
            case 1: energyHigh = data & 0xFFFF; break;
            case 2: clientGeneration = data; break;
            default:
        }
    }

    /**
     * Rebuilds the split value: (1 << 16) | 4464 = 70000.
     */
    public int getClientEnergy() { return (energyHigh << 16) | energyLow; }
    public int getClientGeneration() { return clientGeneration; }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int i) {
        Slot slot = field_75151_b.get(i);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        // Main-grid slots move into the hotbar range and hotbar slots into the main grid. A failed
        // merge returns an empty stack and skips the slot update below.
        if (i < 27)  { if (!func_75135_a(stack, 27, 36, false)) return ItemStack.field_190927_a; }   // main -> hotbar
        else         { if (!func_75135_a(stack, 0, 27, false))  return ItemStack.field_190927_a; }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a); else slot.func_75218_e();
        // Returns the stack as it was before the move.
        return copy;
    }
}
