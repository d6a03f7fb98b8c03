/*
 * Constructs each of the mod's blocks once, as a static final constant, when the class first
 * initializes, and gathers them in ALL, which ModTabs.assign walks to set each block's creative
 * tab. Most Catacombs pieces, the EXP synthesizer and the stone lamp go through decor(), which
 * forwards a flat argument list to BlockCatacombDecor. The facing pieces and the statues build
 * BlockCatacombDecorFacing instead, the statues through statue().
 */
package com.zaltafen.init;

import com.zaltafen.block.BlockArmorDisplay;
import com.zaltafen.block.BlockCatacombDecor;
import com.zaltafen.block.BlockCatacombDecorFacing;
import com.zaltafen.block.BlockCatacombSpawner;
import com.zaltafen.block.BlockChargingPad;
import com.zaltafen.block.BlockColoredLamp;
import com.zaltafen.block.BlockCrystalOre;
import com.zaltafen.block.BlockExpConsole;
import com.zaltafen.block.BlockGarland;
import com.zaltafen.block.BlockGarlandTable;
import com.zaltafen.block.BlockGemCutter;
import com.zaltafen.block.BlockLavaAnvil;
import com.zaltafen.block.BlockLavaTotem;
import com.zaltafen.block.BlockModStation;
import com.zaltafen.block.BlockMonolith;
import com.zaltafen.block.BlockPatternEncoder;
import com.zaltafen.block.BlockPress;
import com.zaltafen.block.BlockSharpener;
import com.zaltafen.block.BlockTurbine;
import com.zaltafen.tile.TileTurbines;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

/** Single registry for all mod blocks. */
public final class ModBlocks {

    // ---- Crystal ore blocks (one per vein) ----
    public static final Block COBALT_ORE =
            new BlockCrystalOre("cobalt_ore", () -> ModItems.ROUGH_COBALT, 2, 3.0F, 2, 5);
    /**
     * Each ore passes its rough item as a lambda, so ModItems is read only when BlockCrystalOre
     * calls get(), not while ModBlocks initializes; a direct field read here could see null if
     * ModItems were still initializing.
     */
    public static final Block PALLADIUM_ORE =
            new BlockCrystalOre("palladium_ore", () -> ModItems.ROUGH_PALLADIUM, 2, 4.0F, 3, 6);
    /**
     * The four numbers rise from cobalt through adamantite in every position except the first,
     * where palladium keeps cobalt's 2; what each one means is defined by BlockCrystalOre.
     */
    public static final Block ADAMANTITE_ORE =
            new BlockCrystalOre("adamantite_ore", () -> ModItems.ROUGH_ADAMANTITE, 3, 5.0F, 4, 8);

    // ---- Machines ----
    public static final Block GEM_CUTTER = new BlockGemCutter("gem_cutter");
    /**
     * Though listed under machines, every BlockMonolith goes to MATERIALS in ModTabs.assign, as
     * every BlockCrystalOre does; all other blocks in ALL go to MACHINES.
     */
    public static final Block COBALT_MONOLITH = new BlockMonolith("cobalt_monolith");
    public static final Block PALLADIUM_MONOLITH = new BlockMonolith("palladium_monolith");
    public static final Block ADAMANTITE_MONOLITH = new BlockMonolith("adamantite_monolith");

    // ---- Generating turbines ----
    public static final Block HYDRO_TURBINE =
            new BlockTurbine("hydro_turbine", TileTurbines.Hydro::new);
    /**
     * Constructor references: each time BlockTurbine calls its factory, a new tile of the named
     * nested class is made. The three turbines share BlockTurbine and differ only in name and tile
     * class.
     */
    public static final Block WIND_TURBINE =
            new BlockTurbine("wind_turbine", TileTurbines.Wind::new);
    public static final Block THERMAL_TURBINE =
            new BlockTurbine("thermal_turbine", TileTurbines.Thermal::new);

    // ---- Charging pad ----
    public static final Block CHARGING_PAD = new BlockChargingPad("charging_pad");

    // ---- Press & Mod Station ----
    public static final Block PRESS = new BlockPress("press");
    public static final Block MOD_STATION = new BlockModStation("mod_station");

    // ---- Pattern Encoder ----
    public static final Block PATTERN_ENCODER = new BlockPatternEncoder("pattern_encoder");

