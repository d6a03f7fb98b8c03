/*
 * Drives the mod's entities on the test server reached through Boot.start(), with one client per
 * player for interactions. Each test works at its own x coordinate (4400, 4410, 4420, 4430, 4440)
 * and spawns everything at y 70. It spawns the entity under test, advances server ticks and then
 * checks health pools, burning and removal. Right-clicks and attacks go through the player's
 * client controller (interact, attack), not straight to the entity. The gorilla helper gives a
 * catacomb mob whose pool starts at 1000: the tests read 990 after a 10-damage spear and 963 after
 * a 37-damage arrow. openInventory switches the effective side to the client only while a screen
 * opens.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.GameType;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.entity.EntityGunSphere;
import com.zaltafen.entity.EntityLavaArrow;
import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.entity.EntityPressSphere;
import com.zaltafen.entity.EntityThrownWeapon;
import com.zaltafen.gui.ContainerMerchant;
import com.zaltafen.init.ModItems;

/** W7 merchant entity, W8 projectiles and the sphere reset (msg 0). */
class WorldEntityTest {

    static WorldServer world() {
        return Boot.start().server.func_71218_a(0);
    }

    static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP p = Boot.join(name);
        p.func_70012_b(x, 70, z, 0, 0);
        return p;
    }

    /**
     * Sets the position before the world adds the entity, so it enters at (x, 70, z). It returns
     * the same object with its own type so helpers such as gorilla can chain on it.
     */
    static <T extends Entity> T spawn(T e, double x, double z) {
        e.func_70107_b(x, 70, z);
        world().func_72838_d(e);
        return e;
    }

    /** A tall catacomb mob whose pool shows each hit. */
    static EntityCatacombMob gorilla(double x, double z) {
        EntityCatacombMob m = new EntityCatacombMob(world());
        m.setType(CatacombType.GORILLA);
        return spawn(m, x, z);
    }

    /**
     * Runs at most 200 single ticks and stops as soon as field_70128_L turns true. The assert then
     * fails the test if the entity was still there after all 200.
     */
    static void tickUntilDead(Entity e) {
        for (int i = 0; i < 200 && !e.field_70128_L; i++) Boot.start().tick(1);
        assertTrue(e.field_70128_L);
    }

    @Test
    void merchantOpensItsTradeIgnoresDamageAndCreativeSneakHitRemovesIt() {
        EntityPlayerMP p = player("WldCustomer", 4400.5, 20.5);
        // The client is looked up under the same name the player joined with; a missing name gives
        // null here.
        Minecraft mc = Boot.start().clients.get("WldCustomer");
        EntityMerchant m = spawn(new EntityMerchant(world()), 4400.5, 22.5);
        // Kind 1 is the one the next line expects to be named Fire Merchant.
        m.setKind(1);
        assertEquals("Fire Merchant", m.func_70005_c_());
        mc.field_71442_b.interact(m, EnumHand.MAIN_HAND);
        assertTrue(p.field_71070_bA instanceof ContainerMerchant, String.valueOf(p.field_71070_bA));
        p.func_71053_j();
        // a sneaking player's right-click and a debug stick open nothing
        p.func_70095_a(true);
        mc.field_71442_b.interact(m, EnumHand.MAIN_HAND);
        assertFalse(p.field_71070_bA instanceof ContainerMerchant);
        p.func_70095_a(false);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.DEBUG_STICK));
        mc.field_71442_b.interact(m, EnumHand.MAIN_HAND);
        assertFalse(p.field_71070_bA instanceof ContainerMerchant);
        // hits of survival players, fire and mobs do nothing; a sneaking creative player removes it
        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        mc.field_71442_b.attack(m);
        assertFalse(m.func_70097_a(DamageSource.field_76370_b, 5));
        assertEquals(20, m.func_110143_aJ());
        p.func_71033_a(GameType.CREATIVE);
        mc.field_71442_b.attack(m);
        // Creative mode alone leaves it in place; only the third attack, made while creative and
        // sneaking, removes it.
        assertFalse(m.field_70128_L, "creative but not sneaking");
        p.func_70095_a(true);
        mc.field_71442_b.attack(m);
        assertTrue(m.field_70128_L);
        p.func_70095_a(false);
        p.func_71033_a(GameType.SURVIVAL);
    }

    @Test
    void thrownWeaponHitsOnceForItsThrowerOrVanishes() {
        EntityPlayerMP p = player("WldThrower", 4410.5, 20.5);
        EntityCatacombMob target = gorilla(4410.5, 26.5);
        ItemStack spear = new ItemStack(ModItems.DEMON_SPEAR);
        // The constructor gets damage 10. The test then requires the thrown stack to carry the
        // Projectile tag while the spear stack handed in stays without any tag.
        EntityThrownWeapon shot = new EntityThrownWeapon(world(), p, spear, 10, true);
        shot.func_184538_a(p, 0, 0, 0, 2.0F, 0);
        world().func_72838_d(shot);
        assertTrue(shot.getStack().func_77978_p().func_74767_n("Projectile"));
        assertFalse(spear.func_77942_o(), "the thrower's stack keeps no tag");
        // The gorilla stands six blocks along z from the thrower (20.5 to 26.5), so the shot must
        // land within the 200 ticks of tickUntilDead.
        tickUntilDead(shot);
        // 1000 minus the 10 given to the constructor; the thrower's newest status message reports
        // the same hit.
        assertEquals(990, target.getHp());
        assertTrue(p.statusMessages.get(p.statusMessages.size() - 1).func_150260_c().startsWith("Gorilla: -10"));
        // thrown into the open air it is gone after 100 ticks, having hit nothing
        EntityThrownWeapon miss = new EntityThrownWeapon(world(), p, spear, 10, false);
        miss.func_184538_a(p, -90, 180, 0, 0.1F, 0);
        world().func_72838_d(miss);
        // Still present after 100 ticks and gone after 102, so this miss is removed on tick 101 or
        // 102. The unchanged 990 shows it touched nothing.
        Boot.start().tick(100);
        assertFalse(miss.field_70128_L);
        Boot.start().tick(2);
        assertTrue(miss.field_70128_L);
        assertEquals(990, target.getHp());
    }

    @Test
    void lavaArrowLandsItsFixedDamageAndSetsFire() {
        EntityPlayerMP p = player("WldArcher", 4420.5, 20.5);
        EntityCatacombMob target = gorilla(4420.5, 30.5);
        EntityLavaArrow arrow = new EntityLavaArrow(world(), p, 37);
        arrow.func_184547_a(p, 0, 0, 0, 3.0F, 0);
        world().func_72838_d(arrow);
        // The arrow burns from the moment it is spawned, before any tick has run.
        assertTrue(arrow.func_70027_ad());
        tickUntilDead(arrow);
        // The whole 37 is taken off 1000, giving 963, even though the arrow was launched at 3.0F;
        // the hit also leaves the target burning.
        assertEquals(1000 - 37, target.getHp());
        assertTrue(target.func_70027_ad());
    }

    @Test
    void gunSphereHomesOntoItsTargetAndBurnsOnlyForFire() {
        EntityPlayerMP p = player("WldGunner", 4430.5, 20.5);
        // the target stands off to the side; the sphere fired straight ahead curves to it
        EntityCatacombMob fire = gorilla(4434.5, 30.5);
        // Both spheres get damage 30 and their own target. Each takes 30 off the 1000 pool, but
        // only the FIRE kind leaves its target burning.
        EntityGunSphere s = new EntityGunSphere(world(), p, EntityGunSphere.FIRE, 1.0F, 30, fire);
        world().func_72838_d(s);
        tickUntilDead(s);
        assertEquals(970, fire.getHp());
        assertTrue(fire.func_70027_ad());
        EntityCatacombMob ender = gorilla(4426.5, 30.5);
        EntityGunSphere e = new EntityGunSphere(world(), p, EntityGunSphere.ENDER, 1.0F, 30, ender);
        world().func_72838_d(e);
        tickUntilDead(e);
        assertEquals(970, ender.getHp());
        assertFalse(ender.func_70027_ad());
        // a sphere without a shooter is gone on its first server tick
        EntityGunSphere stray = spawn(new EntityGunSphere(world()), 4430.5, 40.5);
        Boot.start().tick(1);
        assertTrue(stray.field_70128_L);
    }

    @Test
    void pressSpheresStrikeOnTheirTimerAndOpeningTheInventoryResetsOnlyTheOwnersOnes() {
        EntityPlayerMP p = player("WldPresser", 4440.5, 20.5);
        EntityPlayerMP other = player("WldBystander", 4444.5, 20.5);
        EntityCatacombMob target = gorilla(4440.5, 24.5);
        EntityPressSphere s = new EntityPressSphere(world(), target, p, 3, 2, 40);
        world().func_72838_d(s);
        // With the arguments 3, 2, 40 the sphere starts 2.9 + 1 above the target's y of 70, that
        // is 73.9.
        assertEquals(70 + 2.9 + 1, s.field_70163_u, 1e-6);
        // 39 ticks leave the pool at 1000 and the 40th lands a 40-point hit. The next 40 ticks
        // land the second hit (920), and one more tick removes the sphere with its hits used up.
        Boot.start().tick(39);
        assertEquals(1000, target.getHp());
        Boot.start().tick(1);
        assertEquals(960, target.getHp());
        assertEquals(1, s.getHits());
        Boot.start().tick(40);
        assertEquals(920, target.getHp());
        Boot.start().tick(1);
        assertTrue(s.field_70128_L, "hits spent");
        // msg 0: opening the inventory on the owner's client removes that player's spheres only
        EntityPressSphere mine = spawn(new EntityPressSphere(world(), target, p, 1, 5, 1), 0, 0);
        EntityPressSphere theirs = spawn(new EntityPressSphere(world(), target, other, 1, 5, 1), 0, 0);
        openInventory("WldPresser");
        Boot.start().tick(1);
        assertTrue(mine.field_70128_L);
        assertFalse(theirs.field_70128_L);
        // one reset per 10 ticks
        EntityPressSphere again = spawn(new EntityPressSphere(world(), target, p, 1, 5, 1), 0, 0);
        // This opening comes one tick after the last one and removes nothing. The opening after 10
        // more ticks, 12 after the first, does remove the sphere.
        openInventory("WldPresser");
        Boot.start().tick(1);
        assertFalse(again.field_70128_L);
        Boot.start().tick(10);
        openInventory("WldPresser");
        Boot.start().tick(1);
        assertTrue(again.field_70128_L);
    }

    /** The owner's client opens its inventory screen. */
    static void openInventory(String name) {
        // Sets Minecraft.current and the client side only around the screen call. The finally
        // block puts back the server side and a null current even if the call throws, so later
        // ticks run as the server.
        Minecraft mc = Boot.start().clients.get(name);
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Minecraft.current = mc;
        fml.setEffectiveSide(Side.CLIENT);
        try {
            mc.func_147108_a(new GuiInventory(mc.field_71439_g));
        } finally {
            fml.setEffectiveSide(Side.SERVER);
            Minecraft.current = null;
        }
    }
}
