/*
 * Tests the mod's hostile mobs on the server reached through Boot.start(): catacomb mobs made by a
 * TileCatacombSpawner, the spawn guard around such spawners, and the lava titan and lava minion.
 * Each test builds its scene at its own coordinates and lets time pass with Boot.start().tick. It
 * reads results from the mobs' own pools (getHp, getBossHealth), the player's newest status
 * message and the EntityItems lying near a body. The helpers chain together. spawner lays a floor
 * and sets up the tile, mobsOf finds the mobs that point back to it, and hit and kill fight
 * through the player's client. dropped counts items around a body, and hatch spawns a mob with the
 * real creative-tab spawn egg.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

import org.junit.jupiter.api.Test;

import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.entity.EntityLavaMinion;
import com.zaltafen.entity.EntityLavaTitan;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.tile.TileCatacombSpawner;

/** W3 spawn guard, W4 catacomb mobs, W5 lava titan, W6 lava minion; a boss drops stars and coins. */
class WorldMobTest {

    static WorldServer world() {
        return Boot.start().server.func_71218_a(0);
    }

    static EntityPlayerMP player(String name, double x, double y, double z) {
        EntityPlayerMP p = Boot.join(name);
        p.func_70107_b(x, y, z);
        return p;
    }

    /** A spawner on a stone floor at pos, set up as an op would in its screen. */
    static TileCatacombSpawner spawner(BlockPos pos, CatacombType type, int maxMobs) {
        WorldServer w = world();
        // Lays a 9 by 9 square of stone one layer below pos, at offsets -4 to 4 on x and z.
        for (BlockPos p : BlockPos.func_177980_a(pos.func_177982_a(-4, -1, -4), pos.func_177982_a(4, -1, 4))) {
            w.func_180501_a(p, Blocks.field_150348_b.func_176223_P(), 2);
        }
        w.func_180501_a(pos, ModBlocks.CATACOMB_SPAWNER.func_176223_P(), 3);
        // The cast needs the block placed above to have made a TileCatacombSpawner at pos. Any
        // other tile throws ClassCastException, and no tile fails on the first field write.
        TileCatacombSpawner t = (TileCatacombSpawner) w.func_175625_s(pos);
        // type is stored as the enum ordinal. aggro 6 sets the leash that the first test checks as
        // 6 + 12 = 18 blocks. markChanged comes after all four writes.
        t.type = type.ordinal();
        t.maxMobs = maxMobs;
        t.delay = 1;
        t.aggro = 6;
        t.markChanged();
        return t;
    }

    static List<EntityCatacombMob> mobsOf(TileCatacombSpawner t) {
        // Searches 60 blocks around the spawner and keeps only mobs whose getSpawner equals its
        // position. Mobs of other spawners and catacomb mobs spawned by hand drop out; a null
        // getSpawner fails equals instead of throwing.
        return world().func_72872_a(EntityCatacombMob.class, new AxisAlignedBB(t.func_174877_v()).func_186662_g(60))
                .stream().filter(m -> t.func_174877_v().equals(m.getSpawner())).toList();
    }

    static int dropped(Entity at, Item item) {
        int n = 0;
        // Adds up stack sizes rather than counting entities, for the given item only, inside the
        // body's bounding box grown by 2. The box is read after death, so it is where the mob
        // fell.
        for (EntityItem e : world().func_72872_a(EntityItem.class, at.func_174813_aQ().func_186662_g(2))) {
            if (e.func_92059_d().func_77973_b() == item) n += e.func_92059_d().func_190916_E();
        }
        return n;
    }

    /** The player hits with the strongest blows there are until the mob dies; it fights back at him. */
    static void kill(EntityPlayerMP p, net.minecraft.entity.EntityLiving mob) {
        // At most 100 blows. The 11-tick wait runs only while the mob still lives, so a body and
        // its drops are checked with no further ticks in between.
        p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(2048);
        mob.func_70624_b(p);
        for (int i = 0; i < 100 && mob.func_70089_S(); i++) {
            hit(p, mob);
            if (mob.func_70089_S()) Boot.start().tick(11);
        }
        assertFalse(mob.func_70089_S());
    }

