/*
 * Carves a multi-level catacomb around an origin in a server world, in one of three layouts:
 * stacked cave floors, a grid of caverns, or brick rooms and corridors. A Job builds its layout in
 * its constructor from a seeded Random, derives a bounding box from the result, and allocates a
 * backup array sized to that box; start adds jobs to a shared static list. At the end of each
 * server tick, onServerTick calls step on every queued job until its 30 ms budget runs out. Each
 * step carves one x-slice through place or placeBrick, and every write goes through set, which
 * records the prior state id. After the last slice, spawners and a merchant are placed, the backup
 * goes to CatacombBackup.save, and the job is removed.
 */
package com.zaltafen.world;

import com.zaltafen.block.BlockCatacombDecorFacing;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.tile.TileCatacombSpawner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Generates fire or stone catacombs around an origin, either as carved caves (noise-warped chambers joined by
 * tunnels) or as brick rooms and corridors. The work is split into x-slices carved over several server ticks;
 * every replaced block is backed up, and spawners and a trader are placed once carving is done.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class FireCatacombs {

    /**
     * Vertical spacing used by the floors layout: each hall's floor sits 11 blocks below the
     * previous level's, and the boss hall sits 4 more below that.
     */
    private static final double FLOOR_H = 11.0;
    /**
     * Thickness of the wall band around carved space. Points whose signed distance is 0 up to 3
     * become wall, and points at 3 or more are left untouched. The same value pads the bounding
     * box and the cave footprints tested in place.
     */
    private static final double SHELL = 3.0;
    /**
     * 30 ms per job per tick. The do-while in onServerTick always runs at least one slice, so a
     * tick can run past the budget by up to one slice per job.
     */
    static final long TICK_BUDGET_NS = 30_000_000L;

    /** An ellipsoidal chamber. */
    private static final class Cave {
        /**
         * Centre and semi-axes in blocks relative to the origin. Level 0 marks the entrance and
         * shop, 5 the boss chamber, and 1 to 4 the depths between.
         */
        final double x, y, z, rx, ry, rz;
        final int level;
        Cave(double x, double y, double z, double rx, double ry, double rz, int level) {
            this.x = x; this.y = y; this.z = z; this.rx = rx; this.ry = ry; this.rz = rz; this.level = level;
        }
        /**
         * Every layout builds a cave with y = floor + ry * 0.55, so this recovers that floor. For
         * example, y 3 and ry 5 give 3 - 2.75 = 0.25.
         */
        double floorY() { return y - ry * 0.55; }
    }

    /** A capsule of air joining two points. */
    private static final class Tunnel {
        /**
         * Endpoints a and b plus radius r. dist treats it as a capsule around the segment,
         * squashed vertically.
         */
        final double ax, ay, az, bx, by, bz, r;
        final int level;
        Tunnel(double ax, double ay, double az, double bx, double by, double bz, double r, int level) {
            this.ax = ax; this.ay = ay; this.az = az; this.bx = bx; this.by = by; this.bz = bz; this.r = r; this.level = level;
        }
    }

    /** Pending generation jobs, each carved a slice per server tick. */
    private static final List<Job> JOBS = new ArrayList<>();

    /** Catacomb layouts: stacked cave floors, a grid of caverns, or brick halls. */
    public static final int MODE_FLOORS = 0, MODE_CHUNKS = 1, MODE_HALLS = 2;

    /**
     * One queued generation run. It holds the layout (caves, tunnels, or rects), the bounding box,
     * the slice cursor x, the per-column filter arrays, and the backup. All of it is used only
     * from the tick handler.
     */
    private static final class Job {
        final WorldServer world;
        final BlockPos origin;
        final EntityPlayer owner;
        final boolean fire;
        final List<Tunnel> tunnels = new ArrayList<>();
        final List<Cave> caves = new ArrayList<>();
        final List<Cave> sides = new ArrayList<>();
        final int minX, maxX, minY, maxY, minZ, maxZ;
        /**
         * Next x-slice to carve. It starts at minX, and step advances it by one per call.
         */
        int x;
        /**
         * Filtered primitives for the column being carved. They are null outside step, which makes
         * cavesHere and tunnelsHere fall back to the full lists.
         */
        Cave[] colCaves;
        Tunnel[] colTunnels;
        Job(WorldServer world, BlockPos origin, EntityPlayer owner, boolean fire) { this(world, origin, owner, fire, false); }
        Job(WorldServer world, BlockPos origin, EntityPlayer owner, boolean fire, boolean chunks) { this(world, origin, owner, fire, chunks ? MODE_CHUNKS : MODE_FLOORS); }
        /**
         * The layout must be built first, because the bounds below are computed from whatever
         * caves and tunnels it produced, including the shop.
         */
        Job(WorldServer world, BlockPos origin, EntityPlayer owner, boolean fire, int mode) {
            this.fire = fire; this.world = world; this.origin = origin; this.owner = owner;
            this.bricks = mode == MODE_HALLS;
            boolean chunks = mode == MODE_CHUNKS;
            // Seeded from the origin's func_177986_g value times 31 plus 7 for fire or 3 for
            // stone. The same origin and style therefore reproduce the same layout.
            Random rnd = new Random(origin.func_177986_g() * 31L + (fire ? 7 : 3));
            if (bricks) buildHallsLayout(rnd);
            else if (chunks) {
                buildChunkLayout(rnd);
                // Trader hall on the diagonal whose two neighbouring sides have the fewest entrance links
                int best = 0, bestScore = 9;
                for (int k = 0; k < 4; k++) {
                    int score = (entranceDirs[k] ? 1 : 0) + (entranceDirs[(k + 1) % 4] ? 1 : 0);
                    if (score < bestScore) { bestScore = score; best = k; }
                }
                // The angle PI/4 + best*PI/2 points between sides best and best+1, so k = 0 lands
                // between +x and +z. The shop sits 3.5 beyond the entrance hall's x radius, with
                // radius 3.5.
                addShop(Math.PI / 4 + best * Math.PI / 2, halls[0].rx + 3.5, 3.5);
            } else {
                buildLayout(rnd);
                // Places the shop on the side opposite the direction where the first spine tunnel
                // leaves the entrance hall, 5 blocks past its x radius.
                addShop(entranceAngle + Math.PI, halls[0].rx + 5, 4.5);
            }
            // Bounding box grown from every primitive, padded by its radius plus SHELL plus 2.
            // Tunnels contribute x and y first and z later, caves all three axes.
            int x0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, y0 = Integer.MAX_VALUE, y1 = Integer.MIN_VALUE,
                z0 = Integer.MAX_VALUE, z1 = Integer.MIN_VALUE;
            for (Tunnel t : tunnels) {
                x0 = Math.min(x0, (int) Math.floor(Math.min(t.ax, t.bx) - t.r - SHELL - 2));
                x1 = Math.max(x1, (int) Math.ceil(Math.max(t.ax, t.bx) + t.r + SHELL + 2));
                y0 = Math.min(y0, (int) Math.floor(Math.min(t.ay, t.by) - t.r - SHELL - 2));
                y1 = Math.max(y1, (int) Math.ceil(Math.max(t.ay, t.by) + t.r + SHELL + 2));
            }
            for (Cave c : caves) {
                x0 = Math.min(x0, (int) Math.floor(c.x - c.rx - SHELL - 2));
                x1 = Math.max(x1, (int) Math.ceil(c.x + c.rx + SHELL + 2));
                y0 = Math.min(y0, (int) Math.floor(c.y - c.ry - SHELL - 2));
                y1 = Math.max(y1, (int) Math.ceil(c.y + c.ry + SHELL + 2));
                z0 = Math.min(z0, (int) Math.floor(c.z - c.rz - SHELL - 2));
                z1 = Math.max(z1, (int) Math.ceil(c.z + c.rz + SHELL + 2));
            }
            // Tunnel z extents are merged after the caves; min and max make the order irrelevant.
            for (Tunnel t : tunnels) {
                z0 = Math.min(z0, (int) Math.floor(Math.min(t.az, t.bz) - t.r - SHELL - 2));
                z1 = Math.max(z1, (int) Math.ceil(Math.max(t.az, t.bz) + t.r + SHELL + 2));
            }
            this.minX = x0;
            this.maxX = x1;
            // Clamped so the relative y plus origin.func_177956_o() stays between 2 and 254.
            this.minY = Math.max(y0, 2 - origin.func_177956_o());
            this.maxY = Math.min(y1, 254 - origin.func_177956_o());
            this.minZ = z0;
            this.maxZ = z1;
            this.x = minX;
            // One int per block of the box, stored x-major, then y, then z, to match step's index.
            // The value -1 marks blocks never written.
            this.backup = new int[(maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1)];
            Arrays.fill(backup, -1);
        }
        /** Block-state-id backup of everything the job touches (-1 = not touched), saved on completion. */
        final int[] backup;
        /**
         * Flat backup index of the block being carved. It is -1 whenever no carving is in
         * progress.
         */
        int curIdx = -1;

        /** Precompute the caves/tunnels near one column so the per-block loop skips almost everything. */
        boolean useColumn(int px, int pz) {
            // Brick layouts keep any rect whose footprint grown by 2 on each side contains the
            // column, matching the WALL shell used in placeBrick.
            if (bricks) {
                // Brick layout: only the rects (plus their wall shell) reaching this column
                List<Rect> rs = new ArrayList<>();
                for (Rect r : rects) {
                    if (px >= r.x0 - 2 && px <= r.x1 + 2 && pz >= r.z0 - 2 && pz <= r.z1 + 2) rs.add(r);
                }
                colRects = rs.toArray(new Rect[0]);
                return colRects.length > 0;
            }
            // Caves and tunnels whose bounding box, grown by their radius plus this 6-block margin
            // (caves also add SHELL), misses the column are dropped. A column with none left is
            // skipped entirely, and its backup entries stay -1.
            double m = 6.0;
            List<Cave> cs = new ArrayList<>();
            for (Cave c : caves) {
                if (Math.abs(px - c.x) <= c.rx + m + SHELL && Math.abs(pz - c.z) <= c.rz + m + SHELL) cs.add(c);
            }
            List<Tunnel> ts = new ArrayList<>();
            for (Tunnel t : tunnels) {
                if (px >= Math.min(t.ax, t.bx) - t.r - m && px <= Math.max(t.ax, t.bx) + t.r + m
                    && pz >= Math.min(t.az, t.bz) - t.r - m && pz <= Math.max(t.az, t.bz) + t.r + m) ts.add(t);
            }
            colCaves = cs.toArray(new Cave[0]);
            colTunnels = ts.toArray(new Tunnel[0]);
            return colCaves.length > 0 || colTunnels.length > 0;
        }
        /**
         * Uses the per-column array when step has prepared one, and otherwise copies the whole
         * list on every call.
         */
        private Cave[] cavesHere() { return colCaves != null ? colCaves : caves.toArray(new Cave[0]); }
        private Tunnel[] tunnelsHere() { return colTunnels != null ? colTunnels : tunnels.toArray(new Tunnel[0]); }

        // Hall-and-room layout: halls[0] is the entrance, halls[5] the boss chamber; side rooms hang off
        // bending side passages; random links between rooms add loops.
        final Cave[] halls = new Cave[6];
        /**
         * Maps each side room to a spawn-spot number that placeSpawners passes to stoneMob. Floors
         * layouts store the room's ring index 0 to 3, the other layouts a random 0 to 2.
         */
        final Map<Cave, Integer> roomIndex = new HashMap<>();
        /**
         * Floors layout: the random angle where the first spine tunnel leaves the entrance hall.
         * Chunk layout: the direction to the last linked neighbour. Brick layout: the direction
         * opposite the trader room.
         */
        double entranceAngle;

        /** Brick corridors/rooms instead of the carved cave style. */
        final boolean bricks;

        void buildLayout(Random r) {
            // a) spine: entrance -> hall 1 -> ... -> boss, each curving
            halls[0] = new Cave(0, FLOOR_H - 8, 0, 8, 5, 8, 0);
            caves.add(halls[0]);
            Cave down = halls[0];
            for (int lv = 1; lv <= 5; lv++) {
                boolean boss = lv == 5;
                // Each level's floor drops 11 below the entrance floor: 0.25 - 11 = -10.75 for
                // level 1, and 0.25 - 55 - 4 = -58.75 for the boss.
                double baseFloor = halls[0].floorY() - lv * FLOOR_H - (boss ? 4 : 0);
                double hry = boss ? 6.5 : 5.0, hrx = boss ? 14.0 : 10.0;
                Cave hall = new Cave(0, baseFloor + hry * 0.55, 0, hrx, hry, hrx, lv);
                halls[lv] = hall;
                caves.add(hall);
                // The next spine tunnel leaves the previous level's chosen room on its outward
                // side, at 0.55 of its radii from its centre, 2.2 above its floor.
                double prevAngle = Math.atan2(down.z, down.x);
                double sx = down.x + Math.cos(prevAngle) * down.rx * 0.55;
                double sy = down.floorY() + 2.2;
                double sz = down.z + Math.sin(prevAngle) * down.rz * 0.55;
                // From the entrance hall there is no outward direction, so a random angle is drawn
                // instead. It is also stored as entranceAngle for shop placement.
                if (down == halls[0]) {
                    prevAngle = entranceAngle = r.nextDouble() * Math.PI * 2;
                    sx = Math.cos(prevAngle) * down.rx * 0.6;
                    sz = Math.sin(prevAngle) * down.rz * 0.6;
                }
                // Each level swings 90 degrees left or right around the vertical axis. The tunnel
                // runs through a midpoint at half the turn, so it curves in plan.
                double turn = (r.nextBoolean() ? 1 : -1) * Math.PI / 2;
                double nextAngle = prevAngle + turn;
                // The midpoint is kept at least 26 blocks from the axis so the passage swings wide
                // of the stacked halls.
                double midR = Math.max(26.0, Math.hypot(sx, sz));
                double ty = hall.floorY() + 2.2;
                double midAngle = prevAngle + turn * 0.5;
                double mx = Math.cos(midAngle) * midR, mz = Math.sin(midAngle) * midR;
                double my = sy + (ty - sy) * 0.5;
                double tx = Math.cos(nextAngle) * hall.rx * 0.7, tz = Math.sin(nextAngle) * hall.rz * 0.7;
                // Two capsule segments of radius 2.6 (start to midpoint, midpoint to the new hall)
                // descend halfway each.
                tunnels.add(new Tunnel(sx, sy, sz, mx, my, mz, 2.6, lv));
                tunnels.add(new Tunnel(mx, my, mz, tx, ty, tz, 2.6, lv));
                // The boss hall gets no side rooms, and nothing continues below it.
                if (boss) break;
                // b) 3-4 small rooms ringing this hall on branching side passages
                int n = 3 + r.nextInt(2);
                double off = r.nextDouble() * Math.PI * 2;
                List<Cave> rooms = new ArrayList<>();
                for (int k = 0; k < n; k++) {
                    // Each room's angle is jittered by up to 0.25 radians either way. Its distance
                    // from the axis is 23 to 29 blocks.
                    double a = off + k * Math.PI * 2 / n + (r.nextDouble() - 0.5) * 0.5;
                    double rr = 23 + r.nextDouble() * 6, rrx = 6 + r.nextDouble() * 2, rry = 4.5;
                    // Room floors are level with the hall's floor or 1 block lower.
                    double floor = hall.floorY() - r.nextInt(2);
                    Cave room = new Cave(Math.cos(a) * rr, floor + rry * 0.55, Math.sin(a) * rr,
                        rrx, rry, rrx * (0.85 + r.nextDouble() * 0.3), lv);
                    caves.add(room);
                    sides.add(room);
                    rooms.add(room);
                    roomIndex.put(room, k);
                    // Side passages start at 0.7 of the hall's radii in the room's direction.
                    double hx = Math.cos(a) * hall.rx * 0.7, hz = Math.sin(a) * hall.rz * 0.7;
                    double bend = (r.nextDouble() - 0.5) * 8;
                    // The midpoint is shifted perpendicular to the hall-to-room direction by up to
                    // 4 blocks either way, which bends the passage.
                    double cx = (hx + room.x) / 2 - Math.sin(a) * bend, cz = (hz + room.z) / 2 + Math.cos(a) * bend;
                    double cy = (hall.floorY() + room.floorY()) / 2 + 2.2;
                    tunnels.add(new Tunnel(hx, hall.floorY() + 2.2, hz, cx, cy, cz, 2.3, lv));
                    tunnels.add(new Tunnel(cx, cy, cz, room.x, room.floorY() + 2.2, room.z, 2.3, lv));
                }
                // c) random links between this level's rooms: loops
                for (int k = 0; k < n; k++) {
                    if (r.nextDouble() < 0.5) {
                        Cave a = rooms.get(k), b = rooms.get((k + 1) % n);
                        tunnels.add(new Tunnel(a.x, a.floorY() + 2.2, a.z, b.x, b.floorY() + 2.2, b.z, 2.0, lv));
                    }
                }
                // The next level's spine starts from a random room of this ring, not from the
                // hall.
                down = rooms.get(r.nextInt(n)); // continue down from one of the rooms
            }
        }

        // Brick corridors and square rooms on a 5x5 grid of 30-block cells
        final java.util.List<Rect> rects = new ArrayList<>();
        Rect[] colRects;
        /**
         * Wall, floor, and ceiling thickness around each rect, as used by placeBrick's shell
         * search.
         */
        static final int WALL = 2;
        static final int HALL_GRID = 5, HALL_CELL = 30;
        // decor codes: (facing << 5) | kind
        static final int D_NONE = 0, D_URN = 1, D_CANDLES = 2, D_BONES = 3, D_CHAIN = 4, D_BRAZIER = 5,
            D_SARCOPHAGUS = 6, D_LAVA_GRATE = 7, D_SCONCE = 8, D_GARGOYLE = 9, D_ALTAR = 10, D_CAGE = 11,
            D_BANNER = 12, D_RUBBLE = 13, D_RACK = 14, D_MUSHROOMS = 15, D_CRYSTALS = 16, D_SKULLS = 17,
            D_TOMB = 18, D_LANTERN = 19;
        /**
         * Cave record of the trader room. placeTrader stands the merchant at its centre and floor.
         */
        Cave shop;

        /** Brick layout: rooms on a grid joined along a random spanning tree plus a few extra links. */
        void buildHallsLayout(Random r) {
            // A 5x5 grid with the entrance at cell (2, 2).
            int n = 5, half = n / 2;
            int[][] depth = new int[n][n];
            for (int[] d : depth) Arrays.fill(d, -1);
            boolean[][] seen = new boolean[n][n];
            Deque<int[]> stack = new ArrayDeque<>();
            int[][] dirs = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
            List<int[][]> links = new ArrayList<>();
            // Depth-first walk with backtracking from the centre cell. Every visit adds a tree
            // link and records depth as distance along the tree, so all 25 cells get exactly one
            // parent link (24 links in total).
            stack.push(new int[]{half, half});
            seen[half][half] = true;
            depth[half][half] = 0;
            while (!stack.isEmpty()) {
                int[] c = stack.peek();
                List<int[]> next = new ArrayList<>();
                for (int[] d : dirs) {
                    int nx = c[0] + d[0], nz = c[1] + d[1];
                    if (nx < 0 || nz < 0 || nx >= n || nz >= n || seen[nx][nz]) continue;
                    next.add(new int[]{nx, nz});
                }
                // Dead end: go back to the previous cell.
                if (next.isEmpty()) {
                    stack.pop();
                    continue;
                }
                // Picks an unvisited neighbour at random, which is what makes the tree random.
                int[] nb = next.get(r.nextInt(next.size()));
                seen[nb[0]][nb[1]] = true;
                depth[nb[0]][nb[1]] = depth[c[0]][c[1]] + 1;
                links.add(new int[][]{c, nb});
                stack.push(nb);
            }
            // extra links between neighbours make loops
            for (int x = 0; x < n; x++) for (int z = 0; z < n; z++) {
                // Each right and each forward neighbour pair gets a chance of 0.15 at an extra
                // link. A pair can duplicate a tree link, which only repeats the same corridor
                // rect.
                if (x + 1 < n && r.nextDouble() < 0.15) links.add(new int[][]{{x, z}, {x + 1, z}});
                if (z + 1 < n && r.nextDouble() < 0.15) links.add(new int[][]{{x, z}, {x, z + 1}});
            }
            // The boss goes to the first cell in x-then-z order with the strictly greatest tree
            // depth. If no cell is deeper than 0, it stays at the centre.
            int maxDepth = 0, bx = half, bz = half;
            for (int x = 0; x < n; x++) for (int z = 0; z < n; z++) {
                if (depth[x][z] > maxDepth) {
                    maxDepth = depth[x][z];
                    bx = x;
                    bz = z;
                }
            }
            Rect[][] rooms = new Rect[n][n];
            for (int x = 0; x < n; x++) for (int z = 0; z < n; z++) {
                // Cell centres are 30 blocks apart, from -60 to 60.
                int cx = (x - half) * 30, cz = (z - half) * 30;
                int lv, hx, hz, h;
                // Entrance room: half-size 5 with height 6. Boss room: half-size 13 with height
                // 10. Others: half-size 9 or 10 with height 7.
                if (x == half && z == half) {
                    lv = 0;
                    hx = 5;
                    hz = 5;
                    h = 6;
                } else if (x == bx && z == bz) {
                    lv = 5;
                    hx = 13;
                    hz = 13;
                    h = 10;
                } else {
                    // Integer scaling of depth into levels 1 to 4. With maxDepth 9: depth 1 gives
                    // 1 + 0 = 1, depth 3 gives 1 + 8/8 = 2, and depth 9 gives 1 + min(3, 4) = 4.
                    lv = 1 + Math.min(3, (depth[x][z] - 1) * 4 / Math.max(1, maxDepth - 1));
                    hx = 9 + r.nextInt(2);
                    hz = 9 + r.nextInt(2);
                    h = 7;
                }
                // Room rects have floor y0 0 and are flagged room=true, which turns on vaulted
                // ceilings, pillars, and room decor.
                Rect rm = new Rect(cx - hx, cx + hx, cz - hz, cz + hz, 0, h, lv, true);
                rooms[x][z] = rm;
                rects.add(rm);
                // Matching Cave used by placeSpawners. y = h * 0.55 with ry = h makes its floorY
                // exactly 0.
                Cave c = new Cave(cx, h * 0.55, cz, hx, h, hz, lv);
                caves.add(c);
                if (lv == 0) halls[0] = c;
                else if (lv == 5) halls[5] = c;
                else {
                    sides.add(c);
                    // Stores a random spawn spot 0 to 2 for the stone mob table.
                    roomIndex.put(c, r.nextInt(3)); // mob spot 0-2
                }
            }
            // a 5-wide corridor per link; remember which sides of the entrance room are taken
            boolean[] fromEntrance = new boolean[4];
            for (int[][] l : links) {
                Rect a = rooms[l[0][0]][l[0][1]], b = rooms[l[1][0]][l[1][1]];
                int lv = Math.max(a.level, b.level);
                int acx = (a.x0 + a.x1) / 2, acz = (a.z0 + a.z1) / 2, bcx = (b.x0 + b.x1) / 2, bcz = (b.z0 + b.z1) / 2;
                // Linked cells share either z or x. The corridor is 5 wide (centre line ±2) and 5
                // high, spanning the two room centres, so it crosses both rooms' walls.
                if (acz == bcz) rects.add(new Rect(Math.min(acx, bcx), Math.max(acx, bcx), acz - 2, acz + 2, 0, 5, lv, false));
                else rects.add(new Rect(acx - 2, acx + 2, Math.min(acz, bcz), Math.max(acz, bcz), 0, 5, lv, false));
                Rect entrance = rooms[half][half];
                if (a == entrance || b == entrance) {
                    Rect o = a == entrance ? b : a;
                    int ocx = (o.x0 + o.x1) / 2, ocz = (o.z0 + o.z1) / 2;
                    // Side index of the neighbour: 0 for +x, 1 for +z, 2 for -x, 3 for -z. This
                    // matches the order of dirs.
                    fromEntrance[ocx > 0 ? 0 : ocz > 0 ? 1 : ocx < 0 ? 2 : 3] = true;
                }
            }
            // trader room on the first free side of the entrance room, joined by a short corridor
            int side = 0;
            // Takes the lowest free side. If all four sides are linked, side stays 0.
            for (int k = 0; k < 4; k++) {
                if (!fromEntrance[k]) {
                    side = k;
                    break;
                }
            }
            int dx = dirs[side][0], dz = dirs[side][1];
            // The trader room centre is 11 blocks out. Its ±3 rect spans 8 to 14 on that axis,
            // just past the entrance room's edge at 5.
            int scx = dx * 11, scz = dz * 11;
            rects.add(new Rect(scx - 3, scx + 3, scz - 3, scz + 3, 0, 5, 0, true));
            // A 3-wide, 4-high corridor from the entrance centre to the trader room centre.
            if (dx != 0) rects.add(new Rect(Math.min(0, scx), Math.max(0, scx), -1, 1, 0, 4, 0, false));
            else rects.add(new Rect(-1, 1, Math.min(0, scz), Math.max(0, scz), 0, 4, 0, false));
            // y 2.75 with ry 5 puts floorY at 0, like the other rooms.
            shop = new Cave(scx, 2.75, scz, 3.0, 5.0, 3.0, 0);
            caves.add(shop);
            // Angle pointing away from the trader room.
            entranceAngle = Math.atan2(-dz, -dx);
        }

        /**
         * An axis-aligned box of carved space. x and z bounds are inclusive, y0 is the floor
         * level, and h is the base interior height before any vault is added.
         */
        static final class Rect {
            final int x0, x1, z0, z1, y0, h, level;
            final boolean room;
            Rect(int x0, int x1, int z0, int z1, int y0, int h, int level, boolean room) {
                this.x0 = x0; this.x1 = x1; this.z0 = z0; this.z1 = z1; this.y0 = y0; this.h = h; this.level = level; this.room = room;
            }
            /**
             * Footprint test with the bounds widened by grow on every side. Passing 0 gives the
             * interior, and WALL gives the shell.
             */
            boolean insideXZ(int x, int z, int grow) { return x >= x0 - grow && x <= x1 + grow && z >= z0 - grow && z <= z1 + grow; }
            /** Top Y of this rect at (x,z): sloped ceiling with a vault in the room interior. */
            int top(int x, int z) {
                // Clamping keeps shell columns outside the footprint at the ceiling height of the
                // nearest edge.
                x = Math.max(x0, Math.min(x1, x));
                z = Math.max(z0, Math.min(z1, z));
                double hx = (x1 - x0) / 2.0, hz = (z1 - z0) / 2.0;
                // Distance from the centre scaled to just under 1 at the edge, because the
                // denominator adds 1 to the half-size.
                double nx = Math.abs(x - (x0 + x1) / 2.0) / (hx + 1);
                double nz = Math.abs(z - (z0 + z1) / 2.0) / (hz + 1);
                // rooms get a pyramid vault, corridors a low arch across their width
                int extra = room ? (int) Math.floor(Math.max(2, Math.min(hx, hz) * 0.6) * (1 - Math.max(nx, nz)))
                    : (int) Math.floor(2 * (1 - (hx > hz ? nz : nx) * (hx > hz ? nz : nx)));
                // A room with half-sizes 9: at the centre, extra = floor(5.4) = 5, so the interior
                // runs up to y 11 with h 7. At the edge, nx = 0.9 and extra = floor(0.54) = 0. A
                // 5-wide corridor gets 2 at its centre line and floor(1.11) = 1 at its edges.
                return y0 + h + extra;
            }
        }
        /**
         * Level of the first rect whose interior holds the point, or -1 if none does.
         */
        int brickLevelAt(int x, int y, int z) {
            for (Rect r : rects) {
                if (!r.insideXZ(x, z, 0) || y < r.y0 || y >= r.top(x, z)) continue;
                return r.level;
            }
            return -1;
        }
        /** Place one block of a brick corridor / square room: interior, shell, floor or ceiling lamp. */
        void placeBrick(int x, int y, int z) {
            // Per-column rects when step prepared them, otherwise every rect.
            Rect[] rs = colRects != null ? colRects : rects.toArray(new Rect[0]);
            Rect in = null;
            for (Rect r : rs) {
                // Room rects override corridors. A corridor is kept only while no room has
                // matched, so where they overlap the room decides pillars and decor.
                if (r.insideXZ(x, z, 0) && y >= r.y0 && y < r.top(x, z) && (in == null || r.room)) in = r;
            }
            BlockPos p = origin.func_177982_a(x, y, z);
            if (in != null) {
                // Pillars appear only in room rects with level above 0, so the entrance and trader
                // rooms stay open.
                if (in.room && in.level > 0 && pillar(in, x, z)) set(p, pillarBlock(in, y));
                else {
                    // Order of choice: a decor prop; then, in stone levels 2 and 3, a sparse block
                    // in the top interior layer near the rim, using two independent hashes;
                    // otherwise the same state as the rest of the interior.
                    IBlockState deco = decor(in, x, y, z);
                    if (deco != null) set(p, deco);
                    else if (!fire && in.room && in.level >= 2 && in.level <= 3 && y == in.top(x, z) - 1
                        && (x == in.x0 || x == in.x1 || hash(x, y, z) < 0.05)
                        && (z == in.z0 || z == in.z1 || hash(z, y, x) < 0.05)) set(p, Blocks.field_150321_G.func_176223_P());
                    else set(p, Blocks.field_150350_a.func_176223_P());
                }
                // Interior wins over every shell. A corridor's interior therefore cuts through the
                // room walls it overlaps, which forms the doorways.
                return;
            }
            // Shell owner: any rect whose footprint grown by WALL, from 2 below the floor to 2
            // above its ceiling, holds the point. A room displaces a corridor.
            Rect sh = null;
            for (Rect r : rs) {
                if (r.insideXZ(x, z, WALL) && y >= r.y0 - WALL && y < r.top(x, z) + WALL && (sh == null || (r.room && !sh.room))) sh = r;
            }
            // Points outside every rect's shell are never written, so the surrounding terrain
            // stays.
            if (sh == null) return;
            // True when the column lies over the owner's floor, rather than in its side walls.
            boolean overFloor = sh.insideXZ(x, z, 0);
            // The layer just under the floor over the footprint gets patterned floor. Deeper
            // layers, and the same layer outside the footprint, get wall.
            if (y < sh.y0) set(p, y == sh.y0 - 1 && overFloor ? floorBlock(sh, x, z) : wallBlock(sh.level, x, y, z, sh));
            else if (y < sh.top(x, z) && (y < sh.y0 + sh.h || overFloor)) set(p, wallBlock(sh.level, x, y, z, sh));
            else {
                // The first ceiling block above the interior may become a lamp. In rooms this
                // happens every 4 blocks from the centre on both axes. In corridors it happens
                // where (x + z) is a multiple of 6 on either centre line.
                boolean lamp = y == sh.top(x, z) && overFloor
                    && (sh.room
                        ? Math.floorMod(x - (sh.x0 + sh.x1) / 2, 4) == 0 && Math.floorMod(z - (sh.z0 + sh.z1) / 2, 4) == 0
                        : Math.floorMod(x + z, 6) == 0 && (x == (sh.x0 + sh.x1) / 2 || z == (sh.z0 + sh.z1) / 2));
                set(p, lamp ? lampBlock() : wallBlock(sh.level, x, y, z, sh));
            }
        }

        /** Decorative block at (x, y, z) inside rect r, or null for none. */
        IBlockState decor(Rect r, int x, int y, int z) {
            // Codes pack the facing index above the low 5 bits, which hold a kind from 0 to 19.
            int code = decorCode(r, x, y, z);
            if (code == D_NONE) return null;
            // Facing index taken from the high bits, as written by faced.
            EnumFacing f = EnumFacing.func_176731_b(code >> 5);
            // Kinds not listed fall through to null.
            switch (code & 31) {
                case D_URN: return ModBlocks.CATACOMB_URN.func_176223_P();
                case D_CANDLES: return ModBlocks.CATACOMB_CANDLES.func_176223_P();
                case D_BONES: return ModBlocks.CATACOMB_BONES.func_176223_P();
                case D_CHAIN: return ModBlocks.CATACOMB_CHAIN.func_176223_P();
                case D_BRAZIER: return ModBlocks.CATACOMB_BRAZIER.func_176223_P();
                case D_SARCOPHAGUS: return ModBlocks.CATACOMB_SARCOPHAGUS.func_176223_P();
                case D_LAVA_GRATE: return ModBlocks.CATACOMB_LAVA_GRATE.func_176223_P();
                case D_SCONCE: return ModBlocks.CATACOMB_SKULL_SCONCE.func_176223_P().func_177226_a(BlockCatacombDecorFacing.FACING, f);
                case D_GARGOYLE: return ModBlocks.CATACOMB_GARGOYLE.func_176223_P().func_177226_a(BlockCatacombDecorFacing.FACING, f);
                case D_ALTAR: return ModBlocks.CATACOMB_ALTAR.func_176223_P();
                case D_CAGE: return ModBlocks.CATACOMB_CAGE.func_176223_P();
                case D_BANNER: return ModBlocks.CATACOMB_BANNER.func_176223_P().func_177226_a(BlockCatacombDecorFacing.FACING, f);
                case D_RUBBLE: return ModBlocks.CATACOMB_RUBBLE.func_176223_P();
                case D_RACK: return ModBlocks.CATACOMB_WEAPON_RACK.func_176223_P().func_177226_a(BlockCatacombDecorFacing.FACING, f);
                case D_MUSHROOMS: return ModBlocks.CATACOMB_MUSHROOMS.func_176223_P();
                case D_CRYSTALS: return ModBlocks.CATACOMB_CRYSTALS.func_176223_P();
                case D_SKULLS: return ModBlocks.CATACOMB_SKULL_PILE.func_176223_P();
                case D_TOMB: return ModBlocks.CATACOMB_TOMBSTONE.func_176223_P().func_177226_a(BlockCatacombDecorFacing.FACING, f);
                case D_LANTERN: return ModBlocks.CATACOMB_LANTERN.func_176223_P();
            }
            return null;
        }
        /** Encode a wall-attached decor: inward-facing direction plus the kind. */
        int faced(int kind, Rect r, int x, int z) { return kind | (wallFacing(r, x, z) << 5); }

        /** Decor code at (x,y,z), 0 = nothing. Props hug walls, face inward, and keep off the central paths. */
        int decorCode(Rect r, int x, int y, int z) {
            // Offsets from the rect centre, using integer midpoints.
            int cx = (r.x0 + r.x1) / 2, cz = (r.z0 + r.z1) / 2, dx = x - cx, dz = z - cz;
            // Distance to the nearest wall on each axis. 0 means the block touches that wall.
            int ix = Math.min(x - r.x0, r.x1 - x), iz = Math.min(z - r.z0, r.z1 - z);
            // Topmost interior layer of this column, one below where Rect.top ends the interior.
            int top = r.top(x, z) - 1;
            // Per-block random value in [0, 1). The multipliers and offsets decorrelate it from
            // the plain hash(x, y, z) used for walls.
            double h = hash(x * 7 + 3, y, z * 13 + 5);
            double hf = hash(x * 5 + 1, r.y0, z * 11 + 7); // column fate (same for the whole column)
            // Both distances 0 means a corner, where both wallX and wallZ hold.
            boolean wallX = ix == 0, wallZ = iz == 0, atWall = wallX || wallZ, corner = wallX && wallZ;
            // Position along the wall being hugged. It drives the spacing of sconces, banners, and
            // racks.
            int along = wallX ? z : x;
            // ---- corridors: ceiling lanterns, floor props along the edges, wall sconces ----
            if (!r.room) {
                // A corridor's long axis is the wider span. Spacing is measured along it, and edge
                // or mid is measured across it.
                boolean alongX = (r.x1 - r.x0) > (r.z1 - r.z0);
                int al = alongX ? x : z;
                boolean edge = alongX ? (z == r.z0 || z == r.z1) : (x == r.x0 || x == r.x1);
                boolean mid = alongX ? (z == cz) : (x == cx);
                // Ceiling lanterns on the centre line every 10 blocks, at al mod 10 = 5. Level-0
                // corridors, which reach the entrance and trader rooms, get no decor.
                if (r.level > 0 && mid && y == top && Math.floorMod(al, 10) == 5) return D_LANTERN;
                // Floor props at both edges every 9 blocks. The offset-4 variant appears only in
                // columns whose column hash is below 0.5.
                if (edge && y == r.y0 && Math.floorMod(al, 9) == 0 && r.level > 0) return fire ? D_BONES : D_CANDLES;
                if (edge && y == r.y0 && Math.floorMod(al, 9) == 4 && r.level > 0 && hf < 0.5) return fire ? D_CRYSTALS : D_RUBBLE;
                // Sconces 2 above the floor, every 12 blocks along each edge.
                if (edge && y == r.y0 + 2 && Math.floorMod(al, 12) == 6 && r.level > 0) return faced(D_SCONCE, r, x, z);
                return D_NONE;
            }
            // A cross 5 wide along the room's centre lines. Corridors meet rooms on these lines,
            // so props placed off the path leave doorways clear.
            boolean path = Math.abs(dx) <= 2 || Math.abs(dz) <= 2;
            if (r.level == 0) {
                // Entrance rooms: brazier or candles in the corners, sconces and banners on big walls,
                // a lantern overhead in small rooms
                boolean bigRoom = r.x1 - r.x0 >= 10;
                if (y == r.y0 && corner) return fire ? D_BRAZIER : D_CANDLES;
                if (bigRoom && y == r.y0 + 2 && atWall && !corner && !path && Math.floorMod(along, 4) == 0) return faced(D_SCONCE, r, x, z);
                if (bigRoom && y == r.y0 + 3 && atWall && !corner && !path && Math.floorMod(along, 4) == 2) return faced(D_BANNER, r, x, z);
                // Only the exact centre block of the top layer in small rooms.
                if (y == top && dx == 0 && dz == 0 && !bigRoom) return D_LANTERN;
                return D_NONE;
            }
            // Earlier checks win, so ceiling fixtures beat chains, chains beat wall decor, and
            // wall decor beats floor pieces.
            boolean boss = r.level == 5;
            // ceiling fixtures on a ~6/12-block grid
            if (!atWall && y == top) {
                // Lanterns at offsets 6 mod 12 on both axes. Cages sit 6 from the centre on each
                // centre line.
                if (Math.floorMod(dx, 12) == 6 && Math.floorMod(dz, 12) == 6) return D_LANTERN;
                if ((dx == 0 && Math.abs(dz) == 6) || (dz == 0 && Math.abs(dx) == 6)) return D_CAGE;
            }
            // hanging chains
            int chainLen = boss ? 3 : 2;
            // Chains hang 2 blocks (3 in the boss room) down from the ceiling on a 6-block grid
            // offset by 3.
            if (y > top - chainLen && Math.floorMod(dx, 6) == 3 && Math.floorMod(dz, 6) == 3 && !atWall) return D_CHAIN;
            // wall decorations: banners, sconces and weapon racks away from the doorways
            if (atWall && !corner && !path) {
                // Banners 4 up only where the room is at least 7 high. Sconces go 3 blocks out of
                // phase with them. Racks appear at level 2 and below in about 45% of eligible
                // columns.
                if (y == r.y0 + 4 && r.h >= 7 && Math.floorMod(along, 6) == 0) return faced(D_BANNER, r, x, z);
                if (y == r.y0 + 2 && Math.floorMod(along, 6) == 3) return faced(D_SCONCE, r, x, z);
                if (y == r.y0 + 1 && r.level >= 2 && Math.floorMod(along, 6) == 0 && hf < 0.45) return faced(D_RACK, r, x, z);
            }
            // Everything from here on is placed only on the floor layer.
            if (y != r.y0) return D_NONE;
            // floor pieces
            if (corner) return (fire || boss ? D_BRAZIER : D_CANDLES);
            // Gargoyles stand against walls 4 blocks either side of the centre line, from level 2.
            if (r.level >= 2 && ((wallZ && Math.abs(dx) == 4) || (wallX && Math.abs(dz) == 4))) return faced(D_GARGOYLE, r, x, z);
            // Altars stand 7 blocks out along walls from level 3, in columns whose column hash is
            // below 0.6.
            if (r.level >= 3 && ((wallZ && Math.abs(dx) == 7) || (wallX && Math.abs(dz) == 7)) && hf < 0.6) return D_ALTAR;
            if (boss) {
                // Four floor pieces at (±6, ±6) in the boss room.
                if (Math.abs(dx) == 6 && Math.abs(dz) == 6) return fire ? D_LAVA_GRATE : D_BRAZIER;
                if (!path && h < 0.05) return D_BONES;
                if (!path && h < 0.08) return D_SKULLS;
            }
            // Thresholds are cumulative: h below 0.10 gives an urn, 0.10 up to 0.18 bones, and so
            // on. Each style and level range uses its own upper bands.
            if (atWall && !path) {
                if (h < 0.10) return D_URN;
                if (h < 0.18) return D_BONES;
                if (h < 0.23) return fire ? D_LAVA_GRATE : D_CANDLES;
                if (h < 0.28) return D_SKULLS;
                if (h < 0.32) return D_RUBBLE;
                if (fire && h < 0.38) return D_CRYSTALS;
                if (!fire && r.level <= 2 && h < 0.38) return D_MUSHROOMS;
                if (!fire && r.level >= 3 && h < 0.45) return D_SARCOPHAGUS;
                if (!fire && r.level >= 2 && h < 0.50) return faced(D_TOMB, r, x, z);
            }
            // sparse props in the open floor, away from walls and paths
            if (!atWall && !path && ix >= 4 && iz >= 4 && h < 0.04)
                return fire ? D_CRYSTALS : (r.level <= 2 ? D_MUSHROOMS : D_RUBBLE);
            return D_NONE;
        }
        /** Face index of the wall a cell sits against (corners pick x). */
        int wallFacing(Rect r, int x, int z) {
            // Corners take the x result, since x is tested first. The returned index is what decor
            // passes to EnumFacing.func_176731_b.
            if (x == r.x0) return 3;
            if (x == r.x1) return 1;
            if (z == r.z0) return 0;
            return 2;
        }

        boolean pillar(Rect r, int x, int z) {
            // Corner pillars are 2x2, inset 2 to 3 blocks from both walls.
            int ix = Math.min(x - r.x0, r.x1 - x), iz = Math.min(z - r.z0, r.z1 - z);
            boolean corner = ix >= 2 && ix <= 3 && iz >= 2 && iz <= 3;
            int cx = (r.x0 + r.x1) / 2, cz = (r.z0 + r.z1) / 2;
            // Rooms spanning at least 24 blocks (only the boss room, at 26) get extra 2x2 pillars
            // 6 to 7 blocks either side of centre along each wall.
            boolean bigSide = (r.x1 - r.x0 >= 24) && ((Math.abs(x - cx) >= 6 && Math.abs(x - cx) <= 7 && iz >= 2 && iz <= 3)
                || (Math.abs(z - cz) >= 6 && Math.abs(z - cz) <= 7 && ix >= 2 && ix <= 3));
            return corner || bigSide;
        }
        IBlockState pillarBlock(Rect r, int y) {
            // The bottom and top layers of the base height use a different block from the pillar's
            // middle.
            boolean edge = y == r.y0 || y == r.y0 + r.h - 1;
            if (fire) return edge ? Blocks.field_189879_dh.func_176223_P()
                : (r.level >= 4 ? Blocks.field_150343_Z.func_176223_P() : Blocks.field_150385_bj.func_176223_P());
            return edge ? Blocks.field_150417_aV.func_176203_a(3)
                : (r.level == 5 ? Blocks.field_189880_di.func_176223_P() : Blocks.field_150348_b.func_176203_a(6));
        }
        IBlockState floorBlock(Rect r, int x, int z) {
            // Room rims form a border. The rest is a checkerboard on (x + z) parity with random
            // specks whose chance rises with level in fire catacombs.
            int ix = Math.min(x - r.x0, r.x1 - x), iz = Math.min(z - r.z0, r.z1 - z);
            boolean border = r.room && (ix == 0 || iz == 0);
            boolean check = ((x + z) & 1) == 0;
            double h = hash(x, 7, z);
            if (fire) {
                if (border) return Blocks.field_189879_dh.func_176223_P();
                // Fire speck chance is 0.06 + 0.015 * level, e.g. 0.135 at level 5.
                if (h < 0.06 + r.level * 0.015) return Blocks.field_189877_df.func_176223_P();
                return check ? Blocks.field_150385_bj.func_176223_P() : Blocks.field_189879_dh.func_176223_P();
            }
            if (border) return Blocks.field_150417_aV.func_176203_a(3);
            if (!r.room) return h < 0.20 ? Blocks.field_150417_aV.func_176203_a(2) : Blocks.field_150417_aV.func_176203_a(0);
            if (h < 0.08) return Blocks.field_150417_aV.func_176203_a(2);
            return check ? Blocks.field_150348_b.func_176203_a(6) : Blocks.field_150417_aV.func_176203_a(0);
        }
        IBlockState wallBlock(int level, int x, int y, int z, Rect r) {
            // The floor-level layer of the side walls and the top band at y0 + h - 1 use fixed
            // blocks.
            if (y == r.y0) return fire ? Blocks.field_150343_Z.func_176223_P() : Blocks.field_150348_b.func_176203_a(6);
            if (y == r.y0 + r.h - 1) return fire ? Blocks.field_189879_dh.func_176223_P() : Blocks.field_150417_aV.func_176203_a(3);
            double n = noise(x, y, z, 5.0), h = hash(x, y, z);
            if (fire) {
                if (h < 0.05 + level * 0.02) return Blocks.field_189877_df.func_176223_P();
                return n > 0.62 ? Blocks.field_189879_dh.func_176223_P() : Blocks.field_150385_bj.func_176223_P();
            }
            IBlockState brick = Blocks.field_150417_aV.func_176203_a(0);
            IBlockState mossy = Blocks.field_150417_aV.func_176203_a(1);
            IBlockState cracked = Blocks.field_150417_aV.func_176203_a(2);
            if (level == 5) return h < 0.08 ? Blocks.field_189880_di.func_176223_P() : (n > 0.55 ? cracked : brick);
            // Moss wins when noise exceeds 1 - (0.10 + 0.06 * level), i.e. 0.84 at level 1 and
            // 0.56 at level 4. Otherwise cracks appear when h is below 0.08 + 0.04 * level, i.e.
            // 0.24 at level 4.
            double moss = 0.10 + level * 0.06, crack = 0.08 + level * 0.04;
            return n > 1 - moss ? mossy : (h < crack ? cracked : brick);
        }
        IBlockState lampBlock() {
            // The same two blocks are used as ceiling lamps in place's cave shell.
            return fire ? Blocks.field_150426_aN.func_176223_P() : Blocks.field_180398_cJ.func_176223_P();
        }

        /** Grid layout: a 7x7 grid of caverns joined by straight tunnels. */
        static final int GRID = 7, CELL = 28;
        /**
         * Chunk tunnels have radius 3.2 and run 2.6 above the floors of the caverns they join.
         */
        static final double CHUNK_TUNNEL = 3.2, TUNNEL_LIFT = 2.6;
        /** Which of the 4 directions from the entrance hall have a tunnel (drives shop placement). */
        final boolean[] entranceDirs = new boolean[4];

        /** A trader-only hall joined to the entrance hall by one short tunnel. */
        void addShop(double angle, double dist, double rad) {
            // The shop shares the entrance hall's floor. Its tunnel starts at 0.6 of the hall's
            // radii toward the shop and runs level, 2 above that floor, with radius 1.9.
            Cave hall = halls[0];
            double ry = 3.8;
            double fl = hall.floorY();
            double cx = hall.x + Math.cos(angle) * dist, cz = hall.z + Math.sin(angle) * dist;
            shop = new Cave(cx, fl + ry * 0.55, cz, rad, ry, rad, 0);
            caves.add(shop);
            double hx = hall.x + Math.cos(angle) * hall.rx * 0.6, hz = hall.z + Math.sin(angle) * hall.rz * 0.6;
            tunnels.add(new Tunnel(hx, fl + 2.0, hz, cx, fl + 2.0, cz, 1.9, 0));
        }

        void buildChunkLayout(Random r) {
            // The same randomized depth-first tree as in the brick layout, on a 7x7 grid with the
            // entrance at (3, 3).
            int half = GRID / 2;
            // Backtracking spanning tree: the deepest cell holds the boss.
            double[][] floor = new double[GRID][GRID];
            int[][] depth = new int[GRID][GRID];
            int[][] parent = new int[GRID * GRID][];
            boolean[][] seen = new boolean[GRID][GRID];
            for (int[] d : depth) Arrays.fill(d, -1);
            Deque<int[]> stack = new ArrayDeque<>();
            int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            List<int[][]> links = new ArrayList<>();
            stack.push(new int[]{half, half});
            seen[half][half] = true;
            depth[half][half] = 0;
            // Every floor entry stays 0, so the height-difference test on the extra links below
            // always passes.
            floor[half][half] = 0;
            while (!stack.isEmpty()) {
                int[] c = stack.peek();
                List<int[]> next = new ArrayList<>();
                for (int[] d : dirs) {
                    int nx = c[0] + d[0], nz = c[1] + d[1];
                    if (nx < 0 || nz < 0 || nx >= GRID || nz >= GRID || seen[nx][nz]) continue;
                    next.add(new int[]{nx, nz});
                }
                if (next.isEmpty()) {
                    stack.pop();
                    continue;
                }
                int[] n = next.get(r.nextInt(next.size()));
                seen[n[0]][n[1]] = true;
                depth[n[0]][n[1]] = depth[c[0]][c[1]] + 1;
                floor[n[0]][n[1]] = 0; // every cavern sits at the same depth
                links.add(new int[][]{c, n});
                stack.push(n);
            }
            for (int x = 0; x < GRID; x++) for (int z = 0; z < GRID; z++) {
                if (x + 1 < GRID && r.nextDouble() < 0.15 && Math.abs(floor[x][z] - floor[x + 1][z]) <= 4) links.add(new int[][]{{x, z}, {x + 1, z}});
                if (z + 1 < GRID && r.nextDouble() < 0.15 && Math.abs(floor[x][z] - floor[x][z + 1]) <= 4) links.add(new int[][]{{x, z}, {x, z + 1}});
            }
            // The boss takes the first cell in scan order with the greatest tree depth.
            int maxDepth = 0, bx = half, bz = half;
            for (int x = 0; x < GRID; x++) for (int z = 0; z < GRID; z++) {
                if (depth[x][z] > maxDepth) {
                    maxDepth = depth[x][z];
                    bx = x;
                    bz = z;
                }
            }
            Cave[][] rooms = new Cave[GRID][GRID];
            // Cavern floors are at 0.25, because the cave y below is floor + ry * 0.55.
            double baseFloor = 0.25;
            for (int x = 0; x < GRID; x++) for (int z = 0; z < GRID; z++) {
                double cx = (x - half) * CELL, cz = (z - half) * CELL;
                double fl = baseFloor + floor[x][z];
                int lv;
                double rx, ry;
                if (x == half && z == half) {
                    lv = 0;
                    rx = 8;
                    ry = 5.5;
                } else if (x == bx && z == bz) {
                    lv = 5;
                    rx = 14;
                    ry = 8;
                } else {
                    // Same integer mapping of tree depth onto levels 1 to 4 as in the brick
                    // layout.
                    lv = 1 + Math.min(3, (depth[x][z] - 1) * 4 / Math.max(1, (maxDepth - 1)));
                    rx = 11.0 + r.nextDouble() * 1.0;
                    ry = 6.5;
                }
                // The z radius is the x radius scaled by 0.85 to 1.15, so caverns are slightly
                // oval.
                Cave c = new Cave(cx, fl + ry * 0.55, cz, rx, ry, rx * (0.85 + r.nextDouble() * 0.3), lv);
                rooms[x][z] = c;
                caves.add(c);
                if (lv == 0) halls[0] = c;
                else if (lv == 5) halls[5] = c;
                else {
                    sides.add(c);
                    roomIndex.put(c, r.nextInt(3)); // mob spot 0-2
                }
            }
            for (int[][] l : links) {
                Cave a = rooms[l[0][0]][l[0][1]], b = rooms[l[1][0]][l[1][1]];
                int lv = Math.max(a.level, b.level);
                // Straight tunnels from cavern centre to cavern centre. Their level is the deeper
                // of the two ends.
                tunnels.add(new Tunnel(a.x, a.floorY() + TUNNEL_LIFT, a.z, b.x, b.floorY() + TUNNEL_LIFT, b.z, CHUNK_TUNNEL, lv));
                if (a == halls[0] || b == halls[0]) {
                    Cave o = a == halls[0] ? b : a;
                    // Overwritten for each link that touches the entrance, so the last such link
                    // decides.
                    entranceAngle = Math.atan2(o.z - halls[0].z, o.x - halls[0].x);
                    // record which side of the entrance hall this tunnel leaves from
                    entranceDirs[o.x > halls[0].x + 1 ? 0 : o.z > halls[0].z + 1 ? 1
                        : o.x < halls[0].x - 1 ? 2 : 3] = true;
                }
            }
        }

        /**
         * Carves the single slice at the current x, column by column, and returns true once x has
         * passed maxX.
         */
        boolean step() {
            // Spans used to flatten (x, y, z) into a backup index.
            int ySpan = maxY - minY + 1, zSpan = maxZ - minZ + 1;
            for (int z = minZ; z <= maxZ; z++) {
                if (!useColumn(x, z)) continue;
                for (int y = minY; y <= maxY; y++) {
                    // With ySpan 4 and zSpan 5, relative position (1, 2, 3) maps to (1 * 4 + 2) *
                    // 5 + 3 = 33.
                    curIdx = ((x - minX) * ySpan + (y - minY)) * zSpan + (z - minZ);
                    place(x, y, z);
                }
            }
            // Clears the column filters and the index so that calls made later, such as dist from
            // outside a slice or set, see the full lists and record nothing.
            colCaves = null;
            colTunnels = null;
            colRects = null;
            curIdx = -1;
            return ++x > maxX;
        }

        /** Signed distance to the cave surface at a point (negative = inside the air). */
        double dist(double px, double py, double pz, int[] levelOut) {
            // Starts far away so the first primitive always wins. levelOut receives the level of
            // the nearest primitive.
            double best = 1e9; int lv = 0;
            for (Cave c : cavesHere()) {
                double dx = (px - c.x) / c.rx, dy = (py - c.y) / c.ry, dz = (pz - c.z) / c.rz;
                // An approximate distance for the ellipsoid: normalised radius minus 1, scaled by
                // the smaller of rx and ry. A cave with rx 8 and ry 5, at 12 blocks along x from
                // its centre, gives (1.5 - 1) * 5 = 2.5.
                double d = (Math.sqrt(dx * dx + dy * dy + dz * dz) - 1.0) * Math.min(c.rx, c.ry);
                if (d < best) { best = d; lv = c.level; }
            }
            for (Tunnel t : tunnelsHere()) {
                double vx = t.bx - t.ax, vy = t.by - t.ay, vz = t.bz - t.az;
                double len2 = vx * vx + vy * vy + vz * vz;
                // Projects the point onto the segment, clamped to the endpoints. The result is a
                // capsule distance.
                double k = Math.max(0, Math.min(1, ((px - t.ax) * vx + (py - t.ay) * vy + (pz - t.az) * vz) / len2));
                double qx = t.ax + vx * k - px, qy = t.ay + vy * k - py, qz = t.az + vz * k - pz;
                // Weighting dy² by 1.6 shortens the vertical reach to r / sqrt(1.6), about 0.79 r.
                double d = Math.sqrt(qx * qx + qy * qy * 1.6 + qz * qz) - t.r; // flatten vertically a touch
                if (d < best) { best = d; lv = t.level; }
            }
            levelOut[0] = lv;
            // noise lies in [0, 1], so the two terms warp the surface by at most ±1.2 and ±0.4.
            return best + (noise(px, py, pz, 7.0) - 0.5) * 2.4 + (noise(px, py, pz, 3.0) - 0.5) * 0.8;
        }

        /**
         * floorY of the first cave with the given level, or py if none has it.
         */
        double floorAt(int level, double py) {
            for (Cave c : caves) if (c.level == level) return c.floorY();
            return py;
        }

        void place(int rx, int ry, int rz) {
            // The brick style bypasses the distance field entirely.
            if (bricks) { placeBrick(rx, ry, rz); return; }
            int[] lv = new int[1];
            double d = dist(rx, ry, rz, lv);
            // At SHELL or more from any surface, the block is left as it was.
            if (d >= SHELL) return;
            BlockPos p = origin.func_177982_a(rx, ry, rz);
            // find a cave of the nearest level whose footprint (plus shell) covers this column
            int level = lv[0];
            boolean inCave = false; Cave cave = null;
            for (Cave c : cavesHere()) {
                double dx = (rx - c.x) / (c.rx + SHELL), dz = (rz - c.z) / (c.rz + SHELL);
                // A footprint test with the ellipse grown by SHELL. The last matching cave in the
                // filtered list wins.
                if (c.level == level && dx * dx + dz * dz < 1.0) { inCave = true; cave = c; }
            }
            // Negative distance means the carved side of the surface.
            if (d < 0) {
                // Inside the air: below a cave's floor fill with wall, or water/lava pools near the rim;
                // elsewhere air, with cobwebs just under the ceiling on stone levels 2-3.
                if (inCave && ry < cave.floorY()) {
                    // normalised distance from the cave centre
                    double fx = (rx - cave.x) / cave.rx, fz = (rz - cave.z) / cave.rz;
                    // A value of 1 is the cave's horizontal rim. Pools need more than 0.55, so
                    // they form toward the rim.
                    double fromCenter = Math.sqrt(fx * fx + fz * fz);
                    // Pool cells lie within 1.5 blocks below the cave floor where column noise
                    // exceeds 0.62. The rest of the below-floor space is filled with wall.
                    boolean pool = ry >= cave.floorY() - 1.5 && fromCenter > 0.55
                        && noise(rx, 0, rz, 9) > 0.62;
                    set(p, pool ? (fire ? Blocks.field_150353_l : Blocks.field_150355_j).func_176223_P() : wall(level, rx, ry, rz));
                } else if (!fire && level >= 2 && level <= 3 && dist(rx, ry + 1, rz, new int[1]) >= 0
                    && hash(rx, ry, rz) < 0.06) set(p, Blocks.field_150321_G.func_176223_P());
                else set(p, Blocks.field_150350_a.func_176223_P());
                // Carved blocks never fall through to the shell logic.
                return;
            }
            // Shell: scattered lamps in the ceiling right above the air, wall everywhere else.
            int[] rl = new int[1];
            // Sampling dist one block lower finds shell blocks that sit right on top of carved
            // space. Of those, a fraction 0.10 + 0.01 * level becomes lamps.
            if (dist(rx, ry - 1, rz, rl) < 0 && hash(rx, ry, rz) < 0.10 + level * 0.01)
                set(p, !fire && level != 5 ? Blocks.field_180398_cJ.func_176223_P() : Blocks.field_150426_aN.func_176223_P());
            else set(p, wall(level, rx, ry, rz));
        }

        IBlockState wall(int level, int x, int y, int z) {
            // Blocky noise at scale 5 chooses the base material. The per-block hash scatters
            // accents on top.
            double n = noise(x, y, z, 5.0), h = hash(x, y, z);
            if (!fire) return stoneWall(level, n, h);
            // Deeper fire levels raise the accent chance from 0.07 to 0.15 and shift toward darker
            // materials. Level 5 and above share the default branch.
            switch (level) {
                case 0:
                case 1:
                    return h < 0.07 ? Blocks.field_189877_df.func_176223_P() : (n > 0.7 ? Blocks.field_150385_bj.func_176223_P() : Blocks.field_150424_aL.func_176223_P());
                case 2:
                    return h < 0.08 ? Blocks.field_189877_df.func_176223_P() : (n > 0.55 ? Blocks.field_150385_bj.func_176223_P() : Blocks.field_150424_aL.func_176223_P());
                case 3:
                    return h < 0.08 ? Blocks.field_189877_df.func_176223_P() : (n > 0.5 ? Blocks.field_189879_dh.func_176223_P() : Blocks.field_150385_bj.func_176223_P());
                case 4:
                    return h < 0.12 ? Blocks.field_189877_df.func_176223_P() : (n > 0.55 ? Blocks.field_150343_Z.func_176223_P() : Blocks.field_189879_dh.func_176223_P());
                default:
                    return h < 0.15 ? Blocks.field_189877_df.func_176223_P() : (h < 0.18 ? Blocks.field_150426_aN.func_176223_P()
                        : (n > 0.45 ? Blocks.field_150343_Z.func_176223_P() : Blocks.field_150385_bj.func_176223_P()));
            }
        }

        /** Cobble, cracked / mossy / chiseled stone brick, ever more worn with depth. */
        IBlockState stoneWall(int level, double n, double h) {
            // Metadata variants of one brick block, picked by func_176203_a.
            IBlockState brick = Blocks.field_150417_aV.func_176203_a(0);
            IBlockState mossy = Blocks.field_150417_aV.func_176203_a(1);
            IBlockState cracked = Blocks.field_150417_aV.func_176203_a(2);
            IBlockState chiseled = Blocks.field_150417_aV.func_176203_a(3);
            // Level 5 and above use the default branch.
            switch (level) {
                case 0:
                case 1:
                    return h < 0.12 ? Blocks.field_150341_Y.func_176223_P() : (n > 0.6 ? Blocks.field_150347_e.func_176223_P() : brick);
                case 2:
                    return h < 0.15 ? Blocks.field_150341_Y.func_176223_P() : (n > 0.5 ? mossy : brick);
                case 3:
                    return h < 0.10 ? Blocks.field_150348_b.func_176203_a(5) : (n > 0.5 ? cracked : mossy);
                case 4:
                    return h < 0.08 ? chiseled : (n > 0.55 ? Blocks.field_150348_b.func_176203_a(5) : cracked);
                default:
                    return h < 0.10 ? Blocks.field_189880_di.func_176223_P()
                        : (h < 0.13 ? chiseled : (n > 0.5 ? Blocks.field_150343_Z.func_176223_P() : cracked));
            }
        }

        void set(BlockPos p, IBlockState s) {
            // Reads the existing state first so that it can be backed up and compared.
            IBlockState old = world.func_180495_p(p);
            // Records the prior state id only while a slice is being carved. A second write to the
            // same position overwrites it with the state from the first write.
            if (curIdx >= 0) backup[curIdx] = Block.func_176210_f(old);
            // skip writes that would change nothing
            if (old != s) world.func_180501_a(p, s, 2);
        }

        /**
         * The merchant stands at the shop's centre on its floor layer, facing the entrance hall.
         */
        void placeTrader() {
            Cave room = shop;
            // The shop floor is 0 or 0.25 in every layout, so the merchant stands at y 0 or 1
            // relative to the origin.
            int fy = (int) Math.ceil(room.floorY());
            BlockPos p = origin.func_177982_a((int) Math.round(room.x), fy, (int) Math.round(room.z));
            // Heading from the shop to the entrance hall centre in degrees, less 90, applied to
            // the entity's rotation fields.
            float yaw = (float) Math.toDegrees(Math.atan2(halls[0].z - room.z, halls[0].x - room.x)) - 90;
            // Writes the same state used for carved interiors over a 3x3 box, 3 high from the
            // standing level.
            for (BlockPos clear : BlockPos.func_177980_a(p.func_177982_a(-1, 0, -1), p.func_177982_a(1, 2, 1)))
                world.func_180501_a(clear, Blocks.field_150350_a.func_176223_P(), 2);
            // The 3x3 layer under the merchant is replaced with a fixed floor block.
            for (BlockPos floor : BlockPos.func_177980_a(p.func_177982_a(-1, -1, -1), p.func_177982_a(1, -1, 1)))
                world.func_180501_a(floor, fire ? Blocks.field_150385_bj.func_176223_P()
                    : Blocks.field_150417_aV.func_176203_a(3), 2);
            EntityMerchant m = new EntityMerchant(world);
            m.setKind(fire ? 1 : 0);
            m.func_70012_b(p.func_177958_n() + 0.5, p.func_177956_o(), p.func_177952_p() + 0.5, yaw, 0);
            m.field_70759_as = yaw;
            m.field_70761_aq = yaw;
            world.func_72838_d(m);
        }

        /** Catacomb Spawners: one per side room, three in every other non-entrance hall; the mob type
         *  depends on level, spot and fire/stone, and the boss hall's spawners are capped lower. */
        void placeSpawners() {
            // Level-0 caves (entrance and shop) never get spawners.
            for (Cave c : caves) {
                if (c.level == 0) continue;
                // One below the floor level, so the spawner replaces a floor block rather than
                // floating in the room.
                int fy = (int) Math.ceil(c.floorY()) - 1;
                boolean side = sides.contains(c);
                // Offsets are fractions of the cave radii. Side rooms get one spawner at the
                // centre, the boss gets three, and any other cave gets three. In the chunk and
                // brick layouts, every non-entrance, non-boss cave is a side room.
                double[][] spots = side ? new double[][]{{0, 0}}
                    : c.level == 5 ? new double[][]{{0, 0}, {0.45, 0.35}, {-0.45, -0.35}}
                    : new double[][]{{0.4, 0}, {-0.3, 0.4}, {-0.3, -0.4}};
                for (int si = 0; si < spots.length; si++) {
                    double[] s = spots[si];
                    // Offsets are rounded to whole blocks. With rx 10, 0.45 gives 4.5, which
                    // rounds to 5.
                    BlockPos sp = origin.func_177982_a((int) Math.round(c.x + s[0] * c.rx), fy, (int) Math.round(c.z + s[1] * c.rz));
                    world.func_180501_a(sp, ModBlocks.CATACOMB_SPAWNER.func_176223_P(), 3);
                    // Fills the 3x3 box from 1 to 3 blocks above each spawner with the
                    // carved-interior state.
                    for (BlockPos clear : BlockPos.func_177980_a(sp.func_177982_a(-1, 1, -1), sp.func_177982_a(1, 3, 1)))
                        world.func_180501_a(clear, Blocks.field_150350_a.func_176223_P(), 2);
                    TileEntity te = world.func_175625_s(sp);
                    if (te instanceof TileCatacombSpawner) {
                        TileCatacombSpawner t = (TileCatacombSpawner) te;
                        // Side rooms use their stored spot. Hall spawners use their position in
                        // the spot list, so the three boss spawners map to DEATH, MEDUSA, and
                        // MEDUSA in stone catacombs.
                        int mobSpot = side ? roomIndex.getOrDefault(c, 0) : si;
                        t.type = fire ? CatacombType.fireLevel(c.level).ordinal() : stoneMob(c.level, mobSpot).ordinal();
                        t.dx = 0; t.dy = 1; t.dz = 0;
                        // Boss spawners get 8 and others 6. In the boss hall, the cap is 1 at
                        // every spot in fire catacombs but only at spot 0 in stone ones; elsewhere
                        // it is 2.
                        t.aggro = c.level == 5 ? 8 : 6;
                        t.maxMobs = c.level == 5 && (fire || si == 0) ? 1 : 2;
                        // The delay grows with depth, e.g. 11 at level 1 and 23 at level 5.
                        t.delay = 8 + c.level * 3;
                        t.markChanged();
                    }
                }
            }
        }
    }

    /** Stone-catacomb monster pool by depth: wolves/goblins/hamsters, spiders/gorillas/Monday-kun,
     *  dendroids/skeletons/guards, monkeys/Medusas/demons, and Death/Medusa in the boss hall. */
    static CatacombType stoneMob(int level, int spot) {
        // Rows are levels 1 to 5 and columns are spots 0 to 2.
        CatacombType[][] t = {
            {CatacombType.WOLF, CatacombType.GOBLIN, CatacombType.HAMSTER},
            {CatacombType.SPIDER, CatacombType.GORILLA, CatacombType.MONDAY_KUN},
            {CatacombType.DENDROID, CatacombType.SKELETON, CatacombType.GUARD},
            {CatacombType.MONKEY, CatacombType.MEDUSA, CatacombType.DEMON},
            {CatacombType.DEATH, CatacombType.MEDUSA, CatacombType.MEDUSA}
        };
        // Level 5 and deeper bypass the table: spot 0 gives DEATH, and any other spot gives
        // MEDUSA.
        if (level >= 5) return spot == 0 ? CatacombType.DEATH : CatacombType.MEDUSA;
        // Row is level - 1 clamped to 0 to 4, so level 0 uses the first row. Column is spot mod 3,
        // so ring index 3 wraps to 0. For example, level 3 with spot 4 gives row 2, column 1,
        // which is SKELETON.
        return t[Math.max(0, Math.min(4, level - 1))][spot % 3];
    }

    /** Queue a catacomb for generation, carved in x-slices over the following server ticks. */
    public static void start(WorldServer world, BlockPos origin, EntityPlayer owner, boolean fire) {
        // Defaults to the stacked-floors layout.
        start(world, origin, owner, fire, false);
    }

    public static void start(WorldServer world, BlockPos origin, EntityPlayer owner, boolean fire, boolean chunks) {
        // The boolean overload maps true to the grid of caverns and false to stacked floors.
        start(world, origin, owner, fire, chunks ? MODE_CHUNKS : MODE_FLOORS);
    }

    public static void start(WorldServer world, BlockPos origin, EntityPlayer owner, boolean fire, int mode) {
        // The whole layout, bounds, and backup array are built here on the calling thread. Carving
        // waits for the next server tick.
        JOBS.add(new Job(world, origin, owner, fire, mode));
    }

    /** True while a catacomb is being carved or a backup is being processed. */
    public static boolean busy() { return !JOBS.isEmpty() || CatacombBackup.busy(); }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Works only in the END phase, so each tick is handled once.
        if (event.phase != TickEvent.Phase.END || JOBS.isEmpty()) return;
        Iterator<Job> it = JOBS.iterator();
        while (it.hasNext()) {
            Job j = it.next();
            boolean done = false;
            // Each job gets its own budget, so several queued jobs can each use up to 30 ms in the
            // same tick.
            long until = System.nanoTime() + TICK_BUDGET_NS;
            // A do-while so every job advances at least one slice per tick, even if the budget is
            // already gone.
            do { done = j.step(); } while (!done && System.nanoTime() < until);
            // Integer percentage of finished slices. With 120 slices of which 30 are done, it
            // reports 25.
            int total = j.maxX - j.minX + 1, made = j.x - j.minX;
            // Progress goes to the owner only when the world's func_82737_E value is a multiple of
            // 10, to limit messages.
            if (j.owner != null && (j.world.func_82737_E() % 10L) == 0L) {
                j.owner.func_146105_b(new TextComponentTranslation(
                    j.fire ? "message.zaltafen.firecat.progress" : "message.zaltafen.stonecat.progress",
                    made * 100 / total), true);
            }
            // Spawners and the trader are placed only after the last slice. They are written
            // directly rather than through set, then the backup is saved.
            if (done) {
                j.placeSpawners();
                j.placeTrader();
                CatacombBackup.save(j.world, j.origin, j.fire,
                    j.minX, j.minY, j.minZ, j.maxX, j.maxY, j.maxZ, j.backup);
                if (j.owner != null) {
                    j.owner.func_145747_a(new TextComponentTranslation(
                        j.fire ? "message.zaltafen.firecat.done" : "message.zaltafen.stonecat.done"));
                }
                // Removing through the iterator allows a finished job to leave JOBS during the
                // loop.
                it.remove();
            }
        }
    }

    // ---------- value noise ----------
    /** Cheap hash -> [0,1]. */
    static double hash(int x, int y, int z) {
        // Mixes the three coordinates with large odd multipliers. int overflow wraps, which keeps
        // results deterministic.
        int h = x * 374761393 + y * 668265263 + z * 1442695041;
        h = (h ^ (h >>> 13)) * 1274126177;
        // The low 16 bits divided by 65535 give a value from 0 to 1 inclusive.
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0;
    }
    /** Trilinearly interpolated value noise with feature size ~sc blocks. */
    static double noise(double x, double y, double z, double sc) {
        // Coordinates are scaled so lattice points are sc blocks apart.
        x /= sc; y /= sc; z /= sc;
        int xi = (int) Math.floor(x), yi = (int) Math.floor(y), zi = (int) Math.floor(z);
        double fx = x - xi, fy = y - yi, fz = z - zi;
        // The smoothstep 3t² - 2t³ softens the blend between lattice points. For sc 5 and x 7, t =
        // 0.4 becomes 0.352.
        fx = fx * fx * (3 - 2 * fx);
        fy = fy * fy * (3 - 2 * fy);
        fz = fz * fz * (3 - 2 * fz);
        double r = 0;
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1, and 2 of i choose the x, y, and z corner of the cell. The eight weights
            // sum to 1, so the result stays within hash's range.
            int dx = i & 1, dy = i >> 1 & 1, dz = i >> 2 & 1;
            double w = (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dz == 1 ? fz : 1 - fz);
            r += w * hash(xi + dx, yi + dy, zi + dz);
        }
        return r;
    }

    /**
     * Only static members are used, so no instances are made.
     */
    private FireCatacombs() {}
}
