/*
 * Exercises the mod's machine blocks the way a player reaches them, then runs them by ticking the
 * shared server. player joins a Blk-prefixed player on a small stone floor. open places a machine
 * and right-clicks it from the client, so that the server container and the client screen are both
 * created. shiftIn quick-moves a stack into that open container, and tick moves the server on so
 * the tile entities do their work. Results are read from the tile's inventory handler and getters
 * rather than from the screen. Each test has its own x band, 3000 then 3012 and on in steps of 12,
 * so floors and machines from different tests never overlap in the one world.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.gui.*;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.Sharpening;
import com.zaltafen.module.ItemTemplate;
import com.zaltafen.module.Modules;
import com.zaltafen.tile.*;

/** B3-B9: machines opened as a player opens them and run over ticks on their tiles. */
class BlocksMachinesTest {

    /**
     * The server world that place, every tile lookup and the drop scans share; the clients' worlds
     * are reached only through client(p).
     */
    static WorldServer world() {
        return Boot.start().server.func_71218_a(0);
    }

    static EntityPlayerMP player(String name, int x) {
        return player(name, x, 10);
    }

    /** A player standing at (x, 71, z) on a stone floor (y 70, x-2..x+4, z-3..z+3). */
    static EntityPlayerMP player(String name, int x, int z) {
        // The prefix is part of the joined name, so client(p) must look the client up by the
        // player's own name rather than by the short name passed in here.
        EntityPlayerMP p = Boot.join("Blk" + name);
        // A 7 by 7 floor at y 70: for x 3012, z 10 it covers x 3010..3016 and z 7..13, with the
        // player standing over its third column.
        for (int dx = -2; dx <= 4; dx++) {
            for (int dz = -3; dz <= 3; dz++) place(new BlockPos(x + dx, 70, z + dz), Blocks.field_150348_b);
        }
        moveTo(p, x + 0.5, 71, z + 0.5);
        return p;
    }

    static void moveTo(EntityPlayerMP p, double x, double y, double z) {
        // Both the server player and the client's player are moved, so the client's clicks and the
        // server's checks see him at the same spot.
        p.func_70107_b(x, y, z);
        client(p).field_71439_g.func_70107_b(x, y, z);
    }

    static void place(BlockPos pos, Block b) {
        world().func_180501_a(pos, b.func_176223_P(), 3);
    }

    static Minecraft client(EntityPlayerMP p) {
        return Boot.start().clients.get(p.func_70005_c_());
    }

    static void use(EntityPlayerMP p, BlockPos pos) {
        client(p).field_71442_b.useItemOn(pos, EnumFacing.UP, EnumHand.MAIN_HAND);
    }

    static void tick(int n) {
        Boot.start().tick(n);
    }

