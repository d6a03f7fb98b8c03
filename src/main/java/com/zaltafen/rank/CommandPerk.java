/*
 * Runs seven rank-gated player perk commands from one class, each instance holding its command
 * name and the minimum Rank it needs. all() builds the whole set. On execution the sender is
 * resolved to a player and its rank is read from PlayerRank; "/repair all" raises the requirement
 * to LAVA_LORD, and permission level 2 bypasses the rank check. The command name then selects the
 * effect. Feed and heal first pass a per-player cooldown kept in PlayerRank, fly toggles a flag
 * stored there, and craft opens a 3x3 grid through the nested Workbench.
 */
package com.zaltafen.rank;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerWorkbench;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.IInteractionObject;

/** feed / hat / ec / heal / craft / fly / repair — одна база, разные проверки привилегий. */
public class CommandPerk extends CommandBase {

    /**
     * Serves both as the registered command name and as the switch key in execution, so it must
     * match a case label exactly or the command only runs the rank check.
     */
    private final String name;
    /**
     * Rank required for the plain form; "/repair all" ignores it and needs LAVA_LORD instead.
     */
    private final Rank need;

    public CommandPerk(String name, Rank need) {
        this.name = name;
        this.need = need;
    }

    /**
     * Returns new instances on every call: VIP gets feed, hat and ec, PREMIUM gets heal and craft,
     * LEGEND gets fly and repair.
     */
    public static CommandPerk[] all() {
        return new CommandPerk[]{
            new CommandPerk("feed",   Rank.VIP),
            new CommandPerk("hat",    Rank.VIP),
            new CommandPerk("ec",     Rank.VIP),
            new CommandPerk("heal",   Rank.PREMIUM),
            new CommandPerk("craft",  Rank.PREMIUM),
            new CommandPerk("fly",    Rank.LEGEND),
            new CommandPerk("repair", Rank.LEGEND)
        };
    }

    @Override public String func_71517_b() { return name; }

    @Override
    public String func_71518_a(ICommandSender s) {
        return name.equals("repair") ? "/repair [all]" : "/" + name;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Letting everyone through here moves the real gate into execution, where both the
        // player's rank and the permission level can be checked.
        return true; // точную проверку ранга делаем внутри, на игроке
    }

    private static TextComponentString msg(String s) { return new TextComponentString(s); }

