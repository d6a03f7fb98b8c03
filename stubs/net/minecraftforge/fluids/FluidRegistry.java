// Stand-in of Minecraft/Forge for this mod: the known fluids by name.
package net.minecraftforge.fluids;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

/**
 * Forge's WATER and LAVA carry textures and blocks; here only names.
 */
public class FluidRegistry {
    private static final Map<String, Fluid> FLUIDS = new LinkedHashMap<>();

    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    public static boolean registerFluid(Fluid fluid) {
        return FLUIDS.putIfAbsent(fluid.getName(), fluid) == null;
    }

    @Nullable
    public static Fluid getFluid(String name) {
        return FLUIDS.get(name);
    }
}
