// Stand-in of Minecraft/Forge for this mod: a game mode.
package net.minecraft.world;

public enum GameType {
    /**
     * No NOT_SET value here, which the game's enum has.
     */
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
