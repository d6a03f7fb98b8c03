/*
 * Defines the catacomb creature kinds, each with a name used as a translation-key suffix, hit
 * points, attack damage, movement speed, hitbox size and a boss flag. The constructor derives a
 * fire flag, a fire tier and a glow flag from the name and the constant's position. Lookups map a
 * stored integer back to a kind by wrapping it into range, or map a tier to one of the five fire
 * kinds.
 */
package com.zaltafen.entity;

public enum CatacombType {
    WOLF("wolf", 300, 8, 0.3D, 0.8F, 1.9F, false),
    GOBLIN("goblin", 600, 10, 0.25D, 0.6F, 1.6F, false),
    SPIDER("spider", 800, 10, 0.3D, 1.2F, 1.0F, false),
    GORILLA("gorilla", 1000, 14, 0.25D, 1.2F, 2.9F, false),
    MONDAY_KUN("monday_kun", 1000, 12, 0.25D, 0.6F, 1.9F, false),
    DENDROID("dendroid", 1200, 14, 0.25D, 1.0F, 2.9F, false),
    SKELETON("skeleton", 1400, 12, 0.3D, 0.8F, 2.0F, false),
    GUARD("guard", 1400, 16, 0.25D, 1.2F, 1.4F, false),
    MONKEY("monkey", 1600, 14, 0.3D, 1.2F, 1.4F, false),
    MEDUSA("medusa", 2200, 16, 0.3D, 0.8F, 1.0F, false),
    DEATH("death", 12000, 30, 0.25D, 0.9F, 2.6F, true),
    RAID_BOSS("raid_boss", 24000, 40, 0.25D, 1.2F, 2.6F, true),
    FIRE_IMP("fire_imp", 800, 10, 0.32D, 0.6F, 1.4F, false),
    FIRE_GOLEM("fire_golem", 2000, 16, 0.24D, 1.4F, 2.3F, false),
    FIRE_KNIGHT("fire_knight", 4000, 22, 0.28D, 0.8F, 2.3F, false),
    FIRE_DRAKE("fire_drake", 8000, 30, 0.30D, 1.6F, 1.7F, false),
    FIRE_LORD("fire_lord", 16000, 40, 0.26D, 1.2F, 3.0F, false),
    HAMSTER("hamster", 150, 4, 0.3D, 0.5F, 0.5F, false),
    DEER("deer", 200, 6, 0.32D, 0.9F, 1.6F, false),
    DOG_ZOMBIE("dog_zombie", 300, 8, 0.32D, 0.7F, 0.9F, false),
    HUMAN_ZOMBIE("human_zombie", 600, 10, 0.25D, 0.6F, 1.9F, false),
    DEMON("demon", 2400, 22, 0.28D, 0.9F, 2.4F, false),
    LAVA_SAURUS("lava_saurus", 2000, 20, 0.28D, 1.0F, 1.6F, false),
    LAVA_ALLIGATOR("lava_alligator", 2600, 24, 0.24D, 1.2F, 0.8F, false),
    LAVA_EYE("lava_eye", 3200, 26, 0.22D, 1.0F, 1.5F, false),
    LAVA_GOLEM("lava_golem", 3800, 30, 0.22D, 1.4F, 2.6F, false),
    ICE_GOLEM("ice_golem", 3000, 28, 0.22D, 1.3F, 2.5F, false),
    ENDER_SPIDER("ender_spider", 3000, 26, 0.32D, 1.4F, 1.0F, false),
    ENDER_SCORPION("ender_scorpion", 3500, 30, 0.28D, 1.2F, 1.0F, false),
    ENDER_WIZARD("ender_wizard", 4000, 34, 0.25D, 0.6F, 2.4F, false),
    ENDER_GOLEM("ender_golem", 5000, 40, 0.22D, 1.3F, 2.7F, false),
    ENDER_GUARD("ender_guard", 4500, 38, 0.26D, 0.8F, 2.3F, false),
    CRYSTAL_KEEPER("crystal_keeper", 4400, 45, 0.24D, 1.2F, 2.6F, false),
    DRAGON_RB("dragon_rb", 20000, 50, 0.26D, 2.4F, 2.4F, true);

    public final String name;
    public final float hp;
    public final double damage;
    public final double speed;
    public final float width;
    public final float height;
    public final boolean boss;
    public final boolean fire;
    public final int fireLevel;
    public final boolean glow;

    /**
     * The name string also decides the derived flags, so changing it can change a kind's fire or
     * glow traits.
     */
    CatacombType(String name, float hp, double damage, double speed, float width, float height, boolean boss) {
        this.name = name;
        this.hp = hp;
        this.damage = damage;
        this.speed = speed;
        this.width = width;
        this.height = height;
        this.boss = boss;
        this.fire = name.startsWith("fire_");
        // Fire mobs start right after RAID_BOSS (ordinal 11), so levels run 1..5
        this.fireLevel = this.fire ? ordinal() - 11 : 0;
        // For example, ICE_GOLEM and every ender kind glow, while GORILLA does not.
        this.glow = this.fire || name.startsWith("lava_") || name.startsWith("ender_") || name.startsWith("crystal_") || name.equals("demon") || name.equals("dragon_rb") || name.equals("ice_golem");
    }

    /**
     * Clamps the tier to 1..5 before offsetting from FIRE_IMP, so level 0 or below gives FIRE_IMP
     * and level 9 gives FIRE_LORD; this needs the five fire constants to stay contiguous.
     */
    public static CatacombType fireLevel(int level) {
        return values()[FIRE_IMP.ordinal() + Math.max(0, Math.min(4, level - 1))];
    }

    /**
     * Wraps any id with floorMod instead of throwing, so 34 maps back to WOLF and -1 maps to
     * DRAGON_RB.
     */
    public static CatacombType byId(int id) {
        CatacombType[] values = values();
        return values[Math.floorMod(id, values.length)];
    }
}
