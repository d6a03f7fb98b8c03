/*
 * Cancels a player's melee attack when the main-hand item is a lava hammer that is either
 * mobs-only and aimed at a player, or not yet ready. On cancel, the player gets a status message
 * keyed by the reason, with the hammer's remaining seconds as its argument. The message is sent
 * only when the world's field_72995_K is false.
 */
package com.zaltafen.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Attack restrictions for the {@linkplain ItemLavaHammer lava hammer}:
 *
 * <ul>
 *   <li>a mobs-only hammer cannot hit players;</li>
 *   <li>a hammer only strikes when it is ready (charged).</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class HammerEvents {

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        EntityPlayer player = event.getEntityPlayer();
        ItemStack stack = player.func_184614_ca();
        if (!ItemLavaHammer.isHammer(stack)) {
            return;
        }
        ItemLavaHammer hammer = (ItemLavaHammer) stack.func_77973_b();

        String message = null;
        // The mobs-only check comes first, so a charging mobs-only hammer swung at a player
        // reports mobs_only rather than charging.
        if (hammer.isMobsOnly() && ItemLavaHammer.targetIsPlayer(event.getTarget())) {
            message = "message.zaltafen.hammer.mobs_only";
        } else if (!ItemLavaHammer.isReady(stack)) {
            message = "message.zaltafen.hammer.charging";
        }
        if (message != null) {
            event.setCanceled(true);
            if (!player.field_70170_p.field_72995_K) {
                player.func_146105_b(new TextComponentTranslation(
                        message, new Object[]{ItemLavaHammer.secondsLeft(stack)}), true);
            }
        }
    }

    private HammerEvents() {
    }
}
