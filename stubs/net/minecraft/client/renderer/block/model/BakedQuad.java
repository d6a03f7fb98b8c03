// Stand-in of Minecraft/Forge for this mod: one baked face of a model.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
}
