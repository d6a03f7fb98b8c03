/*
 * Empty signal from client to server that triggers a panther kinetic burst. The handler schedules
 * a task that calls PantherKinetic.burst for the sending player when the "kinetic" rate limit
 * allows it, and sends no reply.
 */
package com.zaltafen.network;

import com.zaltafen.accessory.PantherKinetic;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageKineticBurst implements IMessage {

    public MessageKineticBurst() {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageKineticBurst, IMessage> {
        @Override
        public IMessage onMessage(MessageKineticBurst message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Unlike MessageDash, this handler makes no accessory check before the call.
                if (RateLimit.allow(player, "kinetic", 5)) PantherKinetic.burst(player);
            });
            return null;
        }
    }
}
