/*
 * Checks the pickaxes, weapons, binding and sharpening by driving each player's client controller:
 * attack, interact, useItem and breakBlock, plus `draw` for items used by holding. `mob` spawns a
 * catacomb mob a set distance east or west and turns the player east, so ranged items aimed
 * straight ahead hit it. `count` counts entities within 40 blocks, which reaches other players'
 * bands 8 apart, so projectiles are removed once a test is done. Most weapons are bound to the
 * user first, because the binding test shows that a stack bound to someone else does nothing for
 * its holder.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.energy.CapabilityEnergy;

import org.junit.jupiter.api.Test;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.entity.EntityGunSphere;
import com.zaltafen.entity.EntityLavaArrow;
import com.zaltafen.entity.EntityPressSphere;
import com.zaltafen.entity.EntityThrownWeapon;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.Binding;
import com.zaltafen.item.ItemAreaPickaxe;
import com.zaltafen.item.ItemLavaDestroyer;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.Sharpening;

/** I3-I5 pickaxes, I7-I13 weapons, I15 binding, I16 sharpening, driven as the host drives them. */
class ItemsWeaponTest {

    static Minecraft mc(EntityPlayerMP p) {
        return Boot.start().clients.get(p.func_70005_c_());
    }

    /** A catacomb mob standing `dx` blocks east of the player, facing it; the player looks east. */
    static EntityCatacombMob mob(EntityPlayerMP p, CatacombType type, double dx) {
        EntityCatacombMob m = new EntityCatacombMob(p.field_70170_p);
        m.setType(type);
        m.func_70107_b(p.field_70165_t + dx, p.field_70163_u, p.field_70161_v);
        p.field_70170_p.func_72838_d(m);
        // Yaw -90 with pitch 0 is the "looks east" of the comment above, so a mob with positive dx
        // is straight ahead.
        look(p, -90F);
        return m;
    }

    static void look(EntityPlayerMP p, float yaw) {
        p.field_70177_z = yaw;
        p.field_70125_A = 0;
    }

    static <T extends Entity> long count(EntityPlayerMP p, Class<T> type) {
        return p.field_70170_p.func_72872_a(type, p.func_174813_aQ().func_186662_g(40)).size();
    }

    /**
     * Like ItemsArmourTest.wear without modules: equips a charged piece in its armour slot and
     * returns the stack the slot holds.
     */
    static ItemStack armour(EntityPlayerMP p, Item item, int charge) {
        ItemStack s = new ItemStack(item);
        ItemEnergyStorage.set(s, charge);
        p.func_184201_a(((net.minecraft.item.ItemArmor) item).field_77881_a, s);
        return p.func_184582_a(((net.minecraft.item.ItemArmor) item).field_77881_a);
    }

    /** Draws the held item for `ticks` ticks and lets go. */
    static void draw(EntityPlayerMP p, int ticks) {
        // The use starts in the client and the stop also comes from the client, so the server sees
        // the held item in use for exactly `ticks` ticks.
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        Boot.start().tick(ticks);
        mc(p).field_71442_b.stopUsingItem();
    }

