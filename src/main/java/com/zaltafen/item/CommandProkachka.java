/*
 * Server command that sets upgrade levels on a player's gear. With a numeric first argument it
 * changes the main-hand item: the sharpening level for items that Sharpening accepts, or the
 * upgrade-module count for lava armour. A first argument of armor instead changes every worn lava
 * armour piece. The target is the named player or, with no name given, the sender. Both paths put
 * the result back into the player's slot and report to the sender.
 */
package com.zaltafen.item;

import com.zaltafen.module.Modules;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * {@code /prokachka <level> [player]} — sets the sharpening level (0..16) of
 * the held weapon, or the upgrade count (0..1000) of held lava armour.
 *
 * {@code /prokachka armor <level> [player]} — sets the upgrade count
 * (0..1000) on every piece of lava armour the target wears.
 */
public class CommandProkachka extends CommandBase {

    /**
     * This is the upper bound for parsing armour levels and is also passed into the reply
     * messages.
     */
    public static final int ARMOR_MAX = 1000;

    @Override
    public String func_71517_b() {
        return "prokachka";
    }

    @Override
    public List<String> func_71514_a() {
        // enhance is the alias.
        return Collections.singletonList("enhance");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // This string also serves as the WrongUsageException text when arguments are missing.
        return "/prokachka <уровень> [игрок]  |  /prokachka armor <уровень> [игрок]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    /**
     * This is the module id counted, removed and added by armorUpgraded.
     */
    private static final String UPGRADE = "upgrade";

    /** Strips every upgrade module, then adds {@code level} of them. */
    private static ItemStack armorUpgraded(ItemStack stack, int level) {
        // Each Modules call returns a stack that is kept in s for the next step.
        ItemStack s = stack;
        // Removal repeats until the count is 0, so the result does not depend on how many upgrades
        // the stack had. With 3 present and level 5 there are 3 removals, then 5 additions,
        // leaving 5; level 0 just strips them all.
        while (Modules.count(s, UPGRADE) > 0) {
            s = Modules.without(s, UPGRADE);
        }
        for (int i = 0; i < level; i++) {
            s = Modules.withAdded(s, UPGRADE);
        }
        return s;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        if (args.length < 1) {
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }

        // The keyword is matched case-insensitively.
        if (args[0].equalsIgnoreCase("armor")) {
            if (args.length < 2) {
                throw new WrongUsageException(func_71518_a(sender), new Object[0]);
            }
            // args[1] is read with the bounds 0 and ARMOR_MAX.
            int level = func_175764_a(args[1], 0, ARMOR_MAX);
            EntityPlayerMP player = args.length >= 3
                    ? func_184888_a(server, sender, args[2]) : func_71521_c(sender);

            int done = 0;
            // Only the four armour slots are checked. Pieces that are not ItemLavaArmor are left
            // as they are, and done counts the pieces that were replaced.
            for (EntityEquipmentSlot slot : new EntityEquipmentSlot[]{
                    EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
                    EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET}) {
                ItemStack a = player.func_184582_a(slot);
                if (a.func_77973_b() instanceof ItemLavaArmor) {
                    player.func_184201_a(slot, armorUpgraded(a, level));
                    done++;
                }
            }
            // No worn piece matched, so nothing was changed and the command fails with the
            // player's name.
            if (done == 0) {
                throw new CommandException("message.zaltafen.prokachka.no_armor",
                        new Object[]{player.func_70005_c_()});
            }
            player.field_71069_bz.func_75142_b();

            // The reply takes the pieces changed, the level, ARMOR_MAX and the player's name.
            sender.func_145747_a(new TextComponentTranslation(
                    "message.zaltafen.prokachka.armor",
                    new Object[]{done, level, ARMOR_MAX, player.func_70005_c_()}));
            return;
        }

        // Outside the armor form the player name is the second argument, not the third.
        EntityPlayerMP player = args.length >= 2
                ? func_184888_a(server, sender, args[1]) : func_71521_c(sender);

        ItemStack held = player.func_184614_ca();
        // An empty main hand fails before any level is parsed.
        if (held.func_190926_b()) {
            throw new CommandException("message.zaltafen.module_cmd.no_item",
                    new Object[]{player.func_70005_c_()});
        }

        int max;
        int level;
        ItemStack result;
        // Sharpening is tested first, so an item that both checks accept takes this path. The
        // level is parsed only after the item type is known, so /prokachka 20 fails on a weapon
        // (max 16) but works on lava armour (max 1000).
        if (Sharpening.canSharpen(held)) {
            max = 16;
            level = func_175764_a(args[0], 0, max);
            result = held.func_77946_l();
            Sharpening.setLevel(result, level);
        } else if (held.func_77973_b() instanceof ItemLavaArmor) {
            max = ARMOR_MAX;
            level = func_175764_a(args[0], 0, max);
            result = armorUpgraded(held, level);
        } else {
            // Items that neither branch accepts fail with their display name.
            throw new CommandException("message.zaltafen.prokachka.cannot",
                    new Object[]{held.func_82833_r()});
        }

        // The result always replaces the main-hand stack, in both the sharpening and the armour
        // branch.
        player.func_184611_a(EnumHand.MAIN_HAND, result);
        player.field_71069_bz.func_75142_b();

        sender.func_145747_a(new TextComponentTranslation(
                "message.zaltafen.prokachka.done",
                new Object[]{result.func_82833_r(), level, max, player.func_70005_c_()}));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos pos) {
        // The first argument suggests armor or sample levels. The second suggests armour levels
        // after armor, and player names go in the third position for armor or the second
        // otherwise; any later position gets nothing.
        if (args.length == 1) {
            return func_175762_a(args, Arrays.asList("armor", "0", "5", "10", "16"));
        }
        boolean armor = args[0].equalsIgnoreCase("armor");
        if (armor && args.length == 2) {
            return func_175762_a(args, Arrays.asList("0", "5", "10"));
        }
        if ((armor && args.length == 3) || (!armor && args.length == 2)) {
            return func_71530_a(args, server.func_71213_z());
        }
        return Collections.emptyList();
    }
}
