package com.zaltafen.rank;

import net.minecraft.util.text.TextFormatting;

/**
 * Привилегия игрока. Поле {@code price} > 0 — продаётся донатом; {@code atLeast} — сравнение по порядку
 * объявления. MODER/ADMIN не продаются.
 */
public enum Rank {
    /**
     * Declaration order is the rank order used by atLeast and the digit used in team names.
     * Reordering these constants changes both. MODER and ADMIN rank above HERO.
     */
    PLAYER(     "player",   "Игрок",    TextFormatting.WHITE,       0),
    VIP(        "vip",      "ВИП",      TextFormatting.GREEN,       100),
    PREMIUM(    "premium",  "Премиум",  TextFormatting.AQUA,        250),
    LEGEND(     "legend",   "Легенда",  TextFormatting.GOLD,        500),
    LAVA_LORD(  "lavalord", "Лава лорд",TextFormatting.RED,         1000),
    HERO(       "hero",     "Герой",    TextFormatting.YELLOW,      2000),
    MODER(      "moder",    "Модер",    TextFormatting.BLUE,         0),   // не продаётся
    ADMIN(      "admin",    "Админ",    TextFormatting.DARK_RED,     0);    // не продаётся

    public final String id;
    public final String title;
    public final TextFormatting color;
    /** Цена (> 0 — продаётся); 0 — Игрок или не продаётся. */
    public final int price;

    Rank(String id, String title, TextFormatting color, int price) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.price = price;
    }

    public boolean atLeast(Rank other) {
        return ordinal() >= other.ordinal();
    }

    /** Продаётся ли ранг. */
    public boolean buyable() {
        return price > 0;
    }

    /** Префикс таба/ника: "[ВИП] " цветом. PLAYER — пустой. */
    public String prefix() {
        // The trailing WHITE makes the name that follows the prefix white.
        return this == PLAYER ? "" : color + "[" + title + "] " + TextFormatting.WHITE;
    }

    /** Название ранга его цветом. */
    public String colored() {
        return color + title + TextFormatting.RESET;
    }

    public static Rank byId(String id) {
        // Matches either the id or the enum name, ignoring case, so "lavalord" and "LAVA_LORD"
        // both work. Null, an empty string and unknown text give null, which PlayerRank.get turns
        // into PLAYER.
        for (Rank r : values()) if (r.id.equalsIgnoreCase(id) || r.name().equalsIgnoreCase(id)) return r;
        return null;
    }
}
