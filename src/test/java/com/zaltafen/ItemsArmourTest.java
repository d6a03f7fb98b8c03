/*
 * Checks the mod's armour: lava pieces absorbing damage with their stored charge, effects from
 * charged pieces, set bonuses, the night-vision and cloak keys, the cooldown indicator module,
 * coin modules raising catacomb drops, and item rarity, stack sizes and creative tabs. Pieces are
 * put on through `wear`, which builds a stack with its modules and charge and then fills the
 * item's armour slot. Players and mobs come from ItemsCommandTest.player and ItemsWeaponTest.mob,
 * so these tests take x bands from the same shared counter. Key presses go through the player's
 * client, and the server only reflects them after a few ticks.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;

import org.junit.jupiter.api.Test;

import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.init.ModTabs;
import com.zaltafen.item.ItemTotemPiece;
import com.zaltafen.item.LavaArmorEffects;
import com.zaltafen.item.LavaArmorSet;
import com.zaltafen.module.Modules;
import com.zaltafen.network.MessageCooldowns;

/** I6 lava armour, I17 armour modules (msg 8, coin modules), I18 currency items and creative tabs. */
class ItemsArmourTest {

    /**
     * Builds a piece with the given modules in order, sets its charge, equips it in the slot its
     * armour item names and returns what that slot then holds, so callers act on the equipped
     * stack; an item that is not an ItemArmor fails the cast.
     */
    static ItemStack wear(EntityPlayerMP p, Item item, int charge, String... modules) {
        ItemStack s = new ItemStack(item);
        for (String m : modules) s = Modules.withAdded(s, m);
        // The charge is set on the stack the last withAdded returned, so it lands on the stack
        // that is actually equipped.
        ItemEnergyStorage.set(s, charge);
        EntityEquipmentSlot slot = ((net.minecraft.item.ItemArmor) item).field_77881_a;
        p.func_184201_a(slot, s);
        return p.func_184582_a(slot);
    }

    @Test
    void lavaArmourSoaksDamageGivesEffectsAndSetBonuses() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmArmour", false);
        EntityCatacombMob m = ItemsWeaponTest.mob(p, CatacombType.WOLF, 2);
        wear(p, ModItems.LAVA_CHESTPLATE, 1000);
        p.func_70097_a(DamageSource.func_76358_a(m), 5);
        // The chestplate absorbs all of the hit, so health stays at 20.
        assertEquals(20F, p.func_110143_aJ());
        // Each point of damage costs chargePerDamage; with a value of, say, 10 the chestplate
        // would go from 1000 to 950.
        assertEquals(1000 - 5 * LavaArmorSet.LAVA.chargePerDamage, ItemEnergyStorage.get(p.func_184582_a(EntityEquipmentSlot.CHEST)));
        ItemEnergyStorage.set(p.func_184582_a(EntityEquipmentSlot.CHEST), 0);
        p.field_70172_ad = 0;
        // With the charge at 0 the chestplate absorbs nothing, so the same 5 damage lowers health
        // from 20 to 15.
        p.func_70097_a(DamageSource.func_76358_a(m), 5);
        assertEquals(15F, p.func_110143_aJ());

        // Charged leggings give speed each tick; charged lava boots give jump boost.
        wear(p, ModItems.LAVA_LEGGINGS, 100);
        wear(p, ModItems.LAVA_BOOTS, 100);
        // Twenty ticks give the per-tick armour handlers time to apply the leggings' speed and the
        // boots' jump boost.
        Boot.start().tick(20);
        assertEquals(LavaArmorSet.LAVA.speedAmplifier, p.func_70660_b(MobEffects.field_76424_c).func_76458_c());
        assertTrue(p.func_70644_a(MobEffects.field_76430_j));

