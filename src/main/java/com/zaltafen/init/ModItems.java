/*
 * Builds every item of the mod as static final fields, which Java fills in top to bottom when
 * ModItems is first loaded. Tool and armor materials are added as new enum constants through
 * EnumHelper, and item objects are built from them. Each object then goes through setup, which
 * names it, assigns the creative tab and hands back the same instance. The fields are gathered
 * into group arrays and finally into ALL with concat. Because of the top-down order, every field
 * must sit below anything its initialiser reads.
 */
package com.zaltafen.init;

import com.zaltafen.ZaltaFen;
import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemAccessory;
import com.zaltafen.accessory.ItemChargeAmulet;
import com.zaltafen.accessory.ItemCosmetic;
import com.zaltafen.accessory.ItemStatAccessory;
import com.zaltafen.item.ItemAreaPickaxe;
import com.zaltafen.item.ItemCrystalPickaxe;
import com.zaltafen.item.ItemCurrency;
import com.zaltafen.item.ItemDebugStick;
import com.zaltafen.item.ItemDecacoin;
import com.zaltafen.item.ItemKaifCrossbow;
import com.zaltafen.item.ItemKaifGun;
import com.zaltafen.item.ItemKaifStaff;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.item.ItemLavaBow;
import com.zaltafen.item.ItemLavaDestroyer;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.ItemLavaStaff;
import com.zaltafen.item.ItemLavaSword;
import com.zaltafen.item.ItemRebindScroll;
import com.zaltafen.item.ItemSharpenScroll;
import com.zaltafen.item.ItemSoldierStar;
import com.zaltafen.item.ItemThrowWeapon;
import com.zaltafen.item.ItemTotemPiece;
import com.zaltafen.item.ItemTwilightSword;
import com.zaltafen.item.LavaArmorSet;
import com.zaltafen.module.ItemModule;
import com.zaltafen.module.ItemTemplate;

import java.util.Arrays;

import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraftforge.common.util.EnumHelper;

/** Регистрация всех предметов мода. */
public final class ModItems {
    // ---- Необработанные руды ----
    public static final Item ROUGH_COBALT = make("rough_cobalt");
    /**
     * Plain material items: make wraps a bare vanilla Item, so apart from what setup assigns they
     * have only default Item behaviour.
     */
    public static final Item ROUGH_PALLADIUM = make("rough_palladium");
    public static final Item ROUGH_ADAMANTITE = make("rough_adamantite");
    // ---- Обработанные руды ----
    public static final Item CUT_COBALT = make("cut_cobalt");
    public static final Item CUT_PALLADIUM = make("cut_palladium");
    public static final Item CUT_ADAMANTITE = make("cut_adamantite");
    public static final Item CRYSTAL_DUST = make("crystal_dust");
    public static final Item CUT_PALLADIUM_PLATE = make("cut_palladium_plate");
    // ---- Компоненты ----
    public static final Item COMPRESSED_PALLADIUM_PLATE = make("compressed_palladium_plate");
    public static final Item ADAMANTITE_BASE = make("adamantite_base");
    public static final Item ADVANCED_ADAMANTITE_BASE = make("advanced_adamantite_base");
    public static final Item LAVA_PLATE = make("lava_plate");
    public static final Item ADVANCED_LAVA_PLATE = make("advanced_lava_plate");

    // ---- Материалы инструментов ----
    public static final Item.ToolMaterial MAT_PALLADIUM =
            EnumHelper.addToolMaterial("ZALTAFEN_PALLADIUM", 3, 1200, 10.0F, 3.0F, 22);
    /**
     * Forge's addToolMaterial takes enum name, harvest level, max uses, efficiency, attack damage
     * and enchantability in that order. Against MAT_PALLADIUM, cobalt keeps harvest level 3 but
     * has 2000 uses instead of 1200, efficiency 12 instead of 10, damage 3.5 instead of 3 and
     * enchantability 14 instead of 22.
     */
    public static final Item.ToolMaterial MAT_COBALT =
            EnumHelper.addToolMaterial("ZALTAFEN_COBALT", 3, 2000, 12.0F, 3.5F, 14);
    /**
     * Harvest level 4 is one above vanilla diamond's 3; adamantite also doubles cobalt's uses to
     * 4000 and raises efficiency to 16 and damage to 5.
     */
    public static final Item.ToolMaterial MAT_ADAMANTITE =
            EnumHelper.addToolMaterial("ZALTAFEN_ADAMANTITE", 4, 4000, 16.0F, 5.0F, 15);
    /**
     * The name ZALTAFEN_LAVA is also used by MAT_LAVA_ARMOR; there is no clash, since tool and
     * armor materials are separate enums. The arguments give harvest level 5, 0 uses, efficiency
     * 20, damage 23 and enchantability 18.
     */
    public static final Item.ToolMaterial MAT_LAVA =
            EnumHelper.addToolMaterial("ZALTAFEN_LAVA", 5, 0, 20.0F, 23.0F, 18);

    // ---- Кирка 1: Палладиевая ----
    public static final Item GOLDEN_PICKAXE = setup(new ItemCrystalPickaxe(MAT_PALLADIUM, 2000), "golden_pickaxe");
    // ---- Кирка 2: Кобальтовая ----
    public static final Item COBALT_PICKAXE = setup(new ItemCrystalPickaxe(MAT_COBALT, 3000), "cobalt_pickaxe");
    // ---- Кирка 3: Адамантитовая ----
    public static final Item ADAMANTITE_PICKAXE = setup(new ItemAreaPickaxe(MAT_ADAMANTITE, 4000), "adamantite_pickaxe");
    // ---- Кирка 4: Лавовый Разрушитель ----
    public static final Item LAVA_DESTROYER = setup(new ItemLavaDestroyer(MAT_LAVA, 5000), "lava_destroyer");

