// Stand-in of Minecraft/Forge for this mod: lightmap helper that only remembers the last coordinates.
package net.minecraft.client.renderer;

public class OpenGlHelper {

    /**
     * Fixed at 1 here; Minecraft sets it to a GL texture unit at startup.
     */
    public static int field_77476_b = 1;
    public static float lastBrightnessX;
    public static float lastBrightnessY;

    public static void func_77475_a(int target, float x, float y) {
        if (target == field_77476_b) {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }
}
