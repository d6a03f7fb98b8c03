/*
 * Handles an empty client request by toggling night vision for the sending player through
 * LavaArmorEffects. The handler runs the toggle on the world thread, and RateLimit lets it through
 * at most once every 5 ticks per player.
 */
package com.zaltafen.network;

import com.zaltafen.item.LavaArmorEffects;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageNightVision implements IMessage {
    public void fromBytes(ByteBuf buf) {}
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageNightVision, IMessage> {
        public IMessage onMessage(MessageNightVision message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Netty handlers run off the game thread, so the rate check and the toggle are queued
            // onto the world's task queue; both then read and change player state on the thread
            // that owns it.
            player.func_71121_q().func_152344_a(() -> {
                if (RateLimit.allow(player, "night", 5))
                    LavaArmorEffects.toggleNightVision(player);
            });
            return null;
        }
    }
}
