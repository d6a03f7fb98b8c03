// Stand-in of Minecraft/Forge for this mod: the particle kinds (particles are not drawn).
package net.minecraft.util;

/**
 * Holds only some of Minecraft's particle kinds, without their ids or names.
 */
public enum EnumParticleTypes {
    EXPLOSION_NORMAL,
    EXPLOSION_LARGE,
    FIREWORKS_SPARK,
    WATER_SPLASH,
    CRIT,
    CRIT_MAGIC,
    SMOKE_NORMAL,
    SMOKE_LARGE,
    SPELL_MOB,
    SPELL_MOB_AMBIENT,
    SPELL_WITCH,
    DRIP_LAVA,
    VILLAGER_HAPPY,
    NOTE,
    PORTAL,
    ENCHANTMENT_TABLE,
    FLAME,
    LAVA,
    REDSTONE,
    SNOW_SHOVEL,
    FALLING_DUST,
    END_ROD,
    TOTEM
}
