/*
 * Keeps per-site backups of the blocks the catacombs replaced and puts them back later. save
 * writes one compressed NBT file per dimension and origin, holding bounds relative to the origin
 * and a flat array of state ids. startRemove picks the matching file nearest the player, clears
 * catacomb mobs and merchants, and queues a Restore. The server tick handler then advances every
 * queued Restore one x-slice at a time within a time budget, reports progress, and deletes the
 * file when finished. The static RESTORES list is the state these steps share.
 */
package com.zaltafen.world;

import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.entity.EntityMerchant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;

/**
 * Saves the blocks overwritten by the catacombs as int state ids and can
 * restore them, one x-slice at a time on server ticks.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class CatacombBackup {

    /**
     * One restoration in progress; x is the next slice to write and runs from minX until it passes
     * maxX.
     */
    private static final class Restore {
        final WorldServer world;
        final BlockPos origin;
        final int minX, minY, minZ, maxX, maxY, maxZ;
        final int[] states;
        final File file;
        final EntityPlayer owner;
        int x;

        Restore(WorldServer world, NBTTagCompound tag, File file, EntityPlayer owner) {
            this.world = world;
            // Origin is stored as a packed long; Min and Max are offsets from it, not world
            // coordinates.
            this.origin = BlockPos.func_177969_a(tag.func_74763_f("Origin"));
            int[] mn = tag.func_74759_k("Min");
            int[] mx = tag.func_74759_k("Max");
            this.minX = mn[0];
            this.minY = mn[1];
            this.minZ = mn[2];
            this.maxX = mx[0];
            this.maxY = mx[1];
            this.maxZ = mx[2];
            // States must hold one entry per block of the box, laid out by x, then y, then z.
            this.states = tag.func_74759_k("States");
            this.file = file;
            this.owner = owner;
            this.x = minX;
        }

        /** Restores one x-slice. True once the last one is done. */
        boolean step() {
            int ySpan = maxY - minY + 1;
            int zSpan = maxZ - minZ + 1;
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // Flat index for the x-major layout: with Min 0,0,0 and Max 2,3,4, ySpan is 4
                    // and zSpan is 5, so block (1,2,3) sits at (1*4+2)*5+3 = 33.
                    int id = states[((x - minX) * ySpan + (y - minY)) * zSpan + (z - minZ)];
                    // Negative ids mark positions that are left untouched.
                    if (id < 0) continue;
                    BlockPos p = origin.func_177982_a(x, y, z);
                    // The old tile entity is removed before the saved state is set; flag 2 sends
                    // the change to clients without notifying neighbours.
                    world.func_175713_t(p);
                    world.func_180501_a(p, Block.func_176220_d(id), 2);
                }
            }
            x++;
            return x > maxX;
        }
    }

    /**
     * Queued restorations; only onServerTick advances them, and it removes each one once it has
     * finished.
     */
    private static final List<Restore> RESTORES = new ArrayList<>();

    /** True while a restoration is running. */
    static boolean busy() {
        return !RESTORES.isEmpty();
    }

    private static File dir(WorldServer world) {
        // Backups live in the world save folder under data/zaltafen_catacombs, which is created on
        // demand.
        File d = new File(world.func_72860_G().func_75765_b(), "data/zaltafen_catacombs");
        d.mkdirs();
        return d;
    }

    static void save(WorldServer world, BlockPos origin, boolean fire,
                     int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int[] states) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74772_a("Origin", origin.func_177986_g());
        tag.func_74757_a("Fire", fire);
        tag.func_74783_a("Min", new int[]{minX, minY, minZ});
        tag.func_74783_a("Max", new int[]{maxX, maxY, maxZ});
        tag.func_74783_a("States", states);
        // The name is dimension_x_y_z.dat, so a later save at the same origin in the same
        // dimension replaces the earlier file.
        File f = new File(dir(world), world.field_73011_w.getDimension() + "_"
                + origin.func_177958_n() + "_" + origin.func_177956_o() + "_" + origin.func_177952_p() + ".dat");
        try (FileOutputStream out = new FileOutputStream(f)) {
            CompressedStreamTools.func_74799_a(tag, out);
        } catch (IOException e) {
            LogManager.getLogger("zaltafen")
                    .error("Не удалось сохранить копию мира для катакомб", e);
        }
    }

    /** Finds the nearest copy of the chosen kind around the player and starts its restoration. */
    public static String startRemove(WorldServer world, EntityPlayer player, boolean fire) {
        File[] files = dir(world).listFiles();
        String prefix = world.field_73011_w.getDimension() + "_";
        File best = null;
        NBTTagCompound bestTag = null;
        double bestDist = Double.MAX_VALUE;
        if (files != null) for (File f : files) {
            // The dimension prefix keeps other dimensions' backups out, and files that cannot be
            // read are skipped without notice.
            if (!f.getName().startsWith(prefix) || !f.getName().endsWith(".dat")) continue;
            NBTTagCompound tag;
            try (FileInputStream in = new FileInputStream(f)) {
                tag = CompressedStreamTools.func_74796_a(in);
            } catch (IOException e) {
                continue;
            }
            if (tag == null || tag.func_74767_n("Fire") != fire) continue;
            BlockPos o = BlockPos.func_177969_a(tag.func_74763_f("Origin"));
            int[] mn = tag.func_74759_k("Min");
            int[] mx = tag.func_74759_k("Max");
            double px = player.field_70165_t - o.func_177958_n();
            double py = player.field_70163_u - o.func_177956_o();
            double pz = player.field_70161_v - o.func_177952_p();
            // The player's offset from the origin must fall inside the saved bounds widened by 16
            // blocks on each axis; among such files, the one whose origin is nearest the player
            // wins.
            boolean inside = px >= mn[0] - 16 && px <= mx[0] + 16
                    && py >= mn[1] - 16 && py <= mx[1] + 16
                    && pz >= mn[2] - 16 && pz <= mx[2] + 16;
            double d = player.func_174818_b(o);
            if (inside && d < bestDist) {
                bestDist = d;
                best = f;
                bestTag = tag;
            }
        }
        if (best == null) {
            // Returns a translation key rather than text; the command wraps it in a translated
            // message.
            return fire ? "message.zaltafen.firecat.remove_none" : "message.zaltafen.stonecat.remove_none";
        }
        Restore r = new Restore(world, bestTag, best, player);
        AxisAlignedBB box = new AxisAlignedBB(r.origin.func_177982_a(r.minX, r.minY, r.minZ),
                r.origin.func_177982_a(r.maxX + 1, r.maxY + 1, r.maxZ + 1));
        // Catacomb mobs and merchants inside the box are removed before the blocks are restored.
        for (Entity e : world.func_72872_a(Entity.class, box)) {
            if (e instanceof EntityCatacombMob || e instanceof EntityMerchant) e.func_70106_y();
        }
        RESTORES.add(r);
        return "message.zaltafen.cat.remove_start";
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END || RESTORES.isEmpty()) return;
        Iterator<Restore> it = RESTORES.iterator();
        while (it.hasNext()) {
            Restore r = it.next();
            // Each restoration gets about 30 ms per tick, and the do-while always writes at least
            // one slice, so every queued restore advances even when time is short.
            long until = System.nanoTime() + 30_000_000L;
            boolean done = false;
            do {
                done = r.step();
            } while (!done && System.nanoTime() < until);
            int total = r.maxX - r.minX + 1;
            int made = r.x - r.minX;
            // Progress goes to the owner's action bar every 10 world ticks; with 40 slices and 10
            // done it shows 25.
            if (r.owner != null && r.world.func_82737_E() % 10 == 0) {
                r.owner.func_146105_b(new TextComponentTranslation(
                        "message.zaltafen.cat.remove_progress", made * 100 / total), true);
            }
            if (done) {
                // remove dropped items left in the restored area
                AxisAlignedBB box = new AxisAlignedBB(r.origin.func_177982_a(r.minX, r.minY, r.minZ),
                        r.origin.func_177982_a(r.maxX + 1, r.maxY + 1, r.maxZ + 1));
                for (EntityItem item : r.world.func_72872_a(EntityItem.class, box)) item.func_70106_y();
                // If the file cannot be deleted now, deletion is requested for when the JVM exits.
                if (!r.file.delete()) r.file.deleteOnExit();
                if (r.owner != null) {
                    r.owner.func_145747_a(new TextComponentTranslation("message.zaltafen.cat.remove_done"));
                }
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                it.remove();
            }
        }
    }

    private CatacombBackup() {
    }
}
