/*
 * Lets a player of admin rank switch an admin appearance on or off, or choose one of the variants
 * in PantherEvents.ADMIN_VARIANTS. The state lives in two tags of the player's PlayerPersisted NBT
 * compound: a flag and a variant index. The executor checks the rank, resolves the argument
 * through variant(), and writes both tags. It then reads the stored index back to build the
 * message, and when the form turns on it plays a sound and spawns smoke. Tab completion offers the
 * Russian names, the Latin synonyms and "off".
 */
package com.zaltafen.rank;

import com.zaltafen.accessory.PantherEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;

/** /adminform [жнец|демон|паладин|маг|off] — облик админа (псевдоним
 *  /облик). Без аргумента переключает вкл/выкл; с аргументом ставит
 *  конкретный; off/выкл выключает облик. Хранит zaltafen_adminform
 *  (вкл/выкл) и zaltafen_adminform_v (индекс) в persistent NBT. */
public class CommandAdminForm extends CommandBase {
    // Латинские синонимы → те же русские, что и в команде.
    private static final String[] LATIN = {"reaper", "demon", "paladin", "mage"};

    @Override public String func_71517_b() { return "adminform"; }
    @Override public List<String> func_71514_a() { return Collections.singletonList("облик"); }
    @Override public String func_71518_a(ICommandSender sender) { return "/adminform [жнец|демон|паладин|маг|off]"; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    /** Индекс варианта по имени (русскому или латинскому), -1 если не найден. */
    private static int variant(String arg) {
        // LATIN is read with the same index i, so it needs at least as many entries as
        // ADMIN_VARIANTS. Matching ignores case, so "Demon" yields 1 through LATIN[1] unless an
        // earlier Russian name matches first.
        for (int i = 0; i < PantherEvents.ADMIN_VARIANTS.length; i++)
            if (PantherEvents.ADMIN_VARIANTS[i].equalsIgnoreCase(arg) || LATIN[i].equalsIgnoreCase(arg)) return i;
        return -1;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP p = func_71521_c(sender);
        // The rank check comes before any NBT access, so a refused player's stored state stays
        // unchanged.
        if (PlayerRank.get(p) != Rank.ADMIN)
            throw new CommandException("Этот облик только для " + Rank.ADMIN.title + "а");
        NBTTagCompound root = p.getEntityData();
        // The compound is created and attached first, so the writes through d below land in a
        // compound stored under root.
        if (!root.func_74764_b("PlayerPersisted")) root.func_74782_a("PlayerPersisted", new NBTTagCompound());
        NBTTagCompound d = root.func_74775_l("PlayerPersisted");
        boolean on;
        if (args.length == 0) {
            // A missing flag reads as false, so the first bare call turns the form on.
            on = !d.func_74767_n("zaltafen_adminform");            // переключить
        } else if (args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("выкл")) {
            on = false;
        } else {
            int v = variant(args[0]);
            if (v < 0) throw new CommandException("Нет такого облика: " + args[0] + ". Есть: " + String.join(", ", PantherEvents.ADMIN_VARIANTS));
            // Only an explicit variant updates the index; a bare toggle or "off" keeps the last
            // chosen variant for next time.
            d.func_74768_a("zaltafen_adminform_v", v);
            on = true;
        }
        d.func_74757_a("zaltafen_adminform", on);
        // Текущий вариант (для сообщения) — из сохранённого индекса.
        int v = Math.max(0, Math.min(PantherEvents.ADMIN_VARIANTS.length - 1, d.func_74762_e("zaltafen_adminform_v")));
        String title = PantherEvents.ADMIN_VARIANT_TITLES[v];
        p.func_145747_a(new TextComponentString(on
            ? "\u00A76\u00A7l\u2726 \u00A7cОблик «" + title + "» включён \u00A76\u00A7l\u2726"
            : "\u00A77Облик админа выключен."));
        if (on) {
            // The cast to WorldServer relies on this running on the server. It spawns 30 large
            // smoke particles one block above the player's feet, with spread 0.5/0.8/0.5 and speed
            // 0.05.
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187925_gy,
                    SoundCategory.PLAYERS, 0.8f, 1.2f);
            ((WorldServer) p.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                    p.field_70165_t, p.field_70163_u + 1, p.field_70161_v, 30, 0.5, 0.8, 0.5, 0.05);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Only the first argument completes, filtered by the prefix typed so far.
        if (args.length != 1) return Collections.emptyList();
        List<String> all = new ArrayList<>(Arrays.asList(PantherEvents.ADMIN_VARIANTS));
        all.addAll(Arrays.asList(LATIN));
        all.add("off");
        return func_175762_a(args, all);
    }
}
