/*
 * An amulet item that carries a charge reserve as a float in the stack's NBT, alongside fixed
 * damage, protection, regeneration and restore values and a rarity set when it is constructed. The
 * static reserve and setReserve methods are the only accessors of the stored value, and setReserve
 * clamps it to 0..RESERVE_MAX. The durability overrides turn the reserve into a fill fraction,
 * though the bar itself is switched off. The client tooltip lists the positive bonuses as
 * percentages, followed by the current reserve against its maximum.
 */
package com.zaltafen.accessory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Амулет с запасом заряда: бонусы к урону, защите и регенерации, заряд хранится в NBT предмета.
 */
public class ItemChargeAmulet extends ItemAccessory {

    /** Максимальный заряд амулета. */
    public static final int RESERVE_MAX = 300;

    /**
     * NBT key for the charge, written on the stack's own tag compound rather than in a nested
     * compound.
     */
    private static final String TAG = "AmuletCharge";

    public final float damage;
    public final float protection;
    public final float regen;
    public final float restore;
    private final String id;
    private final EnumRarity rarity;

    public ItemChargeAmulet(String id, float damage, float protection, float regen, float restore, EnumRarity rarity) {
        super(AccessoryType.AMULET);
        this.id = id;
        this.damage = damage;
        this.protection = protection;
        this.regen = regen;
        this.restore = restore;
        this.rarity = rarity;
    }

    /**
     * A stack without a tag compound reads as 0; a tag that lacks the key also yields 0, because a
     * missing float reads as zero.
     */
    public static float reserve(ItemStack stack) {
        NBTTagCompound tags = stack.func_77942_o() ? stack.func_77978_p() : null;
        return tags == null ? 0F : tags.func_74760_g(TAG);
    }

    /**
     * Creates the tag compound on first write so that a fresh stack can hold charge, then clamps
     * the value, e.g. 350 is stored as 300 and -5 as 0.
     */
    public static void setReserve(ItemStack stack, float value) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74776_a(TAG, Math.max(0F, Math.min(RESERVE_MAX, value)));
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return rarity;
    }

    /** Полоску заряда не показываем. */
    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return false;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        // Maps the reserve to the fraction spent, e.g. a reserve of 75 gives 1 - 75/300 = 0.75,
        // and a full 300 gives 0.
        return 1D - reserve(stack) / (float) RESERVE_MAX;
    }

    @Override
    public int getRGBDurabilityForDisplay(ItemStack stack) {
        return 0xFFB020;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen." + id + ".desc"));
        // Bonus fields are fractions shown as whole percents, e.g. damage 0.15 becomes 15; a zero
        // or negative bonus adds no line.
        if (damage > 0F) tooltip.add(I18n.func_135052_a("tooltip.zaltafen.camulet.damage", Math.round(damage * 100F)));
        if (protection > 0F) tooltip.add(I18n.func_135052_a("tooltip.zaltafen.camulet.protection", Math.round(protection * 100F)));
        // Regeneration keeps one decimal, so 0.025 is shown as "2.5", where rounding would have
        // turned it into 3.
        if (regen > 0F) tooltip.add(I18n.func_135052_a("tooltip.zaltafen.camulet.regen", String.format("%.1f", regen * 100F)));
        // The reserve is truncated for display, so 12.9 is shown as 12.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.camulet.reserve", (int) reserve(stack), RESERVE_MAX));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.camulet.restore", Math.round(restore * 100F)));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.accessory.set"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.accessory.slot"));
    }
}
