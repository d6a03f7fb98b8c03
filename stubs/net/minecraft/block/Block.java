// Stand-in of Minecraft/Forge for this mod: a kind of block.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.NonNullList;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB field_185506_k = null;
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    /** Blocks by numeric id, in the order they were made: the vanilla ones of Blocks first, then the mod's. */
    private static final List<Block> BY_ID = new ArrayList<>();

    static {
        // Loads the vanilla blocks first, so their ids come before any mod block's.
        Block air = Blocks.field_150350_a;
    }

    protected final BlockStateContainer field_176227_L;
    private final Material material;
    private IBlockState defaultState;
    private String translationKey = "null";
    private CreativeTabs tab;
    private float hardness;
    private float resistance;
    private int lightValue;
    private SoundType soundType = SoundType.field_185851_d;
    private String harvestTool;
    private int harvestLevel = -1;

    public Block(Material material) {
        this.material = material;
        BY_ID.add(this);
        this.field_176227_L = func_180661_e();
        this.defaultState = field_176227_L.func_177621_b();
    }

    // --- states ---

    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this);
    }

    public final IBlockState func_176223_P() {
        return defaultState;
    }

    protected final void func_180632_j(IBlockState state) {
        this.defaultState = state;
    }

    public IBlockState func_176203_a(int meta) {
        return func_176223_P();
    }

    /**
     * Always 0, even for blocks whose state has properties, where vanilla throws
     * IllegalArgumentException.
     */
    public int func_176201_c(IBlockState state) {
        return 0;
    }

    public IBlockState func_185499_a(IBlockState state, Rotation rotation) {
        return state;
    }

    public IBlockState func_185471_a(IBlockState state, Mirror mirror) {
        return state;
    }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                     int meta, EntityLivingBase placer) {
        return func_176203_a(meta);
    }

    private static int idOf(Block block) {
        return BY_ID.indexOf(block);
    }

    private static Block byId(int id) {
        return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Blocks.field_150350_a;
    }

    /** Id of a state: the block id times 16 plus the state's metadata. */
    public static int func_176210_f(IBlockState state) {
        Block block = state.func_177230_c();
        return idOf(block) << 4 | block.func_176201_c(state) & 15;
    }

    public static IBlockState func_176220_d(int id) {
        return byId(id >> 4).func_176203_a(id & 15);
    }

    // --- properties set by the constructors of blocks ---

    public Block func_149663_c(String key) {
        this.translationKey = key;
        return this;
    }

    public String func_149739_a() {
        return "tile." + translationKey;
    }

    public String func_149732_F() {
        return I18n.func_74838_a(func_149739_a() + ".name");
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public CreativeTabs func_149708_J() {
        return tab;
    }

    public Block func_149711_c(float hardness) {
        this.hardness = hardness;
        if (resistance < hardness * 5) {
            resistance = hardness * 5;
        }
        return this;
    }

    public Block func_149722_s() {
        return func_149711_c(-1);
    }

    public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        return hardness;
    }

    public Block func_149752_b(float resistance) {
        this.resistance = resistance * 3;
        return this;
    }

    public Block func_149715_a(float light) {
        this.lightValue = (int) (15 * light);
        return this;
    }

    public Block func_149672_a(SoundType sound) {
        this.soundType = sound;
        return this;
    }

    public Material func_149688_o(IBlockState state) {
        return material;
    }

    public void setHarvestLevel(String toolClass, int level) {
        this.harvestTool = toolClass;
        this.harvestLevel = level;
    }

    public String getHarvestTool(IBlockState state) {
        return harvestTool;
    }

    public int getHarvestLevel(IBlockState state) {
        return harvestLevel;
    }

    public boolean isToolEffective(String type, IBlockState state) {
        return type != null && type.equals(getHarvestTool(state));
    }

    // --- shape and looks ---

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return field_185505_j;
    }

    /**
     * Returns the box in the block's own coordinates, unlike vanilla, which offsets it by pos.
     */
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return func_185496_a(state, world, pos);
    }

    public boolean func_149662_c(IBlockState state) {
        return true;
    }

    public boolean func_149686_d(IBlockState state) {
        return true;
    }

    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return BlockFaceShape.SOLID;
    }

    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.SOLID;
    }

    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
    }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_185904_a() == Material.field_151579_a;
    }

    /**
     * Always false, unlike Forge, which accepts emerald, gold, diamond and iron blocks.
     */
    public boolean isBeaconBase(IBlockAccess world, BlockPos pos, BlockPos beacon) {
        return false;
    }

    // --- tile entities ---

    public boolean hasTileEntity(IBlockState state) {
        return false;
    }

    public TileEntity createTileEntity(World world, IBlockState state) {
        return null;
    }

    // --- placing, using and breaking ---

    public boolean func_176196_c(World world, BlockPos pos) {
        return world.func_180495_p(pos).func_185904_a().func_76222_j();
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** Called by the world when this block is replaced; the base removes the tile entity. */
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) {
            world.func_175713_t(pos);
        }
    }

    /**
     * Sets air with flag 3 on either side and skips the harvest callback, where Forge calls it
     * first and uses flag 11 on the client.
     */
    public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest) {
        return world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Harvest: with Silk Touch a block without a tile entity drops itself, else its drops at the tool's Fortune. */
    public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, TileEntity te, ItemStack tool) {
        if (!hasTileEntity(state) && net.minecraft.enchantment.EnchantmentHelper.func_77506_a(
                net.minecraft.init.Enchantments.field_185306_r, tool) > 0) {
            func_180635_a(world, pos, new ItemStack(Item.func_150898_a(this), 1, func_176201_c(state)));
            return;
        }
        func_176226_b(world, pos, state, net.minecraft.enchantment.EnchantmentHelper.func_77506_a(
                net.minecraft.init.Enchantments.field_185308_t, tool));
    }

    // --- drops ---

    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return Item.func_150898_a(this);
    }

    public int func_149745_a(Random random) {
        return 1;
    }

    public int func_149679_a(int fortune, Random random) {
        return func_149745_a(random);
    }

    public int func_180651_a(IBlockState state) {
        return 0;
    }

    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune) {
        return 0;
    }

    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();
        int count = func_149679_a(fortune, rand);
        for (int i = 0; i < count; i++) {
            Item item = func_180660_a(state, rand, fortune);
            if (item != null && item != net.minecraft.init.Items.field_190931_a) {
                drops.add(new ItemStack(item, 1, func_180651_a(state)));
            }
        }
    }

    public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
        if (world.field_72995_K) {
            return;
        }
        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        getDrops(drops, world, pos, state, fortune);
        for (ItemStack stack : drops) {
            func_180635_a(world, pos, stack);
        }
    }

    /**
     * Checks neither the doTileDrops rule nor snapshot restoring, and spawns at the exact block
     * centre with no pickup delay. Vanilla adds a random offset and a default pickup delay.
     */
    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        if (world.field_72995_K || stack.func_190926_b()) {
            return;
        }
        world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                pos.func_177952_p() + 0.5, stack));
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
