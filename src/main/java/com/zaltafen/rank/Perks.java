/*
 * Builds chat text about rank perks. own maps each sold rank to its perk line, and shortList adds
 * the white colour code for a card. describe gathers the lines for every rank the given rank
 * reaches.
 */
package com.zaltafen.rank;

import java.util.ArrayList;
import java.util.List;

/** Тексты привилегий. */
public final class Perks {

    static String own(Rank r) {
        switch (r) {
            case VIP:
                return "/kit vip, /feed, /hat, /ec";
            case PREMIUM:
                return "/kit premium, /heal, /craft";
            case LEGEND:
                return "/kit legend, /fly, /repair";
            case LAVA_LORD:
                return "/kit lavalord, /repair all, /heal и /feed без перезарядки";
            case HERO:
                return "меч, топор и трезубец героя (при покупке), /kit hero";
            default:
                // PLAYER, MODER and ADMIN have no perk line of their own.
                return "";
        }
    }

    /** Одна строка для карточки доната. */
    public static String shortList(Rank r) {
        return "§f" + own(r);
    }

    /** Строки с привилегиями всех рангов до данного включительно; для Игрока — подсказка /donate. */
    static List<String> describe(Rank r) {
        List<String> out = new ArrayList<String>();
        if (r == Rank.PLAYER) {
            out.add("§7Привилегий нет. Посмотреть и купить: §f/donate");
            return out;
        }
        out.add("§7Доступно:");
        // Ranks are compared by declaration order. MODER and ADMIN come after HERO, so they get
        // all five lines.
        for (Rank x : new Rank[]{Rank.VIP, Rank.PREMIUM, Rank.LEGEND, Rank.LAVA_LORD, Rank.HERO}) {
            if (r.atLeast(x)) {
                out.add(" " + x.color + "• §f" + own(x));
            }
        }
        return out;
    }

    private Perks() {
    }
}
