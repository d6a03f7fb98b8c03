/*
 * Checks that player actions made through a client's controller (right clicks, attacks and block
 * breaks) reach the mod's item, block and entity hooks on the server, and that the results show up
 * in that same client. Each test takes its own player at a distinct x (9000, 9040, 9080, 9120)
 * through `at`, so tests sharing the world that Boot.start() returns stay out of each other's way.
 * `client` fetches the Minecraft instance Boot keeps under the player's name, and `near` gathers
 * entities around one block. Server work and the packets it sends only arrive after explicit
 * Boot.start().tick calls, so assertions about client state come after a tick.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.entity.EntityLavaMinion;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.Binding;
import com.zaltafen.rank.PlayerRank;
import com.zaltafen.tile.TileGemCutter;

/** The host's player actions, the events it fires and what it sends the clients, driven through mod jobs. */
class HostTest {

    /**
     * Joins a player by name, lays a 5 by 5 floor at y 63 around the given x, and stands the
     * player on its centre block.
     */
    private static EntityPlayerMP at(String name, int x) {
        EntityPlayerMP p = Boot.join(name);
        World w = p.field_70170_p;
        // For x = 9000 the loop covers x 8998 to 9002 and z 98 to 102, so the player put at
        // 9000.5, 64, 100.5 stands one block above the middle of the floor.
        for (BlockPos f : BlockPos.func_177980_a(new BlockPos(x - 2, 63, 98), new BlockPos(x + 2, 63, 102))) {
            w.func_180501_a(f, Blocks.field_150348_b.func_176223_P(), 3);
        }
        p.func_70107_b(x + 0.5, 64, 100.5);
        return p;
    }

    private static Minecraft client(String name) {
        return Boot.start().clients.get(name);
    }

    /**
     * The box starts as the cube from pos to pos plus one on each axis, so it is built around the
     * block itself and can catch drops and orbs spawned at that spot.
     */
    private static <T extends net.minecraft.entity.Entity> java.util.List<T> near(World w, Class<T> type, BlockPos pos) {
        return w.func_72872_a(type, new AxisAlignedBB(pos, pos.func_177982_a(1, 1, 1)).func_186662_g(1));
    }

