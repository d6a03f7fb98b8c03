/*
 * Holds the fixed price lists of two merchant kinds and the arithmetic for paying with inventory
 * items. Each currency is a set of items with index-aligned worths. balance sums item count times
 * worth, and canAfford compares that sum with every cost of a good. pay takes all costs only after
 * every one of them is affordable, removing the smallest items first and returning any overpayment
 * as change, largest items first. Price lists are built on first request and cached as
 * unmodifiable lists.
 */
package com.zaltafen.economy;

import com.zaltafen.init.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Каталог товаров торговцев и арифметика валют. Катакомбный торговец берёт
 * старые монеты и доли тотема (в восьмых), огненный — только огненные кристаллы.
 */
public final class MerchantGoods {

    /**
     * get and currencies treat any kind other than KIND_FIRE as the catacomb merchant.
     */
    public static final int KIND_CATACOMB = 0;
    public static final int KIND_FIRE = 1;

    public enum Currency {
        COINS, TOTEMS, FIRE;

        /** Какими предметами платят, от мелких к крупным. */
        public Item[] items() {
            switch (this) {
                case COINS:
                    return new Item[]{ModItems.OLD_COIN, ModItems.OLD_SILVER_COIN};
                case TOTEMS:
                    return ModItems.TOTEM_PIECES;
                default:
                    return new Item[]{ModItems.FIRE_CRYSTAL_LARGE};
            }
        }

        /** Стоимость каждого предмета; у осколков тотема — в восьмых долях. */
        public int[] worth() {
            switch (this) {
                case COINS:
                    // One silver coin counts as 9 old coins. items() and worth() must stay
                    // index-aligned and ordered from small to large, because take relies on that
                    // order.
                    return new int[]{1, 9};
                case TOTEMS:
                    // The four totem pieces are worth 1, 2, 4 and 8 eighths, so index 3 is a whole
                    // totem and is also used as the icon.
                    return new int[]{1, 2, 4, 8};
                default:
                    return new int[]{1};
            }
        }

        public Item icon() {
            return this == COINS ? ModItems.OLD_COIN
                    : (this == TOTEMS ? ModItems.TOTEM_PIECES[3] : ModItems.FIRE_CRYSTAL_LARGE);
        }

        /** Цена осколками тотема выглядит дробью: 1/4, 1 1/2, 3/8. */
        public String format(int amount) {
            if (this != TOTEMS) return String.valueOf(amount);
            // Splits eighths into whole totems and a reduced fraction. 12 gives 1 and rest 4,
            // shown as "1 1/2". 2 gives "1/4", 6 gives "3/4" and 3 gives "3/8".
            int whole = amount / 8;
            int rest = amount % 8;
            String frac = rest == 0 ? "" : rest % 4 == 0 ? "1/2" : rest % 2 == 0 ? (rest / 2) + "/4" : rest + "/8";
            // A fraction with no whole part is shown alone. A zero amount has no fraction and
            // prints as "0".
            return whole == 0 && !frac.isEmpty() ? frac : whole + (frac.isEmpty() ? "" : " " + frac);
        }
    }

    /** Одна статья расхода; нулевые статьи в Good отбрасываются. */
    public static final class Cost {
        public final Currency currency;
        public final int amount;
        Cost(Currency currency, int amount) {
            this.currency = currency;
            this.amount = amount;
        }
    }

    public static final class Good {
        /** То, что вручается. */
        public final ItemStack result;
        public final List<Cost> costs;
        Good(ItemStack result, Cost... costs) {
            this.result = result;
            List<Cost> l = new ArrayList<>();
            // Zero-amount costs are dropped, so a coins-only good has a single cost and canAfford
            // and pay never look at the other currency.
            for (Cost c : costs) if (c.amount > 0) l.add(c);
            this.costs = Collections.unmodifiableList(l);
        }
    }

    public static List<Good> get(int kind) {
        return kind == KIND_FIRE ? fire() : catacomb();
    }

    /** Валюты, которыми платят у торговца данного вида. */
    public static Currency[] currencies(int kind) {
        return kind == KIND_FIRE ? new Currency[]{Currency.FIRE}
                : new Currency[]{Currency.COINS, Currency.TOTEMS};
    }

    private static List<Good> catacomb;
    private static List<Good> fire;

    /**
     * Цены в старых монетах; доплата долями тотема (в восьмых) — у демонической и
     * ангельской брони, демонического копья и аксессуаров от 100 монет.
     */
    private static List<Good> catacomb() {
        if (catacomb == null) {
            List<Good> list = new ArrayList<>();
            // Each armor price array is indexed the same way as its ModItems armor array, four
            // entries each.
            int[] twilight = {40, 60, 50, 35};
            int[] ultima = {60, 90, 75, 50};
            int[] top = {70, 100, 85, 60};
            for (int i = 0; i < 4; i++)
                list.add(coins(ModItems.TWILIGHT_ARMOR[i], twilight[i], 0));
            for (int i = 0; i < 4; i++)
                list.add(coins(ModItems.ULTIMA_ARMOR[i], ultima[i], 0));
            for (int i = 0; i < 4; i++)
                list.add(coins(ModItems.DEMON_ARMOR[i], top[i], 4));
            for (int i = 0; i < 4; i++)
                list.add(coins(ModItems.ANGEL_ARMOR[i], top[i], 4));
            list.add(coins(ModItems.ULTIMA_TWILIGHT_SPEAR, 80, 0));
            // The demon spear adds 8 eighths, which is one whole totem.
            list.add(coins(ModItems.DEMON_SPEAR, 120, 8));
            int[] accPrice = {15, 25, 40, 90, 120, 15, 25, 40, 100, 90, 110, 30, 45, 80, 110, 110, 130};
            // The loop stops at the shorter of the two arrays, so surplus accessories or prices
            // are skipped. Accessories priced at 100 coins or more also cost 2 eighths, a quarter
            // totem.
            for (int i = 0; i < ModItems.STAT_ACCESSORIES.length && i < accPrice.length; i++)
                list.add(coins(ModItems.STAT_ACCESSORIES[i], accPrice[i], accPrice[i] >= 100 ? 2 : 0));
            catacomb = Collections.unmodifiableList(list);
        }
        return catacomb;
    }

