/*
 * Builds the fire and stone catacombs through their commands in a real world and removes them
 * again, checking that building and removing run across many ticks, which spawners and trader they
 * place, and that removal brings back every block recorded in the backup. All tests share one
 * world, so each builds at its own coordinates and fills test stone back with air when done.
 * finish() is what drives a build or removal to its end, and FireCatacombs.busy() is the shared
 * state that also makes a second build or removal be refused while one is running.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;

import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.tile.TileCatacombSpawner;
import com.zaltafen.world.FireCatacombs;

/** W1 catacomb builds, W2 their removal. */
class WorldCatacombTest {

    /**
     * With op set the player comes from Boot.op, which the catacomb commands need; a guest cannot
     * use them.
     */
    static EntityPlayerMP join(String name, boolean op, double x, double y, double z) {
        EntityPlayerMP p = op ? Boot.op(name) : Boot.join(name);
        p.func_70107_b(x, y, z);
        return p;
    }

    static WorldServer world() {
        return Boot.start().server.func_71218_a(0);
    }

    /** Ticks until no catacomb is being built or removed; returns the ticks taken. */
    static int finish() {
        int n = 0;
        while (FireCatacombs.busy()) {
            Boot.start().tick(1);
            // Fails after 20000 ticks so a build that never ends stops the test instead of hanging
            // it.
            assertTrue(++n < 20000, "never finished");
        }
        return n;
    }

    static void fill(WorldServer w, BlockPos a, BlockPos b, IBlockState s) {
        // Covers every position of the box with both corners included; for -20..20 that is 41
        // blocks along each of x and z.
        for (BlockPos p : BlockPos.func_177980_a(a, b)) w.func_180501_a(p, s, 2);
    }

    static List<TileCatacombSpawner> spawners(WorldServer w, BlockPos o, int r) {
        // Matches on x and z only, strictly closer than r to o, at any height, so spawners several
        // floors down are still counted.
        return w.field_147482_g.stream().filter(t -> t instanceof TileCatacombSpawner)
                .filter(t -> Math.abs(t.func_174877_v().func_177958_n() - o.func_177958_n()) < r
                        && Math.abs(t.func_174877_v().func_177952_p() - o.func_177952_p()) < r).map(t -> (TileCatacombSpawner) t).toList();
    }

