// Stand-in of Minecraft/Forge for this mod: the online players, the operator list, login/logout/respawn and player save files.
package net.minecraft.server.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private static final Logger LOGGER = LogManager.getLogger();

    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    @Nullable
    public EntityPlayerMP func_177451_a(UUID id) {
        for (EntityPlayerMP p : players) {
            if (p.func_110124_au().equals(id)) {
                return p;
            }
        }
        return null;
    }

    @Nullable
    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : players) {
            if (p.func_70005_c_().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** Sends the message to every online player and to the server console. */
    public void func_148539_a(ITextComponent message) {
        server.func_145747_a(message);
        for (EntityPlayerMP p : List.copyOf(players)) {
            p.func_145747_a(message);
        }
    }

    /** Makes the player an operator with the given permission level (1-4). */
    public void addOp(UUID id, int level) {
        ops.put(id, level);
    }

    /** The operator level of the player, 0 if not an operator. EntityPlayerMP's permission check asks this. */
    public int getOpLevel(UUID id) {
        return ops.getOrDefault(id, 0);
    }

    /**
     * A player joins: its saved data (if any) is read, its game mode's abilities are applied, it gets a connection over the manager,
     * enters the list and its world (player.field_70170_p), then PlayerLoggedInEvent is posted.
     */
    public void func_72355_a(NetworkManager manager, EntityPlayerMP player) {
        File file = playerFile(player);
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                player.func_70020_e(CompressedStreamTools.func_74796_a(in));
            } catch (IOException e) {
                LOGGER.warn("Cannot read player data {}", file, e);
            }
        }
        player.func_71033_a(player.gameType());
        new NetHandlerPlayServer(server, manager, player);
        // No join message is broadcast here; Minecraft announces the joining player to everyone.
        players.add(player);
        player.field_70170_p.func_72838_d(player);
        if (manager.client instanceof Minecraft mc && mc.func_147114_u() != null) {
            mc.func_147114_u().loadWorld(player.field_70170_p);
        }
        NetHandlerPlayClient.playerJoined(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaves: PlayerLoggedOutEvent is posted, its data is saved, then it leaves its world and the list. */
    public void func_72367_e(EntityPlayerMP player) {
        if (!players.contains(player)) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        func_72391_b(player);
        removeFromWorld(player);
        players.remove(player);
        NetHandlerPlayClient.playerLeft(player);
    }

    /** Saves the player's data to <world folder>/playerdata/<uuid>.dat. */
    public void func_72391_b(EntityPlayerMP player) {
        File file = playerFile(player);
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        // Written in place; Minecraft writes a .dat.tmp file first and then replaces the old file
        // with it.
        try (OutputStream out = new FileOutputStream(file)) {
            CompressedStreamTools.func_74799_a(player.func_189511_e(new NBTTagCompound()), out);
        } catch (IOException e) {
            LOGGER.warn("Cannot save player data {}", file, e);
        }
    }

    /**
     * Respawn after death (or return from the End when conqueredEnd): a new player entity takes the
     * old one's data (everything if conqueredEnd) and connection, PlayerEvent.Clone is posted, it
     * enters the dimension's world at the spawn point, then PlayerRespawnEvent is posted.
     */
    public EntityPlayerMP func_72368_a(EntityPlayerMP old, int dimension, boolean conqueredEnd) {
        removeFromWorld(old);
        players.remove(old);
        WorldServer world = server.func_71218_a(dimension);
        EntityPlayerMP player = new EntityPlayerMP(world, old.func_110124_au(), old.func_70005_c_());
        player.func_193104_a(old, conqueredEnd);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(player, old, !conqueredEnd));
        NetHandlerPlayServer connection = old.field_71135_a;
        player.field_71135_a = connection;
        if (connection != null) {
            connection.field_147369_b = player;
        }
        // Always the world spawn in this stub; Minecraft first tries the player's bed spawn point
        // and lifts the player clear of blocks.
        BlockPos spawn = world.func_175694_M();
        player.func_70107_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5);
        players.add(player);
        world.func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, conqueredEnd));
        return player;
    }

    private static void removeFromWorld(EntityPlayerMP player) {
        World world = player.field_70170_p;
        // Only these two lists drop the player; Minecraft's removal also marks the entity dead and
        // takes it out of its chunk.
        world.field_72996_f.remove(player);
        world.field_73010_i.remove(player);
    }

    @Nullable
    private File playerFile(EntityPlayerMP player) {
        WorldServer overworld = server.func_71218_a(0);
        if (overworld == null) {
            return null;
        }
        return new File(new File(overworld.func_72860_G().func_75765_b(), "playerdata"), player.func_110124_au() + ".dat");
    }
}
