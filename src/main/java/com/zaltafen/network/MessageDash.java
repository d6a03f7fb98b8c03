/*
 * Handles a client's request for a panther dash on the server. The empty message starts a
 * scheduled task that checks a rate limit and AccessoryEvents.isPanther. It enforces a cooldown
 * stored in the player's entity data, then launches the player horizontally along their look
 * direction. Finally it sends the new velocity to that player's client and plays smoke and a
 * sound.
 */
package com.zaltafen.network;

import com.zaltafen.accessory.AccessoryEvents;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.play.server.SPacketEntityVelocity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageDash implements IMessage {

    /**
     * Measured in the units of func_82737_E and compared with the value stored under TAG.
     */
    public static final long COOLDOWN = 60;
    private static final String TAG = "zaltafen:panther_dash";

    public MessageDash() {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageDash, IMessage> {
        @Override
        public IMessage onMessage(MessageDash message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (!RateLimit.allow(player, "dash", 2)) return;
                if (!AccessoryEvents.isPanther(player)) return;

                long now = player.field_70170_p.func_82737_E();
                // For example, a dash stored at 1000 blocks further dashes until now reaches 1060.
                if (now - player.getEntityData().func_74763_f(TAG) < COOLDOWN) return;
                // The stamp is written only after the rate-limit and panther checks pass, so
                // rejected requests do not restart the cooldown.
                player.getEntityData().func_74772_a(TAG, now);

                Vec3d look = player.func_70040_Z();
                // Only the x and z look parts are normalised, so looking up or down does not
                // shorten the dash. For example, look (0.6, -0.8, 0) gives len 0.6 and nx 1, so
                // horizontal speed is 1.9 whenever len exceeds 0.001.
                double len = Math.sqrt(look.field_72450_a * look.field_72450_a + look.field_72449_c * look.field_72449_c);
                // Looking almost straight up or down leaves len near 0; both parts then fall back
                // to 0 instead of dividing by a tiny number.
                double nx = len > 0.001 ? look.field_72450_a / len : 0;
                double nz = len > 0.001 ? look.field_72449_c / len : 0;

                player.field_70159_w = nx * 1.9;
                player.field_70179_y = nz * 1.9;
                // Vertical motion is raised to at least 0.3 but never lowered, so an existing
                // faster upward motion is kept.
                player.field_70181_x = Math.max(player.field_70181_x, 0.3);
                player.field_70143_R = 0.0F;
                // The velocity packet goes only to this player's own connection, so their client
                // takes on the new motion.
                player.field_71135_a.func_147359_a(new SPacketEntityVelocity(player));

                player.func_71121_q().func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                        player.field_70165_t, player.field_70163_u + 0.5, player.field_70161_v, 15, 0.3, 0.3, 0.3, 0.02);
                player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                        SoundEvents.field_187524_aN, SoundCategory.PLAYERS, 0.6F, 1.6F);
            });
            return null;
        }
    }
}
