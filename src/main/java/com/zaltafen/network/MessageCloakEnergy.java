/*
 * Carries a cloak energy value and an active flag to the receiving side, where the handler passes
 * both straight to ChargeHud.setCloak. toBytes writes an int then a boolean, and fromBytes must
 * read them in that same order, or the stream is misread.
 */
package com.zaltafen.network;

import com.zaltafen.client.ChargeHud;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageCloakEnergy implements IMessage {

    private int energy;
    private boolean active;

    public MessageCloakEnergy() {}

    public MessageCloakEnergy(int energy, boolean active) {
        this.energy = energy;
        this.active = active;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.energy = buf.readInt();
        this.active = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.energy);
        buf.writeBoolean(this.active);
    }

    public static class Handler implements IMessageHandler<MessageCloakEnergy, IMessage> {
        @Override
        public IMessage onMessage(MessageCloakEnergy message, MessageContext ctx) {
            // Called directly from the handler, with no func_152344_a step like the other handlers
            // use.
            ChargeHud.setCloak(message.energy, message.active);
            return null;
        }
    }
}