    // ---- Броня из лавы ----
    public static final ItemArmor.ArmorMaterial MAT_LAVA_ARMOR =
            EnumHelper.addArmorMaterial("ZALTAFEN_LAVA", "zaltafen:lava", 0,
                    new int[]{4, 7, 9, 4}, 18, SoundEvents.field_187716_o, 4.0F);
    /**
     * The plain lava pieces use the two-argument ItemLavaArmor constructor and hand-written
     * registry names, while the sets below go through armorSet, which also passes a LavaArmorSet.
     * Reduction values come from the array above in boots, leggings, chestplate, helmet order, so
     * this chestplate gets 9 and this helmet 4.
     */
    public static final Item LAVA_HELMET = setup(new ItemLavaArmor(MAT_LAVA_ARMOR, EntityEquipmentSlot.HEAD), "lava_helmet");
    public static final Item LAVA_CHESTPLATE = setup(new ItemLavaArmor(MAT_LAVA_ARMOR, EntityEquipmentSlot.CHEST), "lava_chestplate");
    public static final Item LAVA_LEGGINGS = setup(new ItemLavaArmor(MAT_LAVA_ARMOR, EntityEquipmentSlot.LEGS), "lava_leggings");
    public static final Item LAVA_BOOTS = setup(new ItemLavaArmor(MAT_LAVA_ARMOR, EntityEquipmentSlot.FEET), "lava_boots");
    // ---- Сумеречная броня ----
    public static final ItemArmor.ArmorMaterial MAT_TWILIGHT_ARMOR = armorMat("TWILIGHT", 5, 8, 10, 5, 5.0F);
    public static final ItemArmor.ArmorMaterial MAT_ULTIMA_TWILIGHT_ARMOR = armorMat("ULTIMA_TWILIGHT", 5, 9, 10, 5, 6.0F);
    public static final ItemArmor.ArmorMaterial MAT_ULTIMA_ARMOR = armorMat("ULTIMA", 6, 9, 11, 5, 7.0F);
    public static final ItemArmor.ArmorMaterial MAT_HUNTER_ARMOR = armorMat("HUNTER", 6, 10, 11, 6, 8.0F);
    /**
     * armorSet returns pieces as helmet, chestplate, leggings, boots, the reverse of the reduction
     * array's order, and BASE picks them out by index 0 to 3.
     */
    public static final Item[] TWILIGHT_ARMOR = armorSet(MAT_TWILIGHT_ARMOR, LavaArmorSet.TWILIGHT);
    public static final Item[] ULTIMA_TWILIGHT_ARMOR = armorSet(MAT_ULTIMA_TWILIGHT_ARMOR, LavaArmorSet.ULTIMA_TWILIGHT);
    public static final Item[] ULTIMA_ARMOR = armorSet(MAT_ULTIMA_ARMOR, LavaArmorSet.ULTIMA);
    public static final Item[] HUNTER_ARMOR = armorSet(MAT_HUNTER_ARMOR, LavaArmorSet.HUNTER);

    // ---- Броня демона, огня, ангела и эндера ----
    public static final ItemArmor.ArmorMaterial MAT_DEMON_ARMOR = armorMat("DEMON", 5, 9, 10, 5, 6.0F);
    public static final ItemArmor.ArmorMaterial MAT_FIRE_ARMOR = armorMat("FIRE", 6, 9, 11, 6, 7.0F);
    public static final ItemArmor.ArmorMaterial MAT_ANGEL_ARMOR = armorMat("ANGEL", 5, 9, 10, 5, 6.0F);
    public static final Item[] DEMON_ARMOR = armorSet(MAT_DEMON_ARMOR, LavaArmorSet.DEMON);
    public static final Item[] FIRE_ARMOR = armorSet(MAT_FIRE_ARMOR, LavaArmorSet.FIRE);
    public static final Item[] ANGEL_ARMOR = armorSet(MAT_ANGEL_ARMOR, LavaArmorSet.ANGEL);
    /**
     * MAT_ENDER_ARMOR sits between set arrays; this works because it still comes before
     * ENDER_ARMOR, the only line that reads it.
     */
    public static final ItemArmor.ArmorMaterial MAT_ENDER_ARMOR = armorMat("ENDER", 6, 9, 11, 6, 7.5F);
    public static final Item[] ENDER_ARMOR = armorSet(MAT_ENDER_ARMOR, LavaArmorSet.ENDER);

    // ---- Броня RB ----
    public static final ItemArmor.ArmorMaterial MAT_RB_ARMOR = armorMat("RB", 4, 7, 8, 4, 3.0F);
    /**
     * RB gets the lowest values of any armorMat call here: 4, 7, 8, 4 and toughness 3.0, against
     * 5, 8, 10, 5 and 5.0 for twilight, the next lowest.
     */
    public static final Item[] RB_ARMOR = armorSet(MAT_RB_ARMOR, LavaArmorSet.RB);

    // ---- Меч Эндера ----
    public static final Item ENDER_SWORD = setup(new ItemTwilightSword(
            EnumHelper.addToolMaterial("ZALTAFEN_ENDER_SWORD", 0, 0, 1.0F, 2596.0F, 18),
            2600, 40, LavaArmorSet.ENDER), "ender_sword");

    // ---- Молот Эндера ----
    public static final Item ENDER_HAMMER = setup(new ItemLavaHammer(6500.0F, 0, false, true), "ender_hammer");
    // ---- Демоническое мачете ----
    public static final Item DEMON_MACHETE = setup(new ItemTwilightSword(
            EnumHelper.addToolMaterial("ZALTAFEN_DEMON_MACHETE", 0, 0, 1.0F, 1596.0F, 18),
            1600, 30, LavaArmorSet.DEMON), "demon_machete");
    // ---- Меч Хищника ----
    public static final Item PREDATOR_SWORD = setup(new ItemTwilightSword(
            EnumHelper.addToolMaterial("ZALTAFEN_PREDATOR_SWORD", 0, 0, 1.0F, 2196.0F, 18),
            2200, 30, LavaArmorSet.HUNTER), "predator_sword");

