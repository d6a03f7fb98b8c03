// Stand-in of Minecraft/Forge for this mod: a registered entity type (class, name, factory).
package net.minecraftforge.fml.common.registry;

import java.lang.reflect.Constructor;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
    private final Class<? extends Entity> cls;
    private final String name;

    public EntityEntry(Class<? extends Entity> cls, String name) {
        this.cls = cls;
        this.name = name;
    }

    public Class<? extends Entity> getEntityClass() {
        return cls;
    }

    public String getName() {
        return name;
    }

    /** Creates the entity through its (World) constructor. */
    public Entity newInstance(World world) {
        try {
            Constructor<? extends Entity> ctor = cls.getDeclaredConstructor(World.class);
            ctor.setAccessible(true);
            return ctor.newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create entity " + cls.getName(), e);
        }
    }
}
