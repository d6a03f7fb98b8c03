/*
 * Carries the server's challenge to the client as a single long, written and read in the same
 * order. The client handler answers it through ClientCheck and sends a MessageVerifyReply back.
 */
package com.zaltafen.security;

import com.zaltafen.ZaltaFen;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Сервер → клиент: challenge. */
public class MessageVerify implements IMessage {

    private long challenge;

    /**
     * No-argument constructor for the network layer, which creates the instance and then fills it
     * through fromBytes.
     */
    public MessageVerify() {}

    public MessageVerify(final long challenge) { this.challenge = challenge; }

    @Override public void fromBytes(final ByteBuf buf) {
        this.challenge = buf.readLong();
    }

    @Override public void toBytes(final ByteBuf buf) {
        buf.writeLong(this.challenge);
    }

    public static class Handler implements IMessageHandler<MessageVerify, IMessage> {
        @Override @SideOnly(Side.CLIENT)
        public IMessage onMessage(final MessageVerify message, final MessageContext ctx) {
            // ответ считаем в сетевом потоке, отправляем из основного
            final long reply = ClientCheck.answer(message.challenge);
            // Only the primitive reply is captured, so the scheduled task needs nothing from the
            // message. Returning null sends no direct response.
            Minecraft.func_71410_x().func_152344_a(() ->
                    ZaltaFen.NETWORK.sendToServer(new MessageVerifyReply(reply)));
            return null;
        }
    }
}
