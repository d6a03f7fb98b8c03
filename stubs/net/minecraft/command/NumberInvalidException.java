// Stand-in of Minecraft/Forge for this mod: a command argument that is not a valid number or is out of range.
package net.minecraft.command;

public class NumberInvalidException extends CommandException {
    public NumberInvalidException(String message, Object... replacements) {
        super(message, replacements);
    }
}
