// Stand-in of Minecraft/Forge for this mod: a client's connection: its tab list and what the server sends of its world and players.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class NetHandlerPlayClient {
    private static final double TRACKING_RANGE = 80.0D;

    private final Minecraft mc;
    private final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<>();
    /** Client copies of server entities, by entity id. */
    private final Map<Integer, Entity> tracked = new HashMap<>();
    /** The own player's position, rotation and motion last sent. */
    private double[] sentMove;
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

    /**
     * The client enters the server's world (join or dimension change): its own world becomes a copy
     * of the server world's blocks, with each tile entity read from the server tile's update tag.
     */
    public void loadWorld(World server) {
        asClient(() -> {
            int dimension = server.field_73011_w.getDimension();
            if (mc.field_71441_e.field_73011_w.getDimension() != dimension) {
                mc.field_71441_e = new World(dimension, null, true, 0L);
                mc.field_71441_e.func_72838_d(mc.field_71439_g);
            }
            tracked.clear();
            sentMove = null;
            for (Map.Entry<BlockPos, IBlockState> e : server.placedBlocks().entrySet()) {
                mc.field_71441_e.func_180501_a(e.getKey(), e.getValue(), 0);
            }
            for (TileEntity te : server.field_147482_g) {
                TileEntity copy = mc.field_71441_e.func_175625_s(te.func_174877_v());
                if (copy != null) copy.func_145839_a(te.func_189517_E_());
            }
        });
    }

    /**
     * What the server sends a client each tick: the game modes in the tab list, the scoreboard
     * teams, its own player's state, the contents of the container it has open, and the entities
     * within 80 blocks.
     */
    public void update() {
        EntityPlayerMP self = serverPlayer();
        if (self == null || mc.field_71439_g == null || mc.field_71441_e == null) return;
        asClient(() -> {
            mc.field_71439_g.func_145769_d(self.func_145782_y());
            for (EntityPlayerMP p : self.func_184102_h().func_184103_al().func_181057_v()) {
                NetworkPlayerInfo info = playerInfoMap.get(p.func_110124_au());
                // Only the game mode is refreshed here; the ping stays 0, while Minecraft's server
                // also sends players' latency to the tab list.
                if (info != null) info.func_178839_a(p.gameType());
            }
            syncTeams(self.func_184102_h().func_71218_a(0).func_96441_U(), mc.field_71441_e.func_96441_U());
            syncOwnPlayer(self, mc.field_71439_g);
            Container open = mc.field_71439_g.field_71070_bA;
            if (open != mc.field_71439_g.field_71069_bz && open.field_75152_c == self.field_71070_bA.field_75152_c) {
                int n = Math.min(open.field_75151_b.size(), self.field_71070_bA.field_75151_b.size());
                for (int i = 0; i < n; i++) {
                    ItemStack stack = self.field_71070_bA.func_75139_a(i).func_75211_c();
                    if (!ItemStack.func_77989_b(stack, open.func_75139_a(i).func_75211_c())) open.func_75141_a(i, stack.func_77946_l());
                }
            }
            track(self);
        });
    }

    /** Tab-list entries and the players around change: every client hears of a join or leave. */
    public static void playerJoined(EntityPlayerMP joined) {
        List<EntityPlayerMP> online = joined.func_184102_h().func_184103_al().func_181057_v();
        for (EntityPlayerMP p : online) {
            NetHandlerPlayClient to = of(p);
            if (to == null) continue;
            to.addPlayerInfo(new NetworkPlayerInfo(new GameProfile(joined.func_110124_au(), joined.func_70005_c_())));
            if (p == joined) {
                for (EntityPlayerMP other : online) {
                    to.addPlayerInfo(new NetworkPlayerInfo(new GameProfile(other.func_110124_au(), other.func_70005_c_())));
                }
            }
            to.update();
        }
    }

    public static void playerLeft(EntityPlayerMP left) {
        for (EntityPlayerMP p : left.func_184102_h().func_184103_al().func_181057_v()) {
            NetHandlerPlayClient to = of(p);
            if (to == null) continue;
            to.removePlayerInfo(left.func_110124_au());
            to.update();
        }
    }

    private static NetHandlerPlayClient of(EntityPlayerMP p) {
        return p.field_71135_a != null && p.field_71135_a.field_147371_a.client instanceof Minecraft mc
                ? mc.func_147114_u() : null;
    }

    /**
     * The entity tracker: a copy of each server entity near the player (same class and id, read from
     * the entity's saved state), then each tick its position, rotation, motion, data and equipment;
     * removed when dead or out of range.
     */
    private void track(EntityPlayerMP self) {
        World world = mc.field_71441_e;
        Map<Integer, Entity> near = new HashMap<>();
        for (Entity e : self.field_70170_p.field_72996_f) {
            // Every entity gets a sphere of 80 here; Minecraft's tracker tests a square in X and Z
            // only, with a range per entity type (64 for items) capped by view distance, so a mob
            // 70 blocks off on both X and Z (about 99 away) is tracked there but dropped here.
            if (e != self && !e.field_70128_L && e.func_70068_e(self) <= TRACKING_RANGE * TRACKING_RANGE) {
                near.put(e.func_145782_y(), e);
            }
        }
        for (Integer id : new ArrayList<>(tracked.keySet())) {
            if (!near.containsKey(id)) world.func_72900_e(tracked.remove(id));
        }
        for (Entity e : near.values()) {
            Entity copy = tracked.get(e.func_145782_y());
            if (copy == null) {
                copy = newCopy(e, world);
                if (copy == null) continue;
                copy.func_145769_d(e.func_145782_y());
                // The copy starts from the entity's whole saved state, while Minecraft's spawn
                // packets carry much less, so client copies here can hold values a real client
                // never gets.
                NBTTagCompound tag = e.func_189511_e(new NBTTagCompound());
                tag.func_82580_o("ForgeCaps");                // the mod syncs its capabilities itself
                tag.func_82580_o("ForgeData");                // and the server keeps entity data to itself
                copy.func_70020_e(tag);
                world.func_72838_d(copy);
                tracked.put(e.func_145782_y(), copy);
            }
            copy.func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
            copy.field_70159_w = e.field_70159_w;
            copy.field_70181_x = e.field_70181_x;
            copy.field_70179_y = e.field_70179_y;
            copyData(e, copy);
            if (e instanceof EntityLivingBase from && copy instanceof EntityLivingBase to) {
                for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
                    ItemStack stack = from.func_184582_a(slot);
                    ItemStack shown = to.func_184582_a(slot);
                    if (!(stack.func_190926_b() && shown.func_190926_b()) && !ItemStack.func_77989_b(stack, shown)) {
                        to.func_184201_a(slot, stack.func_77946_l());
                    }
                }
            }
        }
    }

    private static Entity newCopy(Entity e, World world) {
        if (e instanceof EntityPlayer) {
            return new EntityOtherPlayerMP(world, new GameProfile(e.func_110124_au(), e.func_70005_c_()));
        }
        try {
            return e.getClass().getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException ex) {
            return null;
        }
    }

    /**
     * The client's own player gets what the server sends of it: a move the server made (teleport,
     * knockback), changed inventory slots, the selected slot, abilities, entity data, synced data,
     * potion effects, health, food and experience.
     */
    private void syncOwnPlayer(EntityPlayerMP from, EntityPlayer to) {
        double[] move = {from.field_70165_t, from.field_70163_u, from.field_70161_v, from.field_70177_z, from.field_70125_A,
                from.field_70159_w, from.field_70181_x, from.field_70179_y};
        if (!Arrays.equals(move, sentMove)) {
            to.func_70012_b(move[0], move[1], move[2], (float) move[3], (float) move[4]);
            to.field_70159_w = move[5];
            to.field_70181_x = move[6];
            to.field_70179_y = move[7];
            sentMove = move;
        }
        for (int i = 0; i < from.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = from.field_71071_by.func_70301_a(i);
            if (!ItemStack.func_77989_b(stack, to.field_71071_by.func_70301_a(i))) to.field_71071_by.func_70299_a(i, stack.func_77946_l());
        }
        to.field_71071_by.field_70461_c = from.field_71071_by.field_70461_c;
        to.field_71075_bZ.copyFrom(from.field_71075_bZ);
        copyData(from, to);
        if (!effects(from).equals(effects(to))) {
            for (PotionEffect e : new ArrayList<>(to.func_70651_bq())) to.func_184589_d(e.func_188419_a());
            for (PotionEffect e : from.func_70651_bq()) to.func_70690_d(PotionEffect.func_82722_b(e.func_82719_a(new NBTTagCompound())));
        }
        to.func_71024_bL().func_75114_a(from.func_71024_bL().func_75116_a());
        to.func_71024_bL().func_75119_b(from.func_71024_bL().func_75115_e());
        to.field_71068_ca = from.field_71068_ca;
        to.field_71067_cb = from.field_71067_cb;
        to.field_71106_cc = from.field_71106_cc;
    }

    /** The team packets: the client's scoreboard gets the server's teams, prefixes and members. */
    private static void syncTeams(Scoreboard from, Scoreboard to) {
        for (ScorePlayerTeam team : new ArrayList<>(to.teams())) {
            if (from.func_96508_e(team.func_96661_b()) == null) to.removeTeam(team);
        }
        for (ScorePlayerTeam team : from.teams()) {
            ScorePlayerTeam copy = to.func_96508_e(team.func_96661_b());
            if (copy == null) copy = to.func_96527_f(team.func_96661_b());
            // Only the prefix is copied; Minecraft's team packets also carry the display name,
            // suffix, colour, friendly-fire and visibility settings.
            if (!team.func_96668_e().equals(copy.func_96668_e())) copy.func_96666_b(team.func_96668_e());
            for (String member : new ArrayList<>(copy.func_96670_d())) {
                if (!team.func_96670_d().contains(member)) to.func_96512_b(member, copy);
            }
            for (String member : team.func_96670_d()) {
                if (to.func_96509_i(member) != copy) to.func_151392_a(member, copy.func_96661_b());
            }
        }
    }

    private static Map<Potion, Integer> effects(EntityPlayer player) {
        Map<Potion, Integer> map = new HashMap<>();
        for (PotionEffect e : player.func_70651_bq()) map.put(e.func_188419_a(), e.func_76458_c());
        return map;
    }

    /** What the server keeps sending of any entity it shows: synced data and health. */
    private static void copyData(Entity from, Entity to) {
        to.func_184212_Q().copyFrom(from.func_184212_Q());
        if (from instanceof EntityLivingBase living && to instanceof EntityLivingBase copy) copy.func_70606_j(living.func_110143_aJ());
    }

    private void asClient(Runnable action) {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Minecraft previous = Minecraft.current;
        Side previousSide = fml.getEffectiveSide();
        Minecraft.current = mc;
        fml.setEffectiveSide(Side.CLIENT);
        try {
            action.run();
        } finally {
            Minecraft.current = previous;
            fml.setEffectiveSide(previousSide);
        }
    }
}
