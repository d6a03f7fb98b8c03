// Stand-in of Minecraft/Forge for this mod: a command called with bad syntax; the message is the usage text.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... replacements) {
        super(message, replacements);
    }
}
