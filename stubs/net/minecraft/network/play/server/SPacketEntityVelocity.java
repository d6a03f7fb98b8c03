// Stand-in of Minecraft/Forge for this mod: tells a client an entity's motion.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;

public class SPacketEntityVelocity implements Packet<INetHandler> {
    private final int entityId;
    private final double motionX;
    private final double motionY;
    private final double motionZ;

    public SPacketEntityVelocity(Entity entity) {
        this.entityId = entity.func_145782_y();
        // Kept as unclamped doubles; Minecraft clamps each to ±3.9 and stores it times 8000 as an
        // int.
        this.motionX = entity.field_70159_w;
        this.motionY = entity.field_70181_x;
        this.motionZ = entity.field_70179_y;
    }
}
