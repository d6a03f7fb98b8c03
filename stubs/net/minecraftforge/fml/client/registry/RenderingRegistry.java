// Stand-in of Minecraft/Forge for this mod: records entity render factories by entity class.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.entity.Entity;

public final class RenderingRegistry {
    public static final Map<Class<? extends Entity>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass,
                                                                         IRenderFactory<? super T> factory) {
        FACTORIES.put(entityClass, factory);
    }

    private RenderingRegistry() {
    }
}
