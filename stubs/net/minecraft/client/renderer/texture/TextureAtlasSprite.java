// Stand-in of Minecraft/Forge for this mod: one icon on the texture atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
