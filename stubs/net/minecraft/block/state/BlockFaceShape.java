// Stand-in of Minecraft/Forge for this mod: the shape of one face of a block.
package net.minecraft.block.state;

/**
 * Only SOLID and UNDEFINED exist here; Minecraft has more shapes.
 */
public enum BlockFaceShape {
    SOLID, UNDEFINED
}
