// Stand-in of Minecraft/Forge for this mod: an item's rarity.
package net.minecraft.item;

public enum EnumRarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
