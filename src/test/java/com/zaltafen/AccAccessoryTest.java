/*
 * Tests for the accessory system, run against the shared Boot server with real client instances.
 * Helpers place players, dress them in Lava armour, put accessories in slots and measure one hit
 * dealt or taken from a fixed start. Each test then checks a bonus, block, reserve or key action
 * against exact numbers. Every test uses its own z coordinate. Several tests call oldWorld first,
 * so that cooldowns counted from world time 0 have already run out.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketEntityVelocity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

import com.zaltafen.accessory.Accessories;
import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemAccessory;
import com.zaltafen.accessory.ItemChargeAmulet;
import com.zaltafen.accessory.PantherKinetic;
import com.zaltafen.client.ClientAccessories;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.init.ModItems;
import com.zaltafen.module.Modules;

/** A1 accessory slots, A2 combat effects, A3 charge amulets, A4 forms, A5 panther dash and kinetic burst. */
class AccAccessoryTest {
    /**
     * The order here matches lavaSet's helmet, chestplate, leggings, boots array, and it is also
     * the set of slots that charge sums over.
     */
    static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    /**
     * Players stand at x 7100.5, y 65 and the given z plus 0.5, so each test's players are kept
     * apart by their z.
     */
    static EntityPlayerMP join(String name, int z) {
        EntityPlayerMP p = Boot.join(name);
        p.func_70107_b(7100.5, 65, z + 0.5);
        return p;
    }

    /** Full Lava armour, each piece holding that charge. */
    static void lavaSet(EntityPlayerMP p, int charge) {
        Item[] set = {ModItems.LAVA_HELMET, ModItems.LAVA_CHESTPLATE, ModItems.LAVA_LEGGINGS, ModItems.LAVA_BOOTS};
        for (int i = 0; i < 4; i++) {
            ItemStack piece = new ItemStack(set[i]);
            ItemEnergyStorage.set(piece, charge);
            p.func_184201_a(ARMOR[i], piece);
        }
    }

    static ItemStack wear(EntityPlayerMP p, ItemStack stack) {
        // The slot index is the ordinal of the item's AccessoryType, so wearing a second accessory
        // of the same type replaces the first; the tests swap amulets this way.
        Accessories.of(p).setStackInSlot(((ItemAccessory) stack.func_77973_b()).getType().ordinal(), stack);
        return stack;
    }

    static EntityCatacombMob mob(EntityPlayerMP p, CatacombType type) {
        // The mob is placed 2 blocks along x from the player, at the same height and in the same
        // world.
        EntityCatacombMob mob = new EntityCatacombMob(p.field_70170_p);
        mob.setType(type);
        mob.func_70107_b(p.field_70165_t + 2, p.field_70163_u, p.field_70161_v);
        p.field_70170_p.func_72838_d(mob);
        return mob;
    }

    /** What a fresh mob loses from one hit of 10 by the player. */
    static float hit(EntityPlayerMP p) {
        // The DEMON is removed straight after the hit so it never lingers. The result is what the
        // wearer's bonuses make of 10, and it is compared against a baseline measured without
        // accessories.
        EntityCatacombMob mob = mob(p, CatacombType.DEMON);
        mob.func_70097_a(DamageSource.func_76365_a(p), 10);
        mob.func_70106_y();
        return CatacombType.DEMON.hp - mob.getHp();
    }

    /** What the player loses from an unblockable hit after his hurt-immunity is over. */
    static float takes(EntityPlayerMP p, DamageSource source, float amount) {
        // Clearing field_70172_ad and refilling health before the hit makes each call measure one
        // hit from the same start, whatever earlier calls left behind.
        p.field_70172_ad = 0;
        p.func_70606_j(p.func_110138_aP());
        p.func_70097_a(source, amount);
        return p.func_110138_aP() - p.func_110143_aJ();
    }

