// Stand-in of Minecraft/Forge for this mod: the potion effects the mod uses.
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects {
    public static final Potion field_76424_c = new Potion("speed", false);
    public static final Potion field_76421_d = new Potion("slowness", true);
    public static final Potion field_76430_j = new Potion("jump_boost", false);
    public static final Potion field_76428_l = new Potion("regeneration", false);
    public static final Potion field_76441_p = new Potion("invisibility", false);
    public static final Potion field_76439_r = new Potion("night_vision", false);
}
