/*
 * A server command that installs modules into the item in a player's main hand. execute resolves
 * one module stack from the argument text, then asks Modules.accepts and replaces the held stack
 * with Modules.apply's result, up to the requested count. addAll does the same for a fixed ordered
 * list of module kinds, up to 10 of each. Both paths put the rebuilt stack back into the main hand
 * and sync the container. When nothing could be added, both throw an error without touching the
 * hand.
 */
package com.zaltafen.module;

import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaArmor;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

/** команда выдачи модулей: /module add <id> [кол-во] [игрок], id можно числом: /module add #255 */
public class CommandModule extends CommandBase {

    @Override
    public String func_71517_b() {
        return "module";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/module add <модуль> [количество] [игрок]  |  /module all [игрок]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    /** числовой id предмета (можно с # и в скобках), полный id или короткий id модуля (crit_64, module_crit_64) */
    private static ItemStack moduleStack(String raw) {
        // Brackets and # are stripped first, so "(#255)" becomes "255" and is looked up as a
        // numeric item id.
        String id = raw.trim().replace("(", "").replace(")", "").replace("#", "").toLowerCase(java.util.Locale.ROOT);
        if (id.equals("regen")) { // регенерация ставится нагрудником лавовой брони
            return new ItemStack(ModItems.LAVA_CHESTPLATE);
        }
        net.minecraft.item.Item item = null;
        if (id.matches("\\d+")) {
            item = Item.func_150899_d(Integer.parseInt(id));
        } else if (id.contains(":")) {
            item = Item.func_111206_d(id);
        } else {
            // Short ids get the mod prefix and, if needed, "module_". For example, "crit_64"
            // becomes "zaltafen:module_crit_64".
            item = Item.func_111206_d("zaltafen:" + (id.startsWith("module_") ? id : "module_" + id));
        }
        if (item instanceof ItemLavaArmor) // лавовая броня тоже принимается
            return new ItemStack(item);
        // Anything that resolves to neither ItemModule nor ItemLavaArmor, including unknown ids,
        // yields the empty stack that execute reports as unknown.
        return item instanceof ItemModule ? new ItemStack(item) : ItemStack.field_190927_a;
    }

    private static String shortName(ItemStack module) {
        // moduleStack only returns a non-module stack for ItemLavaArmor, and such a stack is
        // labelled regen.
        return module.func_77973_b() instanceof ItemModule
                ? ((ItemModule) module.func_77973_b()).id : "regen";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length >= 1 && args[0].equals("all")) {
            addAll(server, sender, args);
            return;
        }
        if (args.length < 2 || !args[0].equals("add")) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        // если дальше встречается "#число" или "(#число)", модулем считается он, а слова перед ним отбрасываются
        for (int k = 2; k < args.length; ++k) {
            // For "add dark shield #255 3" the token at index 3 matches, cut gets length 5 - 3 + 1
            // = 3, and args becomes ["add", "#255", "3"]. The scan starts at 2 because index 1 is
            // already the module slot.
            if (args[k].matches("\\(?#\\d+\\)?")) {
                String[] cut = new String[args.length - k + 1];
                cut[0] = args[0];
                System.arraycopy(args, k, cut, 1, args.length - k);
                args = cut;
                break;
            }
        }
        ItemStack module = moduleStack(args[1]);
        if (module.func_190926_b())
            throw new CommandException("message.zaltafen.module_cmd.unknown", args[1]);
        // The count defaults to 1 and is parsed within the bounds 1 to 100. Without a fourth
        // argument, func_71521_c resolves the player from the sender.
        int amount = args.length >= 3 ? func_175764_a(args[2], 1, 100) : 1;
        EntityPlayerMP player = args.length >= 4 ? func_184888_a(server, sender, args[3]) : func_71521_c(sender);

        ItemStack target = player.func_184614_ca();
        if (target.func_190926_b())
            throw new CommandException("message.zaltafen.module_cmd.no_item", player.func_70005_c_());

        int added = 0;
        // Each round replaces target with Modules.apply's result, so accepts always judges the
        // latest stack. The loop stops early once the item takes no more.
        for (; added < amount && Modules.accepts(target, module, true); target = Modules.apply(target, module))
            ++added;

        String name = module.func_82833_r() + " (" + shortName(module) + ")";
        if (added == 0)
            throw new CommandException("message.zaltafen.module_cmd.cannot", name, target.func_82833_r());
        // Reached only after at least one install, because the exception above leaves the hand
        // untouched.
        player.func_184611_a(EnumHand.MAIN_HAND, target);
        player.field_71069_bz.func_75142_b();
        sender.func_145747_a(new TextComponentTranslation("message.zaltafen.module_cmd.added", name, added,
                target.func_82833_r(), player.func_70005_c_()));
    }

