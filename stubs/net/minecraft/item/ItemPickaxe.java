// Stand-in of Minecraft/Forge for this mod: a pickaxe.
package net.minecraft.item;

import java.util.HashSet;

public class ItemPickaxe extends ItemTool {
    protected ItemPickaxe(Item.ToolMaterial material) {
        // Empty block set, unlike the game's list of stone and ores.
        super(1.0F, -2.8F, material, new HashSet<>(), "pickaxe");
    }
}
