/*
 * Spawns EntityCatacombMob of a configured CatacombType at an offset from this block while players
 * are near. Spawning is paced by a timer that fills faster with more players, and the number of
 * live mobs is capped. A DEATH-type kill starts a 24-hour wall-clock cooldown. func_73660_a does
 * the work once every 20 world ticks when field_72995_K is false. onMobKilled and resetCooldown
 * set respawnAt, which func_73660_a reads to pause and to report the time left. All settings and
 * respawnAt travel in one tag, used both for saving and for client packets.
 */
package com.zaltafen.tile;

import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;

import java.util.Locale;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;

public class TileCatacombSpawner extends TileEntity implements ITickable {

    /**
     * type is the id given to CatacombType.byId, and dx, dy, dz offset the spawn point (default
     * one block up). aggro is the mob's home radius and also widens the counting box, maxMobs is a
     * per-player cap, and delay is the timer target.
     */
    public int type = 0;
    public int dx = 0, dy = 1, dz = 0;
    public int aggro = 10;
    public int maxMobs = 3;
    public int delay = 10;

    /**
     * Grows by the nearby player count on each active pass, and resets after a spawn or a DEATH
     * kill.
     */
    private int timer = 0;

    public static final long DEATH_COOLDOWN_MS = 24L * 60L * 60L * 1000L;
    /**
     * Wall-clock milliseconds before which nothing spawns, with 0 meaning no cooldown. Because it
     * is wall time, it keeps running while the world is not loaded.
     */
    private long respawnAt = 0L;

    public static final int MAX_SCALE = 5;
    /**
     * Largest height difference in blocks allowed between a player and the spawn point.
     */
    private static final int VERTICAL = 6;

    public CatacombType getType() {
        return CatacombType.byId(type);
    }

    public BlockPos spawnPoint() {
        return field_174879_c.func_177982_a(dx, dy, dz);
    }

    public void onMobKilled(CatacombType killed) {
        if (killed == CatacombType.DEATH) {
            // Only a DEATH kill starts the cooldown; other types leave respawnAt as it is.
            respawnAt = System.currentTimeMillis() + DEATH_COOLDOWN_MS;
            timer = 0;
            func_70296_d();
        }
    }

    public long cooldownLeft() {
        return Math.max(0, respawnAt - System.currentTimeMillis());
    }

    public void resetCooldown() {
        respawnAt = 0L;
        func_70296_d();
    }

