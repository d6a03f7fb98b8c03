/*
 * Carries a player's donate-shop state to the client: coins, rank, a left text, an admin flag and
 * whether to open the screen. The handler passes the message and its open flag to
 * ClientMessageGui.donate. Fields go on the wire in the order coins, rank, left, open, admin.
 */
package com.zaltafen.network;

import com.zaltafen.client.ClientMessageGui;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageDonateState implements IMessage {

    public int coins;
    public int rank;
    public String left = "";
    public boolean admin;
    /**
     * Read only by the handler, which passes it to ClientMessageGui.donate as a separate argument.
     */
    private boolean open;

    /**
     * Shared instance holding zeros and an empty left before any message arrives; this class's
     * handler never assigns it.
     */
    public static MessageDonateState client = new MessageDonateState();

    public MessageDonateState() {}

    /**
     * Parameters put open before admin, which differs from the field order but matches the order
     * on the wire.
     */
    public MessageDonateState(int coins, int rank, String left, boolean open, boolean admin) {
        this.coins = coins;
        this.rank = rank;
        this.left = left;
        this.open = open;
        this.admin = admin;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.coins = buf.readInt();
        this.rank = buf.readInt();
        this.left = ByteBufUtils.readUTF8String(buf);
        this.open = buf.readBoolean();
        this.admin = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.coins);
        buf.writeInt(this.rank);
        ByteBufUtils.writeUTF8String(buf, this.left);
        buf.writeBoolean(this.open);
        buf.writeBoolean(this.admin);
    }

    public static class Handler implements IMessageHandler<MessageDonateState, IMessage> {
        @Override
        public IMessage onMessage(MessageDonateState m, MessageContext ctx) {
            ClientMessageGui.donate(m, m.open);
            return null;
        }
    }
}
