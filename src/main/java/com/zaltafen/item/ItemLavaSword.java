/*
 * Plain sword built from a tool material, with repair disabled both by setNoRepair and by refusing
 * every repair item.
 */
package com.zaltafen.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

/**
 * Меч без возможности починки.
 */
public class ItemLavaSword extends ItemSword
{
    public ItemLavaSword(Item.ToolMaterial material)
    {
        super(material);
        this.setNoRepair();
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair)
    {
        return false;
    }
}
