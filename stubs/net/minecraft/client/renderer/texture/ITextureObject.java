// Stand-in of Minecraft/Forge for this mod: something the texture manager can hold.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
}
