// Stand-in of Minecraft/Forge for this mod: item renderer; models draw nothing, overlay text goes to the font.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class RenderItem {

    public float field_77023_b;

    public void func_181564_a(ItemStack stack, ItemCameraTransforms.TransformType type) {}

    public void func_180450_b(ItemStack stack, int x, int y) {}

    /** Draws the given text at the slot's lower right, or the stack size when no text is given and it is not 1. */
    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {
        if (stack.func_190926_b()) {
            return;
        }
        // No durability bar or cooldown shading is drawn, both of which Minecraft adds here.
        String s = text != null ? text : stack.func_190916_E() != 1 ? String.valueOf(stack.func_190916_E()) : "";
        if (!s.isEmpty()) {
            font.func_175063_a(s, x + 17 - font.func_78256_a(s), y + 9, 0xFFFFFF);
        }
    }
}
