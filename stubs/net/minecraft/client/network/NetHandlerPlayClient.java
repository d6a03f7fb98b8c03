// Stand-in of Minecraft/Forge for this mod: a client's connection with its tab list.
package net.minecraft.client.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class NetHandlerPlayClient {
    private final Minecraft mc;
    private final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<>();
    public int field_147304_c = 20;

    public NetHandlerPlayClient(Minecraft mc) {
        this.mc = mc;
    }

    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfoMap.values();
    }

    public NetworkPlayerInfo func_175102_a(UUID id) {
        return playerInfoMap.get(id);
    }

    /** The tab list gained a player (the server's player list item "add"). */
    public void addPlayerInfo(NetworkPlayerInfo info) {
        playerInfoMap.put(info.func_178845_a().getId(), info);
    }

    /** The tab list lost a player (the server's player list item "remove"). */
    public void removePlayerInfo(UUID id) {
        playerInfoMap.remove(id);
    }

    /** Stand-in link: the server-side player whose connection leads to this client. */
    public EntityPlayerMP serverPlayer() {
        for (EntityPlayerMP player : FMLCommonHandler.instance().getMinecraftServerInstance()
                .func_184103_al().func_181057_v()) {
            if (player.field_71135_a != null && player.field_71135_a.field_147371_a.client == mc) {
                return player;
            }
        }
        return null;
    }
}
