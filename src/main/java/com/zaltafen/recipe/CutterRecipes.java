/*
 * Maps each rough item to a cut item and a crystal-dust count, filled once in the static block.
 * hasRecipe gates both lookups, so getResult and getByproduct return field_190927_a for any stack
 * without a recipe.
 */
package com.zaltafen.recipe;

import com.zaltafen.init.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Рецепты резчика: необработанный камень → огранённый камень
 * плюс кристаллическая пыль в качестве побочного продукта.
 */
public final class CutterRecipes {

    /**
     * Keyed by the rough item. Only add writes this map and DUST, and it writes both together, so
     * getByproduct can unbox DUST.get without a null check.
     */
    private static final Map<Item, Item> RECIPES = new HashMap<>();
    private static final Map<Item, Integer> DUST = new HashMap<>();

    static {
        add(ModItems.ROUGH_COBALT, ModItems.CUT_COBALT, 1);
        add(ModItems.ROUGH_PALLADIUM, ModItems.CUT_PALLADIUM, 16);
        add(ModItems.ROUGH_ADAMANTITE, ModItems.CUT_ADAMANTITE, 32);
    }

    private static void add(final Item rough, final Item cut, final int dust) {
        RECIPES.put(rough, cut);
        DUST.put(rough, dust);
    }

    public static boolean hasRecipe(final ItemStack input) {
        return !input.func_190926_b() && RECIPES.containsKey(input.func_77973_b());
    }

    public static ItemStack getResult(final ItemStack input) {
        if (!hasRecipe(input)) return ItemStack.field_190927_a;
        return new ItemStack(RECIPES.get(input.func_77973_b()));
    }

    public static ItemStack getByproduct(final ItemStack input) {
        if (!hasRecipe(input)) return ItemStack.field_190927_a;
        return new ItemStack(ModItems.CRYSTAL_DUST, DUST.get(input.func_77973_b()));
    }

    private CutterRecipes() {}
}
