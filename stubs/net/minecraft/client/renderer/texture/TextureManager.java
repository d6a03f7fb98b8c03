// Stand-in of Minecraft/Forge for this mod: keeps loaded textures by id; binding only notes the id.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {

    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<>();

    /** Every texture bound so far, in order, so a test can read what a renderer drew with. */
    public final List<ResourceLocation> bound = new ArrayList<>();

    public void func_110577_a(ResourceLocation location) {
        bound.add(location);
    }

    /**
     * Stores without loading and always reports success; Minecraft loads the texture and returns
     * false on failure.
     */
    public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {
        textures.put(location, texture);
        return true;
    }
}
