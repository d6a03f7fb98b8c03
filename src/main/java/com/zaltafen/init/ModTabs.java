package com.zaltafen.init;

import com.zaltafen.ZaltaFen;
import com.zaltafen.accessory.ItemAccessory;
import com.zaltafen.accessory.ItemCosmetic;
import com.zaltafen.block.BlockCrystalOre;
import com.zaltafen.block.BlockMonolith;
import com.zaltafen.item.ItemAreaPickaxe;
import com.zaltafen.item.ItemCrystalPickaxe;
import com.zaltafen.item.ItemKaifGun;
import com.zaltafen.item.ItemKaifStaff;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.item.ItemLavaBow;
import com.zaltafen.item.ItemLavaDestroyer;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.ItemLavaStaff;
import com.zaltafen.item.ItemThrowWeapon;
import com.zaltafen.module.ItemModule;
import com.zaltafen.module.ItemTemplate;

import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

/**
 * The mod's creative tabs plus category assignment for every item and block.
 */
public final class ModTabs {

    /** Ore blocks, monoliths and general materials. */
    public static final CreativeTabs MATERIALS = ZaltaFen.TAB;
    /** Pickaxes and the lava destroyer. */
    public static final CreativeTabs TOOLS = tab("tools", () -> new ItemStack(ModItems.LAVA_DESTROYER));
    /** Lava armor. */
    public static final CreativeTabs ARMOR = tab("armor", () -> new ItemStack(ModItems.LAVA_CHESTPLATE));
    public static final CreativeTabs WEAPONS = tab("weapons", () -> new ItemStack(ModItems.LAVA_ULTIMA_SWORD));
    /** Accessories. */
    public static final CreativeTabs GEAR = tab("gear", () -> new ItemStack(ModItems.LAVA_PANTHER_AMULET));
    /**
     * The icon reads COSMETICS[0] whenever it is requested, so that array must not be empty.
     */
    public static final CreativeTabs COSMETICS = tab("cosmetics", () -> new ItemStack(ModItems.COSMETICS[0]));
    /** Modules and templates. */
    public static final CreativeTabs MODULES = tab("modules", () -> new ItemStack(ModItems.MODULES[0]));
    /**
     * The press is the icon for the tab that holds every block other than ores and monoliths.
     */
    public static final CreativeTabs MACHINES = tab("machines", () -> new ItemStack(ModBlocks.PRESS));

    /**
     * The icon is a supplier, so ModItems and ModBlocks fields are read only when the tab asks for
     * its icon, not while ModTabs initializes. Tab labels get the "zaltafen." prefix.
     */
    private static CreativeTabs tab(String name, java.util.function.Supplier<ItemStack> icon) {
        return new CreativeTabs("zaltafen." + name) {
            @Override
            public ItemStack func_78016_d() {
                return icon.get();
            }
        };
    }

    /** Assigns every item and block to its tab; template frames and encoded templates get none. */
    public static void assign() {
        for (Item item : ModItems.ALL) {
            // Template frames and encoded templates get a null tab, so they never appear in a
            // creative tab.
            item.func_77637_a(item == ModItems.TEMPLATE_FRAME || item == ModItems.ENCODED_TEMPLATE
                    ? null : tabFor(item));
        }
        for (Block block : ModBlocks.ALL) {
            boolean materials = block instanceof BlockCrystalOre || block instanceof BlockMonolith;
            // Decor, statues, lamps, turbines and every other non-ore, non-monolith block land in
            // MACHINES.
            block.func_149647_a(materials ? MATERIALS : MACHINES);
        }
    }

    /** Picks the tab by item type; the first matching check wins. */
    private static CreativeTabs tabFor(Item item) {
        if (item instanceof ItemLavaArmor) return ARMOR;
        if (item instanceof ItemModule || item instanceof ItemTemplate) return MODULES;
        // Cosmetics are checked before accessories, so an item matching both goes to COSMETICS.
        if (item instanceof ItemCosmetic) return COSMETICS;
        if (item instanceof ItemAccessory) return GEAR;
        if (item instanceof ItemCrystalPickaxe || item instanceof ItemAreaPickaxe
                || item instanceof ItemLavaDestroyer) return TOOLS;
        // Vanilla swords count as weapons too, not only this mod's types.
        if (item instanceof net.minecraft.item.ItemSword
                || item instanceof ItemLavaHammer || item instanceof ItemLavaStaff
                || item instanceof ItemLavaBow || item instanceof ItemThrowWeapon
                || item instanceof com.zaltafen.item.ItemKaifStaff
                || item instanceof com.zaltafen.item.ItemKaifGun) return WEAPONS;
        // Anything unmatched, including plain materials, falls back to MATERIALS.
        return MATERIALS;
    }

    private ModTabs() {
    }
}
