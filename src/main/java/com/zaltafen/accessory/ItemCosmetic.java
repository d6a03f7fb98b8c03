/*
 * A purely cosmetic accessory: it stores a variant string next to the slot type given to
 * ItemAccessory and uses both only to build the tooltip.
 */
package com.zaltafen.accessory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Косметический аксессуар, носится в своём слоте.
 */
public class ItemCosmetic extends ItemAccessory {

    /** Вариант изделия; у корон задаёт ключ описания. */
    public final String variant;

    public ItemCosmetic(AccessoryType type, String variant) {
        super(type);
        this.variant = variant;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // отдельное описание есть только у корон
        if (getType() == AccessoryType.CROWN) {
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.crown." + variant));
        }
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.cosmetic"));
        // The slot name is translated first through the type's langKey and then passed as an
        // argument to the cosmetic slot line.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.cosmetic.slot", I18n.func_135052_a(getType().langKey())));
    }
}
