// Stand-in of Minecraft/Forge for this mod: a container screen that may show potion effect boxes.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

public abstract class InventoryEffectRenderer extends GuiContainer {

    private boolean field_147045_u;

    public InventoryEffectRenderer(Container container) {
        super(container);
    }
}
