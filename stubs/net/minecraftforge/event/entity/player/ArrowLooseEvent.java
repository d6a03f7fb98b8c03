// Stand-in of Minecraft/Forge for this mod: fired when a player releases a drawn bow; the charge may be changed, cancelling stops the shot.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class ArrowLooseEvent extends PlayerEvent {
    private final ItemStack bow;
    private final World world;
    private final boolean hasAmmo;
    /**
     * Unlike Forge, only getCharge() exists; there is no setCharge() and no getters for the bow,
     * world or ammo.
     */
    private int charge;

    public ArrowLooseEvent(EntityPlayer player, ItemStack bow, World world, int charge, boolean hasAmmo) {
        super(player);
        this.bow = bow;
        this.world = world;
        this.charge = charge;
        this.hasAmmo = hasAmmo;
    }

    public int getCharge() {
        return charge;
    }
}
