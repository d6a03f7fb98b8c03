// Stand-in of Minecraft/Forge for this mod: base of events about a player, and the clone event.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final EntityPlayer entityPlayer;

    public PlayerEvent(EntityPlayer player) {
        super(player);
        this.entityPlayer = player;
    }

    public EntityPlayer getEntityPlayer() {
        return entityPlayer;
    }

    /** Fired when a new player entity replaces an old one (respawn after death or return from the End). */
    public static class Clone extends PlayerEvent {
        private final EntityPlayer original;
        /**
         * Unlike Forge, no isWasDeath() exposes this, so handlers cannot tell a death respawn from
         * a return from the End.
         */
        private final boolean wasDeath;

        public Clone(EntityPlayer newPlayer, EntityPlayer oldPlayer, boolean wasDeath) {
            super(newPlayer);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public EntityPlayer getOriginal() {
            return original;
        }
    }
}
