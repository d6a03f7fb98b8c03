// Stand-in of Minecraft/Forge for this mod: registry events, dispatched by the registry's entry type.
package net.minecraftforge.event;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends GenericEvent<T> {
    RegistryEvent(Class<T> type) {
        super(type);
    }

    /** Mods register their entries into getRegistry(). */
    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final ResourceLocation name;
        private final IForgeRegistry<T> registry;

        public Register(ResourceLocation name, IForgeRegistry<T> registry) {
            super(registry.getRegistrySuperType());
            this.name = name;
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }
    }

    /** Names found in a save that the registry no longer holds; subscribers may remap them. */
    public static class MissingMappings<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final ResourceLocation name;
        private final IForgeRegistry<T> registry;
        private final List<Mapping<T>> mappings;

        public MissingMappings(ResourceLocation name, IForgeRegistry<T> registry, List<Mapping<T>> mappings) {
            super(registry.getRegistrySuperType());
            this.name = name;
            this.registry = registry;
            this.mappings = mappings;
        }

        /**
         * This returns every entry; Forge also has getMappings, limited to the active mod's
         * namespace.
         */
        public List<Mapping<T>> getAllMappings() {
            return Collections.unmodifiableList(mappings);
        }

        public static class Mapping<T extends IForgeRegistryEntry<T>> {
            public final IForgeRegistry<T> registry;
            public final ResourceLocation key;
            public final int id;
            private T target;

            public Mapping(IForgeRegistry<T> registry, ResourceLocation key, int id) {
                this.registry = registry;
                this.key = key;
                this.id = id;
            }

            /**
             * This records only the target; Forge's remap also sets the mapping's action to REMAP,
             * and Forge offers ignore, warn and fail besides.
             */
            public void remap(T target) {
                if (target == null || registry.getKey(target) == null) {
                    throw new IllegalArgumentException("Remap target of " + key + " is not registered: " + target);
                }
                this.target = target;
            }

            @Nullable
            public T getTarget() {
                return target;
            }
        }
    }
}
