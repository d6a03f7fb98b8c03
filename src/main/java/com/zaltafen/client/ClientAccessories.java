/*
 * Keeps a client-side table of each player's worn accessories keyed by entity ID, fills it from
 * server sync through handle, and reads it through get from the accessory render layer, the HUD
 * and the crown particle tick. Writes are scheduled onto the client thread, and disconnect clears
 * the table.
 */
package com.zaltafen.client;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemCosmetic;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client cache of every player's equipped accessories (synced by the server). */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ClientAccessories {

    /**
     * Each array is indexed by AccessoryType ordinal; a sync replaces the whole array for that
     * entity rather than merging slots.
     */
    private static final Map<Integer, ItemStack[]> WORN = new HashMap<Integer, ItemStack[]>();

    private ClientAccessories() {}

    public static void handle(final int entityId, final ItemStack[] stacks) {
        // The value-returning lambda is scheduled onto the client thread, so the map is only
        // changed there, next to the render and tick code that reads it.
        Minecraft.func_71410_x().func_152343_a(() -> WORN.put(entityId, stacks));
    }

    /** Accessory of the given type a player has equipped, or an empty stack. */
    public static ItemStack get(EntityPlayer player, AccessoryType type) {
        ItemStack[] s = WORN.get(player.func_145782_y());
        // A missing player, an array too short for the ordinal, or a null slot all give the empty
        // stack; e.g. a 2-slot array asked for ordinal 3 returns empty instead of throwing.
        return s != null && type.ordinal() < s.length && s[type.ordinal()] != null
                ? s[type.ordinal()] : ItemStack.field_190927_a;
    }

    /** Adds the accessory layer to every player renderer. */
    public static void registerLayers() {
        Minecraft mc = Minecraft.func_71410_x();
        // Goes over every skin model's renderer, so players on either arm model get the layer.
        for (RenderPlayer r : mc.func_175598_ae().getSkinMap().values())
            r.func_177094_a(new LayerAccessories(r));
    }

    @SubscribeEvent
    public static void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        // Entity IDs from the old session could match different players in the next world, so the
        // whole cache is dropped.
        Minecraft.func_71410_x().func_152344_a(WORN::clear);
    }

    private static final Random RND = new Random();

    /** Ambient particles around worn crowns. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        // Runs once per tick at END and stops while there is no world or the game is paused.
        if (e.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.func_147113_T()) return;
        for (EntityPlayer p : mc.field_71441_e.field_73010_i) {
            ItemStack crown = get(p, AccessoryType.CROWN);
            if (!(crown.func_77973_b() instanceof ItemCosmetic) || p.func_82150_aj()) continue;
            // the deus crown sheds its own particles above the head every tick
            if ("deus".equals(((ItemCosmetic) crown.func_77973_b()).variant)) {
                for (int k = 0; k < 3; k++) {
                    // Three particles per tick land on a ring of random radius 0.25 to 0.70 around
                    // the player, 0.3 to 0.6 above the top of the hitbox.
                    double a = RND.nextDouble() * Math.PI * 2, r = 0.25 + RND.nextDouble() * 0.45;
                    mc.field_71452_i.func_78873_a(new DeusParticle(mc.field_71441_e, p.field_70165_t + Math.cos(a) * r,
                            p.field_70163_u + p.field_70131_O + 0.3 + RND.nextDouble() * 0.3,
                            p.field_70161_v + Math.sin(a) * r));
                }
                continue;
            }
            // Other crowns emit on about one tick in four, one particle each time.
            if (RND.nextInt(4) != 0) continue;
            EnumParticleTypes type;
            switch (((ItemCosmetic) crown.func_77973_b()).variant) {
                case "green": type = EnumParticleTypes.VILLAGER_HAPPY; break;
                case "smoke": type = EnumParticleTypes.SMOKE_NORMAL; break;
                case "note":  type = EnumParticleTypes.NOTE; break;
                case "lava":  type = EnumParticleTypes.DRIP_LAVA; break;
                case "fire":  type = EnumParticleTypes.FLAME; break;
                // any other variant: magic sparkle
                default:      type = EnumParticleTypes.CRIT_MAGIC; break;
            }
            double a = RND.nextDouble() * Math.PI * 2.0;
            // Eye height plus 0.45, lowered to 0.25 while sneaking, on a ring of radius 0.3.
            double y = p.field_70163_u + p.func_70047_e() + (p.func_70093_af() ? 0.25 : 0.45);
            // Every particle rises at 0.02; only NOTE gets a random first speed value in [0, 1).
            mc.field_71441_e.func_175688_a(type, p.field_70165_t + Math.cos(a) * 0.3, y,
                    p.field_70161_v + Math.sin(a) * 0.3, type == EnumParticleTypes.NOTE
                            ? RND.nextDouble() : 0, 0.02, 0, new int[0]);
        }
    }
}