    static int charge(EntityPlayerMP p) {
        int n = 0;
        // Sums ItemEnergyStorage.get over the four armour slots.
        for (EntityEquipmentSlot s : ARMOR) n += ItemEnergyStorage.get(p.func_184582_a(s));
        return n;
    }

    static void tough(EntityPlayerMP p) {
        // Sets the first attribute's base to 2000 and refills health to match, so hits of 30 to
        // 1000 in the charge and panther tests leave the player alive where the test needs it.
        p.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(2000);
        p.func_70606_j(2000);
    }

    static String status(EntityPlayerMP p) {
        StringBuilder sb = new StringBuilder();
        // Joins the text of every status message, one per line, for contains checks.
        p.statusMessages.forEach(c -> sb.append(c.func_150260_c()).append('\n'));
        return sb.toString();
    }

    /** Cooldowns count from world time 0, so a world younger than a minute has them running. */
    static void oldWorld(EntityPlayerMP p) {
        while (p.field_70170_p.func_82737_E() < 1300) Boot.start().tick(1);
    }

    static void press(String name, int key) throws Exception {
        // The named client's key goes down and up, and then one server tick lets the resulting
        // message be handled.
        Minecraft mc = Boot.start().clients.get(name);
        mc.keyPress(key, ' ');
        mc.keyRelease(key);
        Boot.start().tick(1);
    }

    @Test
    void slotsKeptOnDeathAndShownToEveryone() {
        EntityPlayerMP p = join("AccWearer", 10);
        join("AccWatcher", 12);
        Accessories acc = Accessories.of(p);
        // each accessory fits only its own type's slot
        assertEquals(1, acc.insertItem(AccessoryType.BRACELET.ordinal(), new ItemStack(ModItems.LAVA_AMULET), false).func_190916_E());
        assertTrue(acc.insertItem(AccessoryType.AMULET.ordinal(), new ItemStack(ModItems.LAVA_AMULET), false).func_190926_b());
        Boot.start().tick(10);
        // After 10 ticks, the second client's copy of the wearer shows the amulet.
        assertSame(ModItems.LAVA_AMULET, ClientAccessories.get(seenBy("AccWatcher", p), AccessoryType.AMULET).func_77973_b());
        p.func_70097_a(DamageSource.field_76376_m, 1000);
        assertTrue(p.func_110143_aJ() <= 0);
        // Respawning through the player list yields a new player object, and the amulet has to be
        // on that object.
        EntityPlayerMP back = Boot.start().server.func_184103_al().func_72368_a(p, 0, false);
        assertSame(ModItems.LAVA_AMULET, Accessories.of(back).get(AccessoryType.AMULET).func_77973_b());
        back.func_70107_b(7100.5, 65, 10.5); // from the world spawn back to the watcher
        Boot.start().tick(10);
        assertSame(ModItems.LAVA_AMULET, ClientAccessories.get(seenBy("AccWatcher", back), AccessoryType.AMULET).func_77973_b());
    }

    /** The watcher's client copy of the player. */
    static EntityPlayer seenBy(String watcher, EntityPlayerMP p) {
        // The server entity id is the key into that client's world.
        return (EntityPlayer) Boot.start().clients.get(watcher).field_71441_e.func_73045_a(p.func_145782_y());
    }

