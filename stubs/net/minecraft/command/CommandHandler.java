// Stand-in of Minecraft/Forge for this mod: the server's command table; finds a command by name or alias, checks permission, reports errors to the sender.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;

public class CommandHandler implements ICommandManager {
    private static final Logger LOGGER = LogManager.getLogger();
    /** English text of the generic command messages, used when the language file has no entry for them. */
    private static final Map<String, String> GENERIC = new HashMap<>();

    static {
        GENERIC.put("commands.generic.notFound", "Unknown command. Try /help for a list of commands");
        GENERIC.put("commands.generic.permission", "You do not have permission to use this command");
        GENERIC.put("commands.generic.usage", "Usage: %s");
        GENERIC.put("commands.generic.exception", "An unknown error occurred while attempting to perform this command");
        GENERIC.put("commands.generic.num.invalid", "'%s' is not a valid number");
        GENERIC.put("commands.generic.num.tooSmall", "The number you have entered (%s) is too small, it must be at least %s");
        GENERIC.put("commands.generic.num.tooBig", "The number you have entered (%s) is too big, it must be at most %s");
        GENERIC.put("commands.generic.player.notFound", "Player '%s' cannot be found");
        GENERIC.put("commands.generic.player.unspecified", "You must specify which player you wish to perform this action on.");
    }

    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new LinkedHashMap<>();

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    /** Adds the command under its name (replacing an earlier one of that name) and under each alias not taken yet. */
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            ICommand existing = commands.get(alias);
            if (existing == null || !existing.func_71517_b().equals(alias)) {
                commands.put(alias, command);
            }
        }
        return command;
    }

    @Override
    public Map<String, ICommand> func_71555_a() {
        return commands;
    }

    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        String[] parts = line.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commands.get(name);
        if (command == null) {
            sender.func_145747_a(error("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(error("commands.generic.permission"));
            return 0;
        }
        // Forge posts a CommandEvent before running a command and stops if it is cancelled, and
        // Minecraft runs a command once per player matched by a selector argument, returning that
        // count; this stub does neither and returns 1.
        try {
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(error("commands.generic.usage", message(e.getMessage(), e.func_74844_a())));
        } catch (CommandException e) {
            sender.func_145747_a(error(e.getMessage(), e.func_74844_a()));
        } catch (RuntimeException e) {
            LOGGER.error("Couldn't process command: {}", rawCommand, e);
            sender.func_145747_a(error("commands.generic.exception"));
        }
        return 0;
    }

    private static ITextComponent message(String key, Object... args) {
        String generic = GENERIC.get(key);
        // If the language file lacks one of these keys, this stub sends ready-formatted English
        // with component arguments flattened to text; Minecraft always sends a translation
        // component.
        if (generic != null && !I18n.func_94522_b(key)) {
            Object[] plain = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                plain[i] = args[i] instanceof ITextComponent c ? c.func_150260_c() : args[i];
            }
            return new TextComponentString(String.format(generic, plain));
        }
        return new TextComponentTranslation(key, args);
    }

    private static ITextComponent error(String key, Object... args) {
        ITextComponent text = message(key, args);
        text.func_150256_b().func_150238_a(TextFormatting.RED);
        return text;
    }
}
