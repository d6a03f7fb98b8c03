/*
 * Server command that starts fire or stone catacomb generation around the calling player, or
 * undoes the nearest saved one. The constructor flag picks the command name, the message keys and
 * the kind passed on to FireCatacombs and CatacombBackup; the no-argument constructor builds the
 * fire variant.
 */
package com.zaltafen.world;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;

public class CommandFireCatacombs extends CommandBase {

    private final boolean fire;

    public CommandFireCatacombs() {
        this(true);
    }

    public CommandFireCatacombs(boolean fire) {
        this.fire = fire;
    }

    @Override
    public String func_71517_b() {
        return fire ? "firecatacombs" : "catacombs";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + " [halls|floors|chunks|remove]";
    }

    @Override
    public int func_82362_a() {
        // Permission level 2 is required.
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Only players can run it; any other sender makes this throw.
        EntityPlayerMP player = func_71521_c(sender);
        // While FireCatacombs reports busy, both generating and removing are refused.
        if (FireCatacombs.busy()) {
            throw new CommandException("message.zaltafen.firecat.busy");
        }
        if (args.length > 0 && args[0].equalsIgnoreCase("remove")) {
            sender.func_145747_a(new TextComponentTranslation(
                    CatacombBackup.startRemove((WorldServer) player.field_70170_p, player, fire)));
            return;
        }

        // With no argument the kind is halls; rooms is accepted as another name for chunks, though
        // the usage text and tab completion list only chunks.
        String kind = args.length > 0 ? args[0].toLowerCase(Locale.ROOT) : "halls";
        int mode;
        String msg;
        // Each kind maps to a numeric mode for FireCatacombs.start and a suffix for the start
        // message; floors gives mode 0 and the bare key.
        switch (kind) {
            case "halls":
                mode = 2;
                msg = "_halls";
                break;
            case "chunks":
            case "rooms":
                mode = 1;
                msg = "_chunks";
                break;
            case "floors":
                mode = 0;
                msg = "";
                break;
            default:
                throw new WrongUsageException(func_71518_a(sender));
        }
        FireCatacombs.start((WorldServer) player.field_70170_p, player.func_180425_c(), player, fire, mode);
        // The suffix completes the key, for example message.zaltafen.stonecat.start_halls.
        sender.func_145747_a(new TextComponentTranslation(
                (fire ? "message.zaltafen.firecat.start" : "message.zaltafen.stonecat.start") + msg));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Sub-commands are suggested only for the first argument.
        return args.length == 1
                ? func_71530_a(args, "halls", "floors", "chunks", "remove")
                : Collections.emptyList();
    }
}
