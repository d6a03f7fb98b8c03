// Stand-in of Minecraft/Forge for this mod: a boss bar shown by the server to the players it was given.
package net.minecraft.world;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class BossInfoServer extends BossInfo {
    private final Set<EntityPlayerMP> players = new LinkedHashSet<>();

    public BossInfoServer(ITextComponent name, Color color, Overlay overlay) {
        super(name, color, overlay);
    }

    public void func_186760_a(EntityPlayerMP player) {
        // Only records the player, where the game also sends that player the bar when it is
        // visible.
        players.add(player);
    }

    public void func_186761_b(EntityPlayerMP player) {
        players.remove(player);
    }
}
