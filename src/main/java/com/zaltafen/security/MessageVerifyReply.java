/*
 * Carries the client's answer to the server as one long. The handler takes the sending player from
 * the server-side context and hands the check to LoginGuard.gotReply.
 */
package com.zaltafen.security;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Клиент → сервер: ответ на challenge. */
public class MessageVerifyReply implements IMessage {

    private long reply;

    public MessageVerifyReply() {}

    public MessageVerifyReply(final long reply) { this.reply = reply; }

    @Override public void fromBytes(final ByteBuf buf) {
        this.reply = buf.readLong();
    }

    @Override public void toBytes(final ByteBuf buf) {
        buf.writeLong(this.reply);
    }

    public static class Handler implements IMessageHandler<MessageVerifyReply, IMessage> {
        @Override
        public IMessage onMessage(final MessageVerifyReply message, final MessageContext ctx) {
            final EntityPlayerMP player =
                    ctx.getServerHandler().field_147369_b;
            // The lambda captures both player and message, so gotReply checks the reply against
            // the player the packet came from, whenever the scheduled task runs.
            player.func_71121_q().func_152344_a(() -> LoginGuard.gotReply(player, message.reply));
            return null;
        }
    }
}