    @Test
    void fireHallsAreBuiltOverTicksAndRemovedFromTheBackup() {
        WorldServer w = world();
        BlockPos o = new BlockPos(4300, 80, 100);
        EntityPlayerMP p = join("WldBuilder", true, 4300.5, 80, 100.5);
        // a block of stone around the entrance hall; air elsewhere
        BlockPos a = o.func_177982_a(-20, -4, -20), b = o.func_177982_a(20, 8, 20);
        fill(w, a, b, Blocks.field_150348_b.func_176223_P());
        assertEquals("Building fire catacomb halls...\n", Boot.run(p, "/firecatacombs halls"));
        assertTrue(FireCatacombs.busy());
        int ticks = finish();
        // More than one tick proves the work is spread over ticks rather than done inside the
        // command.
        assertTrue(ticks > 1, "built in " + ticks + " ticks");
        assertTrue(Boot.told(p).contains("Fire catacombs are built"), Boot.told(p));
        // the entrance hall is carved out of the stone, its floor is fire brick
        assertTrue(w.func_175623_d(o.func_177984_a()));
        assertNotSame(Blocks.field_150348_b, w.func_180495_p(o.func_177982_a(0, -1, 0)).func_177230_c());
        // one spawner per side room, three in the boss hall, with fire mobs
        List<TileCatacombSpawner> sp = spawners(w, o, 120);
        // 26 spawners in a 120-block square around the entrance, every one holding a fire mob
        // type.
        assertEquals(26, sp.size());
        for (TileCatacombSpawner t : sp) {
            assertSame(ModBlocks.CATACOMB_SPAWNER, w.func_180495_p(t.func_174877_v()).func_177230_c());
            assertTrue(t.getType().fire, t.getType().name());
        }
        List<EntityMerchant> traders = w.func_72872_a(EntityMerchant.class, new net.minecraft.util.math.AxisAlignedBB(o).func_186662_g(30));
        assertEquals(1, traders.size());
        // The fire catacombs place a trader of kind 1; the stone layouts place kind 0.
        assertEquals(1, traders.get(0).getKind());
        File dir = new File(Boot.start().server.func_71218_a(0).func_72860_G().func_75765_b(), "data/zaltafen_catacombs");
        // The backup name is the dimension 0 followed by the origin's x, y and z, 4300, 80 and
        // 100.
        File backup = new File(dir, "0_4300_80_100.dat");
        assertTrue(backup.isFile());

        // W2: remove restores every block from the backup over ticks, drops the trader, deletes the file
        assertEquals("Removing the catacombs...\n", Boot.run(p, "/firecatacombs REMOVE"));
        // The trader is flagged at once by the command, before any tick of the removal has run.
        assertTrue(traders.get(0).field_70128_L);
        finish();
        assertTrue(Boot.told(p).contains("Catacombs removed, the land is restored"), Boot.told(p));
        assertFalse(backup.exists());
        // The checked area, ±80 across and 12 down to 22 up, reaches well past the stone box:
        // inside it stone must be back, everywhere else air.
        for (BlockPos q : BlockPos.func_177980_a(o.func_177982_a(-80, -12, -80), o.func_177982_a(80, 22, 80))) {
            boolean stone = q.func_177958_n() >= a.func_177958_n() && q.func_177958_n() <= b.func_177958_n()
                    && q.func_177956_o() >= a.func_177956_o() && q.func_177956_o() <= b.func_177956_o()
                    && q.func_177952_p() >= a.func_177952_p() && q.func_177952_p() <= b.func_177952_p();
            assertSame(stone ? Blocks.field_150348_b : Blocks.field_150350_a, w.func_180495_p(q).func_177230_c(), q.toString());
        }
        assertTrue(spawners(w, o, 120).isEmpty());
        // Clears the stone so the shared world is left as the other tests expect.
        fill(w, a, b, Blocks.field_150350_a.func_176223_P());
    }

    /** Builds one stone layout at o through the command, checks spawners/trader, removes it; returns the spawners. */
    static List<TileCatacombSpawner> stoneRound(EntityPlayerMP p, String arg, String start, BlockPos o) {
        WorldServer w = world();
        // The player stands at the centre of o, since the build starts where the command's sender
        // is.
        p.func_70107_b(o.func_177958_n() + 0.5, o.func_177956_o(), o.func_177952_p() + 0.5);
        // A 13 by 7 by 13 stone box around o, which must be stone again after the removal.
        fill(w, o.func_177982_a(-6, -3, -6), o.func_177982_a(6, 3, 6), Blocks.field_150348_b.func_176223_P());
        assertEquals(start + "\n", Boot.run(p, "/catacombs " + arg));
        finish();
        assertTrue(Boot.told(p).contains("Catacombs are built"), Boot.told(p));
        List<TileCatacombSpawner> sp = spawners(w, o, 130);
        List<EntityMerchant> traders = w.func_72872_a(EntityMerchant.class,
                new net.minecraft.util.math.AxisAlignedBB(o).func_186662_g(40));
        assertEquals(1, traders.size());
        assertEquals(0, traders.get(0).getKind());
        assertEquals("Removing the catacombs...\n", Boot.run(p, "/catacombs remove"));
        finish();
        assertTrue(spawners(w, o, 130).isEmpty());
        for (BlockPos q : BlockPos.func_177980_a(o.func_177982_a(-6, -3, -6), o.func_177982_a(6, 3, 6))) {
            assertSame(Blocks.field_150348_b, w.func_180495_p(q).func_177230_c(), q.toString());
        }
        // The first spawner stood outside the box, in air before the build, so it must be air
        // again.
        assertSame(Blocks.field_150350_a, w.func_180495_p(sp.get(0).func_174877_v()).func_177230_c());
        fill(w, o.func_177982_a(-6, -3, -6), o.func_177982_a(6, 3, 6), Blocks.field_150350_a.func_176223_P());
        return sp;
    }

