/*
 * Works out an integer form for each player on the server and broadcasts it whenever it changes.
 * form gives priority to an admin form stored in the player's persisted NBT and available only to
 * ADMIN rank; otherwise the equipped amulet picks the form, as long as at least one lava armor
 * piece is worn. onTick compares the result with the last value sent, kept per UUID in SENT, and
 * sends a MessagePanther to every client when they differ. The login, respawn, dimension-change
 * and logout handlers clear the entry, so the next tick broadcasts again, and a newly joined
 * player also receives the forms already recorded for others.
 */
package com.zaltafen.accessory;

import com.zaltafen.ZaltaFen;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.network.MessagePanther;
import com.zaltafen.rank.PlayerRank;
import com.zaltafen.rank.Rank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Форма игрока: определяется амулетом при надетой лавовой броне либо
 * админской формой. Изменения формы рассылаются всем клиентам.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class PantherEvents {

    public static final int FORM_NONE = 0;
    /** Лавовая пантера. */
    public static final int FORM_PANTHER = 1;
    public static final int FORM_FROST = 2;
    public static final int FORM_WISH = 3;
    public static final int FORM_CYBORG = 4;
    public static final int FORM_SAND = 5;
    /** Админские формы от 6 и выше: 6 + индекс варианта из {@link #ADMIN_VARIANTS}. */
    public static final int FORM_ADMIN = 6;
    /**
     * Variant index 0 maps to FORM_ADMIN itself, so the named constants start at index 1.
     */
    public static final int FORM_ADMIN_DEMON = FORM_ADMIN + 1;
    public static final int FORM_ADMIN_PALADIN = FORM_ADMIN + 2;
    public static final int FORM_ADMIN_MAGE = FORM_ADMIN + 3;

    /** Варианты админской формы. */
    public static final String[] ADMIN_VARIANTS = { "жнец", "демон", "паладин", "маг" };
    /** Названия вариантов. Индекс совпадает с {@link #ADMIN_VARIANTS}. */
    public static final String[] ADMIN_VARIANT_TITLES = {
            "Призрак-жнец", "Демон-лорд",
            "Рыцарь-паладин", "Тёмный маг"
    };

    public static final String ADMIN_FORM_TAG = "zaltafen_adminform";
    public static final String ADMIN_VARIANT_TAG = "zaltafen_adminform_v";
    /**
     * The last form sent for each player UUID; a missing entry means nothing has been sent yet,
     * which forces a broadcast on the next tick.
     */
    private static final Map<UUID, Integer> SENT = new HashMap<>();

    /** Форма администратора: -1 = нет, 0+ = индекс {@link #ADMIN_VARIANTS}. */
    public static int adminForm(EntityPlayer player) {
        // Data under the persisted tag is carried over on respawn, so the admin form survives
        // death.
        NBTTagCompound persisted = player.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        if (persisted.func_74767_n(ADMIN_FORM_TAG) && PlayerRank.get(player) == Rank.ADMIN) {
            // The stored variant index is clamped into the array's range, e.g. 7 becomes 3 and -2
            // becomes 0; without the flag or the ADMIN rank the result is -1.
            return Math.max(0, Math.min(ADMIN_VARIANTS.length - 1, persisted.func_74762_e(ADMIN_VARIANT_TAG)));
        }
        return -1;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;
        // Runs once per tick, in the END phase, and only on the server, where SENT lives and from
        // which packets are sent.
        if (event.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K) return;
        int form = form(player);
        Integer sent = SENT.get(player.func_110124_au());
        // Compares by value because form is an int, so the Integer is unboxed; a packet goes out
        // only on the first tick after a reset or when the form changes.
        if (sent == null || sent != form) {
            SENT.put(player.func_110124_au(), form);
            ZaltaFen.NETWORK.sendToAll(new MessagePanther(player.func_145782_y(), form));
        }
    }

    public static int form(EntityPlayer player) {
        // админская форма важнее экипировки
        int adminVariant = adminForm(player);
        // For example, variant index 2 gives 6 + 2 = 8, which equals FORM_ADMIN_PALADIN.
        if (adminVariant >= 0) return FORM_ADMIN + adminVariant;
        Accessories acc = Accessories.of(player);
        if (acc == null) return FORM_NONE;
        Item amulet = acc.get(AccessoryType.AMULET).func_77973_b();
        // форма по амулету; нужна хотя бы одна часть лавовой брони
        int form = amulet == ModItems.LAVA_PANTHER_AMULET ? FORM_PANTHER :
                amulet == ModItems.FROST_HEART_AMULET ? FORM_FROST :
                amulet == ModItems.WISH_BALL_AMULET ? FORM_WISH :
                amulet == ModItems.CYBORG_CORE_AMULET ? FORM_CYBORG :
                amulet == ModItems.SAND_EYE_AMULET ? FORM_SAND : FORM_NONE;
        if (form == FORM_NONE) return FORM_NONE;
        // Any single lava armor piece in the armor inventory is enough; with none, even a matching
        // amulet gives FORM_NONE.
        for (ItemStack s : player.field_71071_by.field_70460_b) {
            if (s.func_77973_b() instanceof ItemLavaArmor) return form;
        }
        return FORM_NONE;
    }

    public static boolean looksLikePanther(EntityPlayer player) {
        return form(player) == FORM_PANTHER;
    }

    /** Новый вошедший игрок: шлём ему формы всех уже известных игроков на сервере. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Clears the joining player's own entry so that their form is broadcast on their first
        // tick.
        SENT.remove(event.player.func_110124_au());
        if (!(event.player instanceof EntityPlayerMP) || event.player.func_184102_h() == null) return;
        for (EntityPlayerMP other : event.player.func_184102_h().func_184103_al().func_181057_v()) {
            Integer sentForm = SENT.get(other.func_110124_au());
            // Only players with a recorded, non-zero form are sent, and only to the newcomer;
            // players who have not been ticked yet have no entry and are skipped.
            if (other != event.player && sentForm != null && sentForm != FORM_NONE) {
                ZaltaFen.NETWORK.sendTo(new MessagePanther(other.func_145782_y(), sentForm), (EntityPlayerMP) event.player);
            }
        }
    }

    /** Сброс записи: на следующем тике форма разошлётся заново. */
    @SubscribeEvent public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) { SENT.remove(event.player.func_110124_au()); }
    /**
     * Removing the entry on a dimension change makes the next tick send the form again.
     */
    @SubscribeEvent public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) { SENT.remove(event.player.func_110124_au()); }
    @SubscribeEvent public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) { SENT.remove(event.player.func_110124_au()); }

    private PantherEvents() {}
}
