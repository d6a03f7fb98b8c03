// Stand-in of Minecraft/Forge for this mod: a world holding blocks, tile entities and entities.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.ISaveHandler;

public class World implements IBlockAccess {
    private static final int HEIGHT = 256;

    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    /** Tile entities in the order they were placed; the same ones as in the position map. */
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    /** Rain and thunder strength, 0 to 1. */
    public float field_73004_o;
    public float field_73017_q;

    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();
    private final ISaveHandler saveHandler;
    private final long seed;
    private final Scoreboard scoreboard = new Scoreboard();
    private long totalTime;
    private long worldTime;
    /**
     * Always (0, 64, 0) here, where the game takes the spawn point from the saved world info.
     */
    private final BlockPos spawn = new BlockPos(0, 64, 0);

    /** A world of the given dimension, saving into the given folder; remote worlds are a client's copy. */
    public World(int dimension, File saveDir, boolean isRemote, long seed) {
        this.field_72995_K = isRemote;
        this.seed = seed;
        this.field_73011_w = new WorldProvider(dimension);
        this.saveHandler = () -> saveDir;
    }

    // --- blocks ---

    private static boolean outside(BlockPos pos) {
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= HEIGHT;
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = outside(pos) ? null : blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    /**
     * Places a state. Flag 2 sends the change to the clients (flag 1, neighbour updates, has nothing
     * to update here). Returns false when nothing changed.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (outside(pos)) {
            return false;
        }
        BlockPos key = pos.func_185334_h();
        IBlockState old = func_180495_p(key);
        if (old == state) {
            return false;
        }
        Block oldBlock = old.func_177230_c();
        Block newBlock = state.func_177230_c();
        if (newBlock == Blocks.field_150350_a) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        // Only the old block's breakBlock runs here, where the game also calls the new block's
        // onBlockAdded and updates light.
        if (oldBlock != newBlock && !field_72995_K) {
            oldBlock.func_180663_b(this, key, old);
        }
        TileEntity te = tiles.get(key);
        if (te != null && te.shouldRefresh(this, key, old, state)) {
            func_175713_t(key);
        }
        if (newBlock.hasTileEntity(state) && tiles.get(key) == null) {
            TileEntity created = newBlock.createTileEntity(this, state);
            if (created != null) {
                func_175690_a(key, created);
            }
        }
        if ((flags & 2) != 0) {
            func_184138_a(key, old, state, flags);
        }
        return true;
    }

    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Breaks the block, dropping it as items if asked. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c().isAir(state, this, pos)) {
            return false;
        }
        if (dropBlock) {
            // No break sound or particle event is played before the drop, unlike the game.
            state.func_177230_c().func_176226_b(this, pos, state, 0);
        }
        return func_175698_g(pos);
    }

    @Override
    public boolean func_175623_d(BlockPos pos) {
        IBlockState state = func_180495_p(pos);
        return state.func_177230_c().isAir(state, this, pos);
    }

    /** Tells the clients about a changed block; a world of its own has no one to tell. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    /**
     * Empty, so nothing is marked for re-rendering, where the game tells its listeners.
     */
    public void func_175704_b(BlockPos from, BlockPos to) {
    }

    /** The whole world is held in memory, so every position inside the height range is loaded. */
    public boolean func_175667_e(BlockPos pos) {
        return !outside(pos);
    }

    public Chunk func_72964_e(int chunkX, int chunkZ) {
        // A new view on each call, not the game's one loaded chunk, so two calls never give the
        // same object.
        return new Chunk(this, chunkX, chunkZ);
    }

    /** True when no block stands anywhere above the position. */
    public boolean func_175678_i(BlockPos pos) {
        // Any placed block counts as cover here, where the game's height map skips blocks that let
        // light through.
        return func_175645_m(pos).func_177956_o() <= Math.max(pos.func_177956_o(), 0);
    }

    /** The position just above the highest block of the column, at y 0 for an empty column. */
    public BlockPos func_175645_m(BlockPos pos) {
        int y = HEIGHT;
        while (y > 0 && !blocks.containsKey(new BlockPos(pos.func_177958_n(), y - 1, pos.func_177952_p()))) {
            y--;
        }
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }

    /** Every placed block (absent positions are air); a joining client copies them. */
    public Map<BlockPos, IBlockState> placedBlocks() {
        return java.util.Collections.unmodifiableMap(blocks);
    }

    // --- tile entities ---

    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        return outside(pos) ? null : tiles.get(pos);
    }

    public void func_175690_a(BlockPos pos, TileEntity te) {
        if (outside(pos)) {
            return;
        }
        BlockPos key = pos.func_185334_h();
        func_175713_t(key);
        te.func_145834_a(this);
        te.func_174878_a(key);
        tiles.put(key, te);
        field_147482_g.add(te);
    }

    public void func_175713_t(BlockPos pos) {
        // The removed tile entity is not invalidated here, unlike the game.
        TileEntity te = tiles.remove(pos);
        if (te != null) {
            field_147482_g.remove(te);
        }
    }

    // --- entities ---