    @Test
    void rightClicksRunItemAndBlockHooks() {
        EntityPlayerMP p = at("HostUse", 9000);
        Minecraft mc = client("HostUse");
        int before = PlayerDecacoins.get(p);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.DECACOIN, 5));
        // The use goes through the client's controller, so the decacoin's hook runs on the server
        // for the stack held there; coins rising by exactly 5 and an emptied hand show that the
        // whole stack was spent in one use.
        assertEquals(EnumActionResult.SUCCESS, mc.field_71442_b.useItem(EnumHand.MAIN_HAND));
        assertEquals(before + 5, PlayerDecacoins.get(p));
        assertTrue(p.func_184614_ca().func_190926_b());

        BlockPos cutter = new BlockPos(9001, 64, 100);
        p.field_70170_p.func_180501_a(cutter, ModBlocks.GEM_CUTTER.func_176223_P(), 3);
        // x 9001 is the block east of the player at 9000.5, well within reach, so the server
        // accepts the click and opens the cutter's container in place of the inventory one.
        assertEquals(EnumActionResult.SUCCESS, mc.field_71442_b.useItemOn(cutter, EnumFacing.UP, EnumHand.MAIN_HAND));
        assertNotSame(p.field_71069_bz, p.field_71070_bA);
        // The screen is kept here so the later slot check reads the GUI this click opened, not
        // whatever is on screen at that point.
        GuiContainer screen = (GuiContainer) mc.field_71462_r;
        ((TileGemCutter) p.field_70170_p.func_175625_s(cutter)).inventory.setStackInSlot(0, new ItemStack(ModItems.ROUGH_COBALT));
        // One tick lets the server push the changed slot to the client's copy of the open
        // container; without it the screen would still show an empty slot.
        Boot.start().tick(1);
        assertSame(ModItems.ROUGH_COBALT, screen.field_147002_h.func_75139_a(0).func_75211_c().func_77973_b());
        // out of reach the server ignores the click
        p.func_71053_j();
        // From x 9020.5 the cutter is about 19 blocks away, beyond reach.
        p.func_70107_b(9020.5, 64, 100.5);
        assertEquals(EnumActionResult.PASS, mc.field_71442_b.useItemOn(cutter, EnumFacing.UP, EnumHand.MAIN_HAND));
        assertSame(p.field_71069_bz, p.field_71070_bA);
    }

    @Test
    void attacksAndBreaksRunWeaponToolAndBlockHooks() {
        EntityPlayerMP p = at("HostHit", 9040);
        Minecraft mc = client("HostHit");
        World w = p.field_70170_p;
        EntityLavaMinion mob = new EntityLavaMinion(w);
        mob.func_70107_b(9042.5, 64, 100.5);
        // Max health and health both set to 1000 keep the minion alive through a sword hit, so the
        // drop in health measures the hit.
        mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000);
        mob.func_70606_j(1000);
        w.func_72838_d(mob);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.LAVA_SWORD));
        float full = mob.func_110143_aJ();
        mc.field_71442_b.attack(mob);
        // Attacking with an unbound sword binds it to the attacker.
        assertEquals("HostHit", Binding.owner(p.func_184614_ca()));     // bound on first use
        // The attack damage is read after the swing, while the sword is still in the main hand.
        double damage = p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        assertTrue(damage > 100);                                       // the sword's damage, not the fist's 1
        assertTrue(full - mob.func_110143_aJ() > damage * 0.9);          // less the minion's armour

        // x 9041, z 101 is on the player's floor, next to the player, and within reach.
        BlockPos ore = new BlockPos(9041, 64, 101);
        w.func_180501_a(ore, ModBlocks.COBALT_ORE.func_176223_P(), 3);
        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        assertTrue(mc.field_71442_b.breakBlock(ore));                    // by hand: gone, nothing dropped
        assertTrue(near(w, EntityItem.class, ore).isEmpty());
        // The earlier break removed the ore, so it is placed again for the pickaxe.
        w.func_180501_a(ore, ModBlocks.COBALT_ORE.func_176223_P(), 3);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.COBALT_PICKAXE));
        assertTrue(mc.field_71442_b.breakBlock(ore));
        // Both the server world and the client world must show air, so the break also reached the
        // client.
        assertTrue(w.func_175623_d(ore) && mc.field_71441_e.func_175623_d(ore));
        // The drop is rough cobalt, not the ore block.
        assertSame(ModItems.ROUGH_COBALT, near(w, EntityItem.class, ore).get(0).func_92059_d().func_77973_b());
        int xp = near(w, EntityXPOrb.class, ore).get(0).field_70530_e;
        // The check accepts any orb value from 2 to 5, not one fixed amount.
        assertTrue(xp >= 2 && xp <= 5, "xp " + xp);
    }

    @Test
    void playerTicksNaturalSpawnsAndDimensionChangesReachTheMod() {
        EntityPlayerMP p = at("HostFly", 9080);
        // The command runs with a null sender and gives the player the legend rank before fly is
        // turned on.
        Boot.start().command(null, "rank set legend HostFly 1");
        PlayerRank.setFly(p, true);
        // The flag is cleared directly on the player, not through PlayerRank, so only the rank's
        // tick handler can set it again during the 20 ticks.
        p.field_71075_bZ.field_75101_c = false;
        Boot.start().tick(20);
        assertTrue(p.field_71075_bZ.field_75101_c);                     // PlayerRank's tick handler gave it back

        WorldServer w = p.func_71121_q();
        BlockPos spawner = new BlockPos(9090, 80, 100);
        w.func_180501_a(spawner, ModBlocks.CATACOMB_SPAWNER.func_176223_P(), 3);
        EntityLavaMinion close = new EntityLavaMinion(w);
        // The minion sits 5 blocks east of and 10 below the spawner placed at 9090, 80, 100.
        close.func_70107_b(9095, 70, 100);
        assertFalse(w.spawnNaturally(close));                           // CatacombSpawnGuard denies it
        // With the spawner removed the same minion is allowed, so the earlier refusal came from
        // the spawner being there.
        w.func_175698_g(spawner);
        assertTrue(w.spawnNaturally(close));
        close.func_70106_y();

        // Creates and registers a world for dimension -1 so that changing dimension has a
        // destination.
        WorldServer nether = new WorldServer(w.func_73046_m(), -1, new File(w.func_73046_m().func_71238_n(), "DIM-1"), 0L);
        w.func_73046_m().setWorld(-1, nether);
        // The marker block sits under the player's x and z and at the same height as the overworld
        // floor, so the client only sees it if its world became the new dimension's.
        nether.func_180501_a(new BlockPos(9080, 63, 100), Blocks.field_150343_Z.func_176223_P(), 3);
        p.func_184204_a(-1);
        Minecraft mc = client("HostFly");
        assertSame(nether, p.field_70170_p);
        assertSame(Blocks.field_150343_Z, mc.field_71441_e.func_180495_p(new BlockPos(9080, 63, 100)).func_177230_c());
        // Returning to dimension 0 must put the player back in the same overworld object.
        p.func_184204_a(0);
        assertSame(w, p.field_70170_p);
    }

    @Test
    void clientsSeeTheWorldThePlayersAroundAndTheirOwnState() throws Exception {
        WorldServer w = Boot.start().server.func_71218_a(0);
        BlockPos placed = new BlockPos(9120, 70, 100);
        // The cutter is placed before the player joins, so the client gets it with the chunk it
        // loads, tile entity included, and not through a later block change.
        w.func_180501_a(placed, ModBlocks.GEM_CUTTER.func_176223_P(), 3);
        EntityPlayerMP a = at("HostSeer", 9120);
        Minecraft ma = client("HostSeer");
        assertSame(ModBlocks.GEM_CUTTER, ma.field_71441_e.func_180495_p(placed).func_177230_c());
        assertTrue(ma.field_71441_e.func_175625_s(placed) instanceof TileGemCutter);

        // The second player stands one block from the first, close enough for each to be sent to
        // the other's client.
        EntityPlayerMP b = at("HostSeen", 9121);
        a.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 200));
        a.field_71071_by.func_70299_a(3, new ItemStack(ModItems.DECACOIN, 2));
        EntityLavaMinion mob = new EntityLavaMinion(w);
        // The minion is placed before the single client tick, and its health is halved so the
        // panel has a known value to show.
        mob.func_70107_b(9120.5, 64.5, 103.5);                        // straight ahead of the seer's eyes
        w.func_72838_d(mob);
        mob.func_70606_j(mob.func_110138_aP() / 2);
        ma.func_71407_l();
        assertTrue(ma.field_71441_e.func_73045_a(b.func_145782_y()) instanceof EntityOtherPlayerMP);
        assertNotNull(ma.func_147114_u().func_175102_a(b.func_110124_au()));
        assertTrue(ma.field_71439_g.func_70644_a(MobEffects.field_76424_c));
        assertEquals(2, ma.field_71439_g.field_71071_by.func_70301_a(3).func_190916_E());
        // Clearing the recorded strings leaves only the text drawn by this one frame.
        ma.field_71466_p.drawn.clear();
        ma.drawFrame(0, 0, 1.0F);
        assertTrue(ma.field_71466_p.drawn.contains("50%"), ma.field_71466_p.drawn.toString());  // the mob panel reads the tracked copy

        // The second player leaves and the minion is killed, then one tick lets the client drop
        // both from its player list and its world.
        Boot.start().server.func_184103_al().func_72367_e(b);
        mob.func_70106_y();
        Boot.start().tick(1);
        assertNull(ma.func_147114_u().func_175102_a(b.func_110124_au()));
        assertNull(ma.field_71441_e.func_73045_a(b.func_145782_y()));
        assertNull(ma.field_71441_e.func_73045_a(mob.func_145782_y()));
    }
}
