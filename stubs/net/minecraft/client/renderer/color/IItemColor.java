// Stand-in of Minecraft/Forge for this mod: computes an item stack's tint colour.
package net.minecraft.client.renderer.color;

import net.minecraft.item.ItemStack;

public interface IItemColor {

    int func_186726_a(ItemStack stack, int tintIndex);
}