        // The full Hunter set: falls cost nothing.
        for (Item piece : ModItems.HUNTER_ARMOR) wear(p, piece, 5000);
        float health = p.func_110143_aJ();
        // A 30 block fall would hurt without the set bonus; health must match the value read just
        // before.
        p.func_180430_e(30F, 1F);
        assertEquals(health, p.func_110143_aJ());
    }

    @Test
    void nightVisionAndHunterCloakKeys() throws Exception {
        EntityPlayerMP p = ItemsCommandTest.player("ItmKeys", false);
        Minecraft mc = ItemsWeaponTest.mc(p);
        // Key 49 and 'n' are the night-vision key; press and release go through the client, and a
        // few ticks pass before the server is checked.
        mc.keyPress(49, 'n');
        mc.keyRelease(49);
        Boot.start().tick(6);
        // The first press does nothing because no lava helmet is worn.
        assertFalse(LavaArmorEffects.nightOn(p), "no helmet");
        wear(p, ModItems.LAVA_HELMET, 500);
        mc.keyPress(49, 'n');
        mc.keyRelease(49);
        // Twelve ticks, more than the six used before, are allowed for the toggle and the effect
        // to both reach the player.
        Boot.start().tick(12);
        assertTrue(LavaArmorEffects.nightOn(p));
        assertTrue(p.func_70644_a(MobEffects.field_76439_r));

        mc.keyPress(35, 'h');
        mc.keyRelease(35);
        Boot.start().tick(6);
        assertFalse(p.func_70644_a(MobEffects.field_76441_p), "cloak needs the Hunter set");
        for (Item piece : ModItems.HUNTER_ARMOR) wear(p, piece, 5000);
        mc.keyPress(35, 'h');
        mc.keyRelease(35);
        // Once the set is worn the cloak turns on, and energy below CLOAK_MAX shows it has already
        // started spending.
        Boot.start().tick(21);
        assertTrue(p.func_70644_a(MobEffects.field_76441_p));
        assertTrue(LavaArmorEffects.cloakEnergy(p) < LavaArmorEffects.CLOAK_MAX);
    }

    @Test
    void cooldownIndicatorModuleSendsCooldownsToTheClient() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmCd", false);
        long before = MessageCooldowns.received;
        Boot.start().tick(10);
        // With no indicator module worn, ten ticks send no cooldown messages.
        assertEquals(before, MessageCooldowns.received);
        // Writes a value taken from the world under the zaltafen:panther_dash key, so there is a
        // dash cooldown for the module to report.
        p.getEntityData().func_74772_a("zaltafen:panther_dash", p.field_70170_p.func_82737_E());
        wear(p, ModItems.LAVA_HELMET, 500, "cd_indicator");
        Boot.start().tick(10);
        assertTrue(MessageCooldowns.received > before);
        // The dash cooldown that reaches the client must be above 40.
        assertTrue(MessageCooldowns.cDash > 40);
    }

    @Test
    void coinModulesRaiseTheCoinsACatacombMobDrops() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmCoins", false);
        // No modules: 24 coins. Boots with coins_4 give 36, and adding a helmet with coins_3 gives
        // 43; both pieces have 0 charge, so the coin modules work without power.
        assertEquals(24, coinsFrom(p));
        wear(p, ModItems.LAVA_BOOTS, 0, "coins_4");
        assertEquals(36, coinsFrom(p));
        wear(p, ModItems.LAVA_HELMET, 0, "coins_3");
        assertEquals(43, coinsFrom(p));
    }

    /** Kills a Death (12000 HP, 24 coins) as the player; the coins it drops, silver counted as 9. */
    static int coinsFrom(EntityPlayerMP p) {
        // Each call spawns a fresh Death 3 blocks east, so earlier kills never add to the count.
        EntityCatacombMob m = ItemsWeaponTest.mob(p, CatacombType.DEATH, 3);
        // 20000 damage is more than the 12000 HP, so one hit kills it and it drops its coins.
        m.func_70097_a(DamageSource.func_76365_a(p), 20000);
        int coins = 0;
        for (EntityItem e : p.field_70170_p.func_72872_a(EntityItem.class, m.func_174813_aQ().func_186662_g(3))) {
            ItemStack s = e.func_92059_d();
            if (s.func_77973_b() == ModItems.OLD_COIN) coins += s.func_190916_E();
            if (s.func_77973_b() == ModItems.OLD_SILVER_COIN) coins += 9 * s.func_190916_E();
            // Each counted item is taken out so it is not counted again by the next call.
            e.func_70106_y();
        }
        return coins;
    }

    @Test
    void currencyTotemPiecesStarsAndCreativeTabs() {
        assertEquals(EnumRarity.UNCOMMON, ModItems.OLD_COIN.func_77613_e(new ItemStack(ModItems.OLD_COIN)));
        assertEquals(EnumRarity.EPIC, ModItems.FIRE_CRYSTAL_LARGE.func_77613_e(ItemStack.field_190927_a));
        assertEquals(64, new ItemStack(ModItems.OLD_SILVER_COIN).func_77976_d());
        // Totem pieces 0 to 3 hold 1, 2, 4 and 8 eighths in that order.
        int[] eighths = {1, 2, 4, 8};
        for (int i = 0; i < 4; i++) assertEquals(eighths[i], ((ItemTotemPiece) ModItems.TOTEM_PIECES[i]).eighths);
        assertEquals(64, new ItemStack(ModItems.STAR_OFFICER).func_77976_d());
        assertSame(ModTabs.TOOLS, ModItems.LAVA_DESTROYER.func_77640_w());
        assertSame(ModTabs.WEAPONS, ModItems.MINIGUN.func_77640_w());
        assertSame(ModTabs.ARMOR, ModItems.HUNTER_ARMOR[0].func_77640_w());
        assertSame(ModTabs.MODULES, ModItems.MODULES[0].func_77640_w());
        assertSame(ModTabs.MATERIALS, ModItems.OLD_COIN.func_77640_w());
        // The encoded template has no creative tab, so it is left out of creative listings.
        assertNull(ModItems.ENCODED_TEMPLATE.func_77640_w());
        // block items are listed in their block's tab
        NonNullList<ItemStack> listed = NonNullList.func_191196_a();
        // Listing the gem cutter's block item in the machines tab must give exactly one stack.
        Item.func_150898_a(ModBlocks.GEM_CUTTER).func_150895_a(ModTabs.MACHINES, listed);
        assertEquals(1, listed.size());
    }
}
