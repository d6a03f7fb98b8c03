/*
 * Handles an empty client request by opening the accessories GUI for the sending player. The work
 * runs on the server world's thread and is throttled by RateLimit to one accepted request per 5
 * ticks.
 */
package com.zaltafen.network;

import com.zaltafen.ZaltaFen;
import com.zaltafen.gui.GuiHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Empty request: the message type alone asks the server to open the accessories GUI.
 */
public class MessageOpenAccessories implements IMessage {
    public void fromBytes(ByteBuf buf) {}
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageOpenAccessories, IMessage> {
        public IMessage onMessage(MessageOpenAccessories message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // A request that is refused is dropped with no reply, and the zero coordinates
                // point at no block.
                if (RateLimit.allow(player, "accessories", 5))
                    player.openGui(ZaltaFen.instance, GuiHandler.ACCESSORIES, player.field_70170_p, 0, 0, 0);
            });
            // Returning null means the client gets no reply message.
            return null;
        }
    }
}