    /** The player's left click on the entity, through his client. */
    static void hit(EntityPlayerMP p, Entity e) {
        // Finds the client under the player's name; a name with no client gives null and the
        // attack throws.
        Boot.start().clients.get(p.func_70005_c_()).field_71442_b.attack(e);
    }

    static String status(EntityPlayerMP p) {
        // Only the newest message is read; a player with none makes get(-1) throw.
        ITextComponent last = p.statusMessages.get(p.statusMessages.size() - 1);
        return last.func_150260_c();
    }

    @Test
    void catacombMobSpawnsFightsFromItsPoolKeepsToItsLeashAndDespawnsAlone() {
        TileCatacombSpawner t = spawner(new BlockPos(4100, 70, 40), CatacombType.WOLF, 1);
        EntityPlayerMP p = player("WldHunter", 4103.5, 70, 40.5);
        // maxMobs 1 must still leave exactly one mob after 60 ticks with delay 1.
        Boot.start().tick(60);
        List<EntityCatacombMob> mobs = mobsOf(t);
        assertEquals(1, mobs.size(), "maxMobs 1 for one player");
        EntityCatacombMob mob = mobs.get(0);
        assertEquals(CatacombType.WOLF, mob.getType());
        // a player's hit takes the custom pool down and tells the player; vanilla health stays full
        p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(100);
        hit(p, mob);
        assertEquals(200, mob.getHp());
        assertEquals(mob.func_110138_aP(), mob.func_110143_aJ());
        assertEquals("Wolf: -100 (200 / 300)", status(p));
        // a target beyond aggro + 12 of home is dropped; idle at home the pool refills
        mob.func_70624_b(p);
        p.func_70107_b(4100.5, 70, 70.5);
        Boot.start().tick(20);
        assertNull(mob.func_70638_az());
        assertEquals(300, mob.getHp());
        // with nobody within 32 blocks it leaves after 1200 ticks
        p.func_70107_b(4100.5, 70, 140.5);
        Boot.start().tick(1160);
        assertTrue(mob.func_70089_S());
        Boot.start().tick(60);
        assertTrue(mob.field_70128_L);
    }

    @Test
    void catacombBossKilledByAPlayerDropsStarsAndCoinsAndPausesItsSpawner() {
        TileCatacombSpawner t = spawner(new BlockPos(4140, 70, 40), CatacombType.DEATH, 2);
        EntityPlayerMP p = player("WldSlayer", 4143.5, 70, 40.5);
        Boot.start().tick(60);
        List<EntityCatacombMob> mobs = mobsOf(t);
        // maxMobs is 2, but DEATH counts as a boss and is held at one.
        assertEquals(1, mobs.size(), "a boss type allows one");
        EntityCatacombMob death = mobs.get(0);
        kill(p, death);
        // 12000 hp -> 24 coin units: 2 silver and 6 old coins; 5 private stars and a totem eighth
        assertEquals(5, dropped(death, ModItems.STAR_PRIVATE));
        assertEquals(2, dropped(death, ModItems.OLD_SILVER_COIN));
        assertEquals(6, dropped(death, ModItems.OLD_COIN));
        assertEquals(1, dropped(death, ModItems.TOTEM_PIECES[0]));
        // cooldownLeft is in milliseconds; more than 23 × 3600 × 1000 means the kill started a
        // pause of about a day.
        assertTrue(t.cooldownLeft() > 23 * 3600 * 1000L);
        Boot.start().tick(60);
        assertTrue(mobsOf(t).isEmpty(), "the spawner waits a day");
    }

