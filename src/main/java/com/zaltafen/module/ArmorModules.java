/*
 * Holds the armor-module definitions, filled once by the static block into an insertion-ordered
 * map keyed by id, and answers queries from that table. charge and recharge work on one stack's
 * module list. sum, resistLevels and has scan a player's four armor slots and count only
 * ItemLavaArmor pieces. All three return 0 or false while the flash deadline in the player's
 * entity data lies in the future.
 */
package com.zaltafen.module;

import com.zaltafen.item.ItemLavaArmor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

/**
 * описание всех модулей брони: зарядка, пассивные бонусы и боевые шансы
 */
public final class ArmorModules {

    /**
     * A mutable record per module. Fields left at their defaults add 0 to sums and 1.0 to the
     * recharge product.
     */
    public static final class Def {

        public final String id;
        public int charge;
        public int maxLevel = 1;
        public int chance = 100;
        public boolean keep;
        /** шанс летала, % */
        public float lethal;
        /** прибавка к шансу летала владельца */
        public float lethalBonus;
        /** снижает шанс летала по владельцу */
        public float lethalBlock;
        /** шанс вспышки, % */
        public float flash;
        /** прибавка к урону владельца */
        public float damage;
        public float regen;
        /** множитель подзарядки брони, перемножается */
        public float rechargeMul = 1.0F;
        /** сопротивление типу урона: fire/ender/vampire, 1% за модуль */
        public String resist;
        public String counter;

        Def(String id) {
            this.id = id;
        }
    }

    public static final Map<String, Def> DEFS = new LinkedHashMap<>();

    public static final int MAX_UPGRADE = Integer.MAX_VALUE;
    public static final int MAX_REGEN = 9;
    public static final int MAX_PLATE = 10;

    public static final int MAX_LETHAL = 10;

    /** +500 к зарядке за каждый upgrade */
    public static final int UPGRADE_CHARGE = 500;
    /** +10 зарядки за уровень регенерации */
    public static final int REGEN_PER_LEVEL = 10;

    private ArmorModules() {}

    private static Def def(String id) {
        // Registers the new Def under its id and returns it for the caller to fill in. Registering
        // the same id again replaces the earlier entry.
        Def d = new Def(id);
        DEFS.put(id, d);
        return d;
    }

    static {
        // системные
        Def d = def("matter");
        d.counter = "upgrade";
        d.chance = 70;
        d = def("bless");
        d.counter = "upgrade";
        d.chance = 60;
        d.keep = true;

        // пластины и прочие модули с зарядкой
        d = def("wither_plate");
        d.charge = 500;
        d.chance = 60;
        d.maxLevel = Integer.MAX_VALUE;
        def("energy_plate").charge = 1000;
        def("dark_energy_plate").charge = 1000;
        def("exo").charge = 5000;
        def("chrome").charge = 2000;
        def("excellent").charge = 1000;
        def("officer").charge = 1000;
        d = def("halogen");
        d.rechargeMul = 3.0F;

        // Dark Shield 1–10: по 500 зарядки за номер
        for (int n = 1; n <= 10; n += 1) {
            // Charge grows with the number, so dark_shield_7 costs 3500.
            def("dark_shield_" + n).charge = 500 * n;
        }

        // пластины сопротивления: до 10 уровней
        for (String r : new String[]{"fire", "ender", "vampire"}) {
            // Each plate's resist string matches one of the type names onHurt passes to
            // resistLevels.
            d = def(r + "_plate");
            d.resist = r;
            d.chance = 10;
            d.keep = true;
            d.maxLevel = MAX_PLATE;
        }

        // шанс летала
        d = def("crit_64");
        d.lethal = 0.08F;
        d.chance = 65;
        d.maxLevel = 10;
        // бонусы к шансу летала
        for (String b : new String[]{"crit_dark_1", "crit_light_1", "crit_bonus"}) {
            d = def(b);
            d.lethalBonus = 0.045F;
            d.chance = 65;
            d.maxLevel = 10;
        }
        d = def("crit_dark_8");
        d.lethalBlock = 1.0F;
        d.chance = 70;
        d.maxLevel = 10;
        d = def("crit_light_8");
        d.lethalBlock = 0.5F;
        d.chance = 70;
        d.maxLevel = 10;
        d = def("anti_crit");
        d.lethalBlock = 0.2F;
        d.chance = 70;
        d.maxLevel = 10;
        // шанс вспышки
        d = def("crit_light_10");
        d.flash = 0.25F;
        d.chance = 70;
        d.maxLevel = 10;

        // эффектные и прочие модули
        String[][] extra = {{"shadow", "1500"}, {"sun", "1000"}, {"magma", "1200"}, {"coins_3", "600"},
                {"coins_4", "800"}, {"rabbit", "700"},
                {"gold_dragon", "2500"}, {"ice_dragon", "2500"}, {"abyss", "2000"},
                {"frost", "1000"}, {"speed", "800"}, {"veteran", "1500"}, {"pumpkin", "666"},
                {"cd_indicator", "300"}};
        // Charges are parsed from the string pairs, and every module in this list gets chance 80.
        for (String[] e : extra) {
            d = def(e[0]);
            d.charge = Integer.parseInt(e[1]);
            d.chance = 80;
        }
        // These lookups must stay after the loop above, because that loop creates these entries.
        DEFS.get("gold_dragon").damage = 0.10F;
        DEFS.get("abyss").damage = 0.05F;
        // Veteran: +50% к скорости подзарядки
        DEFS.get("veteran").rechargeMul = 1.5F;
    }