    public boolean func_72838_d(Entity entity) {
        // No EntityJoinWorldEvent is posted here, where Forge posts one and a cancel keeps the
        // entity out.
        if (field_72996_f.contains(entity)) {
            return false;
        }
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) {
            field_73010_i.add((EntityPlayer) entity);
        }
        return true;
    }

    public boolean func_72942_c(Entity entity) {
        // Weather effects join the normal entity list here, where the game keeps them in a list of
        // their own.
        return func_72838_d(entity);
    }

    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        // Removed at once here, where the game only marks the entity dead and drops it on the next
        // entity update.
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) {
            if (e.func_145782_y() == id) {
                return e;
            }
        }
        return null;
    }

    @Nullable
    public EntityPlayer func_152378_a(UUID uuid) {
        for (EntityPlayer p : field_73010_i) {
            if (p.func_110124_au().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** Living, non-spectating entities of the type whose box meets the given box. */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> list = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (type.isInstance(e) && !e.field_70128_L && !e.func_175149_v() && e.func_174813_aQ().func_72326_a(box)) {
                list.add(type.cast(e));
            }
        }
        return list;
    }

    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : func_72872_a(Entity.class, box)) {
            if (e != except) {
                list.add(e);
            }
        }
        return list;
    }

    /** Collision boxes of the blocks that reach into the box. */
    public List<AxisAlignedBB> func_184144_a(@Nullable Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> list = new ArrayList<>();
        BlockPos from = new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c);
        BlockPos to = new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f);
        for (BlockPos p : BlockPos.func_177975_b(from, to)) {
            IBlockState state = func_180495_p(p);
            // One box per block here, where the game asks each block to add its boxes, so shapes
            // such as stairs differ.
            AxisAlignedBB b = state.func_177230_c().func_180646_a(state, this, p);
            if (b != null) {
                b = b.func_186670_a(p);
                if (b.func_72326_a(box)) {
                    list.add(b);
                }
            }
        }
        return list;
    }

    /**
     * First block the segment from start to end hits, walking the cells it crosses in order.
     * Liquids count only when stopOnLiquid; blocks without a collision box are skipped when
     * ignoreNoBox, else their outline box is used. Returns null when nothing is hit.
     */
    @Nullable
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox,
                                        boolean returnLastUncollidable) {
        double[] p = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        double[] d = {end.field_72450_a - p[0], end.field_72448_b - p[1], end.field_72449_c - p[2]};
        int[] cell = {MathHelper.func_76128_c(p[0]), MathHelper.func_76128_c(p[1]), MathHelper.func_76128_c(p[2])};
        int[] last = {MathHelper.func_76128_c(end.field_72450_a), MathHelper.func_76128_c(end.field_72448_b),
                MathHelper.func_76128_c(end.field_72449_c)};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
            delta[a] = step[a] == 0 ? Double.MAX_VALUE : Math.abs(1 / d[a]);
            double boundary = step[a] > 0 ? cell[a] + 1 : cell[a];
            next[a] = step[a] == 0 ? Double.MAX_VALUE : (boundary - p[a]) / d[a];
        }
        for (int guard = 0; guard < 2000; guard++) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            RayTraceResult hit = hitBlock(pos, start, end, stopOnLiquid, ignoreNoBox);
            if (hit != null) {
                return hit;
            }
            if (cell[0] == last[0] && cell[1] == last[1] && cell[2] == last[2]) {
                break;
            }
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[a] > 1) {
                break;
            }
            cell[a] += step[a];
            next[a] += delta[a];
        }
        // returnLastUncollidable is ignored, so a miss always gives null, where the game can
        // return the last block passed.
        return null;
    }

    @Nullable
    private RayTraceResult hitBlock(BlockPos pos, Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox) {
        IBlockState state = func_180495_p(pos);
        Block block = state.func_177230_c();
        if (block.isAir(state, this, pos)) {
            return null;
        }
        AxisAlignedBB box;
        // Any liquid counts here, where the game stops only on source blocks, those of level 0.
        if (state.func_185904_a().func_76224_d()) {
            if (!stopOnLiquid) {
                return null;
            }
            box = Block.field_185505_j;
        } else {
            box = block.func_180646_a(state, this, pos);
            if (box == null) {
                if (ignoreNoBox) {
                    return null;
                }
                box = block.func_185496_a(state, this, pos);
            }
        }
        RayTraceResult r = box.func_186670_a(pos).func_72327_a(start, end);
        return r == null ? null : new RayTraceResult(r.field_72307_f, r.field_178784_b, pos);
    }

    // --- time, weather and the rest of the world's state ---

    public long func_72905_C() {
        return seed;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public void func_72877_b(long time) {
        this.worldTime = time;
    }

    public boolean func_72935_r() {
        // Time of day alone decides here, where the game's test goes by sky light, which weather
        // also darkens.
        return worldTime % 24000 < 12000;
    }

    public boolean func_72896_J() {
        return field_73004_o > 0.2F;
    }

    public boolean func_72911_I() {
        // Thunder strength alone counts here, where the game multiplies it by the rain strength
        // before comparing.
        return field_73017_q > 0.9F;
    }

    public BlockPos func_175694_M() {
        return spawn;
    }

    public ISaveHandler func_72860_G() {
        return saveHandler;
    }

    public Scoreboard func_96441_U() {
        return scoreboard;
    }

    /** One tick: time moves on, ticking tile entities and every living entity update, the dead ones leave. */
    public void func_72835_b() {
        // No weather changes, random block ticks or scheduled block ticks run here, unlike the
        // game's world tick.
        totalTime++;
        worldTime++;
        for (TileEntity te : new ArrayList<>(field_147482_g)) {
            if (te instanceof ITickable && tiles.get(te.func_174877_v()) == te) {
                ((ITickable) te).func_73660_a();
            }
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (!e.field_70128_L) {
                e.func_70071_h_();
            }
        }
        field_72996_f.removeIf(e -> e.field_70128_L && !(e instanceof EntityPlayer));
    }

    // --- sounds and particles: nothing to hear or see here ---

    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {
    }

    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound,
                              SoundCategory category, float volume, float pitch) {
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz,
                              int... params) {
    }
}
