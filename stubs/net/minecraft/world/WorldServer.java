// Stand-in of Minecraft/Forge for this mod: a server-side world.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension, File saveDir, long seed) {
        super(dimension, saveDir, false, seed);
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    /** Runs the task on the server's next tick. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return server.func_152344_a(task);
    }

    /**
     * Copies the changed block into the world of each player's client here, and hands the tile
     * entity's update packet, if it makes one, to the client's tile entity (run as client code).
     */
    @Override
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        TileEntity te = func_175625_s(pos);
        SPacketUpdateTileEntity packet = te == null ? null : te.func_189518_D_();
        for (EntityPlayer player : new ArrayList<>(field_73010_i)) {
            if (!(player instanceof EntityPlayerMP mp) || mp.field_71135_a == null) {
                continue;
            }
            NetworkManager net = mp.field_71135_a.field_147371_a;
            if (!(net.client instanceof Minecraft client) || client.field_71441_e == null) {
                continue;
            }
            Minecraft previous = Minecraft.current;
            Side previousSide = FMLCommonHandler.instance().getEffectiveSide();
            Minecraft.current = client;
            FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
            try {
                client.field_71441_e.func_180501_a(pos, newState, 0);
                TileEntity clientTe = client.field_71441_e.func_175625_s(pos);
                if (packet != null && clientTe != null) {
                    clientTe.onDataPacket(net, packet);
                }
            } finally {
                Minecraft.current = previous;
                FMLCommonHandler.instance().setEffectiveSide(previousSide);
            }
        }
    }

    /**
     * The natural spawner puts a mob into the world at its position: LivingSpawnEvent.CheckSpawn is
     * posted first and a DENY result keeps the mob out. Returns whether it spawned.
     */
    public boolean spawnNaturally(EntityLiving mob) {
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, this,
                (float) mob.field_70165_t, (float) mob.field_70163_u, (float) mob.field_70161_v);
        MinecraftForge.EVENT_BUS.post(check);
        // A DEFAULT result lets the mob in without the game's getCanSpawnHere and collision
        // checks, and no SpecialSpawn event follows.
        return check.getResult() != Event.Result.DENY && func_72838_d(mob);
    }

    @Nullable
    public Entity func_175733_a(UUID uuid) {
        for (Entity e : field_72996_f) {
            if (e.func_110124_au().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    /** Particles sent to the players around; nothing is drawn here. */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count, double dx, double dy,
                              double dz, double speed, int... params) {
    }
}
