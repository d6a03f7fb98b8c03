package com.zaltafen.block;

import com.zaltafen.tile.TileGarland;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Гирлянда — декор вдоль стен. Цвет задаётся значением 0..MULTI в {@link TileGarland}
 * (MULTI — цветовой «микс» по позиции). Фасад может быть боком — гирлянда
 * идёт горизонтально вдоль стены.
 * {@code blink} — мигает; {@code sag} — свисает.
 */
public class BlockGarland extends BlockCatacombDecorFacing {

    public static final PropertyBool BLINK = PropertyBool.func_177716_a("blink");
    public static final PropertyBool SAG = PropertyBool.func_177716_a("sag");

    /** Цвет по тегу color: 0..11 — конкретные, MULTI (12) — микс по позиции. */
    public static final int[] COLORS = {
            0xFFFFFF, 0xFF9A20, 0xE040E0, 0x60C0FF,
            0xFFE040, 0x80FF40, 0xFF90C0, 0x30E0D0,
            0xA040FF, 0x3060FF, 0x30C040, 0xFF3030
    };
    /**
     * MULTI is 12, one past the last valid index. It therefore never picks a fixed colour and
     * selects the position mix instead.
     */
    public static final int MULTI = COLORS.length;

    public BlockGarland(String name) {
        super(name, Material.field_151594_q, SoundType.field_185853_f, 12, 0, 6, 13.5, 16, 15, 16, false,
                BlockCatacombDecor.Fx.NONE);
        func_149711_c(0.3F);
        func_180632_j(func_176223_P().func_177226_a(BLINK, true).func_177226_a(SAG, true));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{FACING, BLINK, SAG});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        IBlockState base = super.func_176203_a(meta);
        // Bits 4 and 8 hold blink and sag, so the parent's meta must stay within bits 0..3.
        // Example: meta 13 = 8|4|1 gives blink=true, sag=true, and the parent decodes the rest.
        return base.func_177226_a(BLINK, (meta & 4) != 0).func_177226_a(SAG, (meta & 8) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // The parent's value is OR-ed with the flag bits. A parent meta that used 4 or 8 would
        // read back as blink or sag.
        int meta = super.func_176201_c(state);
        if (state.func_177229_b(BLINK)) meta |= 4;
        if (state.func_177229_b(SAG)) meta |= 8;
        return meta;
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                     int meta, EntityLivingBase placer) {
        IBlockState state = super.func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
        // гирлянда может крепиться к боковым стенам — положение боком
        return facing.func_176740_k().func_176722_c() ? state.func_177226_a(FACING, facing) : state;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileGarland();
    }

    /**
     * Цвет гирлянды для тинта: берёт цвет из {@link TileGarland}, если он задан конкретно,
     * иначе — авто-микс по индексу тинта и позиции ({@link BlockGarland#MULTI}).
     */
    public static int tint(IBlockAccess world, BlockPos pos, int tint) {
        // With no world, no position or no TileGarland, the colour stays MULTI and falls through
        // to the mix.
        int color = MULTI;
        if (world != null && pos != null) {
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof TileGarland) color = ((TileGarland) te).color;
        }
        // Any value outside 0..11, including MULTI and negatives, goes to the mix below.
        if (color >= 0 && color < COLORS.length) return COLORS[color];
        // The mix uses the low two bits of the packed position. Example: tint 1 with those bits at
        // 2 gives (3 + 2) % 12 = 5.
        return COLORS[(tint * 3 + (pos == null ? 0 : (int) (pos.func_177986_g() & 3))) % COLORS.length];
    }

    /**
     * Применяет настройку стола ко всем гирляндам в области ±16 (±8 по высоте) вокруг стола:
     * ставит blink/sag в состояние блока и пишет цвет прямо в TileGarland. Сервер.
     */
    public static void applyFromTable(EntityPlayerMP player, BlockPos table, int color, boolean blink, boolean sag) {
        World world = player.field_70170_p;
        int count = 0;
        // This wraps any input into 0..12, so MULTI stays selectable. Example: -1 becomes 12 and
        // 13 becomes 0.
        int c = Math.floorMod(color, COLORS.length + 1);
        // The box is inclusive, 33 × 17 × 33 = 18513 positions checked on every call.
        for (BlockPos pos : BlockPos.func_177980_a(table.func_177982_a(-16, -8, -16),
                table.func_177982_a(16, 8, 16))) {
            IBlockState state = world.func_180495_p(pos);
            if (!(state.func_177230_c() instanceof BlockGarland)) continue;
            // Flag 3 notifies neighbours and sends the change to clients.
            world.func_180501_a(pos, state.func_177226_a(BLINK, blink).func_177226_a(SAG, sag), 3);
            // The colour is written to the tile after the state change, read at the same position.
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof TileGarland) ((TileGarland) te).setColor(c);
            count++;
        }
        // Reports how many garlands were changed, in the action bar; 0 is shown when none were
        // found.
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.garland.applied", count), true);
    }
}
