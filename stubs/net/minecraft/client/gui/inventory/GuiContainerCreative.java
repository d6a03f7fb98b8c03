// Stand-in of Minecraft/Forge for this mod: the creative inventory screen.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.entity.player.EntityPlayer;

public class GuiContainerCreative extends InventoryEffectRenderer {
    public GuiContainerCreative(EntityPlayer player) {
        // The player's own inventory container is used; Minecraft's creative screen builds its own
        // container of tab items.
        super(player.field_71069_bz);
        this.field_146999_f = 195;
        this.field_147000_g = 136;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