    @Test
    void stoneFloorsAndChunksHaveStoneMobsAndTheDeathBoss() {
        EntityPlayerMP p = join("WldMason", true, 5000.5, 100, 500.5);
        // floors: five levels down, the boss hall with Death and two Medusas at aggro 8
        List<TileCatacombSpawner> floors = stoneRound(p, "floors", "Building catacomb floors...", new BlockPos(5400, 120, 500));
        // The boss hall's spawners are the ones with aggro 8.
        List<TileCatacombSpawner> boss = floors.stream().filter(t -> t.aggro == 8).toList();
        assertEquals(3, boss.size());
        assertEquals(List.of(CatacombType.MEDUSA, CatacombType.MEDUSA, CatacombType.DEATH),
                boss.stream().map(TileCatacombSpawner::getType).sorted().toList());
        // All three are more than 55 blocks below the start height, below y 65.
        assertTrue(boss.stream().allMatch(t -> t.func_174877_v().func_177956_o() < 120 - 55));
        // At least 4 * 3 + 4 * 3 + 3 = 27 spawners across the floors.
        assertTrue(floors.size() >= 4 * 3 + 4 * 3 + 3, "" + floors.size());
        // chunks (and its hidden alias rooms): a 7x7 grid of caverns on one level
        List<TileCatacombSpawner> chunks = stoneRound(p, "Rooms", "Building catacomb rooms...", new BlockPos(5000, 100, 500));
        assertEquals(47 + 3, chunks.size());
        // Every room spawner is within one block of the start height 100, so all rooms lie on one
        // level.
        assertTrue(chunks.stream().allMatch(t -> Math.abs(t.func_174877_v().func_177956_o() - 100) <= 1));
        for (TileCatacombSpawner t : chunks) assertFalse(t.getType().fire);
    }

    @Test
    void catacombCommandRefusalsBusyAndRemoveOfTheRightKindOnly() {
        EntityPlayerMP guest = join("WldGuest", false, 4500.5, 80, 100.5);
        assertEquals("You do not have permission to use this command\n", Boot.run(guest, "/firecatacombs"));
        EntityPlayerMP p = join("WldKeeper", true, 4500.5, 80, 100.5);
        assertEquals("Usage: /catacombs [halls|floors|chunks|remove]\n", Boot.run(p, "/catacombs cellars"));
        // With nothing built nearby, remove finds nothing and no work is started.
        assertEquals("No catacombs found nearby\n", Boot.run(p, "/catacombs remove"));
        assertFalse(FireCatacombs.busy());
        // no argument builds halls; while it is built, building and removing are both refused
        assertEquals("Building fire catacomb halls...\n", Boot.run(p, "/firecatacombs"));
        String busy = "Catacombs are already being built or removed, please wait\n";
        assertEquals(busy, Boot.run(p, "/catacombs floors"));
        assertEquals(busy, Boot.run(p, "/firecatacombs remove"));
        finish();
        // a stone remove does not touch the fire copy; from 100 blocks away the fire one is not found either
        assertEquals("No catacombs found nearby\n", Boot.run(p, "/catacombs remove"));
        p.func_70107_b(4500.5, 80, 300.5);
        assertEquals("No fire catacombs found nearby\n", Boot.run(p, "/firecatacombs remove"));
        // 60 blocks off on both x and z is close enough to find the fire catacombs, and the extra
        // words after remove are ignored.
        p.func_70107_b(4560.5, 80, 160.5);
        assertEquals("Removing the catacombs...\n", Boot.run(p, "/firecatacombs remove extra words"));
        // The busy refusal also covers removing: building is refused until finish() has run the
        // removal out.
        assertEquals(busy, Boot.run(p, "/firecatacombs"));
        finish();
        assertTrue(spawners(world(), new BlockPos(4500, 80, 100), 120).isEmpty());
    }
}
