// Stand-in of Minecraft/Forge for this mod: a registry keeping entries by name and by int id (given in registration order).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Class<V> type;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<Integer, V> byId = new HashMap<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();
    private int nextId;

    public ForgeRegistry(ResourceLocation name, Class<V> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return type;
    }

    @Override
    public void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) {
            throw new IllegalArgumentException("Cannot register " + value + " in " + name + " without a registry name");
        }
        if (byName.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate registration of " + key + " in " + name);
        }
        if (ids.containsKey(value)) {
            throw new IllegalArgumentException("Object " + value + " registered twice in " + name);
        }
        byName.put(key, value);
        byId.put(nextId, value);
        ids.put(value, nextId);
        nextId++;
    }

    @Override
    @SafeVarargs
    public final void registerAll(V... values) {
        for (V value : values) {
            register(value);
        }
    }

    /** The entry of that name, following names remapped through MissingMappings. */
    @Override
    @Nullable
    public V getValue(ResourceLocation key) {
        // An unknown name gives null here, whereas Forge's registry gives its default value when
        // it has one, such as air for blocks.
        V value = byName.get(key);
        if (value == null && aliases.containsKey(key)) {
            value = byName.get(aliases.get(key));
        }
        return value;
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        // An unregistered value gives null here, whereas Forge's registry answers its default key
        // when it has one.
        return ids.containsKey(value) ? value.getRegistryName() : null;
    }

    @Nullable
    public V getValue(int id) {
        return byId.get(id);
    }

    @Override
    public Collection<V> getValuesCollection() {
        return Collections.unmodifiableCollection(byName.values());
    }

    /** Posts RegistryEvent.Register for this registry. */
    public void postRegisterEvent() {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(name, this));
    }

    /**
     * Posts RegistryEvent.MissingMappings for the names (e.g. read from an old save) that this
     * registry does not hold; names remapped by a subscriber then resolve to their target in getValue.
     */
    public void postMissingMappings(Collection<ResourceLocation> names) {
        List<RegistryEvent.MissingMappings.Mapping<V>> missing = new ArrayList<>();
        for (ResourceLocation key : names) {
            if (!byName.containsKey(key)) {
                missing.add(new RegistryEvent.MissingMappings.Mapping<>(this, key, -1));
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.MissingMappings<>(name, this, missing));
        for (RegistryEvent.MissingMappings.Mapping<V> mapping : missing) {
            if (mapping.getTarget() != null) {
                aliases.put(mapping.key, mapping.getTarget().getRegistryName());
            }
        }
    }
}
