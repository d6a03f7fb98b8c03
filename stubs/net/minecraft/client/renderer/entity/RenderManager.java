// Stand-in of Minecraft/Forge for this mod: finds the renderer of an entity and runs it.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {

    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
    private final Map<String, RenderPlayer> skinMap = new HashMap<>();
    public TextureManager field_78724_e;

    public RenderManager(TextureManager textureManager) {
        this.field_78724_e = textureManager;
        skinMap.put("default", new RenderPlayer(this, false));
        skinMap.put("slim", new RenderPlayer(this, true));
    }

    public Map<String, RenderPlayer> getSkinMap() {
        return skinMap;
    }

    /**
     * Players by skin type; other entities by the nearest class up their hierarchy that has a
     * renderer, made from its registered factory on first use.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78713_a(Entity entity) {
        if (entity instanceof AbstractClientPlayer player) {
            RenderPlayer r = skinMap.get(player.func_175154_l());
            return (Render<T>) (Render<?>) (r != null ? r : skinMap.get("default"));
        }
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            Render<? extends Entity> r = field_78729_o.get(c);
            // Factories run lazily on first lookup; Forge builds all registered renderers when the
            // manager starts.
            IRenderFactory<?> factory = RenderingRegistry.FACTORIES.get(c);
            if (r == null && factory != null) {
                r = factory.createRenderFor(this);
                field_78729_o.put(c.asSubclass(Entity.class), r);
            }
            if (r != null) {
                return (Render<T>) r;
            }
        }
        return null;
    }

    /**
     * debug is ignored and no lightmap is set, unlike Minecraft, which uses them for hitboxes and
     * entity brightness.
     */
    public void func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean debug) {
        Render<Entity> r = func_78713_a(entity);
        if (r != null) {
            r.func_76986_a(entity, x, y, z, yaw, partialTicks);
        }
    }
}
