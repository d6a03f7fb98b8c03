// Stand-in of Minecraft/Forge for this mod: the one-slot output of a crafting or trading screen.
package net.minecraft.inventory;

public class InventoryCraftResult extends InventoryBasic {
    /**
     * Taking from it splits off the count asked for, where vanilla always takes the whole stack.
     */
    public InventoryCraftResult() {
        super("Result", false, 1);
    }
}
