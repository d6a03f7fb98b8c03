// Stand-in of Minecraft/Forge for this mod: the hand and armour slots of a living entity.
package net.minecraft.inventory;

/**
 * Lacks vanilla's hand or armour type, so an index alone is ambiguous.
 */
public enum EntityEquipmentSlot {
    MAINHAND(0, "mainhand"),
    OFFHAND(1, "offhand"),
    FEET(0, "feet"),
    LEGS(1, "legs"),
    CHEST(2, "chest"),
    HEAD(3, "head");

    private final int index;
    private final String name;

    EntityEquipmentSlot(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /** Index within its type: armour feet 0 .. head 3, hands main 0 and off 1. */
    public int func_188454_b() {
        return index;
    }

    public String func_188450_d() {
        return name;
    }
}
