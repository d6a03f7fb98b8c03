// Stand-in of Minecraft/Forge for this mod: a key to value registry.
package net.minecraft.util.registry;

/**
 * Not Iterable and without a key set here, unlike Minecraft's IRegistry.
 */
public interface IRegistry<K, V> {
    V func_82594_a(K key);

    void func_82595_a(K key, V value);
}
