/*
 * Maps numeric screen ids to server-side containers and client-side screens. Both methods read the
 * same id constants. A position-based id looks up the tile entity at x, y, z and builds its
 * container or screen only if the tile has the expected class. MERCHANT instead treats x as an
 * entity id, and ACCESSORIES needs only the player. Any unmatched id or object returns null, and
 * the server side returns null for SPAWNER, whose client screen has no container.
 */
package com.zaltafen.gui;

import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.tile.TileCatacombSpawner;
import com.zaltafen.tile.TileGemCutter;
import com.zaltafen.tile.TileModStation;
import com.zaltafen.tile.TilePatternEncoder;
import com.zaltafen.tile.TilePress;
import com.zaltafen.tile.TileSharpener;
import com.zaltafen.tile.TileTurbine;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/** Серверная/клиентская сторона GUI. */
public class GuiHandler implements IGuiHandler {

    /**
     * Both sides share these ids, so each id must map to a matching container and screen, just as
     * GuiGemCutter builds its own ContainerGemCutter.
     */
    public static final int GEM_CUTTER = 0;
    public static final int TURBINE    = 1;
    public static final int PRESS      = 2;
    public static final int MERCHANT   = 3;
    public static final int ACCESSORIES = 4;
    public static final int MOD_STATION = 5;
    public static final int SPAWNER    = 6;
    public static final int PATTERN_ENCODER = 7;
    public static final int SHARPENER = 8;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == MOD_STATION) {
            TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
            return te instanceof TileModStation ? new ContainerModStation(player, (TileModStation) te) : null;
        }
        // No position is needed, and the client side builds GuiAccessories, which wraps its own
        // ContainerAccessories.
        if (id == ACCESSORIES)
            return new ContainerAccessories(player);
        if (id == MERCHANT) {
            // x carries the entity id here, and y and z are unused.
            Entity e = world.func_73045_a(x);
            return e instanceof EntityMerchant ? new ContainerMerchant(player, (EntityMerchant) e) : null;
        }
        // Looked up once for the remaining ids; a missing tile or a tile of the wrong class falls
        // through to null.
        TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
        if (id == PRESS && te instanceof TilePress)
            return new ContainerPress(player.field_71071_by, (TilePress) te);
        if (id == PATTERN_ENCODER && te instanceof TilePatternEncoder)
            return new ContainerPatternEncoder(player.field_71071_by, (TilePatternEncoder) te);
        if (id == GEM_CUTTER && te instanceof TileGemCutter)
            return new ContainerGemCutter(player.field_71071_by, (TileGemCutter) te);
        if (id == SHARPENER && te instanceof TileSharpener)
            return new ContainerSharpener(player.field_71071_by, (TileSharpener) te);
        if (id == TURBINE && te instanceof TileTurbine)
            return new ContainerTurbine(player.field_71071_by, (TileTurbine) te);
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == MOD_STATION) {
            TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
            return te instanceof TileModStation ? new GuiModStation(player, (TileModStation) te) : null;
        }
        // Only the client handles SPAWNER, and that screen edits and sends its values itself, with
        // no container.
        if (id == SPAWNER) {
            TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
            return te instanceof TileCatacombSpawner ? new GuiCatacombSpawner((TileCatacombSpawner) te) : null;
        }
        if (id == ACCESSORIES)
            return new GuiAccessories(player);
        if (id == MERCHANT) {
            Entity e = world.func_73045_a(x);
            return e instanceof EntityMerchant ? new GuiMerchant(player, (EntityMerchant) e) : null;
        }
        // Runs the same tile checks as the server side in a different order, which has no effect
        // because each test requires its own id.
        TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
        if (id == GEM_CUTTER && te instanceof TileGemCutter)
            return new GuiGemCutter(player.field_71071_by, (TileGemCutter) te);
        if (id == PRESS && te instanceof TilePress)
            return new GuiPress(player.field_71071_by, (TilePress) te);
        if (id == SHARPENER && te instanceof TileSharpener)
            return new GuiSharpener(player.field_71071_by, (TileSharpener) te);
        if (id == PATTERN_ENCODER && te instanceof TilePatternEncoder)
            return new GuiPatternEncoder(player.field_71071_by, (TilePatternEncoder) te);
        if (id == TURBINE && te instanceof TileTurbine)
            return new GuiTurbine(player.field_71071_by, (TileTurbine) te);
        return null;
    }
}
