// Stand-in of Minecraft/Forge for this mod: math helpers.
package net.minecraft.util.math;

import java.util.Random;

public class MathHelper {
    public static float func_76126_a(float angle) {
        // Exact Math.sin here; Minecraft reads a 65536-entry lookup table, so results can differ
        // slightly, and the same holds for the cosine below.
        return (float) Math.sin(angle);
    }

    public static float func_76134_b(float angle) {
        return (float) Math.cos(angle);
    }

    public static int func_76128_c(double value) {
        return (int) Math.floor(value);
    }

    public static int func_76123_f(float value) {
        return (int) Math.ceil(value);
    }

    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** A random int from min to max, both included; min when max is below min. */
    public static int func_76136_a(Random random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }
}