    /** суммарная стоимость зарядки модулей на предмете */
    public static int charge(ItemStack piece) {
        // Each upgrade counts 500, and ids without a Def add nothing. Two upgrades plus exo and
        // dark_shield_3 total 1000 + 5000 + 1500 = 7500.
        int sum = UPGRADE_CHARGE * Modules.count(piece, "upgrade");
        for (String id : Modules.list(piece)) {
            Def d = DEFS.get(id);
            if (d != null) {
                sum += d.charge;
            }
        }
        return sum;
    }

    /** скорость подзарядки предмета: множители модулей (Halogen x3, Veteran x1.5) и регенерация, +10 за уровень */
    public static int recharge(ItemStack piece, int base) {
        float m = 1.0F;
        for (String id : Modules.list(piece)) {
            Def d = DEFS.get(id);
            if (d != null) {
                m *= d.rechargeMul;
            }
        }
        // Multipliers compound, and regen is added after rounding. Halogen plus veteran on a base
        // of 20 gives round(20 * 4.5) = 90, and two regen modules bring it to 110.
        return Math.round(base * m) + REGEN_PER_LEVEL * Modules.count(piece, "regen");
    }

    /**
     * модули игрока временно отключены вспышкой
     */
    public static boolean disabled(EntityPlayer p) {
        // Uses strict less-than, so modules come back on the tick equal to the stored deadline.
        return p.field_70170_p.func_82737_E() < p.getEntityData().func_74763_f("zaltafen:modules_off");
    }

    /** сумма пассивной характеристики всех модулей брони */
    public static float sum(EntityPlayer p, java.util.function.ToDoubleFunction<Def> f) {
        if (disabled(p)) {
            return 0.0F;
        }
        float s = 0.0F;
        for (EntityEquipmentSlot slot : ARMOR) {
            ItemStack piece = p.func_184582_a(slot);
            if (piece.func_77973_b() instanceof ItemLavaArmor) {
                for (String id : Modules.list(piece)) {
                    Def d = DEFS.get(id);
                    if (d != null) {
                        // Each module on each worn ItemLavaArmor piece adds its value, so the same
                        // module on two pieces counts twice. The doubles are accumulated into a
                        // float.
                        s += f.applyAsDouble(d);
                    }
                }
            }
        }
        return s;
    }

    /** сколько уровней сопротивления к типу урона набрано модулями брони */
    public static int resistLevels(EntityPlayer p, String type) {
        // Counts 1 for every module whose resist equals type, over all worn ItemLavaArmor pieces.
        return (int) sum(p, d -> type.equals(d.resist) ? 1 : 0);
    }

    /**
     * Declared after the static block but read only inside methods, so static-initialisation order
     * does not affect it.
     */
    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    public static boolean has(EntityPlayer p, String id) {
        if (disabled(p)) {
            return false;
        }
        for (EntityEquipmentSlot slot : ARMOR) {
            ItemStack piece = p.func_184582_a(slot);
            // Returns true at the first worn ItemLavaArmor piece carrying the id. Other items in
            // armor slots are ignored.
            if (piece.func_77973_b() instanceof ItemLavaArmor && Modules.has(piece, id)) {
                return true;
            }
        }
        return false;
    }
}