    @Test
    void crystalPickaxePaysPerBlockAndRechargesWhileHeld() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmPick", false);
        ItemStack pick = ItemsCommandTest.hold(p, ModItems.COBALT_PICKAXE);
        ItemEnergyStorage.set(pick, 100);
        BlockPos pos = new BlockPos((int) Math.floor(p.field_70165_t) + 1, 100, 10);
        p.field_70170_p.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        assertTrue(mc(p).field_71442_b.breakBlock(pos));
        ItemStack held = p.func_184614_ca();
        // One stone broken takes the charge from 100 to 95: 5 per block.
        assertEquals(95, held.getCapability(CapabilityEnergy.ENERGY, null).getEnergyStored());
        Boot.start().tick(60);
        // After 60 ticks held the charge is at least 105, so it has recharged past its starting
        // 100.
        assertTrue(ItemEnergyStorage.get(p.func_184614_ca()) >= 105);
    }

    @Test
    void areaPickaxeBreaksTheRingUnlessSneakingOrEmpty() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmArea", false);
        ItemStack pick = ItemsCommandTest.hold(p, ModItems.ADAMANTITE_PICKAXE);
        ItemEnergyStorage.set(pick, 4000);
        look(p, -90F);
        int x = (int) Math.floor(p.field_70165_t) + 2;
        BlockPos centre = new BlockPos(x, 101, 10);
        // The wall is a 3 by 3 of stone at x, y 100 to 102 and z 9 to 11, centred on the block
        // that is broken; it is rebuilt before every break because each break clears some of it.
        wall(p, x);
        p.func_70095_a(true);
        mc(p).field_71442_b.breakBlock(centre);
        // Sneaking breaks only the centre, so the block above it stays.
        assertFalse(p.field_70170_p.func_175623_d(centre.func_177984_a()));
        p.func_70095_a(false);
        wall(p, x);
        mc(p).field_71442_b.breakBlock(centre);
        for (int y = 100; y <= 102; y++) {
            for (int z = 9; z <= 11; z++) assertTrue(p.field_70170_p.func_175623_d(new BlockPos(x, y, z)), y + " " + z);
        }
        // The full ring break must cost at least 10 times COST_PER_BLOCK out of the 4000.
        assertTrue(ItemEnergyStorage.get(p.func_184614_ca()) <= 4000 - 10 * ItemAreaPickaxe.COST_PER_BLOCK);
        ItemEnergyStorage.set(p.func_184614_ca(), 0);
        wall(p, x);
        mc(p).field_71442_b.breakBlock(centre);
        // With no charge only the centre goes, even without sneaking.
        assertFalse(p.field_70170_p.func_175623_d(centre.func_177984_a()));
    }

    static void wall(EntityPlayerMP p, int x) {
        for (int y = 100; y <= 102; y++) {
            for (int z = 9; z <= 11; z++) p.field_70170_p.func_180501_a(new BlockPos(x, y, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
    }

    @Test
    void lavaDestroyerSneakUseTogglesSilkAndFortune() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmDestroyer", false);
        ItemsCommandTest.hold(p, ModItems.LAVA_DESTROYER);
        // One tick before the first check lets the held destroyer settle in its default mode.
        Boot.start().tick(1);
        assertFalse(ItemLavaDestroyer.isSilkMode(p.func_184614_ca()));
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        // A plain use does not toggle; only a sneak use does, switching silk on and then off
        // again.
        assertFalse(ItemLavaDestroyer.isSilkMode(p.func_184614_ca()));
        p.func_70095_a(true);
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertTrue(ItemLavaDestroyer.isSilkMode(p.func_184614_ca()));
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertFalse(ItemLavaDestroyer.isSilkMode(p.func_184614_ca()));
        p.func_70095_a(false);
    }

    @Test
    void setSwordReturnsChargeToTheMatchingSetOnly() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmSword", false);
        ItemStack chest = armour(p, ModItems.TWILIGHT_ARMOR[1], 0);
        ItemStack legs = armour(p, ModItems.LAVA_LEGGINGS, 0);
        ItemsCommandTest.hold(p, ModItems.TWILIGHT_SWORD);
        Binding.bind(p.func_184614_ca(), p);
        EntityCatacombMob m = mob(p, CatacombType.MEDUSA, 2);
        mc(p).field_71442_b.attack(m);
        // The twilight sword gives 20 charge to the twilight chestplate, and the lava leggings of
        // another set get nothing.
        assertEquals(20, ItemEnergyStorage.get(p.func_184582_a(EntityEquipmentSlot.CHEST)));
        assertEquals(0, ItemEnergyStorage.get(p.func_184582_a(EntityEquipmentSlot.LEGS)));
        assertTrue(m.getHp() < CatacombType.MEDUSA.hp);
    }

    @Test
    void hammerStrikesChargedOnlyMobsOnlyAndPressSpawnsASphere() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmHammer", false);
        EntityPlayerMP other = ItemsCommandTest.player("ItmHammerVictim", false);
        ItemsCommandTest.hold(p, ModItems.LAVA_ULTIMA_HAMMER);
        Binding.bind(p.func_184614_ca(), p);
        // A press level of 1 makes the first strike release it: charge back to 0 and one press
        // sphere spawned.
        ItemLavaHammer.setPress(p.func_184614_ca(), 1);
        EntityCatacombMob m = mob(p, CatacombType.MEDUSA, 2);
        mc(p).field_71442_b.attack(m);
        assertEquals(0, ItemLavaHammer.getCharge(p.func_184614_ca()));
        assertEquals(1, count(p, EntityPressSphere.class));
        float hp = m.getHp();
        p.statusMessages.clear();
        mc(p).field_71442_b.attack(m);
        // With no charge the next hit deals no damage and the status says charging.
        assertEquals(hp, m.getHp());
        assertTrue(p.statusMessages.get(0).func_150260_c().contains("charging"));
        // Held, it charges one point a second.
        Boot.start().tick(40);
        // 40 ticks is two seconds at one point a second; the check only asks for at least 1.
        assertTrue(ItemLavaHammer.getCharge(p.func_184614_ca()) >= 1);

        ItemsCommandTest.hold(p, ModItems.LAVA_TWILIGHT_HAMMER);
        Binding.bind(p.func_184614_ca(), p);
        other.func_70107_b(p.field_70165_t + 2, p.field_70163_u, p.field_70161_v);
        float health = other.func_110143_aJ();
        p.statusMessages.clear();
        mc(p).field_71442_b.attack(other);
        // The twilight hammer refuses players: no damage and a status naming mobs only.
        assertEquals(health, other.func_110143_aJ());
        assertTrue(p.statusMessages.get(0).func_150260_c().contains("only strikes mobs"));
    }

    @Test
    void lavaStavesSlowAndShockUnlessFrostResists() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmStaff", false);
        EntityPlayerMP other = ItemsCommandTest.player("ItmStaffVictim", false);
        ItemsCommandTest.hold(p, ModItems.RED_SLOW_STAFF);
        Binding.bind(p.func_184614_ca(), p);
        EntityCatacombMob m = mob(p, CatacombType.MEDUSA, 2);
        mc(p).field_71442_b.interact(m, EnumHand.MAIN_HAND);
        // The red slow staff gives the mob slowness with amplifier 2.
        assertEquals(2, m.func_70660_b(MobEffects.field_76421_d).func_76458_c());

        ItemsCommandTest.hold(p, ModItems.SHOCK_STAFF);
        Binding.bind(p.func_184614_ca(), p);
        other.func_70107_b(p.field_70165_t + 2, p.field_70163_u, p.field_70161_v);
        mc(p).field_71442_b.interact(other, EnumHand.MAIN_HAND);
        // The shock staff's hit on a player gives slowness with amplifier 6; it is removed so the
        // next checks start with none.
        assertEquals(6, other.func_70660_b(MobEffects.field_76421_d).func_76458_c());
        other.func_184589_d(MobEffects.field_76421_d);
        // The shock staff then rests for 160 ticks.
        mc(p).field_71442_b.interact(other, EnumHand.MAIN_HAND);
        assertFalse(other.func_70644_a(MobEffects.field_76421_d));
        Boot.start().tick(160);
        p.statusMessages.clear();
        ItemStack chest = new ItemStack(ModItems.LAVA_CHESTPLATE);
        other.func_184201_a(EntityEquipmentSlot.CHEST, com.zaltafen.module.Modules.withAdded(chest, "frost"));
        // After the 160-tick rest the staff fires again, but the target's chestplate with a frost
        // module resists it, and the attacker is told so.
        mc(p).field_71442_b.interact(other, EnumHand.MAIN_HAND);
        assertFalse(other.func_70644_a(MobEffects.field_76421_d));
        assertEquals("The target resisted the shock", p.statusMessages.get(0).func_150260_c());
    }

    @Test
    void kaifStavesChargeArmourAndDrainTargets() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmKaif", false);
        armour(p, ModItems.LAVA_CHESTPLATE, 0);
        ItemsCommandTest.hold(p, ModItems.ANGEL_STAFF);
        Binding.bind(p.func_184614_ca(), p);
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        // The angel staff charges the worn chestplate from 0 to 400, and a second use right away
        // adds nothing.
        assertEquals(400, ItemEnergyStorage.get(p.func_184582_a(EntityEquipmentSlot.CHEST)));
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertEquals(400, ItemEnergyStorage.get(p.func_184582_a(EntityEquipmentSlot.CHEST)), "cooldown");

        ItemsCommandTest.hold(p, ModItems.WITCH_STAFF);
        Binding.bind(p.func_184614_ca(), p);
        EntityCatacombMob m = mob(p, CatacombType.GORILLA, 3);
        mc(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        // The witch staff takes 300 from the gorilla (within 1) and gives the chestplate 25, from
        // 400 to 425.
        assertEquals(CatacombType.GORILLA.hp - 300, m.getHp(), 1);
        assertEquals(425, ItemEnergyStorage.get(p.func_184582_a(EntityEquipmentSlot.CHEST)));
    }

    @Test
    void bowsAndCrossbowsShootLavaArrows() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmBow", false);
        look(p, -90F);
        ItemsCommandTest.hold(p, ModItems.LAVA_BOW);
        p.field_71071_by.func_70441_a(new ItemStack(Items.field_151032_g, 2));
        Binding.bind(p.func_184614_ca(), p);
        // The player carries 2 vanilla arrows; a 25-tick draw shoots one lava arrow.
        draw(p, 25);
        assertEquals(1, count(p, EntityLavaArrow.class));
        ItemsCommandTest.hold(p, ModItems.LAVA_CROSSBOW);
        Binding.bind(p.func_184614_ca(), p);
        draw(p, 10);
        // A 10-tick crossbow draw shoots nothing and leaves 1 arrow in the inventory.
        assertEquals(1, arrows(p), "a crossbow not fully drawn does not shoot");
        // The bow's arrow is taken out so the next count sees only the crossbow's.
        p.field_70170_p.func_72872_a(EntityLavaArrow.class, p.func_174813_aQ().func_186662_g(40)).forEach(Entity::func_70106_y);
        draw(p, 25);
        // A full crossbow draw gives 3 lava arrows from the last vanilla arrow, which leaves the
        // inventory with none.
        assertEquals(3, p.field_70170_p.func_72872_a(EntityLavaArrow.class, p.func_174813_aQ().func_186662_g(40))
                .stream().filter(a -> !a.field_70128_L).count());
        assertEquals(0, arrows(p));
        // The arrows are taken out before they reach the next test's players.
        p.field_70170_p.func_72872_a(EntityLavaArrow.class, p.func_174813_aQ().func_186662_g(40)).forEach(Entity::func_70106_y);
    }

    static int arrows(EntityPlayerMP p) {
        int n = 0;
        // Counts vanilla arrows in the main inventory only, summing stack sizes.
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == Items.field_151032_g) n += s.func_190916_E();
        return n;
    }

    @Test
    void gunsShootSpheresPlasmaAndMinigun() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmGun", false);
        ItemsCommandTest.hold(p, ModItems.FIRE_GUN);
        Binding.bind(p.func_184614_ca(), p);
        look(p, -90F);
        draw(p, 2);
        // A 2-tick draw of the fire gun is too short; 20 ticks shoots one sphere.
        assertEquals(0, count(p, EntityGunSphere.class));
        draw(p, 20);
        assertEquals(1, count(p, EntityGunSphere.class));

        EntityCatacombMob m = mob(p, CatacombType.DEATH, -4);
        look(p, 90F);
        ItemsCommandTest.hold(p, ModItems.PLASMA_GUN);
        Binding.bind(p.func_184614_ca(), p);
        draw(p, 10);
        // A 10-tick plasma draw leaves the Death untouched (within 1 HP); 21 ticks hurts it.
        assertEquals(CatacombType.DEATH.hp, m.getHp(), 1);
        draw(p, 21);
        assertTrue(m.getHp() < CatacombType.DEATH.hp);
        float hp = m.getHp();
        ItemsCommandTest.hold(p, ModItems.MINIGUN);
        Binding.bind(p.func_184614_ca(), p);
        // The minigun, drawn for 30 ticks, lowers the Death's health further from the plasma
        // result.
        draw(p, 30);
        assertTrue(m.getHp() < hp);
    }

    @Test
    void throwWeaponFliesWithSharpenedDamage() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmThrow", false);
        look(p, -90F);
        ItemsCommandTest.hold(p, ModItems.DEMON_SPEAR);
        Binding.bind(p.func_184614_ca(), p);
        draw(p, 4);
        // A 4-tick draw throws nothing.
        assertEquals(0, count(p, EntityThrownWeapon.class));
        Sharpening.setLevel(p.func_184614_ca(), 5);
        // Sharpening level 5 gives a multiplier of 1.5.
        assertEquals(1.5F, Sharpening.multiplier(p.func_184614_ca()), 1e-4);
        // A 21-tick draw throws one weapon.
        draw(p, 21);
        assertEquals(1, count(p, EntityThrownWeapon.class));
    }

    @Test
    void bindingFirstUseBindsOthersAreBlockedUntilRebound() {
        EntityPlayerMP owner = ItemsCommandTest.player("ItmBindOwner", false);
        EntityPlayerMP thief = ItemsCommandTest.player("ItmBindThief", false);
        ItemStack bow = ItemsCommandTest.hold(owner, ModItems.LAVA_BOW);
        // The owner's first use binds the bow to the owner.
        mc(owner).field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertTrue(Binding.isOwner(owner, owner.func_184614_ca()));
        mc(owner).field_71442_b.stopUsingItem();

        // The thief's hand gets a stack made from the owner's bound bow, so it carries the owner's
        // binding.
        thief.func_184611_a(EnumHand.MAIN_HAND, owner.func_184614_ca().func_77946_l());
        thief.field_71071_by.func_70441_a(new ItemStack(Items.field_151032_g, 1));
        look(thief, -90F);
        draw(thief, 25);
        // The bound bow shoots nothing for the thief, and the thief's hit leaves the Medusa at
        // full health.
        assertEquals(0, count(thief, EntityLavaArrow.class));
        EntityCatacombMob m = mob(thief, CatacombType.MEDUSA, 2);
        mc(thief).field_71442_b.attack(m);
        assertEquals(CatacombType.MEDUSA.hp, m.getHp(), 0.01);

        // The rebind scroll in the other hand makes it the thief's.
        thief.func_184611_a(EnumHand.OFF_HAND, new ItemStack(ModItems.REBIND_SCROLL));
        mc(thief).field_71442_b.useItem(EnumHand.OFF_HAND);
        assertTrue(Binding.isOwner(thief, thief.func_184614_ca()));
        // The scroll is used up: the off hand is empty afterwards.
        assertTrue(thief.func_184592_cb().func_190926_b());

        // The lava anvil rebinds back for 30 decacoins, and refuses without them.
        BlockPos anvil = new BlockPos((int) Math.floor(owner.field_70165_t) + 1, 100, 10);
        owner.field_70170_p.func_180501_a(anvil, ModBlocks.LAVA_ANVIL.func_176223_P(), 3);
        owner.func_184611_a(EnumHand.MAIN_HAND, thief.func_184614_ca().func_77946_l());
        // The owner starts with no decacoins, so the first use of the anvil does not rebind.
        mc(owner).field_71442_b.useItemOn(anvil, EnumFacing.UP, EnumHand.MAIN_HAND);
        assertFalse(Binding.isOwner(owner, owner.func_184614_ca()));
        PlayerDecacoins.add(owner, 40);
        mc(owner).field_71442_b.useItemOn(anvil, EnumFacing.UP, EnumHand.MAIN_HAND);
        assertTrue(Binding.isOwner(owner, owner.func_184614_ca()));
        // 40 added minus the 30 the rebind costs leaves 10.
        assertEquals(10, PlayerDecacoins.get(owner));
    }
}