    static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zaltafen", name));
    }

    /** Puts the stack into the player's inventory and shift-clicks it into the open machine. */
    static void shiftIn(EntityPlayerMP p, ItemStack stack) {
        // Slot 9 is overwritten, so whatever stack was there before is lost.
        p.field_71071_by.func_70299_a(9, stack);
        Container c = p.field_71070_bA;
        // The container slot is matched by identity with the stack just placed; a quick move that
        // finds no room in the machine leaves the stack with the player, which the refusal tests
        // rely on.
        for (Slot s : c.field_75151_b) {
            if (s.func_75211_c() == stack) {
                c.func_184996_a(s.field_75222_d, 0, ClickType.QUICK_MOVE, p);
                c.func_75142_b();
                return;
            }
        }
        // Reached when no slot of the open container holds the stack, for example when no machine
        // container is open.
        fail("no slot holds " + stack);
    }

    /** Places the machine and opens it by right-click. */
    static <T> T open(EntityPlayerMP p, BlockPos pos, Block block, Class<T> container) {
        place(pos, block);
        use(p, pos);
        // The cast throws if the right-click opened some other container, so a wrong GUI fails the
        // test here.
        return container.cast(p.field_71070_bA);
    }

    @Test
    void rightClickOpensTheContainerOfTheBlocksGuiOnItsTile() throws Exception {
        EntityPlayerMP p = player("Opener", 3000);
        // Map.of has no fixed iteration order, so which machine lands at which z varies between
        // runs, but each one gets its own z from 7 to 12.
        Map<Block, Class<?>[]> guis = Map.of(
                ModBlocks.GEM_CUTTER, new Class<?>[]{ContainerGemCutter.class, GuiGemCutter.class},
                ModBlocks.HYDRO_TURBINE, new Class<?>[]{ContainerTurbine.class, GuiTurbine.class},
                ModBlocks.PRESS, new Class<?>[]{ContainerPress.class, GuiPress.class},
                ModBlocks.MOD_STATION, new Class<?>[]{ContainerModStation.class, GuiModStation.class},
                ModBlocks.PATTERN_ENCODER, new Class<?>[]{ContainerPatternEncoder.class, GuiPatternEncoder.class},
                ModBlocks.SHARPENER, new Class<?>[]{ContainerSharpener.class, GuiSharpener.class});
        int z = 7;
        for (Map.Entry<Block, Class<?>[]> e : guis.entrySet()) {
            BlockPos pos = new BlockPos(3001, 71, z++);
            Container c = open(p, pos, e.getKey(), Container.class);
            assertInstanceOf(e.getValue()[0], c, e.getKey().toString());
            assertInstanceOf(e.getValue()[1], client(p).field_71462_r);
            // The server container and the client's open container must carry the same window id,
            // or the client's clicks would go to another window.
            assertEquals(c.field_75152_c, client(p).field_71439_g.field_71070_bA.field_75152_c);
            // The container works on the tile at the clicked position.
            if (!(c instanceof ContainerTurbine)) {
                // Putting a stack into container slot 0 must show the very same instance in slot 0
                // of the tile's handler; the turbine is left out of this round trip. The slot is
                // emptied again so the hammer does not stay in the machine.
                ItemStack put = new ItemStack(ModItems.LAVA_ULTIMA_HAMMER);
                c.func_75139_a(0).func_75215_d(put);
                Object tile = world().func_175625_s(pos);
                assertSame(put, ((net.minecraftforge.items.ItemStackHandler) inventoryOf(tile)).getStackInSlot(0));
                c.func_75139_a(0).func_75215_d(ItemStack.field_190927_a);
            }
            // Closed before the next machine, so that open reads the new container rather than the
            // previous one.
            p.func_71053_j();
        }
        // The charging pad has no GUI: the player's own inventory stays open.
        place(new BlockPos(3002, 71, 13), ModBlocks.CHARGING_PAD);
        use(p, new BlockPos(3002, 71, 13));
        assertSame(p.field_71069_bz, p.field_71070_bA);
        assertNull(client(p).field_71462_r);
    }

    static Object inventoryOf(Object tile) throws ReflectiveOperationException {
        // Reads a public field named inventory by reflection; a tile without such a field throws
        // NoSuchFieldException and fails the test.
        return tile.getClass().getField("inventory").get(tile);
    }

    @Test
    void gemCutterCutsWithWaterFromABucket() {
        EntityPlayerMP p = player("Cutter", 3012);
        BlockPos pos = new BlockPos(3013, 71, 10);
        open(p, pos, ModBlocks.GEM_CUTTER, ContainerGemCutter.class);
        shiftIn(p, new ItemStack(ModItems.ROUGH_PALLADIUM, 2));
        shiftIn(p, new ItemStack(Items.field_151131_as));
        TileGemCutter tile = (TileGemCutter) world().func_175625_s(pos);
        tick(1);
        // One tick empties the water bucket into the tank, giving 1000 and leaving an empty bucket
        // in the bucket slot.
        assertEquals(1000, tile.getWater());
        assertEquals(Items.field_151133_ar, tile.inventory.getStackInSlot(TileGemCutter.SLOT_BUCKET).func_77973_b());
        // After one cut, one of the two rough gems is used, 16 dust is made and the tank falls
        // from 1000 to 750, so one cut costs 250.
        tick(TileGemCutter.CUT_TIME);
        assertEquals(ModItems.CUT_PALLADIUM, tile.inventory.getStackInSlot(TileGemCutter.SLOT_OUTPUT).func_77973_b());
        assertEquals(16, tile.inventory.getStackInSlot(TileGemCutter.SLOT_DUST).func_190916_E());
        assertEquals(1, tile.inventory.getStackInSlot(TileGemCutter.SLOT_INPUT).func_190916_E());
        assertEquals(750, tile.getWater());
    }

    @Test
    void gemCutterWaitsForWaterAndRoomAndTakesOnlyRecipes() {
        EntityPlayerMP p = player("Dry", 3024);
        BlockPos pos = new BlockPos(3025, 71, 10);
        open(p, pos, ModBlocks.GEM_CUTTER, ContainerGemCutter.class);
        TileGemCutter tile = (TileGemCutter) world().func_175625_s(pos);
        // Not a recipe input: it stays with the player.
        shiftIn(p, new ItemStack(ModItems.CRYSTAL_DUST));
        assertTrue(tile.inventory.getStackInSlot(TileGemCutter.SLOT_INPUT).func_190926_b());
        shiftIn(p, new ItemStack(ModItems.ROUGH_COBALT, 4));
        // With an empty tank the cutter makes nothing, even after more ticks than a cut needs.
        tick(TileGemCutter.CUT_TIME + 5);
        assertTrue(tile.inventory.getStackInSlot(TileGemCutter.SLOT_OUTPUT).func_190926_b(), "no water, no cut");
        // Two water blocks beside it add 100 mb each every 20 ticks.
        place(pos.func_177982_a(0, 0, -1), Blocks.field_150355_j);
        place(pos.func_177982_a(1, 0, 0), Blocks.field_150355_j);
        tick(20);
        assertEquals(200, tile.getWater());
        // A full output of another gem blocks the cut.
        tile.inventory.setStackInSlot(TileGemCutter.SLOT_OUTPUT, new ItemStack(ModItems.CUT_PALLADIUM, 64));
        tick(TileGemCutter.CUT_TIME + 20);
        assertEquals(4, tile.inventory.getStackInSlot(TileGemCutter.SLOT_INPUT).func_190916_E());
        assertEquals(0, tile.getProgress());
    }

    @Test
    void turbinesGenerateAndPushToNeighboursButNotToTurbines() throws Exception {
        EntityPlayerMP p = player("Turbine", 3036);
        // Hydro and thermal sit four blocks apart on the floor, and wind stands alone at y 100,
        // above the floor.
        BlockPos hydro = new BlockPos(3037, 71, 8), thermal = new BlockPos(3037, 71, 12), wind = new BlockPos(3038, 100, 10);
        place(hydro, ModBlocks.HYDRO_TURBINE);
        place(hydro.func_177982_a(0, 0, -1), Blocks.field_150355_j);
        place(hydro.func_177982_a(-1, 0, 0), Blocks.field_150355_j);
        place(hydro.func_177984_a(), ModBlocks.HYDRO_TURBINE); // a dry turbine beside it gets nothing
        place(thermal, ModBlocks.THERMAL_TURBINE);
        place(thermal.func_177982_a(0, 0, 1), Blocks.field_150353_l);
        place(thermal.func_177982_a(1, 0, 0), ModBlocks.CHARGING_PAD);
        place(wind, ModBlocks.WIND_TURBINE);
        // 21 ticks allow one 20-tick generation cycle plus a tick to push the energy.
        tick(21);
        TileTurbine h = (TileTurbine) world().func_175625_s(hydro);
        TileTurbine t = (TileTurbine) world().func_175625_s(thermal);
        assertEquals(8, h.getGeneration());
        assertEquals(10, t.getGeneration());
        // Hydro with two water neighbours gives 8, thermal with one lava neighbour gives 10, and
        // the high wind turbine gives 11.
        assertEquals(11, ((TileTurbine) world().func_175625_s(wind)).getGeneration(), "y 100 under open sky");
        assertTrue(h.energy.getEnergyStored() > 0);
        // The turbine stacked on hydro has no water of its own and takes nothing from it, so
        // turbines never pass energy to one another.
        assertEquals(0, ((TileTurbine) world().func_175625_s(hydro.func_177984_a())).energy.getEnergyStored());
        // The thermal turbine hands all it makes to the pad beside it.
        assertEquals(0, t.energy.getEnergyStored());
        assertTrue(((TileChargingPad) world().func_175625_s(thermal.func_177982_a(1, 0, 0))).energy.getEnergyStored() > 0);
        // the screen shows the generation as soon as it opens
        use(p, hydro);
        // The rendered frame is read right after the right-click, so the generation value has to
        // reach the client along with the opening.
        assertTrue(ClientBootTest.frame(client(p)).contains("Generation: 8 FE/t"));
    }

    @Test
    void turbineFedPadChargesTheEnergyItemOfAPlayerOnIt() {
        EntityPlayerMP p = player("Pad", 3048);
        // The pad replaces the floor block under the player's feet, so he stands on it from the
        // first tick.
        BlockPos pad = new BlockPos(3048, 70, 10);
        place(pad, ModBlocks.CHARGING_PAD);
        place(pad.func_177982_a(1, 0, 0), ModBlocks.THERMAL_TURBINE);
        // Two lava sources beside the turbine, one north and one south, keep it generating into
        // the pad.
        place(pad.func_177982_a(1, 0, 0).func_177982_a(0, 0, -1), Blocks.field_150353_l);
        place(pad.func_177982_a(1, 0, 0).func_177982_a(0, 0, 1), Blocks.field_150353_l);
        ItemStack pick = new ItemStack(ModItems.COBALT_PICKAXE);
        p.field_71071_by.func_70299_a(20, pick);
        tick(60);
        int charged = ItemEnergyStorage.get(p.field_71071_by.func_70301_a(20));
        // After 60 ticks the pickaxe in inventory slot 20 must hold at least 500 units, so the pad
        // charges items anywhere in the inventory.
        assertTrue(charged >= 500, "charged " + charged);
        // Off the pad the item charges no more.
        moveTo(p, 3051.5, 71, 7.5);
        tick(40);
        assertEquals(charged, ItemEnergyStorage.get(p.field_71071_by.func_70301_a(20)));
    }

    @Test
    void pressMakesOneHammerOfTheNextLevelFromTwo() {
        EntityPlayerMP p = player("Press", 3060);
        BlockPos pos = new BlockPos(3061, 71, 10);
        open(p, pos, ModBlocks.PRESS, ContainerPress.class);
        shiftIn(p, new ItemStack(ModItems.LAVA_ULTIMA_HAMMER));
        shiftIn(p, new ItemStack(ModItems.LAVA_ULTIMA_HAMMER));
        TilePress tile = (TilePress) world().func_175625_s(pos);
        // Two level-0 hammers need exactly TIME_PER_LEVEL ticks: one tick short the output is
        // empty, and the next tick yields a single level-1 hammer with both inputs used.
        tick(TilePress.TIME_PER_LEVEL - 1);
        assertTrue(tile.inventory.getStackInSlot(TilePress.SLOT_OUTPUT).func_190926_b());
        tick(1);
        ItemStack out = tile.inventory.getStackInSlot(TilePress.SLOT_OUTPUT);
        assertEquals(ModItems.LAVA_ULTIMA_HAMMER, out.func_77973_b());
        assertEquals(1, ItemLavaHammer.getPress(out));
        assertTrue(tile.inventory.getStackInSlot(TilePress.SLOT_A).func_190926_b());
        assertTrue(tile.inventory.getStackInSlot(TilePress.SLOT_B).func_190926_b());
    }

    @Test
    void pressRefusesUnpressableAndMismatchedHammers() {
        EntityPlayerMP p = player("Press2", 3072);
        BlockPos pos = new BlockPos(3073, 71, 10);
        open(p, pos, ModBlocks.PRESS, ContainerPress.class);
        TilePress tile = (TilePress) world().func_175625_s(pos);
        // The plain lava hammer is no press input, so the quick move leaves it with the player.
        shiftIn(p, new ItemStack(ModItems.LAVA_HAMMER)); // not pressable: stays with the player
        assertTrue(tile.inventory.getStackInSlot(TilePress.SLOT_A).func_190926_b());
        ItemStack two = new ItemStack(ModItems.LAVA_ULTIMA_HAMMER);
        ItemLavaHammer.setPress(two, 2);
        shiftIn(p, two);
        shiftIn(p, new ItemStack(ModItems.LAVA_ULTIMA_HAMMER));
        // A level-2 and a level-0 hammer do not pair, so nothing comes out after a full level's
        // time.
        tick(TilePress.TIME_PER_LEVEL + 1);
        assertTrue(tile.inventory.getStackInSlot(TilePress.SLOT_OUTPUT).func_190926_b(), "levels 2 and 0 do not press");
        // A pair of level 2 takes the time of level 3.
        ItemStack other = new ItemStack(ModItems.LAVA_ULTIMA_HAMMER);
        ItemLavaHammer.setPress(other, 2);
        tile.inventory.setStackInSlot(TilePress.SLOT_B, other);
        // The time grows with the input level: a level-n pair takes (n + 1) × TIME_PER_LEVEL, so
        // two level-2 hammers take 3 × TIME_PER_LEVEL and give level 3.
        assertEquals(3 * TilePress.TIME_PER_LEVEL, tile.getPressTime());
        tick(3 * TilePress.TIME_PER_LEVEL);
        assertEquals(3, ItemLavaHammer.getPress(tile.inventory.getStackInSlot(TilePress.SLOT_OUTPUT)));
    }

    @Test
    void encoderEncodesAModuleIntoATemplate() {
        EntityPlayerMP p = player("Encoder", 3084);
        BlockPos pos = new BlockPos(3085, 71, 10);
        open(p, pos, ModBlocks.PATTERN_ENCODER, ContainerPatternEncoder.class);
        shiftIn(p, new ItemStack(item("module_fire")));
        shiftIn(p, new ItemStack(ModItems.MODULE_TEMPLATE, 3));
        TilePatternEncoder tile = (TilePatternEncoder) world().func_175625_s(pos);
        // After TIME ticks the module is used up and one of the three templates becomes an
        // encoded, non-gold template holding that module.
        tick(TilePatternEncoder.TIME);
        ItemStack out = tile.inventory.getStackInSlot(TilePatternEncoder.SLOT_OUTPUT);
        assertEquals(ModItems.ENCODED_TEMPLATE, out.func_77973_b());
        assertEquals(item("module_fire"), ItemTemplate.inner(out).func_77973_b());
        assertFalse(ItemTemplate.isGold(out));
        assertTrue(tile.inventory.getStackInSlot(TilePatternEncoder.SLOT_INPUT).func_190926_b());
        assertEquals(2, tile.inventory.getStackInSlot(TilePatternEncoder.SLOT_TEMPLATE).func_190916_E());
        // Dust is no module.
        shiftIn(p, new ItemStack(ModItems.CRYSTAL_DUST));
        assertTrue(tile.inventory.getStackInSlot(TilePatternEncoder.SLOT_INPUT).func_190926_b());
    }

    @Test
    void stationInstallsTheTemplatesModuleAndItsButtonRemovesOneForCoins() {
        EntityPlayerMP p = player("Station", 3096);
        BlockPos pos = new BlockPos(3097, 71, 10);
        ContainerModStation c = open(p, pos, ModBlocks.MOD_STATION, ContainerModStation.class);
        TileModStation tile = (TileModStation) world().func_175625_s(pos);
        shiftIn(p, new ItemStack(ModItems.LAVA_HELMET));
        shiftIn(p, ItemTemplate.encode(ModItems.ENCODED_TEMPLATE, new ItemStack(item("module_color_3"))));
        // Chat is cleared so that Boot.told(p) shows only the message about the install.
        p.chatMessages.clear();
        tick(TileModStation.TIME);
        ItemStack out = tile.inventory.getStackInSlot(TileModStation.SLOT_OUTPUT);
        assertEquals(ModItems.LAVA_HELMET, out.func_77973_b());
        assertTrue(Modules.has(out, "color_3"));
        assertTrue(tile.inventory.getStackInSlot(TileModStation.SLOT_TEMPLATE).func_190926_b());
        assertTrue(Boot.told(p).contains("Module installed"), Boot.told(p));
        // The removal button: refused without 5 coins, then takes them and the newest module.
        c.func_75139_a(TileModStation.SLOT_OUTPUT).func_75215_d(ItemStack.field_190927_a);
        c.func_75139_a(TileModStation.SLOT_ITEM).func_75215_d(out);
        // With 4 coins the request for button 0 of the open window is refused and the module
        // stays; with 7 the module goes and 7 − 5 = 2 coins remain.
        PlayerDecacoins.set(p, 4);
        client(p).field_71442_b.func_78756_a(c.field_75152_c, 0);
        assertTrue(Modules.has(tile.inventory.getStackInSlot(TileModStation.SLOT_ITEM), "color_3"));
        PlayerDecacoins.set(p, 7);
        client(p).field_71442_b.func_78756_a(c.field_75152_c, 0);
        assertTrue(Modules.list(tile.inventory.getStackInSlot(TileModStation.SLOT_ITEM)).isEmpty());
        assertEquals(2, PlayerDecacoins.get(p));
        // A shield module does not go on a helmet: it waits in the station.
        tile.inventory.setStackInSlot(TileModStation.SLOT_TEMPLATE,
                ItemTemplate.encode(ModItems.ENCODED_TEMPLATE, new ItemStack(item("module_fire"))));
        // The fire module does not fit a helmet, so after a full cycle the output stays empty and
        // the template stays in its slot.
        tick(TileModStation.TIME + 1);
        assertTrue(tile.inventory.getStackInSlot(TileModStation.SLOT_OUTPUT).func_190926_b());
        assertFalse(tile.inventory.getStackInSlot(TileModStation.SLOT_TEMPLATE).func_190926_b());
    }

    @Test
    void sharpenerUsesAScrollOnAFittingWeapon() {
        EntityPlayerMP p = player("Sharpen", 3108);
        BlockPos pos = new BlockPos(3109, 71, 10);
        open(p, pos, ModBlocks.SHARPENER, ContainerSharpener.class);
        TileSharpener tile = (TileSharpener) world().func_175625_s(pos);
        ItemStack bow = new ItemStack(item("lava_bow"));
        Sharpening.setLevel(bow, 3);
        shiftIn(p, bow);
        shiftIn(p, new ItemStack(item("sharpen_scroll_gold_lava_bow"), 2));
        // One cycle uses one of the two scrolls. tile.lastResult tells the outcome: 1 raises level
        // 3 to 4, and any other result leaves 3, because a gold scroll does not lower it.
        tick(TileSharpener.TIME);
        ItemStack out = tile.inventory.getStackInSlot(TileSharpener.SLOT_OUTPUT);
        assertEquals(item("lava_bow"), out.func_77973_b());
        // A gold scroll keeps the level on failure.
        assertEquals(tile.lastResult == 1 ? 4 : 3, Sharpening.level(out));
        assertEquals(1, tile.inventory.getStackInSlot(TileSharpener.SLOT_SCROLL).func_190916_E());
    }

    @Test
    void breakingAMachineDropsItsContents() {
        EntityPlayerMP p = player("Breaker", 3120);
        BlockPos pos = new BlockPos(3121, 71, 10);
        place(pos, ModBlocks.PRESS);
        TilePress tile = (TilePress) world().func_175625_s(pos);
        tile.inventory.setStackInSlot(TilePress.SLOT_A, new ItemStack(ModItems.LAVA_ULTIMA_HAMMER));
        tile.inventory.setStackInSlot(TilePress.SLOT_OUTPUT, new ItemStack(ModItems.ENDER_HAMMER));
        // Broken with a pickaxe in hand, as for ores, so the block's own item drops with the
        // contents.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.COBALT_PICKAXE));
        assertTrue(client(p).field_71442_b.breakBlock(pos));
        assertEquals(Blocks.field_150350_a, world().func_180495_p(pos).func_177230_c());
        assertNull(world().func_175625_s(pos));
        // Only item entities near the broken block are gathered (func_174818_b below 4), so drops
        // from other tests elsewhere in the world do not count.
        List<Item> dropped = world().field_72996_f.stream().filter(e -> e instanceof EntityItem
                        && e.func_174818_b(pos) < 4)
                .map(e -> ((EntityItem) e).func_92059_d().func_77973_b()).toList();
        assertTrue(dropped.containsAll(List.of(ModItems.LAVA_ULTIMA_HAMMER, ModItems.ENDER_HAMMER,
                Item.func_150898_a(ModBlocks.PRESS))), dropped.toString());
    }
}
