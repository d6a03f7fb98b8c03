/*
 * Handles an empty client request by removing every EntityPressSphere in the sender's current
 * world whose owner check matches the sender's UUID. The scan runs on the world thread, and
 * RateLimit allows it at most once every 10 ticks per player.
 */
package com.zaltafen.network;

import com.zaltafen.entity.EntityPressSphere;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Removes every sphere the player owns, whatever type. */
public class MessageResetSpheres implements IMessage {
    public void fromBytes(ByteBuf buf) {}
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageResetSpheres, IMessage> {
        public IMessage onMessage(MessageResetSpheres message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Only the world the player is in now is searched, so spheres in other dimensions
            // stay.
            WorldServer world = player.func_71121_q();
            world.func_152344_a(() -> {
                if (!RateLimit.allow(player, "spheres", 10)) return;
                // The loop runs over a copy of the loaded-entity list, so changes the world makes
                // to the live list during the loop cannot disturb it.
                for (Entity e : new ArrayList<>(world.field_72996_f)) {
                    if (e instanceof EntityPressSphere
                            && ((EntityPressSphere) e).isOwnedBy(player.func_110124_au()))
                        e.func_70106_y();
                }
            });
            return null;
        }
    }
}
