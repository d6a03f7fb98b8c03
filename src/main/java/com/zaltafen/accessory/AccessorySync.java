package com.zaltafen.accessory;

import com.zaltafen.ZaltaFen;
import com.zaltafen.network.MessageAccessories;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Keeps accessory slots in step with the clients.
 *
 * Every 10 ticks a signature of each player's slots is compared with the last
 * one sent; when it differs, the slots are sent to all players.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class AccessorySync
{
    /**
     * Weak keys let an entry go away with its player object, so logged-out players need no removal
     * here.
     */
    private static final Map<EntityPlayer, String> LAST = new WeakHashMap<>();

    private static String signature(EntityPlayer player)
    {
        Accessories acc = Accessories.of(player);
        // An empty signature still differs from a missing entry, so one message is sent anyway.
        if (acc == null) return "";
        StringBuilder sb = new StringBuilder();
        for (AccessoryType t : AccessoryType.values())
        {
            ItemStack s = acc.get(t);
            // Slots are appended in enum order, so the same contents always give the same string.
            sb.append(s.func_190926_b() ? "-" : s.func_77973_b().getRegistryName());
            // include the charge amulet's reserve so its changes are synced too
            if (s.func_77973_b() instanceof ItemChargeAmulet)
                sb.append('@').append((int) ItemChargeAmulet.reserve(s));
            sb.append(';');
        }
        return sb.toString();
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event)
    {
        EntityPlayer p = event.player;
        // This checks once every 10 ticks, on the server only, at the end of the tick.
        if (event.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_70173_aa % 10 != 0) return;

        String sig = signature(p);
        if (!sig.equals(LAST.get(p)))
        {
            LAST.put(p, sig);
            // Every player receives the message, including the owner.
            ZaltaFen.NETWORK.sendToAll(new MessageAccessories(p));
        }
    }

    /** A joining player receives everyone else's slots; clearing their entry
     *  makes the next tick broadcast their own. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        // The sendTo below needs an EntityPlayerMP.
        if (!(event.player instanceof EntityPlayerMP)) return;
        LAST.remove(event.player);
        for (EntityPlayerMP other : FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v())
        {
            if (other == event.player) continue;
            ZaltaFen.NETWORK.sendTo(new MessageAccessories(other), (EntityPlayerMP) event.player);
        }
    }

    // Respawn and dimension change force a fresh broadcast.
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        LAST.remove(event.player);
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        LAST.remove(event.player);
    }

    private AccessorySync() {}
}
