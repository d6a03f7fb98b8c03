// Stand-in of Minecraft/Forge for this mod: builds an EntityEntry.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> cls;
    private ResourceLocation id;
    private String name;
    private boolean egg;

    private EntityEntryBuilder() {
    }

    public static <E extends Entity> EntityEntryBuilder<E> create() {
        return new EntityEntryBuilder<>();
    }

    public EntityEntryBuilder<E> entity(Class<? extends E> cls) {
        this.cls = cls;
        return this;
    }

    /** The network id plays no part in the stand-in (entities are not sent to clients by id). */
    public EntityEntryBuilder<E> id(ResourceLocation id, int networkId) {
        this.id = id;
        return this;
    }

    public EntityEntryBuilder<E> name(String name) {
        this.name = name;
        return this;
    }

    /** Entity tracking plays no part in the stand-in. */
    public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendsVelocityUpdates) {
        return this;
    }

    /** The entity gets a spawn egg; its colours play no part in the stand-in. */
    public EntityEntryBuilder<E> egg(int primary, int secondary) {
        this.egg = true;
        return this;
    }

    public EntityEntry build() {
        if (cls == null || id == null || name == null) {
            throw new IllegalStateException("EntityEntryBuilder needs entity, id and name");
        }
        EntityEntry entry = new EntityEntry(cls, name);
        entry.setRegistryName(id);
        entry.egg = egg;
        return entry;
    }
}
