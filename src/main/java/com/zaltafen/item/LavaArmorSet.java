package com.zaltafen.item;

/**
 * A whole lava-family armour set: every piece of a set shares these stats.
 */
public enum LavaArmorSet {

    /**
     * Constructor order is name, maxCharge, freeFlight, speedAmplifier, boostJump, noFallDamage,
     * chargePerDamage.
     */
    LAVA("lava", 2000, false, 1, 0.0D, false, 10),
    /**
     * Positive boostJump without noFallDamage (Twilight, RB) gets the eight-block fall reduction;
     * Lava, with zero, gets neither fall help.
     */
    TWILIGHT("twilight", 2000, false, 2, 0.55D, false, 8),
    ULTIMA_TWILIGHT("ultima_twilight", 4000, true, 3, 0.85D, true, 7),
    ULTIMA("ultima", 5000, true, 3, 0.85D, true, 6),
    HUNTER("hunter", 7000, true, 3, 0.95D, true, 5),
    DEMON("demon", 6000, true, 3, 0.85D, true, 6),
    FIRE("fire", 8000, true, 3, 0.90D, true, 5),
    /**
     * onDamage doubles Angel's rate to 12, so a full 6000-charge piece soaks 500 damage points.
     */
    ANGEL("angel", 6000, true, 3, 1.0D, true, 6),
    ENDER("ender", 8000, true, 3, 0.95D, true, 5),
    PREDATOR("predator", 7500, true, 3, 1.0D, true, 5),
    RB("rb", 3000, false, 2, 0.7D, false, 7);

    /** base name, used for translation keys and the default skin. */
    public final String name;
    /**
     * A full Lava piece at 10 charge per point soaks 200 damage points.
     */
    public final int maxCharge;
    /** true → creative-style flight from a worn chestplate without spending
     *  charge. */
    public final boolean freeFlight;
    /** base Speed amplifier granted by charged leggings; the Speed module adds one. */
    public final int speedAmplifier;
    /** jump boost of the set; when positive, charged boots shorten falls. */
    public final double boostJump;
    /** fall damage cancelled entirely while the boots are charged. */
    public final boolean noFallDamage;

    /** charge spent per point of damage this set's pieces absorb. */
    public final int chargePerDamage;

    /** model skin: Hunter wears the Predator skin, other sets use their own name. */
    public String skin() {
        // Hunter's translation key still uses "hunter"; only the skin is shared.
        return this == HUNTER ? "predator" : this.name;
    }

    /** extra damage fraction dealt while the full Ender or Fire set is worn. */
    public float attackBonus() {
        // Applied by onAttackBonus only while the full set is worn; no set has both this and
        // mobDamageBonus.
        return (this == ENDER || this == FIRE) ? 0.05F : 0f;
    }

    /** extra damage fraction against non-player targets (Predator, Hunter). */
    public float mobDamageBonus() {
        return (this == PREDATOR || this == HUNTER) ? 0.1F : 0f;
    }

    /** health regained on getting a kill (Predator, Hunter). */
    public float killHeal() {
        // Given to the killer by onKillHeal, only while the full set is worn.
        return (this == PREDATOR || this == HUNTER) ? 4.0F : 0f;
    }

    /** bonus armour module slots (Ender, Fire). */
    public int bonusSlots() {
        return (this == ENDER || this == FIRE) ? 5 : 0;
    }

    LavaArmorSet(String name, int maxCharge, boolean freeFlight, int speedAmplifier, double boostJump,
                         boolean noFallDamage, int chargePerDamage) {
        this.name = name;
        this.maxCharge = maxCharge;
        this.freeFlight = freeFlight;
        this.speedAmplifier = speedAmplifier;
        this.boostJump = boostJump;
        this.noFallDamage = noFallDamage;
        this.chargePerDamage = chargePerDamage;
    }
}
