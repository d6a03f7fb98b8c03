// Stand-in of Minecraft/Forge for this mod: a command named a player who is not online (or needs a player sender).
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException(String message, Object... replacements) {
        super(message, replacements);
    }
}
