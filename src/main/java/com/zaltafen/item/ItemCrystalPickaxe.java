/*
 * Defines a pickaxe that runs on energy stored in an ItemEnergyStorage, which initCapabilities
 * attaches to each stack, so the charge travels with the stack. Each block with nonzero hardness
 * broken on the server deducts COST_PER_BLOCK. isCharged decides whether the tool mines at its
 * material speed or at 1.0. While the pickaxe is selected, the stack regains a random 10 to 20
 * energy every 60 world ticks, up to maxCharge. The durability bar and the tooltip both read
 * stored energy against maxCharge.
 */
package com.zaltafen.item;

import com.zaltafen.energy.ItemEnergyStorage;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Energy-powered pickaxe. Each mined block costs energy; while held in the
 * selected slot it slowly recharges. When empty it still works but at an
 * uncharged mining speed.
 */
public class ItemCrystalPickaxe extends ItemPickaxe {

    /**
     * isCharged needs at least this much stored, so a stack holding 4 already mines at the
     * uncharged speed even though it is not empty.
     */
    public static final int COST_PER_BLOCK = 5;
    /**
     * Passed to ItemEnergyStorage together with maxCharge when each stack's capability is created;
     * the pickaxe itself never reads it.
     */
    public static final int CHARGE_RATE = 500;

    /** How often (ticks) the held pickaxe tops itself up. */
    public static final int HAND_CHARGE_PERIOD = 60;
    /**
     * Both bounds are inclusive: the gain is MIN plus nextInt(MAX - MIN + 1), that is 10 plus 0 to
     * 10.
     */
    public static final int HAND_CHARGE_MIN = 10;
    public static final int HAND_CHARGE_MAX = 20;

    /**
     * Caps the hand recharge, sizes each stack's storage and is the denominator of the durability
     * bar, so it is expected to be above zero.
     */
    private final int maxCharge;

    public ItemCrystalPickaxe(Item.ToolMaterial material, int maxCharge) {
        super(material);
        this.maxCharge = maxCharge;
        func_77656_e(0);
    }

    public int getMaxCharge() {
        return maxCharge;
    }

    public static boolean isCharged(ItemStack stack) {
        return ItemEnergyStorage.get(stack) >= COST_PER_BLOCK;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) {
        return new ItemEnergyStorage(stack, maxCharge, CHARGE_RATE);
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        // Below COST_PER_BLOCK the speed drops to a flat 1.0 whatever the block; at or above it
        // the material's normal speed applies.
        return isCharged(stack) ? super.func_150893_a(stack, state) : 1.0F;
    }

    @Override
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) {
        // Energy is spent only on the server and only for blocks whose hardness at pos is nonzero,
        // so blocks that break instantly cost nothing.
        if (!world.field_72995_K && state.func_185887_b(world, pos) != 0.0F) {
            ItemEnergyStorage.use(stack, COST_PER_BLOCK);
        }
        return true;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity holder, int slot, boolean selected) {
        // Proceeds only on the server, only for the selected slot, and only when the world's total
        // tick count is a multiple of 60 (for example 0, 60, 120), so every held pickaxe charges
        // on the same ticks.
        if (world.field_72995_K || !selected || world.func_82737_E() % HAND_CHARGE_PERIOD != 0L) {
            return;
        }
        int energy = ItemEnergyStorage.get(stack);
        if (energy >= maxCharge) {
            return;
        }
        int gain = HAND_CHARGE_MIN + world.field_73012_v.nextInt(HAND_CHARGE_MAX - HAND_CHARGE_MIN + 1);
        // Clamps to maxCharge: with 1995 of 2000 stored and a gain of 15, the stack is set to
        // 2000, not 2010.
        ItemEnergyStorage.set(stack, Math.min(maxCharge, energy + gain));
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        return true;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return true;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        // The bar shows the spent fraction: 1500 of 2000 stored gives 1 - 0.75 = 0.25.
        return 1.0D - (double) ItemEnergyStorage.get(stack) / (double) maxCharge;
    }

    @Override
    public int getRGBDurabilityForDisplay(ItemStack stack) {
        return 0xFF6A1A;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Changes to the same item's data, such as energy updates, do not replay the equip
        // animation; only a slot switch or a different item does.
        return slotChanged || oldStack.func_77973_b() != newStack.func_77973_b();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.charge", ItemEnergyStorage.get(stack), maxCharge));
    }
}