    /**
     * Throwing aborts execution before any effect is applied. A passing call starts the new
     * cooldown at once, so "feed" locks for 120 s from this moment.
     */
    private static void cooldown(EntityPlayerMP p, String what, int seconds) throws CommandException {
        // с LAVA_LORD и выше — без перезарядки
        if (PlayerRank.get(p).atLeast(Rank.LAVA_LORD)) return;
        long left = PlayerRank.cooldownLeft(p, what);
        if (left > 0) throw new CommandException("Подожди ещё " + left + " с");
        PlayerRank.startCooldown(p, what, seconds);
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Non-player senders fail here, before any rank lookup.
        EntityPlayerMP p = func_71521_c(sender);
        Rank rank = PlayerRank.get(p);
        // Matches "all" case-insensitively and only as the first argument, so "/repair ALL x" also
        // counts; other arguments are ignored.
        boolean all = name.equals("repair") && args.length > 0 && args[0].equalsIgnoreCase("all");
        Rank needed = all ? Rank.LAVA_LORD : need;

        // операторам — всё; остальным — по рангу
        if (!(rank.atLeast(needed) || sender.func_70003_b(2, name))) {
            // Names the rank actually required, so a LEGEND player trying "/repair all" is told
            // LAVA_LORD.
            throw new CommandException("Нужна привилегия " + needed.title + " или выше — смотри /donate");
        }

        switch (name) {
            case "feed":
                cooldown(p, "feed", 2 * 60);
                p.func_71024_bL().func_75122_a(20, 20f);
                p.func_145747_a(msg("§aТы сыт."));
                break;
            case "heal":
                cooldown(p, "heal", 5 * 60);
                p.func_70606_j(p.func_110138_aP());
                p.func_71024_bL().func_75122_a(20, 20f);
                p.func_70066_B();
                p.func_145747_a(msg("§aЗдоровье восстановлено."));
                break;
            case "hat": {
                ItemStack hand = p.func_184614_ca();
                // An empty hand is refused before the head slot is touched, so nothing is lost.
                if (hand.func_190926_b()) throw new CommandException("Возьми в руку то, что надеть на голову");
                ItemStack head = p.func_184582_a(EntityEquipmentSlot.HEAD);
                // Splitting off one item shrinks the held stack by one. Holding 5 blocks puts 1 on
                // the head and leaves 4 in hand.
                p.func_184201_a(EntityEquipmentSlot.HEAD, hand.func_77979_a(1));
                // The previous head item goes back into the inventory and is dropped only when it
                // does not fit.
                if (!head.func_190926_b() && !p.field_71071_by.func_70441_a(head)) {
                    p.func_71019_a(head, false); // не влезло — выбрасываем рядом
                }
                // Writes the already shrunk held stack back to the main hand.
                p.func_184611_a(EnumHand.MAIN_HAND, hand);
                // Syncs the changed slots to the client.
                p.field_71069_bz.func_75142_b();
                p.func_145747_a(msg("§aНадето на голову."));
                break;
            }
            case "ec":
                p.func_71007_a(p.func_71005_bN());
                break;
            case "craft":
                p.func_180468_a(new Workbench(p));
                break;
            case "fly": {
                // The new state is the inverse of the stored flag, so repeated calls alternate on
                // and off.
                boolean on = !PlayerRank.data(p).func_74767_n(PlayerRank.FLY);
                PlayerRank.setFly(p, on);
                p.func_145747_a(msg(on ? "§aПолёт включён (двойной пробел)." : "§eПолёт выключен."));
                break;
            }
            case "repair": {
                int n = 0;
                if (all) {
                    // Counts every damaged item across all inventory slots. Reporting 0 here is
                    // not an error, unlike the single-item form.
                    for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) n += fix(p.field_71071_by.func_70301_a(i));
                } else {
                    n = fix(p.func_184614_ca());
                    // The single-item form fails when the held item needed no repair, so the
                    // message never reports zero.
                    if (n == 0) throw new CommandException("Предмет в руке не нужно чинить");
                }
                p.field_71069_bz.func_75142_b();
                p.func_145747_a(msg("§aПочинено предметов: " + n));
                break;
            }
        }
    }

    /** Полностью чинит предмет. Возвращает 1, если был чем-то поврежден. */
    private static int fix(ItemStack s) {
        // Only non-empty, damageable items with damage above 0 are reset, and each returns 1 so
        // callers can sum repairs.
        if (!s.func_190926_b() && s.func_77984_f() && s.func_77952_i() > 0) {
            s.func_77964_b(0);
            return 1;
        }
        return 0;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Suggests "all" only for the first argument of repair; the other commands offer no
        // completions.
        if (name.equals("repair") && args.length == 1) return func_71530_a(args, new String[]{"all"});
        return Collections.emptyList();
    }

    /** Минимальный IInteractionObject — нужен, чтобы открыть обычный крафт 3×3. */
    private static final class Workbench implements IInteractionObject {
        private final EntityPlayer player;
        Workbench(EntityPlayer player) { this.player = player; }
        @Override public Container func_174876_a(InventoryPlayer inv, EntityPlayer who) {
            // Anchors the crafting container at the player's own block position.
            return new ContainerWorkbench(inv, who.field_70170_p, new BlockPos(who)) {
                // Always allowing interaction keeps the grid open even though no crafting table is
                // nearby.
                @Override public boolean func_75145_c(EntityPlayer playerIn) { return true; } // без проверки стола
            };
        }
        @Override public String func_174875_k() { return "minecraft:crafting_table"; }
        @Override public String func_70005_c_() { return "container.crafting"; }
        @Override public boolean func_145818_k_() { return false; }
        @Override public ITextComponent func_145748_c_() {
            return new TextComponentTranslation("container.crafting");
        }
    }
}