    // ---- Посохи ----
    public static final Item ANGEL_STAFF = setup(new ItemKaifStaff(ItemKaifStaff.Kind.ANGEL), "angel_staff");
    public static final Item WITCH_STAFF = setup(new ItemKaifStaff(ItemKaifStaff.Kind.WITCH), "witch_staff");
    /**
     * PICKAXE_3X3 shares MAT_LAVA, the same enum constant as LAVA_DESTROYER, but uses
     * ItemAreaPickaxe like ADAMANTITE_PICKAXE, so a change to MAT_LAVA reaches both tools at once.
     */
    public static final Item PICKAXE_3X3 = setup(new ItemAreaPickaxe(MAT_LAVA, 6000), "pickaxe_3x3");
    // ---- May Pickaxe ----
    public static final Item MAY_PICKAXE = setup(new ItemCrystalPickaxe(MAT_COBALT, 3000), "may_pickaxe");
    // ---- Арбалеты ----
    public static final Item LAVA_CROSSBOW = setup(new ItemKaifCrossbow(400.0F, 3), "lava_crossbow");
    /**
     * The three crossbows share a class and differ only in the two constructor numbers, rising
     * from 400.0 and 3 through 500.0 and 4 to 650.0 and 5.
     */
    public static final Item RB_CROSSBOW = setup(new ItemKaifCrossbow(500.0F, 4), "rb_crossbow");
    public static final Item ULTIMA_CROSSBOW = setup(new ItemKaifCrossbow(650.0F, 5), "ultima_crossbow");
    // ---- Оружие ----
    public static final Item FIRE_GUN = setup(new ItemKaifGun(ItemKaifGun.Kind.FIRE), "fire_gun");
    /**
     * The only per-gun value passed here is the Kind constant; the four guns are otherwise built
     * the same way.
     */
    public static final Item ENDER_GUN = setup(new ItemKaifGun(ItemKaifGun.Kind.ENDER), "ender_gun");
    public static final Item PLASMA_GUN = setup(new ItemKaifGun(ItemKaifGun.Kind.PLASMA), "plasma_gun");
    public static final Item MINIGUN = setup(new ItemKaifGun(ItemKaifGun.Kind.MINIGUN), "minigun");
    /**
     * REBIND_SCROLL is the last entry of BASE, so its position in ALL comes right before the
     * cosmetics.
     */
    public static final Item REBIND_SCROLL = setup(new ItemRebindScroll(), "rebind_scroll");
    /**
     * Each entry equals the registry name of a weapon created in this class and becomes part of
     * two scroll names. This array must stay above SHARPEN_SCROLLS: sharpenScrolls reads it from
     * inside a method, which the compiler allows before the field is set, and a null array there
     * would throw NullPointerException at the length read.
     */
    public static final String[] SHARPEN_WEAPONS = {
            "lava_bow", "lava_rb_bow", "lava_ultima_bow", "lava_crossbow", "rb_crossbow", "ultima_crossbow",
            "shuriken_shot", "ultima_twilight_spear", "demon_spear", "fire_gun", "ender_gun", "plasma_gun", "minigun"};
    // Свитки заточки: и обычные, и золотые под каждое оружие
    public static final Item[] SHARPEN_SCROLLS = sharpenScrolls();

    /**
     * Builds two scrolls per weapon in adjacent slots, the plain one at an even index and the gold
     * one at the next odd index. With 13 weapons the result holds 26 items; for i = 3,
     * lava_crossbow, slot 6 is sharpen_scroll_lava_crossbow and slot 7 is
     * sharpen_scroll_gold_lava_crossbow.
     */
    private static Item[] sharpenScrolls() {
        // Sized at exactly twice the weapon count, so the loop fills every slot and no null
        // reaches ALL; an empty weapon list would yield an empty array.
        Item[] result = new Item[SHARPEN_WEAPONS.length * 2];
        for (int i = 0; i < SHARPEN_WEAPONS.length; i++) {
            String weapon = SHARPEN_WEAPONS[i];
            // The weapon string goes both to the scroll and into its registry name, so a weapon id
            // starting with gold_ would clash: an entry gold_x gives sharpen_scroll_gold_x, the
            // same name as the gold scroll built for x.
            result[i * 2] = setup(new ItemSharpenScroll(70, false, weapon), "sharpen_scroll_" + weapon);
            // Only the boolean differs from the plain scroll above; the 70 and the weapon string
            // are passed the same to both.
            result[i * 2 + 1] = setup(new ItemSharpenScroll(70, true, weapon), "sharpen_scroll_gold_" + weapon);
        }
        return result;
    }
    // ---- Секиры ----
    public static final Item HERO_AXE = setup(new ItemLavaHammer(11000.0F, 0, false, true), "hero_axe");

    // ---- Меч 1: Лавовый меч ----
    public static final Item.ToolMaterial MAT_LAVA_SWORD =
            EnumHelper.addToolMaterial("ZALTAFEN_LAVA_SWORD", 0, 1000, 1.0F, 316.0F, 15);
    /**
     * The RB sword material has fewer uses than the plain lava sword, 750 against 1000, but higher
     * damage, 396 against 316. The ultima one has 0 uses, damage 796 and enchantability 18 instead
     * of 15.
     */
    public static final Item.ToolMaterial MAT_LAVA_RB_SWORD =
            EnumHelper.addToolMaterial("ZALTAFEN_LAVA_RB_SWORD", 0, 750, 1.0F, 396.0F, 15);
    public static final Item.ToolMaterial MAT_LAVA_ULTIMA_SWORD =
            EnumHelper.addToolMaterial("ZALTAFEN_LAVA_ULTIMA_SWORD", 0, 0, 1.0F, 796.0F, 18);
    /**
     * ItemLavaSword takes only the material, so for these three swords the material alone carries
     * the attack value.
     */
    public static final Item LAVA_SWORD = setup(new ItemLavaSword(MAT_LAVA_SWORD), "lava_sword");
    // ---- Версии лавового меча ----
    public static final Item LAVA_RB_SWORD = setup(new ItemLavaSword(MAT_LAVA_RB_SWORD), "lava_rb_sword");
    public static final Item LAVA_ULTIMA_SWORD = setup(new ItemLavaSword(MAT_LAVA_ULTIMA_SWORD), "lava_ultima_sword");