    /** Whether the watcher's client draws the player in a form instead of the plain body. */
    static boolean drawnAsForm(String watcher, EntityPlayerMP p) {
        Minecraft mc = Boot.start().clients.get(watcher);
        // Minecraft.current names the watcher's client only while the event runs, and finally
        // clears it so later code never sees a leftover client.
        Minecraft.current = mc;
        try {
            // post returns true when a handler cancelled the Pre event, and a cancelled Pre is
            // what counts as being drawn in a form.
            return MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(seenBy(watcher, p),
                    mc.func_175598_ae().getSkinMap().get("default"), 0F, 0, 0, 0));
        } finally {
            Minecraft.current = null;
        }
    }

    @Test
    void formSeenByOtherClients() {
        EntityPlayerMP p = join("AccShifter", 90);
        join("AccOnlooker", 92);
        wear(p, new ItemStack(ModItems.FROST_HEART_AMULET));
        Boot.start().tick(2);
        assertFalse(drawnAsForm("AccOnlooker", p)); // a form needs a piece of Lava armour
        p.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(ModItems.LAVA_BOOTS));
        Boot.start().tick(2);
        assertTrue(drawnAsForm("AccOnlooker", p));
        // one who joins later learns it at login
        join("AccLateOnlooker", 94);
        Boot.start().tick(1);
        // A client that joins after the form began still sees it after one tick.
        assertTrue(drawnAsForm("AccLateOnlooker", p));
        // Emptying the amulet slot ends the form for watchers already present.
        Accessories.of(p).setStackInSlot(AccessoryType.AMULET.ordinal(), ItemStack.field_190927_a);
        Boot.start().tick(2);
        assertFalse(drawnAsForm("AccOnlooker", p));
    }

    @Test
    void lavaAccessoriesInCombat() {
        EntityPlayerMP p = join("AccFighter", 20);
        lavaSet(p, 0);
        float plain = hit(p);
        wear(p, new ItemStack(ModItems.LAVA_AMULET));
        // The Lava amulet adds 10 %, so a baseline of 10 would become 11.
        assertEquals(plain * 1.10F, hit(p), 0.01F);
        wear(p, new ItemStack(ModItems.LAVA_PANTHER_AMULET));
        // The panther amulet takes the same slot and replaces the Lava amulet, so the bonus is 22
        // % in place of 10 %, not on top of it.
        assertEquals(plain * 1.22F, hit(p), 0.01F);
        // the bracelet sends a tenth of a mob's hit back, the shield takes 15 % off first
        wear(p, new ItemStack(ModItems.LAVA_BRACELET));
        EntityCatacombMob attacker = mob(p, CatacombType.DEMON);
        takes(p, DamageSource.func_76358_a(attacker), 10);
        // (the panther's bonus applies to what it sends back)
        assertEquals(1.0F * 1.22F, CatacombType.DEMON.hp - attacker.getHp(), 0.01F);
        wear(p, new ItemStack(ModItems.LAVA_SHIELD));
        attacker = mob(p, CatacombType.DEMON);
        takes(p, DamageSource.func_76358_a(attacker), 20);
        // 20 less 15 % is 17, a tenth of that is 1.7, and the panther's 22 % makes it 2.074.
        assertEquals(1.7F * 1.22F, CatacombType.DEMON.hp - attacker.getHp(), 0.01F);
        // and fire does not burn
        p.func_70015_d(5);
        assertEquals(0F, takes(p, DamageSource.field_76370_b, 4));
        assertFalse(p.func_70027_ad());
    }

    @Test
    void accessoryRules() {
        EntityPlayerMP p = join("AccRules", 30);
        // without the full Lava armour the Lava accessories and stat accessories do nothing
        wear(p, new ItemStack(ModItems.LAVA_BRACELET));
        wear(p, new ItemStack(ModItems.CRYSTAL_AMULET));
        float plain = hit(p);
        // Without the set, the full fire hit of 4 is taken.
        assertEquals(4F, takes(p, DamageSource.field_76370_b, 4), 0.01F);
        lavaSet(p, 0);
        // With the set on, the worn pieces together add 8 % to the player's hit.
        assertEquals(plain * 1.08F, hit(p), 0.01F);
        // shield modules: earth halves falls, vampire blocks wither, fire blocks fire
        wear(p, Modules.withAdded(Modules.withAdded(new ItemStack(ModItems.STEEL_SHIELD), "earth"), "vampire"));
        // 4 × 0.92 × 0.5 = 1.84, an 8 % cut followed by halving.
        assertEquals(4F * 0.92F * 0.5F, takes(p, DamageSource.field_76379_h, 4), 0.01F);
        assertEquals(0F, takes(p, DamageSource.field_82727_n, 4));
        assertEquals(4F * 0.92F, takes(p, DamageSource.field_76376_m, 4), 0.01F);
        // a set-bound stat accessory needs its own set
        wear(p, new ItemStack(ModItems.SKULL_AMULET));
        // The skull amulet replaces the crystal amulet. Without its own set it adds nothing, so
        // the hit drops back to the baseline.
        assertEquals(plain, hit(p), 0.01F);
    }

    @Test
    void militaryAmuletTakesItsProtectionOffAHit() {
        EntityPlayerMP p = join("AccSoldier", 35);
        lavaSet(p, 0);
        wear(p, new ItemStack(ModItems.MILITARY_AMULET));
        // A hit of 10 arrives as 9.5, which is 5 % off.
        assertEquals(9.5F, takes(p, DamageSource.field_76376_m, 10), 0.01F);
    }

    @Test
    void pantherSavesOncePerMinute() {
        EntityPlayerMP p = join("AccLucky", 40);
        oldWorld(p);
        lavaSet(p, 0);
        wear(p, new ItemStack(ModItems.LAVA_PANTHER_AMULET));
        // Every nextFloat call on the player returns 0.1, which fixes the random outcome.
        p.field_70146_Z = new Random() {
            @Override public float nextFloat() { return 0.1F; }
        };
        p.func_70097_a(DamageSource.field_76376_m, 100);
        // After the 100-damage hit the player is left with 6 health, a potion effect and 600
        // charge in each of the four pieces.
        assertEquals(6F, p.func_110143_aJ());
        assertNotNull(p.func_70660_b(MobEffects.field_76428_l));
        assertEquals(4 * 600, charge(p));
        assertTrue(status(p).contains("saved you from death"));
        Boot.start().tick(1);
        // Hurt immunity is cleared so the second hit is not ignored, and this time it must kill.
        p.field_70172_ad = 0;
        p.func_70097_a(DamageSource.field_76376_m, 1000); // more than the refilled charge takes
        assertTrue(p.func_110143_aJ() <= 0);
    }

    @Test
    void chargeAmuletBonusesReserveAndRestore() {
        EntityPlayerMP p = join("AccCharged", 50);
        lavaSet(p, 0);
        tough(p);
        float plain = hit(p);
        // wear returns the very stack it put in, so the reserve is read from the amulet actually
        // worn.
        ItemStack amulet = wear(p, new ItemStack(ModItems.SAND_EYE_AMULET));
        assertEquals(plain * 1.15F, hit(p), 0.01F);
        // 12 % off the fall hit: 10 becomes 8.8.
        assertEquals(10F * 0.88F, takes(p, DamageSource.field_76379_h, 10), 0.01F);
        // spent armour charge fills the reserve; when the armour runs empty the reserve refills it
        lavaSet(p, 2000);
        Boot.start().tick(10);
        // 300 / 0.88 ≈ 340.9, so 300 is left after the 12 % cut.
        takes(p, DamageSource.field_76376_m, 300 / 0.88F);
        Boot.start().tick(10);
        float reserve = ItemChargeAmulet.reserve(amulet);
        // The reserve holds only part of what was spent, between 100 and 300.
        assertTrue(reserve > 100 && reserve < 300, "reserve " + reserve);
        takes(p, DamageSource.field_76376_m, 1000);
        assertEquals(0, charge(p));
        Boot.start().tick(10);
        // the reserve, full by now, gives back 60 % of each piece and is used up
        assertEquals(0F, ItemChargeAmulet.reserve(amulet));
        // 60 % of 2000 is 1200 per piece, 4800 in all, allowing 40 either way.
        assertEquals(4 * 1200, charge(p), 40);
        assertTrue(status(p).contains("restored"), status(p));
    }

    @Test
    void chargeAmuletRegenerates() {
        EntityPlayerMP plain = join("AccRegenNo", 60);
        EntityPlayerMP wish = join("AccRegenYes", 62);
        lavaSet(plain, 1000);
        lavaSet(wish, 1000);
        wear(wish, new ItemStack(ModItems.WISH_BALL_AMULET));
        // Over 80 ticks the amulet's wearer gains 2 × 4 × 20 = 160 more charge than the plain
        // player, within 10.
        Boot.start().tick(80);
        assertEquals(charge(plain) + 2 * 4 * 20, charge(wish), 10);
    }

    @Test
    void pantherDashAndKineticBurstFromTheirKeys() throws Exception {
        EntityPlayerMP p = join("AccPanther", 70);
        oldWorld(p);
        lavaSet(p, 0);
        wear(p, new ItemStack(ModItems.LAVA_PANTHER_AMULET));
        tough(p);
        // With yaw and pitch at 0 the dash runs along +z, so all 1.9 of it shows up in
        // field_70179_y.
        p.field_70177_z = 0;
        p.field_70125_A = 0;
        press("AccPanther", 41);
        assertEquals(1.9, p.field_70179_y, 0.01);
        // A velocity packet also has to reach the player's own connection.
        assertTrue(p.field_71135_a.field_147371_a.sentPackets.stream().anyMatch(x -> x instanceof SPacketEntityVelocity));
        // hits taken charge the burst, which hits every living thing within 6 blocks
        EntityCatacombMob attacker = mob(p, CatacombType.DEMON);
        // Two hits of 30 charge the burst to 60; tough keeps the player alive through them.
        takes(p, DamageSource.func_76358_a(attacker), 30);
        takes(p, DamageSource.func_76358_a(attacker), 30);
        assertEquals(60F, PantherKinetic.get(p));
        EntityCatacombMob far = mob(p, CatacombType.DEMON);
        // At 9 blocks along x this mob is outside the 6-block radius.
        far.func_70107_b(p.field_70165_t + 9, p.field_70163_u, p.field_70161_v);
        press("AccPanther", 47);
        // 60 × 1.22 = 73.2 reaches the attacker next to the player.
        assertEquals(60F * 1.22F, CatacombType.DEMON.hp - attacker.getHp(), 0.01F);
        assertEquals(CatacombType.DEMON.hp, far.getHp());
        assertEquals(0F, PantherKinetic.get(p));
        assertTrue(status(p).contains("Kinetic burst: 60 damage, 1 hit"), status(p));
    }

    @Test
    void dashAndBurstRefusals() throws Exception {
        EntityPlayerMP p = join("AccCub", 80);
        oldWorld(p);
        // not a panther: nothing happens
        press("AccCub", 41);
        // Without the panther amulet, the key leaves field_70179_y at 0.
        assertEquals(0, p.field_70179_y);
        lavaSet(p, 0);
        wear(p, new ItemStack(ModItems.LAVA_PANTHER_AMULET));
        p.field_70177_z = 0;
        press("AccCub", 47);
        // A kinetic level of 0 is below the 50 a burst needs.
        assertTrue(status(p).contains("Not enough kinetic energy: 0 / 50"), status(p));
        press("AccCub", 41);
        // Motion is zeroed after the first dash, so a second press 5 ticks later that leaves it at
        // 0 shows the cooldown blocked it.
        p.field_70179_y = 0;
        Boot.start().tick(5);
        press("AccCub", 41); // within the dash cooldown
        assertEquals(0, p.field_70179_y);
        tough(p);
        EntityCatacombMob attacker = mob(p, CatacombType.DEMON);
        // A hit of 50 gives exactly the 50 needed, and the burst that follows spends it. The next
        // 50, 5 ticks later, runs into the burst cooldown.
        takes(p, DamageSource.func_76358_a(attacker), 50);
        press("AccCub", 47);
        Boot.start().tick(5);
        p.statusMessages.clear();
        takes(p, DamageSource.func_76358_a(attacker), 50);
        press("AccCub", 47);
        assertTrue(status(p).contains("Kinetic burst is on cooldown"), status(p));
    }
}
