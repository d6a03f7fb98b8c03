// Stand-in of Minecraft/Forge for this mod: a potion effect kind, registered by name.
package net.minecraft.potion;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Potion {
    private static final Map<String, Potion> BY_NAME = new HashMap<>();

    private final String name;
    private final boolean badEffect;

    public Potion(String name, boolean badEffect) {
        this.name = name;
        this.badEffect = badEffect;
        // Construction registers by name, a repeat replacing the earlier; Minecraft registers
        // potions through its registry.
        BY_NAME.put(name, this);
    }

    @Nullable
    public static Potion byName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    public boolean func_76398_f() {
        return badEffect;
    }

    @Override
    public String toString() {
        return name;
    }
}
