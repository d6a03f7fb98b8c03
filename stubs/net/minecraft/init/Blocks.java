// Stand-in of Minecraft/Forge for this mod: the vanilla blocks the mod uses.
package net.minecraft.init;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class Blocks {
    private static final MetaProperty STONE_VARIANT = new MetaProperty(7);
    private static final MetaProperty BRICK_VARIANT = new MetaProperty(4);

    public static final Block field_150350_a = new Passable("air", Material.field_151579_a, 0);
    public static final Block field_150348_b = make("stone", stone(new Variants(Material.field_151576_e) {
        @Override
        MetaProperty variant() {
            return STONE_VARIANT;
        }
    }, 1.5F, 0));
    public static final Block field_150347_e = make("cobblestone", stone(new Block(Material.field_151576_e), 2, 0));
    public static final Block field_150341_Y = make("mossy_cobblestone", stone(new Block(Material.field_151576_e), 2, 0));
    /**
     * Resistance comes from hardness as for every stone here, so obsidian ends far below
     * Minecraft's explosion resistance for it.
     */
    public static final Block field_150343_Z = make("obsidian", stone(new Block(Material.field_151576_e), 50, 3));
    public static final Block field_150417_aV = make("stonebrick", stone(new Variants(Material.field_151576_e) {
        @Override
        MetaProperty variant() {
            return BRICK_VARIANT;
        }
    }, 1.5F, 0));
    public static final Block field_150385_bj = make("nether_brick", stone(new Block(Material.field_151576_e), 2, 0));
    public static final Block field_189879_dh = make("red_nether_brick", stone(new Block(Material.field_151576_e), 2, 0));
    public static final Block field_150424_aL = make("netherrack", stone(new Block(Material.field_151576_e), 0.4F, 0));
    public static final Block field_189877_df = make("magma", stone(new Block(Material.field_151576_e), 0.5F, 0));
    public static final Block field_189880_di = make("bone_block", stone(new Block(Material.field_151576_e), 2, 0));
    public static final Block field_150426_aN = make("glowstone", new Block(Material.field_151592_s).func_149711_c(0.3F).func_149715_a(1)
            .func_149672_a(SoundType.field_185853_f));
    public static final Block field_180398_cJ = make("sea_lantern", new Block(Material.field_151592_s).func_149711_c(0.3F).func_149715_a(1)
            .func_149672_a(SoundType.field_185853_f));
    /**
     * A plain block here: unlike Minecraft's sand, it neither falls nor has a red variant.
     */
    public static final Block field_150354_m = make("sand", new Block(Material.field_151595_p).func_149711_c(0.5F)
            .func_149672_a(SoundType.field_185855_h));
    /**
     * This cobweb only lacks a collision box, while Minecraft's also slows entities inside it.
     */
    public static final Block field_150321_G = new Passable("web", Material.field_151569_G, 4);
    /**
     * Water and lava here neither flow nor carry a level property, unlike Minecraft's liquids.
     */
    public static final Block field_150355_j = new Passable("water", Material.field_151586_h, 100);
    public static final Block field_150353_l = new Passable("lava", Material.field_151587_i, 100);

    private static Block make(String name, Block block) {
        block.setRegistryName("minecraft", name);
        return block.func_149663_c(name);
    }

    private static Block stone(Block block, float hardness, int harvestLevel) {
        block.func_149711_c(hardness).func_149752_b(hardness * 2).func_149672_a(SoundType.field_185851_d);
        block.setHarvestLevel("pickaxe", harvestLevel);
        return block;
    }

    /** Metadata 0..n-1 kept as a state property, for the blocks whose metadata picks a variant. */
    private static final class MetaProperty extends PropertyHelper<Integer> {
        /**
         * Values are the integers 0..n-1, named by their digits. Minecraft's stone and stonebrick
         * instead use an enum variant property with named types.
         */
        private final List<Integer> values = new ArrayList<>();

        MetaProperty(int count) {
            super("variant");
            for (int i = 0; i < count; i++) {
                values.add(i);
            }
        }

        @Override
        public Collection<Integer> func_177700_c() {
            return values;
        }

        @Override
        public String func_177702_a(Integer value) {
            return value.toString();
        }
    }

    private abstract static class Variants extends Block {
        Variants(Material material) {
            super(material);
        }

        abstract MetaProperty variant();

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, variant());
        }

        @Override
        public IBlockState func_176203_a(int meta) {
            return func_176223_P().func_177226_a(variant(), meta < variant().values.size() ? meta : 0);
        }

        @Override
        public int func_176201_c(IBlockState state) {
            return state.func_177229_b(variant());
        }
    }

    /** Blocks without a collision box: air, cobweb and liquids. */
    private static final class Passable extends Block {
        Passable(String name, Material material, float hardness) {
            super(material);
            func_149711_c(hardness);
            make(name, this);
        }

        @Override
        public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
            return field_185506_k;
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149686_d(IBlockState state) {
            return false;
        }
    }
}
