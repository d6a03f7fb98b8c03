/*
 * A currency item whose rarity is fixed at construction and returned for every stack, whatever
 * that stack holds.
 */
package com.zaltafen.item;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Валюта торговцев: старые монеты и огненные кристаллы. Складывается в стопки по 64;
 * редкость задаётся при создании.
 */
public class ItemCurrency extends Item {

    private final EnumRarity rarity;

    public ItemCurrency(EnumRarity rarity) {
        this.rarity = rarity;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        // The stack argument is ignored, so every stack of one ItemCurrency instance shows the
        // same rarity.
        return rarity;
    }
}
