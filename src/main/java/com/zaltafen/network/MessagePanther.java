/*
 * Carries an entity id and a form number, written as an int and a byte, and hands both to
 * ClientPanther.handle on receipt. The handler does not read the context and does not reschedule,
 * so it calls handle directly from the network thread.
 */
package com.zaltafen.network;

import com.zaltafen.client.ClientPanther;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessagePanther implements IMessage {
    public int entityId;
    public int form;

    /**
     * The network layer creates messages through this no-argument constructor before it calls
     * fromBytes.
     */
    public MessagePanther() {}

    public MessagePanther(int entityId, int form) {
        this.entityId = entityId;
        this.form = form;
    }

    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        // Only the low 8 bits of form go over the wire, and readByte sign-extends them: a form of
        // 200 arrives as -56.
        form = buf.readByte();
    }

    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeByte(form);
    }

    public static class Handler implements IMessageHandler<MessagePanther, IMessage> {
        public IMessage onMessage(MessagePanther message, MessageContext ctx) {
            ClientPanther.handle(message.entityId, message.form);
            return null;
        }
    }
}
