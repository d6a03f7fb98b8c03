package com.zaltafen.network;

import com.zaltafen.client.ClientMessageGui;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Server -> client totem quest state. With {@code open=true} the client is
 * also asked to show the quest screen; {@code open=false} only updates state.
 */
public class MessageTotemState implements IMessage {
    /**
     * Always four ints in the order TotemQuests.state uses (quest, stage, kills, done), then the
     * open flag: 17 bytes in total.
     */
    private int[] state = new int[4];
    private boolean open;

    /** Client-side copy of the quest state. */
    public static int[] client = new int[]{-1, 0, 0, 0};

    public MessageTotemState() {}

    public MessageTotemState(int[] state, boolean open) {
        // The caller's array is kept without copying, and it must hold at least 4 entries for
        // toBytes.
        this.state = state;
        this.open = open;
    }

    public void fromBytes(ByteBuf buf) {
        for (int i = 0; i < 4; i++) state[i] = buf.readInt();
        open = buf.readBoolean();
    }

    public void toBytes(ByteBuf buf) {
        for (int i = 0; i < 4; i++) buf.writeInt(state[i]);
        buf.writeBoolean(open);
    }

    public static class Handler implements IMessageHandler<MessageTotemState, IMessage> {
        public IMessage onMessage(MessageTotemState m, MessageContext ctx) {
            ClientMessageGui.totem(m.state, m.open);
            return null;
        }
    }
}