    // ---- Сумеречные мечи ----
    public static final Item.ToolMaterial MAT_TWILIGHT_SWORD =
            EnumHelper.addToolMaterial("ZALTAFEN_TWILIGHT_SWORD", 0, 0, 1.0F, 196.0F, 18);
    public static final Item.ToolMaterial MAT_ULTIMA_TWILIGHT_SWORD =
            EnumHelper.addToolMaterial("ZALTAFEN_ULTIMA_TWILIGHT_SWORD", 0, 0, 1.0F, 396.0F, 18);
    /**
     * In every ItemTwilightSword call in this class the int after the material is the material
     * damage plus 4 (200 for 196, 400 for 396, 600 for 596, 2000 for 1996, 2600 for 2596), so
     * changing one number without the other breaks that pattern.
     */
    public static final Item TWILIGHT_SWORD = setup(new ItemTwilightSword(MAT_TWILIGHT_SWORD, 200, 10, LavaArmorSet.TWILIGHT), "twilight_sword");
    public static final Item ULTIMA_TWILIGHT_SWORD = setup(new ItemTwilightSword(MAT_ULTIMA_TWILIGHT_SWORD, 400, 20, LavaArmorSet.ULTIMA_TWILIGHT), "ultima_twilight_sword");

    // Лавовые молоты
    public static final Item LAVA_HAMMER = setup(new ItemLavaHammer(1000.0F, 250, false, false), "lava_hammer");
    public static final Item LAVA_RB_HAMMER = setup(new ItemLavaHammer(1800.0F, 750, false, false), "lava_rb_hammer");
    public static final Item LAVA_ULTIMA_HAMMER = setup(new ItemLavaHammer(4000.0F, 0, false, true), "lava_ultima_hammer");
    public static final Item LAVA_TWILIGHT_HAMMER = setup(new ItemLavaHammer(2500.0F, 0, true, true), "lava_twilight_hammer");

    // ---- Лавовые посохи ----
    public static final Item BLUE_SLOW_STAFF = setup(new ItemLavaStaff(ItemLavaStaff.Kind.BLUE_SLOW), "blue_slow_staff");
    public static final Item RED_SLOW_STAFF = setup(new ItemLavaStaff(ItemLavaStaff.Kind.RED_SLOW), "red_slow_staff");
    public static final Item SHOCK_STAFF = setup(new ItemLavaStaff(ItemLavaStaff.Kind.SHOCK), "shock_staff");
    // ---- Лавовый лук ----
    public static final Item LAVA_BOW = setup(new ItemLavaBow(1000.0F, 0.0F), "lava_bow");
    // ---- Лавовые луки и метательное оружие ----
    public static final Item LAVA_RB_BOW = setup(new ItemLavaBow(1300.0F, 0.0F), "lava_rb_bow");
    /**
     * Of the bows only LAVA_ULTIMA_BOW passes a nonzero second value, 300.0. Of the throw weapons
     * below, only SHURIKEN_SHOT passes a nonzero second value and true as the last argument.
     */
    public static final Item LAVA_ULTIMA_BOW = setup(new ItemLavaBow(2100.0F, 300.0F), "lava_ultima_bow");
    public static final Item SHURIKEN_SHOT = setup(new ItemThrowWeapon(2600.0F, 400.0F, true), "shuriken_shot");
    public static final Item ULTIMA_TWILIGHT_SPEAR = setup(new ItemThrowWeapon(1600.0F, 0.0F, false), "ultima_twilight_spear");
    public static final Item DEMON_SPEAR = setup(new ItemThrowWeapon(2250.0F, 0.0F, false), "demon_spear");
    // ---- Прочее ----
    public static final Item DECACOIN = setup(new ItemDecacoin(), "decacoin");
    /**
     * DEBUG_STICK is listed in BASE like every other item here, so it is part of ALL.
     */
    public static final Item DEBUG_STICK = setup(new ItemDebugStick(), "debug_stick");

    // ---- Аксессуары ----
    public static final Item LAVA_AMULET = setup(new ItemAccessory(AccessoryType.AMULET, "tooltip.zaltafen.lava_amulet"), "lava_amulet");
    /**
     * ItemAccessory takes a type followed by any number of strings, passed on as given: one for
     * LAVA_AMULET, two for this bracelet, eight for LAVA_SHIELD and seven for LAVA_PANTHER_AMULET.
     */
    public static final Item LAVA_BRACELET = setup(new ItemAccessory(AccessoryType.BRACELET,
            "tooltip.zaltafen.lava_bracelet.reflect", "tooltip.zaltafen.lava_bracelet.lava"), "lava_bracelet");
    public static final Item LAVA_SHIELD = setup(new ItemAccessory(AccessoryType.SHIELD,
            "tooltip.zaltafen.shield.fire", "tooltip.zaltafen.shield.ender",
            "tooltip.zaltafen.shield.earth", "tooltip.zaltafen.shield.wind",
            "tooltip.zaltafen.shield.water", "tooltip.zaltafen.shield.vampire",
            "tooltip.zaltafen.shield.protection", "tooltip.zaltafen.shield.nowear"), "lava_shield");
    public static final Item LAVA_PANTHER_AMULET = setup(new ItemAccessory(AccessoryType.AMULET,
            "tooltip.zaltafen.panther.damage", "tooltip.zaltafen.panther.shock",
            "tooltip.zaltafen.panther.save1", "tooltip.zaltafen.panther.save2",
            "tooltip.zaltafen.panther.dash", "tooltip.zaltafen.panther.form",
            "tooltip.zaltafen.panther.kinetic"), "lava_panther_amulet");

    // ---- Заряжаемые амулеты ----
    public static final Item FROST_HEART_AMULET = setup(new ItemChargeAmulet("frost_heart_amulet", 0.0F, 0.27F, 0.0F, 0.5F, EnumRarity.RARE), "frost_heart_amulet");
    /**
     * The registry name is written twice, once for ItemChargeAmulet and once for setup, so
     * renaming one of these amulets means changing both strings.
     */
    public static final Item WISH_BALL_AMULET = setup(new ItemChargeAmulet("wish_ball_amulet", 0.0F, 0.0F, 0.01F, 0.7F, EnumRarity.RARE), "wish_ball_amulet");
    public static final Item CYBORG_CORE_AMULET = setup(new ItemChargeAmulet("cyborg_core_amulet", 0.27F, 0.0F, 0.0F, 0.5F, EnumRarity.EPIC), "cyborg_core_amulet");
    /**
     * SAND_EYE_AMULET is the only charge amulet with two nonzero values among its first three
     * floats, 0.15 and 0.12; the others set just one.
     */
    public static final Item SAND_EYE_AMULET = setup(new ItemChargeAmulet("sand_eye_amulet", 0.15F, 0.12F, 0.0F, 0.6F, EnumRarity.EPIC), "sand_eye_amulet");