    /** Цены в огненных кристаллах. */
    private static List<Good> fire() {
        if (fire == null) {
            List<Good> list = new ArrayList<>();
            int[] armor = {5, 8, 6, 4};
            for (int i = 0; i < 4; i++)
                list.add(crystals(ModItems.FIRE_ARMOR[i], armor[i]));
            list.add(crystals(ModItems.FIRE_SWORD, 10));
            list.add(crystals(ModItems.FIRE_HAMMER, 19));
            list.add(crystals(ModItems.FIRE_AMULET, 8));
            list.add(crystals(ModItems.FIRE_BRACELET, 7));
            list.add(crystals(ModItems.FIRE_SHIELD, 9));
            list.add(crystals(ModItems.COSMETICS[0], 3));
            fire = Collections.unmodifiableList(list);
        }
        return fire;
    }

    private static Good coins(Item item, int coins, int totemEighths) {
        return new Good(new ItemStack(item), new Cost(Currency.COINS, coins), new Cost(Currency.TOTEMS, totemEighths));
    }

    private static Good crystals(Item item, int n) {
        return new Good(new ItemStack(item), new Cost(Currency.FIRE, n));
    }

    /** Баланс игрока в единицах валюты (для тотемов — в восьмых). */
    public static int balance(EntityPlayer player, Currency cur) {
        Item[] items = cur.items();
        int[] values = cur.worth();
        long sum = 0;
        // Sums count times worth over every non-empty stack. For example, 5 old coins and 2 silver
        // coins give 5 + 18 = 23. The long sum is clamped so that huge piles cannot overflow the
        // int result.
        for (ItemStack s : player.field_71071_by.field_70462_a) {
            if (s.func_190926_b()) continue;
            for (int d = 0; d < items.length; d++)
                if (s.func_77973_b() == items[d]) sum += (long) s.func_190916_E() * values[d];
        }
        return (int) Math.min(Integer.MAX_VALUE, sum);
    }

    /** Хватает ли игроку на все статьи цены. */
    public static boolean canAfford(EntityPlayer player, Good g) {
        for (Cost c : g.costs)
            if (balance(player, c.currency) < c.amount) return false;
        return true;
    }

    public static boolean pay(EntityPlayer player, Good g) {
        // All costs are checked before any item is removed, so a player short in one currency
        // loses nothing in the others.
        if (!canAfford(player, g)) return false;
        for (Cost c : g.costs) take(player, c.currency, c.amount);
        player.field_71071_by.func_70296_d();
        return true;
    }

    /**
     * Списывает цену предметами валюты, начиная с самых мелких. Сдачу возвращает,
     * начиная с крупных, и кидает под ноги, если в инвентаре нет места.
     */
    private static void take(EntityPlayer player, Currency cur, int price) {
        Item[] items = cur.items();
        int[] values = cur.worth();
        int paid = 0;
        // Walks currency items from smallest to largest and keeps taking until the price is
        // covered. It assumes canAfford has passed; otherwise paid can stay below price and no
        // change is given.
        for (int d = 0; d < items.length && paid < price; d++)
            for (ItemStack s : player.field_71071_by.field_70462_a) {
                if (paid >= price) break;
                if (s.func_190926_b() || s.func_77973_b() != items[d]) continue;
                // The number of items needed is the remaining price divided by the item's worth,
                // rounded up. For a price of 10 from 3 old coins and 2 silver, all 3 old coins go
                // first, then ceil(7/9) = 1 silver, so 12 is paid.
                int need = (price - paid + values[d] - 1) / values[d];
                int n = Math.min(need, s.func_190916_E());
                s.func_190918_g(n);
                paid += n * values[d];
            }
        int change = paid - price;                  // в единицах валюты
        // Change is paid greedily from the largest worth down. In the example the change of 2
        // gives 0 silver and 2 old coins. Every currency has an item of worth 1, so the change
        // always reaches zero.
        for (int d = items.length - 1; d >= 0 && change > 0; d--) {
            int n = change / values[d];
            change -= n * values[d];
            while (n > 0) {
                // Returned items are split by the item's func_77639_j limit. A stack the inventory
                // refuses goes to func_71019_a.
                int k = Math.min(n, items[d].func_77639_j());
                ItemStack back = new ItemStack(items[d], k);
                if (!player.field_71071_by.func_70441_a(back)) player.func_71019_a(back, false);
                n -= k;
            }
        }
    }

    private MerchantGoods() {}
}
