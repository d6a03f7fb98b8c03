// Stand-in of Minecraft/Forge for this mod: the server with its worlds, players, commands, tick counter and scheduled tasks.
package net.minecraft.server;

import java.io.File;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public abstract class MinecraftServer implements ICommandSender {
    private static final Logger LOGGER = LogManager.getLogger();

    private final File dataDirectory;
    private final CommandHandler commandManager = new CommandHandler(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Map<Integer, WorldServer> worlds = new TreeMap<>();
    private final Queue<ListenableFutureTask<?>> futureTaskQueue = new ConcurrentLinkedQueue<>();
    private int tickCounter;
    private int maxPlayers = 20;

    /** Creates the server and makes it the one FMLCommonHandler reports. */
    protected MinecraftServer(File dataDirectory) {
        this.dataDirectory = dataDirectory;
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
    }

    public abstract boolean func_71262_S();

    public boolean func_71264_H() {
        // Always false in this stub; Minecraft is single player whenever the server has an owner.
        return false;
    }

    /** The server's folder (config/, world/ ... live under it). */
    public File func_71238_n() {
        return dataDirectory;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public CommandHandler func_71187_D() {
        return commandManager;
    }

    /** Adds (or replaces) the world of a dimension; dimension 0 is the overworld. */
    public void setWorld(int dimension, WorldServer world) {
        worlds.put(dimension, world);
    }

    /** The world of the dimension, or the overworld if that dimension has none. */
    public WorldServer func_71218_a(int dimension) {
        // Falls back to the overworld; Forge instead loads the missing dimension's world.
        WorldServer world = worlds.get(dimension);
        return world != null ? world : worlds.get(0);
    }

    public WorldServer[] getWorlds() {
        return worlds.values().toArray(new WorldServer[0]);
    }

    public String[] func_71213_z() {
        return playerList.func_181057_v().stream().map(EntityPlayerMP::func_70005_c_).toArray(String[]::new);
    }

    public int func_71233_x() {
        return playerList.func_181057_v().size();
    }

    public int func_71275_y() {
        return maxPlayers;
    }

    /** Queues the task; it runs at the start of the next tick (safe to call from any thread). */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(Executors.callable(task));
        // Always queued in this stub; Minecraft runs the task at once when called on the server
        // thread.
        futureTaskQueue.add(future);
        return future;
    }

    /**
     * One server tick: ServerTickEvent START, the tasks queued before now, each world's tick
     * (tile entities and entities), ServerTickEvent END.
     */
    public void func_71217_p() {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side previousSide = fml.getEffectiveSide();
        fml.setEffectiveSide(Side.SERVER);
        try {
            tickCounter++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            // Only tasks queued before the loop run; Minecraft empties the queue, so a task queued
            // by a task runs in the same tick.
            for (int n = futureTaskQueue.size(); n > 0; n--) {
                ListenableFutureTask<?> task = futureTaskQueue.poll();
                task.run();
                try {
                    task.get();
                } catch (Exception e) {
                    LOGGER.fatal("Error executing task", e);
                }
            }
            for (WorldServer world : getWorlds()) {
                world.func_72835_b();
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        } finally {
            fml.setEffectiveSide(previousSide);
        }
    }

    // The server itself is the console command sender.

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName) {
        return true;
    }

    @Override
    public World func_130014_f_() {
        return worlds.get(0);
    }

    @Override
    public MinecraftServer func_184102_h() {
        return this;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        // Printed to standard output; Minecraft logs the text at info level.
        System.out.println(component.func_150260_c());
    }
}
