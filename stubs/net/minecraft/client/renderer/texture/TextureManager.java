// Stand-in of Minecraft/Forge for this mod: keeps loaded textures by id; binding does nothing.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {

    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<>();

    public void func_110577_a(ResourceLocation location) {}

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {
        textures.put(location, texture);
        return true;
    }

    public ITextureObject func_110581_b(ResourceLocation location) {
        return textures.get(location);
    }
}
