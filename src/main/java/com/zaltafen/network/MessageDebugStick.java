/*
 * A one-int network message. The client builds it with an id, toBytes writes that int and
 * fromBytes reads it back on the server. Handler then moves the work onto the server thread,
 * applies a per-player rate limit and passes the id to ItemDebugStick.handleGui.
 */
package com.zaltafen.network;

import com.zaltafen.item.ItemDebugStick;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client-to-server click on the debug stick screen: a mode (0-10) or an action (100 and up).
 * ItemDebugStick.handleGui checks the permission.
 */
public class MessageDebugStick implements IMessage {

    private int id;

    /**
     * The empty constructor lets the network layer create an instance before fromBytes fills in
     * id.
     */
    public MessageDebugStick() {}

    public MessageDebugStick(int id) {
        this.id = id;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.id = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.id);
    }

    public static class Handler implements IMessageHandler<MessageDebugStick, IMessage> {
        @Override
        public IMessage onMessage(MessageDebugStick m, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // onMessage is called off the main server thread, so the player lookup result is
            // captured and the real work is queued for the world's thread; returning null sends no
            // reply.
            player.func_71121_q().func_152344_a(() -> {
                // When RateLimit.allow refuses under the "debugstick" key, the click is dropped
                // silently and handleGui is never reached.
                if (!RateLimit.allow(player, "debugstick", 5)) return;
                ItemDebugStick.handleGui(player, m.id);
            });
            return null;
        }
    }
}
