/*
 * Sends debug NPC settings from a client to the server. The handler applies them through
 * ItemDebugStick.setNpc after a "debugnpc" rate-limit check. The fields are written as two ints, a
 * UTF-8 string and a boolean, and read back in that order.
 */
package com.zaltafen.network;

import com.zaltafen.item.ItemDebugStick;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageDebugNpc implements IMessage {

    private int type;
    private int skin;
    /**
     * Defaults to "", and the constructor turns a null name into "", so toBytes always has a
     * string to write.
     */
    private String name = "";
    private boolean stay;

    public MessageDebugNpc() {}

    public MessageDebugNpc(int type, int skin, String name, boolean stay) {
        this.type = type;
        this.skin = skin;
        this.name = name == null ? "" : name;
        this.stay = stay;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.type = buf.readInt();
        this.skin = buf.readInt();
        this.name = ByteBufUtils.readUTF8String(buf);
        this.stay = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.type);
        buf.writeInt(this.skin);
        ByteBufUtils.writeUTF8String(buf, this.name);
        buf.writeBoolean(this.stay);
    }

    public static class Handler implements IMessageHandler<MessageDebugNpc, IMessage> {
        @Override
        public IMessage onMessage(MessageDebugNpc m, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Requests over the limit are dropped before setNpc runs, with nothing sent back.
                if (!RateLimit.allow(player, "debugnpc", 5)) return;
                ItemDebugStick.setNpc(player, m.type, m.skin, m.name, m.stay);
            });
            return null;
        }
    }
}