    @Test
    void catacombMobDropRulesAndPoolRefusals() {
        WorldServer w = world();
        EntityPlayerMP p = player("WldLooter", 4160.5, 70, 80.5);
        // a boss killed by magic, not by a player: coins only
        EntityCatacombMob death = new EntityCatacombMob(w);
        death.setType(CatacombType.DEATH);
        death.func_70107_b(4160.5, 70, 95.5);
        w.func_72838_d(death);
        // 12000 magic damage equals the boss's whole pool, so one call kills it with no player
        // involved. That still yields the 2 silver coins, but no stars or totem piece.
        death.func_70097_a(DamageSource.field_76376_m, 12000);
        assertFalse(death.func_70089_S());
        assertEquals(0, dropped(death, ModItems.STAR_PRIVATE));
        assertEquals(2, dropped(death, ModItems.OLD_SILVER_COIN));
        assertEquals(0, dropped(death, ModItems.TOTEM_PIECES[0]));
        // a fire mob pays in fire crystals and takes no fire damage; the raid boss drops nothing
        EntityCatacombMob lord = new EntityCatacombMob(w);
        lord.setType(CatacombType.FIRE_LORD);
        lord.func_70107_b(4164.5, 70, 80.5);
        w.func_72838_d(lord);
        // Fire damage of 50 is refused, so the 16000 pool is untouched before the player's kill.
        assertFalse(lord.func_70097_a(DamageSource.field_76370_b, 50));
        assertEquals(16000, lord.getHp());
        kill(p, lord);
        assertEquals(5, dropped(lord, ModItems.FIRE_CRYSTAL_PART));
        assertEquals(0, dropped(lord, ModItems.OLD_COIN));
        EntityCatacombMob raid = new EntityCatacombMob(w);
        raid.setType(CatacombType.RAID_BOSS);
        raid.func_70107_b(4156.5, 70, 80.5);
        w.func_72838_d(raid);
        kill(p, raid);
        // Stricter than dropped: no EntityItem of any kind may lie within 2 blocks of the raid
        // boss.
        assertTrue(w.func_72872_a(EntityItem.class, raid.func_174813_aQ().func_186662_g(2)).isEmpty());
    }

    @Test
    void spawnGuardDeniesOtherMobsNearCatacombSpawners() {
        WorldServer w = world();
        spawner(new BlockPos(4200, 80, 40), CatacombType.WOLF, 1);
        // The spawner is at (4200, 80, 40). (4230, 90, 60) is 10 higher, and x 4230 lies in chunk
        // 264 against the spawner's 262, two chunks off, so the spawn is denied.
        assertEquals(Event.Result.DENY, check(new EntityLavaMinion(w), 4230, 90, 60));
        // catacomb mobs, spawns 25 blocks higher or three chunks away are left alone
        assertEquals(Event.Result.DEFAULT, check(new EntityCatacombMob(w), 4200, 81, 40));
        // 105 - 80 = 25 higher is outside the guard, and so is x 4250 in chunk 265, three chunks
        // from 262.
        assertEquals(Event.Result.DEFAULT, check(new EntityLavaMinion(w), 4200, 105, 40));
        assertEquals(Event.Result.DEFAULT, check(new EntityLavaMinion(w), 4250, 80, 40));
    }

    /** The check the host posts before a natural spawn. */
    static Event.Result check(net.minecraft.entity.EntityLiving e, float x, float y, float z) {
        // Posts the same Forge event the host sends before a natural spawn and returns whatever
        // result the handlers set; DEFAULT means none changed it.
        LivingSpawnEvent.CheckSpawn ev = new LivingSpawnEvent.CheckSpawn(e, world(), x, y, z);
        MinecraftForge.EVENT_BUS.post(ev);
        return ev.getResult();
    }

    /** The player takes the entity's spawn egg from the creative search tab and uses it on a stone under pos. */
    static <T extends Entity> T hatch(EntityPlayerMP p, String id, Class<T> type, BlockPos pos) {
        NonNullList<ItemStack> eggs = NonNullList.func_191196_a();
        // Fills the list with every spawn egg the search tab offers, then takes the one whose
        // EntityTag id equals id. orElseThrow fails the test when no such egg exists.
        Item.func_111206_d("minecraft:spawn_egg").func_150895_a(CreativeTabs.field_78027_g, eggs);
        p.func_184611_a(EnumHand.MAIN_HAND, eggs.stream()
                .filter(s -> id.equals(s.func_179543_a("EntityTag").func_74779_i("id"))).findFirst().orElseThrow());
        // Puts stone one block below pos and uses the egg on its top face. The first entity of the
        // type inside pos's block box is returned, and get(0) throws if none hatched.
        world().func_180501_a(pos.func_177982_a(0, -1, 0), Blocks.field_150348_b.func_176223_P(), 3);
        Boot.start().clients.get(p.func_70005_c_()).field_71442_b.useItemOn(pos.func_177982_a(0, -1, 0), EnumFacing.UP, EnumHand.MAIN_HAND);
        return world().func_72872_a(type, new AxisAlignedBB(pos)).get(0);
    }

