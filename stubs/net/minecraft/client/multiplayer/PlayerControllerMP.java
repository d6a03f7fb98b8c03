// Stand-in of Minecraft/Forge for this mod: a client's requests that act on the server's containers.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerControllerMP {
    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    /** Sends a container button click; the server runs it on the player's open container. */
    public void func_78756_a(int windowId, int button) {
        EntityPlayerMP player = mc.func_147114_u() == null ? null : mc.func_147114_u().serverPlayer();
        if (player != null && player.field_71070_bA.field_75152_c == windowId && !player.func_175149_v()) {
            player.field_71070_bA.func_75140_a(player, button);
            player.field_71070_bA.func_75142_b();
        }
    }
}