    // ---- Catacombs dungeon decor ----
    public static final Block CATACOMB_SPAWNER = new BlockCatacombSpawner("catacomb_spawner");
    /**
     * After name, material, sound and light, decor() takes a box as x0, y0, z0, x1, y1, z1. Every
     * box in this file has each minimum below its maximum and all values within 0 to 16, so the
     * urn spans 2 to 14 on x and z and 0 to 13 on y.
     */
    public static final Block CATACOMB_URN =
            decor("catacomb_urn", Material.field_151576_e, SoundType.field_185851_d, 0,
                    2, 0, 2, 14, 13, 14, true, BlockCatacombDecor.Fx.NONE);
    /**
     * Light arguments in this file run from 0 to 15, and the candles pass 12; heavy is false only
     * for the candles, bones, chain, banner, weapon rack, mushrooms and lantern.
     */
    public static final Block CATACOMB_CANDLES =
            decor("catacomb_candles", Material.field_151594_q, SoundType.field_185854_g, 12,
                    3, 0, 3, 13, 13, 13, false, BlockCatacombDecor.Fx.CANDLES);
    public static final Block CATACOMB_BONES =
            decor("catacomb_bones", Material.field_151576_e, SoundType.field_185851_d, 0,
                    0, 0, 0, 16, 4, 16, false, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_CHAIN =
            decor("catacomb_chain", Material.field_151573_f, SoundType.field_185852_e, 0,
                    6.5, 0, 6.5, 9.5, 16, 9.5, false, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_BRAZIER =
            decor("catacomb_brazier", Material.field_151573_f, SoundType.field_185852_e, 15,
                    1.5, 0, 1.5, 14.5, 9, 14.5, true, BlockCatacombDecor.Fx.BRAZIER);
    public static final Block CATACOMB_SARCOPHAGUS =
            decor("catacomb_sarcophagus", Material.field_151576_e, SoundType.field_185851_d, 0,
                    0.5, 0, 1, 15.5, 12, 15, true, BlockCatacombDecor.Fx.NONE);
    /**
     * Built directly, with the same argument order that decor() takes, since decor() only ever
     * returns a BlockCatacombDecor.
     */
    public static final Block CATACOMB_SKULL_SCONCE =
            new BlockCatacombDecorFacing("catacomb_skull_sconce", Material.field_151576_e, SoundType.field_185851_d, 13,
                    5, 3, 3.5, 11, 16, 16, true, BlockCatacombDecor.Fx.SKULL);
    public static final Block CATACOMB_LAVA_GRATE =
            decor("catacomb_lava_grate", Material.field_151576_e, SoundType.field_185851_d, 15,
                    0, 0, 0, 16, 11, 16, true, BlockCatacombDecor.Fx.LAVA);
    public static final Block CATACOMB_GARGOYLE =
            new BlockCatacombDecorFacing("catacomb_gargoyle", Material.field_151576_e, SoundType.field_185851_d, 3,
                    1, 0, 1.5, 15, 16, 14, true, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_ALTAR =
            decor("catacomb_altar", Material.field_151576_e, SoundType.field_185851_d, 10,
                    1, 0, 3, 15, 15, 13, true, BlockCatacombDecor.Fx.ALTAR);
    public static final Block CATACOMB_CAGE =
            decor("catacomb_cage", Material.field_151573_f, SoundType.field_185852_e, 0,
                    3, 0, 3, 13, 16, 13, true, BlockCatacombDecor.Fx.NONE);
    /**
     * Only 2.2 deep: the box runs from 13.8 to 16 on z.
     */
    public static final Block CATACOMB_BANNER =
            new BlockCatacombDecorFacing("catacomb_banner", Material.field_151580_n, SoundType.field_185854_g, 0,
                    0.5, 0, 13.8, 15.5, 16, 16, false, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_RUBBLE =
            decor("catacomb_rubble", Material.field_151576_e, SoundType.field_185851_d, 0,
                    1, 0, 1, 15, 5, 15, true, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_WEAPON_RACK =
            new BlockCatacombDecorFacing("catacomb_weapon_rack", Material.field_151575_d, SoundType.field_185848_a, 0,
                    1, 1, 12.3, 15, 14.5, 16, false, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_MUSHROOMS =
            decor("catacomb_mushrooms", Material.field_151585_k, SoundType.field_185850_c, 8,
                    2, 0, 2, 13, 8, 13, false, BlockCatacombDecor.Fx.SPORES);
    public static final Block CATACOMB_CRYSTALS =
            decor("catacomb_crystals", Material.field_151592_s, SoundType.field_185853_f, 11,
                    2, 0, 2, 14, 14, 14, true, BlockCatacombDecor.Fx.CRYSTAL);
    public static final Block CATACOMB_SKULL_PILE =
            decor("catacomb_skull_pile", Material.field_151576_e, SoundType.field_185851_d, 0,
                    0.5, 0, 1.5, 15.5, 8, 15, true, BlockCatacombDecor.Fx.NONE);
    public static final Block CATACOMB_TOMBSTONE =
            new BlockCatacombDecorFacing("catacomb_tombstone", Material.field_151576_e, SoundType.field_185851_d, 0,
                    3, 0, 1.5, 13, 13.2, 14, true, BlockCatacombDecor.Fx.NONE);
    /**
     * Light 15, the highest value in this file, is shared only with the brazier, the lava grate
     * and the stone lamp.
     */
    public static final Block CATACOMB_LANTERN =
            decor("catacomb_lantern", Material.field_151573_f, SoundType.field_185852_e, 15,
                    5.5, 2, 5.5, 10.5, 16, 10.5, false, BlockCatacombDecor.Fx.NONE);

    /** Display-only Lava Armor stand. */
    public static final Block LAVA_ARMOR_STAND =
            new BlockArmorDisplay("lava_armor_stand");

    /** Lava totem. */
    public static final Block LAVA_TOTEM = new BlockLavaTotem("lava_totem");

    // ---- EXP Console ----
    public static final Block EXP_SYNTHESIZER =
            decor("exp_synthesizer", Material.field_151573_f, SoundType.field_185852_e, 8,
                    0, 0, 0, 16, 3, 16, true, BlockCatacombDecor.Fx.EXP);
    /**
     * The synthesizer above is plain decor with Fx.EXP and a 16 by 16 footprint only 3 high; of
     * the two, the console alone has its own class.
     */
    public static final Block EXP_CONSOLE = new BlockExpConsole("exp_console");

    // ---- Decorative lamps ----
    public static final Block STONE_LAMP =
            decor("stone_lamp", Material.field_151576_e, SoundType.field_185851_d, 15,
                    3, 0, 3, 13, 15, 13, true, BlockCatacombDecor.Fx.NONE);
    /**
     * STONE_LAMP above is plain decor; only the coloured lamp has its own class.
     */
    public static final Block COLORED_STONE_LAMP =
            new BlockColoredLamp("colored_stone_lamp");

    // ---- Garland and garland table ----
    public static final Block GARLAND = new BlockGarland("garland");
    public static final Block GARLAND_TABLE = new BlockGarlandTable("garland_table");

    // ---- Statue variants ----
    public static final Block STATUE_KNIGHT = statue("statue_knight");
    /**
     * All four statues go through statue(), so a change there reaches every variant at once.
     */
    public static final Block STATUE_PANTHER = statue("statue_panther");
    public static final Block STATUE_GOLEM = statue("statue_golem");
    public static final Block STATUE_WINGED = statue("statue_winged");

    public static final Block SHARPENER = new BlockSharpener("weapon_sharpener");
    /**
     * Any new block must be declared above ALL and listed in it: ALL copies the field values at
     * its own point in initialization, and ModTabs.assign only walks ALL, so an unlisted block
     * gets no tab from it.
     */
    public static final Block LAVA_ANVIL = new BlockLavaAnvil("lava_anvil");

    /** Every block, for creative-tab assignment. */
    public static final Block[] ALL = {
            COBALT_ORE, PALLADIUM_ORE, ADAMANTITE_ORE,
            GEM_CUTTER,
            COBALT_MONOLITH, PALLADIUM_MONOLITH, ADAMANTITE_MONOLITH,
            HYDRO_TURBINE, WIND_TURBINE, THERMAL_TURBINE, CHARGING_PAD,
            PRESS, MOD_STATION, CATACOMB_SPAWNER, PATTERN_ENCODER,
            CATACOMB_URN, CATACOMB_CANDLES, CATACOMB_BONES, CATACOMB_CHAIN,
            CATACOMB_BRAZIER, CATACOMB_SARCOPHAGUS, CATACOMB_SKULL_SCONCE,
            CATACOMB_LAVA_GRATE, CATACOMB_GARGOYLE, CATACOMB_ALTAR, CATACOMB_CAGE,
            CATACOMB_BANNER, CATACOMB_RUBBLE, CATACOMB_WEAPON_RACK,
            CATACOMB_MUSHROOMS, CATACOMB_CRYSTALS, CATACOMB_SKULL_PILE,
            CATACOMB_TOMBSTONE, CATACOMB_LANTERN, LAVA_ARMOR_STAND, LAVA_TOTEM, EXP_SYNTHESIZER, EXP_CONSOLE,
            STONE_LAMP, COLORED_STONE_LAMP, GARLAND, GARLAND_TABLE,
            STATUE_KNIGHT, STATUE_PANTHER, STATUE_GOLEM, STATUE_WINGED,
            SHARPENER, LAVA_ANVIL,
    };

    /** A stone decorative statue that faces the way it was placed. */
    private static Block statue(String name) {
        // Stone material, light 0, a box from 1 to 15 on x and z at full height, heavy true and
        // Fx.NONE, the same for every statue.
        return new BlockCatacombDecorFacing(name, Material.field_151576_e, SoundType.field_185851_d, 0,
                1, 0, 1, 15, 16, 15, true, BlockCatacombDecor.Fx.NONE);
    }

    /** Compact constructor for the Catacombs decor family. */
    private static Block decor(String name, Material mat, SoundType sound, int light,
                               double x0, double y0, double z0, double x1, double y1, double z1,
                               boolean heavy, BlockCatacombDecor.Fx fx) {
        // Forwards every argument unchanged and in order; it saves repeating the class name across
        // the decor family.
        return new BlockCatacombDecor(name, mat, sound, light, x0, y0, z0, x1, y1, z1, heavy, fx);
    }

    /**
     * Private and empty, so the class is only used through its static members.
     */
    private ModBlocks() {
    }
}
