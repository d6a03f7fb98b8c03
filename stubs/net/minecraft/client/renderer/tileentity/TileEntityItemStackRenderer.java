// Stand-in of Minecraft/Forge for this mod: custom item-stack renderer; the base draws nothing.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityItemStackRenderer {

    public static TileEntityItemStackRenderer field_147719_a = new TileEntityItemStackRenderer();

    /**
     * Draws nothing; Minecraft draws chests, banners, shields and skulls here.
     */
    public void func_179022_a(ItemStack stack) {}

    public void func_192838_a(ItemStack stack, float partialTicks) {
        func_179022_a(stack);
    }
}
