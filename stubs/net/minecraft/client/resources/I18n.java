// Stand-in of Minecraft/Forge for this mod: client-side translation (same en_us.lang table as the server's).
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return net.minecraft.util.text.translation.I18n.func_74837_a(key, args);
    }
}
