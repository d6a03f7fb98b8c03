// Stand-in of Minecraft/Forge for this mod: records item model locations and variants.
package net.minecraftforge.client.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/**
 * Locations are only kept in these public maps, while Forge's loader uses them when it bakes item
 * models.
 */
public final class ModelLoader {
    public static final Map<Item, Map<Integer, ModelResourceLocation>> CUSTOM_MODELS = new HashMap<>();
    public static final Map<Item, List<ResourceLocation>> VARIANTS = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        CUSTOM_MODELS.computeIfAbsent(item, k -> new HashMap<>()).put(metadata, model);
    }

    public static void registerItemVariants(Item item, ResourceLocation... names) {
        VARIANTS.computeIfAbsent(item, k -> new ArrayList<>()).addAll(Arrays.asList(names));
    }

    private ModelLoader() {
    }
}