    @Test
    void lavaTitanDrainsItsPoolSummonsCappedWavesAndDropsPlates() {
        EntityPlayerMP p = player("WldTitanFoe", 4500.5, 70, 184.5);
        EntityLavaTitan titan = hatch(p, "zaltafen:lava_titan", EntityLavaTitan.class, new BlockPos(4500, 70, 180));
        // Attack 50 takes exactly 50 off MAX_HP, which the status line shows as 999950 of 1000000.
        p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(50);
        hit(p, titan);
        assertEquals(EntityLavaTitan.MAX_HP - 50, titan.getBossHealth());
        assertEquals("Lava Titan: -50 (999950 / 1000000)", status(p));
        // without a target no minions come; with one, 3 after 100 ticks, 3 more after 400, then the cap of 6 holds
        Boot.start().tick(120);
        assertEquals(0, minions(titan).size());
        titan.func_70624_b(p);
        Boot.start().tick(100);
        assertEquals(3, minions(titan).size());
        for (EntityLavaMinion m : minions(titan)) assertSame(p, m.func_70638_az());
        Boot.start().tick(400);
        assertEquals(6, minions(titan).size());
        Boot.start().tick(400);
        assertEquals(6, minions(titan).size());
        // The six minions are removed before the kill so only the titan's drops remain to count.
        for (EntityLavaMinion m : minions(titan)) m.func_70106_y();
        // the pool is saved with it; reloaded with 3000 left, two blows kill it: 4 advanced lava plates
        net.minecraft.nbt.NBTTagCompound tag = new net.minecraft.nbt.NBTTagCompound();
        // The saved pool must read back as MAX_HP - 50. After 3000 is written and read back in,
        // kill's 2048 attack leaves 952 after one blow and finishes the titan with the second.
        titan.func_70014_b(tag);
        assertEquals(EntityLavaTitan.MAX_HP - 50, tag.func_74760_g("BossHealth"));
        tag.func_74776_a("BossHealth", 3000);
        titan.func_70037_a(tag);
        kill(p, titan);
        assertEquals(4, dropped(titan, ModItems.ADVANCED_LAVA_PLATE));
    }

    /**
     * Counts every EntityLavaMinion within 24 blocks of the titan, whoever summoned it.
     */
    static List<EntityLavaMinion> minions(Entity titan) {
        return world().func_72872_a(EntityLavaMinion.class, titan.func_174813_aQ().func_186662_g(24));
    }

    @Test
    void lavaMinionHitSetsItsTargetOnFire() {
        EntityPlayerMP p = player("WldBurnt", 4330.5, 70, 190.5);
        EntityLavaMinion m = hatch(p, "zaltafen:lava_minion", EntityLavaMinion.class, new BlockPos(4331, 70, 190));
        // Calls func_70652_k on the minion directly with the player as target, without waiting for
        // its AI. The call must return true, lower the player's health and set him burning.
        float before = p.func_110143_aJ();
        assertTrue(m.func_70652_k(p));
        assertTrue(p.func_110143_aJ() < before);
        assertTrue(p.func_70027_ad());
        // a refused hit (creative player) does not ignite
        EntityPlayerMP c = player("WldFireproof", 4332.5, 70, 190.5);
        c.func_71033_a(net.minecraft.world.GameType.CREATIVE);
        // The creative player makes the same call return false and is left unlit, so fire comes
        // only with a hit that lands.
        assertFalse(m.func_70652_k(c));
        assertFalse(c.func_70027_ad());
    }
}
