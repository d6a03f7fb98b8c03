/*
 * Implements the decacoin chat command, which works on the per-player balance kept by
 * PlayerDecacoins. With no arguments it reports the sender's own balance. Any other form needs a
 * valid operation, an amount and the level-2 check, and may name a target player. add, take and
 * set change the stored balance, while item hands out physical coins and leaves the balance as it
 * is. Both the sender and, when different, the target are then told the resulting balance.
 */
package com.zaltafen.economy;

import com.zaltafen.init.ModItems;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandDecacoin extends CommandBase {
    @Override public String func_71517_b() { return "decacoin"; }
    @Override public String func_71518_a(ICommandSender sender) {
        return "/decacoin [add|take|set|item] <число> [игрок]";
    }
    /**
     * Returns 0 and the next method accepts every sender, so anyone can run the command; the
     * stricter level-2 check is only applied to the changing operations inside the execute method.
     */
    @Override public int func_82362_a() { return 0; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            // The bare command is the only form open to every sender, and it only reads the
            // sender's own balance.
            EntityPlayer self = func_71521_c(sender);
            sender.func_145747_a(new TextComponentTranslation("message.zaltafen.decacoin.balance",
                    PlayerDecacoins.get(self)));
            return;
        }
        String op = args[0];
        // The operation is checked before permission, so an unknown word or a missing amount gives
        // the usage text even to a sender without rights.
        if (args.length < 2 || !(op.equals("add") || op.equals("take") || op.equals("set") || op.equals("item"))) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        if (!sender.func_70003_b(2, func_71517_b())) {
            throw new CommandException("commands.generic.permission");
        }
        // The amount is parsed from the second argument, with 0 passed as its bound.
        int amount = func_180528_a(args[1], 0);
        // With a third argument the target is looked up by that name; otherwise the sender itself
        // is the target.
        EntityPlayerMP target = args.length >= 3 ? func_184888_a(server, sender, args[2]) : func_71521_c(sender);

        switch (op) {
            case "add":
                PlayerDecacoins.add(target, amount);
                break;
            case "take":
                // take changes nothing when the balance is short, and the error reports the
                // target's name and unchanged balance.
                if (!PlayerDecacoins.take(target, amount))
                    throw new CommandException("message.zaltafen.decacoin.not_enough", target.func_70005_c_(),
                            PlayerDecacoins.get(target));
                break;
            case "set":
                PlayerDecacoins.set(target, amount);
                break;
            default: {                           // "item": выдать предметами, не в счёт
                int left = amount;
                // Splits the amount into stacks of at most 64, so 150 gives 64, 64 and 22. A stack
                // the inventory refuses is passed to func_71019_a instead.
                while (left > 0) {
                    int n = Math.min(64, left);
                    ItemStack coins = new ItemStack(ModItems.DECACOIN, n);
                    if (!target.field_71071_by.func_70441_a(coins)) target.func_71019_a(coins, false);
                    left -= n;
                }
                break;
            }
        }
        sender.func_145747_a(new TextComponentTranslation("message.zaltafen.decacoin.changed",
                target.func_70005_c_(), PlayerDecacoins.get(target)));
        // The target gets its own balance message only for balance operations and only when it is
        // not the sender, who has just seen the result.
        if (!op.equals("item") && target != sender)
            target.func_145747_a(new TextComponentTranslation("message.zaltafen.decacoin.balance",
                    PlayerDecacoins.get(target)));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos pos) {
        // Completes the operation word at the first position and a name from server.func_71213_z()
        // at the third. The amount position gets no suggestions.
        if (args.length == 1)
            return func_71530_a(args, new String[]{"add", "take", "set", "item"});
        if (args.length == 3) return func_71530_a(args, server.func_71213_z());
        return Collections.emptyList();
    }
}
