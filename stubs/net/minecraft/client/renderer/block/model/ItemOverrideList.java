// Stand-in of Minecraft/Forge for this mod: picks a model variant for an item stack.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemOverrideList {

    public static final ItemOverrideList field_188022_a = new ItemOverrideList(Collections.emptyList());

    private final List<Object> overrides;

    public ItemOverrideList(List<?> overrides) {
        this.overrides = new ArrayList<>(overrides);
    }

    /**
     * The original model is always returned and the stored overrides are never read, unlike
     * Minecraft, which applies a matching override.
     */
    public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, World world, EntityLivingBase entity) {
        return originalModel;
    }
}