    /** число из имени модуля для сортировки (dark_shield_7 -> 7, без цифр -> 0) */
    private static int num(String id) {
        // Strips every non-digit, so dark_shield_10 gives 10, and digits from separate places are
        // joined together.
        String d = id.replaceAll("\\D+", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** все модули подряд, до 10 штук каждого: регенерация, Dark Shield от большего к меньшему, затем прочие */
    private void addAll(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP player = args.length >= 2 ? func_184888_a(server, sender, args[1]) : func_71521_c(sender);
        ItemStack target = player.func_184614_ca();
        if (target.func_190926_b())
            throw new CommandException("message.zaltafen.module_cmd.no_item", player.func_70005_c_());

        java.util.List<ItemStack> all = new java.util.ArrayList<ItemStack>();
        all.add(new ItemStack(ModItems.LAVA_CHESTPLATE)); // регенерация
        java.util.List<ItemModule> dark = new java.util.ArrayList<ItemModule>();
        for (net.minecraft.item.Item m : ModItems.MODULES) {
            if (!(m instanceof ItemModule)) continue;
            ItemModule im = (ItemModule) m;
            // Removers, ids starting with clear_ or color_, and invisible are left out of the bulk
            // list.
            if (im.isRemover() || im.id.startsWith("clear_") || im.id.startsWith("color_") || im.id.equals("invisible"))
                continue;
            if (im.id.startsWith("dark_shield_"))
                dark.add(im);
            else
                all.add(new ItemStack(m));
        }
        dark.sort((x, y) -> Integer.compare(num(y.id), num(x.id))); // Dark Shield - от большего к меньшему
        java.util.List<ItemStack> darkStacks = new java.util.ArrayList<ItemStack>();
        for (ItemModule d : dark)
            darkStacks.add(new ItemStack(d));
        // Inserting at index 1 keeps regeneration first. The Dark Shields follow from highest
        // number down, then the rest in ModItems.MODULES order.
        all.addAll(1, darkStacks); // Dark Shield сразу после регенерации

        int kinds = 0, total = 0;
        for (ItemStack module : all) {
            int n = 0;
            // Each kind gets at most 10 installs, and kinds counts only those that took at least
            // one.
            while (n < 10 && Modules.accepts(target, module, true)) {
                target = Modules.apply(target, module);
                ++n;
            }
            if (n > 0) {
                ++kinds;
                total += n;
            }
        }
        if (total == 0)
            throw new CommandException("message.zaltafen.module_cmd.cannot", "*", target.func_82833_r());
        player.func_184611_a(EnumHand.MAIN_HAND, target);
        player.field_71069_bz.func_75142_b();
        sender.func_145747_a(new TextComponentTranslation("message.zaltafen.module_cmd.all", kinds, total,
                target.func_82833_r(), player.func_70005_c_()));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @javax.annotation.Nullable BlockPos pos) {
        if (args.length == 1)
            return func_71530_a(args, new String[]{"add", "all"});
        if (args.length == 2 && args[0].equals("all"))
            return func_71530_a(args, server.func_71213_z());
        if (args.length == 2) {
            java.util.List<String> ids = new java.util.ArrayList<String>();
            ids.add("regen");
            for (net.minecraft.item.Item m : ModItems.MODULES)
                ids.add(m.getRegistryName().func_110623_a().substring("module_".length()));
            return func_175762_a(args, ids);
        }
        // Position 3, the count, gets no suggestions. Position 4 offers the same player-name list
        // as "all".
        if (args.length == 4)
            return func_71530_a(args, server.func_71213_z());
        return Collections.emptyList();
    }
}
