// Stand-in of Minecraft/Forge for this mod: a key of an entity's synced data.
package net.minecraft.network.datasync;

public class DataParameter<T> {
    private final int id;
    private final DataSerializer<T> serializer;

    /**
     * No equals or hashCode, so two keys with the same id differ, unlike Minecraft's.
     */
    public DataParameter(int id, DataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int func_187155_a() {
        return id;
    }
}
