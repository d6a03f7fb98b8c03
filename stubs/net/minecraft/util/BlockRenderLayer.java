// Stand-in of Minecraft/Forge for this mod: the render layer of a block.
package net.minecraft.util;

public enum BlockRenderLayer {
    /**
     * Only two of Minecraft's four layers.
     */
    SOLID, CUTOUT
}
