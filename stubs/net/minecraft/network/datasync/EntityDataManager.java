// Stand-in of Minecraft/Forge for this mod: an entity's synced data, held in a map by key id.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class EntityDataManager {
    private static int nextId;

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, DataParameter<?>> keys = new HashMap<>();

    public EntityDataManager(Entity entity) {
        this.entity = entity;
    }

    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> owner, DataSerializer<T> serializer) {
        // One counter spans all entity classes, so ids keep growing; Minecraft numbers keys per
        // entity class, following the superclass's ids, and caps them at 254.
        return new DataParameter<>(nextId++, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key.func_187155_a())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        }
        values.put(key.func_187155_a(), value);
        keys.put(key.func_187155_a(), key);
    }

    /** A client copy of the entity takes the server entity's values; each changed one is announced to the entity. */
    public void copyFrom(EntityDataManager server) {
        for (Map.Entry<Integer, DataParameter<?>> e : keys.entrySet()) {
            Object old = values.get(e.getKey());
            Object value = server.values.get(e.getKey());
            boolean same = value instanceof ItemStack ? ItemStack.func_77989_b((ItemStack) value, (ItemStack) old) : Objects.equals(old, value);
            if (!same && server.values.containsKey(e.getKey())) {
                values.put(e.getKey(), value instanceof ItemStack ? ((ItemStack) value).func_77946_l() : value);
                entity.func_184206_a(e.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key.func_187155_a())) {
            throw new IllegalArgumentException("Unregistered data key " + key.func_187155_a() + " for " + entity);
        }
        return (T) values.get(key.func_187155_a());
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        Object old = func_187225_a(key);
        // Only stores and notifies; unlike Minecraft, no dirty flag marks the entry for sending.
        if (!Objects.equals(old, value)) {
            values.put(key.func_187155_a(), value);
            entity.func_184206_a(key);
        }
    }
}
