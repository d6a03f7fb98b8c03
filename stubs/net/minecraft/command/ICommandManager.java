// Stand-in of Minecraft/Forge for this mod: runs command lines.
package net.minecraft.command;

import java.util.Map;

public interface ICommandManager {
    /** Runs one command line as the sender; returns 1 if it ran without error, else 0. */
    int func_71556_a(ICommandSender sender, String rawCommand);

    Map<String, ICommand> func_71555_a();
}
