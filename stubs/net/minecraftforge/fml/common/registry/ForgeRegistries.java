// Stand-in of Minecraft/Forge for this mod: the game's registries.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("minecraft", "blocks"), Block.class);
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("minecraft", "items"), Item.class);
    public static final ForgeRegistry<EntityEntry> ENTITIES = new ForgeRegistry<>(new ResourceLocation("minecraft", "entities"), EntityEntry.class);

    /** Posts RegistryEvent.Register for blocks, then items, then entities (Forge's order). */
    public static void postRegisterEvents() {
        BLOCKS.postRegisterEvent();
        ITEMS.postRegisterEvent();
        ENTITIES.postRegisterEvent();
    }
}