    // ---- Демонический меч ----
    public static final Item DEMON_SWORD = setup(new ItemTwilightSword(
            EnumHelper.addToolMaterial("ZALTAFEN_DEMON_SWORD", 0, 0, 1.0F, 596.0F, 15),
            600, 30, LavaArmorSet.DEMON), "demon_sword");
    // ---- Ультор и оружие героя ----
    public static final Item ULTOR = sword("ultor", 1500);
    /**
     * sword builds the material name from the registry name, so this line creates
     * ZALTAFEN_HERO_SWORD with attack damage 3996.
     */
    public static final Item HERO_SWORD = sword("hero_sword", 4000);
    /**
     * HERO_TRIDENT reuses ItemThrowWeapon with the same argument shape as the spears above:
     * 2000.0, then 0.0 and false.
     */
    public static final Item HERO_TRIDENT = setup(new ItemThrowWeapon(2000.0F, 0.0F, false), "hero_trident");
    // ---- Аксессуары с характеристиками ----
    public static final Item GOLD_AMULET = acc("gold_amulet", AccessoryType.AMULET, 0.04F, 0.0F, 0.0F, null);
    /**
     * In every acc call the float order is damage, reflect, protection. Amulets set only the
     * first, bracelets only the second and shields only the third; MILITARY_AMULET is the one call
     * that sets two.
     */
    public static final Item SILVER_AMULET = acc("silver_amulet", AccessoryType.AMULET, 0.06F, 0.0F, 0.0F, null);
    public static final Item CRYSTAL_AMULET = acc("crystal_amulet", AccessoryType.AMULET, 0.08F, 0.0F, 0.0F, null);
    public static final Item SAPPHIRE_AMULET = acc("sapphire_amulet", AccessoryType.AMULET, 0.14F, 0.0F, 0.0F, LavaArmorSet.ULTIMA_TWILIGHT);
    public static final Item SKULL_AMULET = acc("skull_amulet", AccessoryType.AMULET, 0.18F, 0.0F, 0.0F, LavaArmorSet.DEMON);
    public static final Item WOOD_BRACELET = acc("wood_bracelet", AccessoryType.BRACELET, 0.0F, 0.03F, 0.0F, null);
    public static final Item STONE_BRACELET = acc("stone_bracelet", AccessoryType.BRACELET, 0.0F, 0.05F, 0.0F, null);
    public static final Item CRYSTAL_BRACELET = acc("crystal_bracelet", AccessoryType.BRACELET, 0.0F, 0.08F, 0.0F, null);
    public static final Item DEMON_BRACELET = acc("demon_bracelet", AccessoryType.BRACELET, 0.0F, 0.15F, 0.0F, LavaArmorSet.DEMON);
    // сапфировый браслет сумеречной серии
    public static final Item SAPPHIRE_BRACELET = acc("sapphire_bracelet", AccessoryType.BRACELET, 0.0F, 0.12F, 0.0F, LavaArmorSet.ULTIMA_TWILIGHT);
    // ---- Браслет охотника ----
    public static final Item HUNTER_BRACELET = acc("hunter_bracelet", AccessoryType.BRACELET, 0.0F, 0.15F, 0.0F, LavaArmorSet.HUNTER);
    /**
     * Shields without a set start at 0.08 here; the set-bound shields run from 0.20 up to 0.25 for
     * FIRE_SHIELD.
     */
    public static final Item STEEL_SHIELD = acc("steel_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.08F, null);
    public static final Item DIAMOND_SHIELD = acc("diamond_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.10F, null);
    public static final Item RB_SHIELD = acc("rb_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.18F, null);
    public static final Item ULTIMA_SHIELD = acc("ultima_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.20F, LavaArmorSet.ULTIMA);
    public static final Item DEMON_SHIELD = acc("demon_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.20F, LavaArmorSet.DEMON);
    // щит охотника
    public static final Item HUNTER_SHIELD = acc("hunter_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.22F, LavaArmorSet.HUNTER);
    // ---- Монеты ----
    public static final Item OLD_COIN = setup(new ItemCurrency(EnumRarity.UNCOMMON), "old_coin");
    /**
     * The coins and fire crystals all use ItemCurrency and differ only by registry name and
     * EnumRarity.
     */
    public static final Item OLD_SILVER_COIN = setup(new ItemCurrency(EnumRarity.RARE), "old_silver_coin");
    // ---- Огненный предел ----
    public static final Item FIRE_CRYSTAL_SMALL = setup(new ItemCurrency(EnumRarity.UNCOMMON), "fire_crystal_small");
    /**
     * The three fire crystals step through UNCOMMON, RARE and EPIC rarity, from small to large.
     */
    public static final Item FIRE_CRYSTAL_PART = setup(new ItemCurrency(EnumRarity.RARE), "fire_crystal_part");
    public static final Item FIRE_CRYSTAL_LARGE = setup(new ItemCurrency(EnumRarity.EPIC), "fire_crystal_large");
    /**
     * FIRE_SWORD follows the same damage pair as the other set swords: material damage 1996 and
     * 2000 passed to ItemTwilightSword.
     */
    public static final Item FIRE_SWORD = setup(new ItemTwilightSword(
            EnumHelper.addToolMaterial("ZALTAFEN_FIRE_SWORD", 0, 0, 1.0F, 1996.0F, 18),
            2000, 40, LavaArmorSet.FIRE), "fire_sword");
    /**
     * FIRE_HAMMER has the same arguments as ENDER_HAMMER but is its own instance with its own
     * registry name.
     */
    public static final Item FIRE_HAMMER = setup(new ItemLavaHammer(6500.0F, 0, false, true), "fire_hammer");
    public static final Item FIRE_AMULET = acc("fire_amulet", AccessoryType.AMULET, 0.22F, 0.0F, 0.0F, LavaArmorSet.FIRE);
    public static final Item FIRE_BRACELET = acc("fire_bracelet", AccessoryType.BRACELET, 0.0F, 0.18F, 0.0F, LavaArmorSet.FIRE);
    public static final Item FIRE_SHIELD = acc("fire_shield", AccessoryType.SHIELD, 0.0F, 0.0F, 0.25F, LavaArmorSet.FIRE);
    /**
     * Holds the same three instances as the fields above, so it registers nothing new; those
     * fields must stay above this line or the array would not compile.
     */
    public static final Item[] FIRE_ACCESSORIES = {FIRE_AMULET, FIRE_BRACELET, FIRE_SHIELD};
    // ---- Тотем Чудовища ----
    public static final Item[] TOTEM_PIECES = {
            setup(new ItemTotemPiece(1), "totem_1_8"), setup(new ItemTotemPiece(2), "totem_1_4"),
            setup(new ItemTotemPiece(4), "totem_1_2"), setup(new ItemTotemPiece(8), "totem_full")};
    // ---- Военное дело ----
    public static final Item STAR_PRIVATE = setup(new ItemSoldierStar(0), "star_private");
    /**
     * The stars pass 0, 1 and 2 in rank order of their registry names, from private to officer.
     */
    public static final Item STAR_SERGEANT = setup(new ItemSoldierStar(1), "star_sergeant");
    public static final Item STAR_OFFICER = setup(new ItemSoldierStar(2), "star_officer");
    /**
     * MILITARY_AMULET is the only acc call with two nonzero stats, 0.12 damage and 0.05
     * protection, and it is bound to no set.
     */
    public static final Item MILITARY_AMULET = acc("military_amulet", AccessoryType.AMULET, 0.12F, 0.0F, 0.05F, null);
    // ---- Косметика ----
    public static final Item[] COSMETICS = {
            cos("crown_fire", AccessoryType.CROWN, "fire"), cos("crown_green", AccessoryType.CROWN, "green"),
            cos("crown_lava", AccessoryType.CROWN, "lava"), cos("crown_note", AccessoryType.CROWN, "note"),
            cos("crown_smoke", AccessoryType.CROWN, "smoke"), cos("crown_royal", AccessoryType.CROWN, "royal"),
            cos("crown_deus", AccessoryType.CROWN, "deus"),
            // Шляпы
            cos("witch_hat", AccessoryType.HAT, ""), cos("santa_hat", AccessoryType.HAT, ""),
            cos("bow_hat", AccessoryType.HAT, ""), cos("girl_hair", AccessoryType.HAT, ""),
            cos("jester_hat", AccessoryType.HAT, ""), cos("skull_mask", AccessoryType.HAT, ""),
            cos("wolf_hat", AccessoryType.HAT, ""),
            // Питомцы
            cos("pet_alien", AccessoryType.PET, "alien"), cos("pet_angel", AccessoryType.PET, "angel"),
            cos("pet_demon", AccessoryType.PET, "demon"), cos("pet_miner", AccessoryType.PET, "miner"),
            cos("pet_bunny", AccessoryType.PET, "bunny"), cos("pet_zombie", AccessoryType.PET, "zombie"),
            // Крылья
            cos("wings_angel", AccessoryType.WINGS, "angel"), cos("wings_demon", AccessoryType.WINGS, "demon"),
            cos("wings_lava", AccessoryType.WINGS, "lava"),
            // Плащи
            cos("cloak_lava", AccessoryType.CLOAK, "lava"), cos("cloak_twilight", AccessoryType.CLOAK, "twilight"),
            cos("cloak_demon", AccessoryType.CLOAK, "demon")};
    // ---- Модули ----
    public static final Item[] MODULES = {
            module("fire", "shield"), module("ender", "shield"), module("earth", "shield"),
            module("wind", "shield"), module("water", "shield"), module("vampire", "shield"),
            module("remove", "any"),
            // Модули для брони
            module("energy_plate", "armor"), module("dark_energy_plate", "armor"),
            module("wither_plate", "armor"), module("bless", "armor"), module("matter", "armor"),
            module("excellent", "armor"), module("officer", "armor"), module("chrome", "armor"),
            module("exo", "armor"), module("halogen", "armor"),
            module("crit_light_1", "armor"), module("crit_light_8", "armor"),
            module("crit_light_10", "armor"),
            module("crit_dark_1", "armor"), module("crit_dark_8", "armor"),
            module("crit_64", "armor"), module("crit_bonus", "armor"),
            module("anti_crit", "armor"),
            module("fire_plate", "armor"), module("ender_plate", "armor"),
            module("vampire_plate", "armor"),
            module("dark_shield_1", "armor"), module("dark_shield_2", "armor"),
            module("dark_shield_3", "armor"), module("dark_shield_4", "armor"),
            module("dark_shield_5", "armor"), module("dark_shield_6", "armor"),
            module("dark_shield_7", "armor"), module("dark_shield_8", "armor"),
            module("dark_shield_9", "armor"), module("dark_shield_10", "armor"),
            module("shadow", "armor"), module("sun", "armor"), module("magma", "armor"),
            module("coins_3", "armor"), module("coins_4", "armor"),
            module("rabbit", "armor"), module("gold_dragon", "armor"),
            module("ice_dragon", "armor"), module("abyss", "armor"),
            module("frost", "armor"), module("speed", "armor"),
            module("veteran", "armor"), module("pumpkin", "armor"),
            module("cd_indicator", "armor"), module("extra_slot", "armor"),
            module("invisible", "armor"), module("clear_invisible", "armor"),
            module("crown", "armor"), module("clear_color", "armor"),
            // Модули окраски, 16 цветов
            module("color_0", "armor"), module("color_1", "armor"),
            module("color_2", "armor"), module("color_3", "armor"),
            module("color_4", "armor"), module("color_5", "armor"),
            module("color_6", "armor"), module("color_7", "armor"),
            module("color_8", "armor"), module("color_9", "armor"),
            module("color_10", "armor"), module("color_11", "armor"),
            module("color_12", "armor"), module("color_13", "armor"),
            module("color_14", "armor"), module("color_15", "armor")};

    /**
     * Every module gets the prefix module_, so a module with id template would produce
     * module_template, the registry name MODULE_TEMPLATE already takes. The target string (shield,
     * armor or any) goes to ItemModule untouched. Being a method, it may sit below MODULES, which
     * calls it.
     */
    private static Item module(String id, String target) {
        return setup(new ItemModule(id, target), "module_" + id);
    }

    /**
     * Uses the name as the registry name with no prefix, so cosmetic names share one namespace
     * with every other item in this class; the variant reaches only ItemCosmetic.
     */
    private static Item cos(String name, AccessoryType type, String variant) {
        return setup(new ItemCosmetic(type, variant), name);
    }

    // Шаблоны модулей
    public static final Item MODULE_TEMPLATE = setup(new ItemTemplate(false), "module_template");
    /**
     * ENCODED_TEMPLATE differs from MODULE_TEMPLATE only in the boolean passed and the _encoded
     * suffix on its name.
     */
    public static final Item ENCODED_TEMPLATE = setup(new ItemTemplate(true), "module_template_encoded");
    public static final Item TEMPLATE_FRAME = setup(new Item(), "module_template_frame"); // рамка не хранит модуль
    /**
     * GOLD_TEMPLATE uses the two-argument ItemTemplate constructor, with false first like
     * MODULE_TEMPLATE.
     */
    public static final Item GOLD_TEMPLATE = setup(new ItemTemplate(false, true), "module_template_gold");
    /**
     * The order here is the order these four items take inside ALL, right after the modules.
     */
    public static final Item[] TEMPLATES = {MODULE_TEMPLATE, ENCODED_TEMPLATE, TEMPLATE_FRAME, GOLD_TEMPLATE};

    /**
     * Holds the same instances that BASE lists, so both arrays point at the same registered items.
     */
    public static final Item[] SERVER_WEAPONS = {DEMON_SWORD, ULTOR};

    /**
     * Each call adds a new tool material with harvest level 0, 0 uses, efficiency 1 and
     * enchantability 15, the same values as MAT_LAVA_SWORD except its 1000 uses.
     */
    private static Item sword(String name, int damage) {
        // Damage is lowered by 4, matching the hand-built sword materials above (2596 for 2600,
        // 1596 for 1600, 196 for 200). Example: sword("ultor", 1500) creates material
        // ZALTAFEN_ULTOR with attack damage 1496.
        Item.ToolMaterial mat = EnumHelper.addToolMaterial("ZALTAFEN_" + name.toUpperCase(),
                0, 0, 1.0F, damage - 4, 15);
        // The item is named with the same string the material name was built from, so registry
        // name and material name always match.
        return setup(new ItemLavaSword(mat), name);
    }

    /**
     * A thin wrapper that keeps the stat order fixed; a null set, as for the plain amulets,
     * bracelets and shields, is passed through to ItemStatAccessory as is.
     */
    private static Item acc(String name, AccessoryType type, float damage, float reflect, float protection,
                            LavaArmorSet set) {
        return setup(new ItemStatAccessory(type, damage, reflect, protection, set), name);
    }

    /**
     * Lists 17 of the acc items: FIRE_AMULET, FIRE_BRACELET, FIRE_SHIELD and MILITARY_AMULET are
     * also built by acc but are not in this array. Each entry is also in BASE, so ALL holds it
     * only once.
     */
    public static final Item[] STAT_ACCESSORIES = {
            GOLD_AMULET, SILVER_AMULET, CRYSTAL_AMULET, SAPPHIRE_AMULET, SKULL_AMULET,
            WOOD_BRACELET, STONE_BRACELET, CRYSTAL_BRACELET, DEMON_BRACELET, SAPPHIRE_BRACELET,
            HUNTER_BRACELET, STEEL_SHIELD, DIAMOND_SHIELD, RB_SHIELD,
            ULTIMA_SHIELD, DEMON_SHIELD, HUNTER_SHIELD};

    /** Базовый список предметов. */
    private static final Item[] BASE = {
            ROUGH_COBALT, ROUGH_PALLADIUM, ROUGH_ADAMANTITE,
            CUT_COBALT, CUT_PALLADIUM, CUT_ADAMANTITE, CRYSTAL_DUST,
            CUT_PALLADIUM_PLATE, COMPRESSED_PALLADIUM_PLATE, ADAMANTITE_BASE,
            ADVANCED_ADAMANTITE_BASE, LAVA_PLATE, ADVANCED_LAVA_PLATE,
            GOLDEN_PICKAXE, COBALT_PICKAXE, ADAMANTITE_PICKAXE, LAVA_DESTROYER,
            LAVA_HELMET, LAVA_CHESTPLATE, LAVA_LEGGINGS, LAVA_BOOTS, LAVA_SWORD, LAVA_RB_SWORD, LAVA_ULTIMA_SWORD, LAVA_HAMMER, LAVA_RB_HAMMER, LAVA_ULTIMA_HAMMER, LAVA_TWILIGHT_HAMMER,
            BLUE_SLOW_STAFF, RED_SLOW_STAFF, SHOCK_STAFF, LAVA_BOW, LAVA_RB_BOW, LAVA_ULTIMA_BOW, SHURIKEN_SHOT, ULTIMA_TWILIGHT_SPEAR, DEMON_SPEAR, DECACOIN, DEBUG_STICK,
            LAVA_AMULET, LAVA_BRACELET, LAVA_SHIELD, LAVA_PANTHER_AMULET,
            FROST_HEART_AMULET, WISH_BALL_AMULET, CYBORG_CORE_AMULET, SAND_EYE_AMULET, TWILIGHT_SWORD, ULTIMA_TWILIGHT_SWORD,
            TWILIGHT_ARMOR[0], TWILIGHT_ARMOR[1], TWILIGHT_ARMOR[2], TWILIGHT_ARMOR[3],
            ULTIMA_TWILIGHT_ARMOR[0], ULTIMA_TWILIGHT_ARMOR[1], ULTIMA_TWILIGHT_ARMOR[2], ULTIMA_TWILIGHT_ARMOR[3],
            ULTIMA_ARMOR[0], ULTIMA_ARMOR[1], ULTIMA_ARMOR[2], ULTIMA_ARMOR[3],
            HUNTER_ARMOR[0], HUNTER_ARMOR[1], HUNTER_ARMOR[2], HUNTER_ARMOR[3],
            DEMON_ARMOR[0], DEMON_ARMOR[1], DEMON_ARMOR[2], DEMON_ARMOR[3],
            FIRE_ARMOR[0], FIRE_ARMOR[1], FIRE_ARMOR[2], FIRE_ARMOR[3],
            ANGEL_ARMOR[0], ANGEL_ARMOR[1], ANGEL_ARMOR[2], ANGEL_ARMOR[3],
            ENDER_ARMOR[0], ENDER_ARMOR[1], ENDER_ARMOR[2], ENDER_ARMOR[3],
            DEMON_SWORD, ULTOR, HERO_TRIDENT,
            GOLD_AMULET, SILVER_AMULET, CRYSTAL_AMULET, SAPPHIRE_AMULET, SKULL_AMULET,
            WOOD_BRACELET, STONE_BRACELET, CRYSTAL_BRACELET, DEMON_BRACELET, SAPPHIRE_BRACELET,
            HUNTER_BRACELET, STEEL_SHIELD, DIAMOND_SHIELD, RB_SHIELD,
            ULTIMA_SHIELD, DEMON_SHIELD, HUNTER_SHIELD,
            OLD_COIN, OLD_SILVER_COIN, FIRE_CRYSTAL_SMALL, FIRE_CRYSTAL_PART, FIRE_CRYSTAL_LARGE,
            FIRE_SWORD, FIRE_HAMMER, FIRE_AMULET, FIRE_BRACELET, FIRE_SHIELD,
            TOTEM_PIECES[0], TOTEM_PIECES[1], TOTEM_PIECES[2], TOTEM_PIECES[3],
            STAR_PRIVATE, STAR_SERGEANT, STAR_OFFICER, MILITARY_AMULET,
            RB_ARMOR[0], RB_ARMOR[1], RB_ARMOR[2], RB_ARMOR[3], ENDER_SWORD, ENDER_HAMMER, DEMON_MACHETE, PREDATOR_SWORD,
            HERO_SWORD, HERO_AXE, ANGEL_STAFF, WITCH_STAFF, PICKAXE_3X3, MAY_PICKAXE,
            LAVA_CROSSBOW, RB_CROSSBOW, ULTIMA_CROSSBOW, FIRE_GUN, ENDER_GUN, PLASMA_GUN, MINIGUN,
            REBIND_SCROLL};
    /** Полный список: базовые предметы, косметика, модули, шаблоны и свитки заточки. */
    public static final Item[] ALL = concat(concat(concat(concat(BASE, COSMETICS), MODULES), TEMPLATES), SHARPEN_SCROLLS);

    /**
     * Returns a new array with a's items followed by b's, leaving both inputs untouched. With a of
     * length 3 and b of length 2, copyOf makes a length-5 array whose last two slots are null, and
     * arraycopy fills slots 3 and 4 from b.
     */
    private static Item[] concat(Item[] a, Item[] b) {
        Item[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** Материал брони; порядок защиты: {ботинки, поножи, нагрудник, шлем}. */
    private static ItemArmor.ArmorMaterial armorMat(String id, int boots, int legs, int body, int helmet, float toughness) {
        // Every material made here shares the "zaltafen:lava" texture name, durability 0,
        // enchantability 18 and the equip sound with MAT_LAVA_ARMOR. Only the enum name, the four
        // reduction values and toughness vary. Example: MAT_HUNTER_ARMOR's (6, 10, 11, 6, 8.0)
        // gives boots 6, leggings 10, chestplate 11, helmet 6 and toughness 8.
        return EnumHelper.addArmorMaterial("ZALTAFEN_" + id, "zaltafen:lava", 0,
                new int[]{boots, legs, body, helmet}, 18, SoundEvents.field_187716_o, toughness);
    }

    /** Полный комплект брони из четырёх частей. */
    private static Item[] armorSet(ItemArmor.ArmorMaterial mat, LavaArmorSet set) {
        // Registry names are the set's name field plus a slot suffix, so two LavaArmorSet
        // constants with equal names would make clashing names.
        return new Item[]{
                setup(new ItemLavaArmor(mat, EntityEquipmentSlot.HEAD, set), set.name + "_helmet"),
                setup(new ItemLavaArmor(mat, EntityEquipmentSlot.CHEST, set), set.name + "_chestplate"),
                setup(new ItemLavaArmor(mat, EntityEquipmentSlot.LEGS, set), set.name + "_leggings"),
                setup(new ItemLavaArmor(mat, EntityEquipmentSlot.FEET, set), set.name + "_boots")};
    }

    /**
     * A plain Item has no behaviour of its own, so make suits the crafting materials that only
     * need a name and a tab.
     */
    private static Item make(String name) {
        return setup(new Item(), name);
    }

    /**
     * Every Item in this class passes through here, and the same string feeds both the registry
     * name and the translation key, so renaming an item changes both at once.
     */
    private static Item setup(Item item, String name) {
        // Forge refuses a second registry name on the same instance, so every Item object must
        // pass through setup exactly once. The full name becomes "zaltafen:" plus name and must
        // be unique across the whole class.
        item.setRegistryName("zaltafen", name);
        // Sets the unlocalized name, so the language-file key for, say, "lava_bow" is
        // item.zaltafen.lava_bow.name.
        item.func_77655_b("zaltafen." + name);
        // ZaltaFen.TAB is read each time a field initialiser runs, when ModItems is first
        // loaded; every item keeps whatever value TAB held at that moment.
        item.func_77637_a(ZaltaFen.TAB);
        // Returning the argument lets field initialisers and array literals hold the configured
        // instance directly, for example setup(new ItemRebindScroll(), "rebind_scroll").
        return item;
    }

    /**
     * ModItems holds only static members; the private constructor keeps it from being
     * instantiated.
     */
    private ModItems() {}
}