    // Counts living, non-spectator players within the 3x3 chunks around the spawn point and close in height.
    public int playersNearby(BlockPos sp) {
        // Shifting right by 4 turns block coordinates into chunk coordinates and rounds negatives
        // down. For example, x=-1 gives -1 and x=31 gives 1.
        int cx = sp.func_177958_n() >> 4, cz = sp.func_177952_p() >> 4;
        int n = 0;
        for (EntityPlayer p : field_145850_b.field_73010_i) {
            if (p.func_175149_v() || !p.func_70089_S()) {
                continue;
            }
            // Flooring before the shift puts a player at x=-0.5 in chunk -1; a plain int cast
            // would give chunk 0.
            int px = (int) Math.floor(p.field_70165_t) >> 4;
            int pz = (int) Math.floor(p.field_70161_v) >> 4;
            if (Math.abs(px - cx) <= 1 && Math.abs(pz - cz) <= 1
                    && Math.abs(p.field_70163_u - sp.func_177956_o()) <= VERTICAL) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void func_73660_a() {
        // Acts only on ticks where func_82737_E() is a multiple of 20, so at most once per 20
        // ticks.
        if (field_145850_b.field_72995_K || field_145850_b.func_82737_E() % 20L != 0) {
            return;
        }

        BlockPos sp = spawnPoint();
        int players = playersNearby(sp);
        // With nobody in range, neither the cooldown message nor the timer moves.
        if (players == 0) {
            return;
        }

        long left = respawnAt - System.currentTimeMillis();
        if (left > 0) {
            // The message goes out every 100 ticks, which is every fifth active pass. For example,
            // left=3725000 gives s=3725, shown as "1:02:05".
            if (field_145850_b.func_82737_E() % 100L == 0) {
                long s = left / 1000;
                String time = String.format("%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
                for (EntityPlayer p : field_145850_b.field_73010_i) {
                    // Goes through every player in field_73010_i with func_174818_b(sp) under 400,
                    // not only those counted by playersNearby.
                    if (p.func_174818_b(sp) < 20 * 20) {
                        p.func_146105_b(new TextComponentTranslation(
                            "message.zaltafen.spawner.cooldown",
                            new TextComponentTranslation("entity.zaltafen.catacomb."
                                + getType().name().toLowerCase(Locale.ROOT) + ".name"), time), true);
                    }
                }
            }
            return;
        }

        // With delay 10 and two players, the timer reads 2, 4, 6, 8, 10, so a spawn is tried on
        // the fifth pass (100 ticks).
        timer += players;
        if (timer < delay) {
            return;
        }

        // A boss type allows one live mob. Otherwise the cap is maxMobs times the player count,
        // with the count capped at MAX_SCALE. For example, 3 × min(7,5) = 15.
        int limit = getType().boss ? 1 : maxMobs * Math.min(players, MAX_SCALE);
        // Only mobs inside this box that report this block as their spawner are counted, so mobs
        // that stray beyond it no longer count toward the limit.
        AxisAlignedBB area = new AxisAlignedBB(sp).func_186662_g(aggro + 48);
        long alive = field_145850_b.func_72872_a(EntityCatacombMob.class, area)
            .stream().filter(m -> field_174879_c.equals(m.getSpawner())).count();
        // At the cap the timer is not reset, so every later pass retries until a place frees up.
        if (alive >= limit) {
            return;
        }

        timer = 0;
        EntityCatacombMob mob = new EntityCatacombMob(field_145850_b);
        mob.setType(getType());
        // Adds a random offset in [-1,1) to the block centre on x, and likewise on z below.
        double x = sp.func_177958_n() + 0.5 + (field_145850_b.field_73012_v.nextDouble() - 0.5) * 2;
        double z = sp.func_177952_p() + 0.5 + (field_145850_b.field_73012_v.nextDouble() - 0.5) * 2;
        mob.func_70012_b(x, sp.func_177956_o(), z, field_145850_b.field_73012_v.nextFloat() * 360F, 0F);
        // If func_184144_a finds anything at the random spot, the mob moves to the exact centre
        // and keeps its random yaw. That centre spot is not checked again.
        if (!field_145850_b.func_184144_a(mob, mob.func_174813_aQ()).isEmpty()) {
            mob.func_70012_b(sp.func_177958_n() + 0.5, sp.func_177956_o(), sp.func_177952_p() + 0.5,
                mob.field_70177_z, 0F);
        }
        // Passing field_174879_c here is what the alive count later matches against getSpawner.
        mob.setHome(sp, aggro, field_174879_c);
        field_145850_b.func_72838_d(mob);
        ((WorldServer) field_145850_b).func_175739_a(EnumParticleTypes.FLAME, mob.field_70165_t,
            mob.field_70163_u + 0.5, mob.field_70161_v, 20, 0.4, 0.6, 0.4, 0.02);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74768_a("MobType", type);
        tag.func_74783_a("Offset", new int[] {dx, dy, dz});
        tag.func_74768_a("Aggro", aggro);
        tag.func_74768_a("MaxMobs", maxMobs);
        tag.func_74768_a("Delay", delay);
        tag.func_74772_a("RespawnAt", respawnAt);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        type = tag.func_74762_e("MobType");
        int[] o = tag.func_74759_k("Offset");
        // Any array whose length is not 3 leaves the current offset unchanged.
        if (o.length == 3) {
            dx = o[0];
            dy = o[1];
            dz = o[2];
        }
        // Aggro, MaxMobs and Delay are read only when present, so a tag without them keeps the
        // current values. MobType and RespawnAt are read without that check.
        if (tag.func_74764_b("Aggro")) {
            aggro = tag.func_74762_e("Aggro");
        }
        if (tag.func_74764_b("MaxMobs")) {
            maxMobs = tag.func_74762_e("MaxMobs");
        }
        if (tag.func_74764_b("Delay")) {
            delay = tag.func_74762_e("Delay");
        }
        respawnAt = tag.func_74763_f("RespawnAt");
    }

    /**
     * Unlike onMobKilled and resetCooldown, this also re-sends the block through func_184138_a
     * with flag 3.
     */
    public void markChanged() {
        func_70296_d();
        IBlockState s = field_145850_b.func_180495_p(field_174879_c);
        field_145850_b.func_184138_a(field_174879_c, s, s, 3);
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
    }
}
