/*
 * Sends four cooldown values from server to client and stores them in static fields for client
 * code to read. The handler copies them inside a task given to the Minecraft instance's
 * func_152344_a. It also stamps received with the wall-clock time, so readers can tell how long
 * ago the values arrived.
 */
package com.zaltafen.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageCooldowns implements IMessage {

    public int dash;
    public int kinetic;
    public int save;
    public int energy;

    /**
     * Last values applied on the client and shared by all readers; they keep their old values
     * until the next message's task runs.
     */
    public static int cDash;
    public static int cKinetic;
    public static int cSave;
    public static int cEnergy;
    /**
     * System.currentTimeMillis at the moment the task ran; 0 until the first message has been
     * applied.
     */
    public static long received;

    public MessageCooldowns() {}

    public MessageCooldowns(int dash, int kinetic, int save, int energy) {
        this.dash = dash;
        this.kinetic = kinetic;
        this.save = save;
        this.energy = energy;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.dash = buf.readInt();
        this.kinetic = buf.readInt();
        this.save = buf.readInt();
        this.energy = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.dash);
        buf.writeInt(this.kinetic);
        buf.writeInt(this.save);
        buf.writeInt(this.energy);
    }

    public static class Handler implements IMessageHandler<MessageCooldowns, IMessage> {
        @Override
        public IMessage onMessage(MessageCooldowns m, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                cDash = m.dash;
                cKinetic = m.kinetic;
                cSave = m.save;
                cEnergy = m.energy;
                received = System.currentTimeMillis();
            });
            return null;
        }
    }
}
