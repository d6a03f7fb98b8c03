/*
 * Covers ores, world generation, decor, and the blocks that open screens of their own, reusing the
 * player, place, use, tick, client and world helpers statically imported from BlocksMachinesTest.
 * Screens are driven by click, which finds a button by id in the client's open screen through
 * reflection and clicks just inside its corner. send posts a message as the player's client would,
 * with no ticks after it, so callers tick themselves. Drops and experience are found by scanning
 * the server world's entity list around a position. Each test keeps to its own area, x 3132 to
 * 3180 at z 30 or z 50.
 */
package com.zaltafen;

import static com.zaltafen.BlocksMachinesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.junit.jupiter.api.Test;

import com.zaltafen.block.BlockCatacombDecorFacing;
import com.zaltafen.block.BlockColoredLamp;
import com.zaltafen.block.BlockGarland;
import com.zaltafen.client.ClientGuis;
import com.zaltafen.client.GuiLavaTotem;
import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.gui.ContainerAccessories;
import com.zaltafen.gui.GuiAccessories;
import com.zaltafen.gui.GuiCatacombSpawner;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.network.MessageBlockAction;
import com.zaltafen.network.MessageTotemState;
import com.zaltafen.quest.TotemQuests;
import com.zaltafen.tile.TileArmorStand;
import com.zaltafen.tile.TileCatacombSpawner;
import com.zaltafen.tile.TileExpConsole;
import com.zaltafen.tile.TileGarland;

/** B1, B2, B10-B16: ores, world generation, decor and the blocks with screens of their own. */
class BlocksWorldTest {

    /** Clicks the button of that id on the client's open screen, as the mouse would. */
    @SuppressWarnings("unchecked")
    static void click(Minecraft mc, int id) throws Exception {
        // The button list field of GuiScreen is not public, so it is opened by reflection; if no
        // button has the id, orElseThrow fails the test.
        Field f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        GuiButton b = ((List<GuiButton>) f.get(mc.field_71462_r)).stream()
                .filter(x -> x.field_146127_k == id).findFirst().orElseThrow();
        // Pressing one pixel inside the button's top-left corner hits that button whatever its
        // size.
        mc.mouseClick(b.field_146128_h + 1, b.field_146129_i + 1, 0);
    }

    /** Sends a message from the player's client to the server, as its screen would. */
    static void send(EntityPlayerMP p, Object msg) {
        // Minecraft.current points at this player's client only while the message goes out, and it
        // is reset in finally even if the send throws.
        Minecraft.current = client(p);
        try {
            ZaltaFen.NETWORK.sendToServer((net.minecraftforge.fml.common.network.simpleimpl.IMessage) msg);
        } finally {
            Minecraft.current = null;
        }
    }

    static List<ItemStack> dropsAt(BlockPos pos) {
        // Drops count within a func_174818_b value of 4, and experience orbs only below 2, so orbs
        // from blocks one step away stay out of the count.
        return world().field_72996_f.stream().filter(e -> e instanceof EntityItem && e.func_174818_b(pos) < 4)
                .map(e -> ((EntityItem) e).func_92059_d()).toList();
    }

    static int xpAt(BlockPos pos) {
        return world().field_72996_f.stream().filter(e -> e instanceof EntityXPOrb && e.func_174818_b(pos) < 2)
                .mapToInt(e -> ((EntityXPOrb) e).field_70530_e).sum();
    }

    static ItemStack enchanted(Item item, net.minecraft.enchantment.Enchantment e, int level) {
        ItemStack s = new ItemStack(item);
        // Applies a single enchantment at the given level to a fresh stack of the item.
        net.minecraft.enchantment.EnchantmentHelper.func_82782_a(Map.of(e, level), s);
        return s;
    }

    @Test
    void crystalOresDropTheirGemWithFortuneXpAndSilkTouchAndSmelt() {
        EntityPlayerMP p = player("Miner", 3132, 30);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.COBALT_PICKAXE));
        BlockPos cobalt = new BlockPos(3133, 71, 30);
        place(cobalt, ModBlocks.COBALT_ORE);
        assertTrue(client(p).field_71442_b.breakBlock(cobalt));
        assertEquals(List.of(ModItems.ROUGH_COBALT), dropsAt(cobalt).stream().map(ItemStack::func_77973_b).toList());
        int xp = xpAt(cobalt);
        // Unenchanted, the ore drops exactly one rough gem and 2 to 5 experience.
        assertTrue(xp >= 2 && xp <= 5, "xp " + xp);
        // Fortune III: 1 to 4 gems an ore, more than one per ore over eight ores.
        p.func_184611_a(EnumHand.MAIN_HAND, enchanted(ModItems.COBALT_PICKAXE, net.minecraft.init.Enchantments.field_185308_t, 3));
        int gems = 0;
        for (int i = 0; i < 8; i++) {
            // Eight ores in two rows: x 3131..3134, y 71 for i 0..3 and y 72 for i 4..7, at z 32.
            BlockPos pos = new BlockPos(3131 + i % 4, 71 + i / 4, 32);
            place(pos, ModBlocks.PALLADIUM_ORE);
            client(p).field_71442_b.breakBlock(pos);
            int n = dropsAt(pos).stream().filter(s -> s.func_77973_b() == ModItems.ROUGH_PALLADIUM)
                    .mapToInt(ItemStack::func_190916_E).sum();
            assertTrue(n >= 1 && n <= 4, "gems " + n);
            gems += n;
            // Each ore's drops are removed after counting, because the next ore is one block away
            // and its scan would otherwise count them again.
            world().field_72996_f.removeIf(e -> e instanceof EntityItem && e.func_174818_b(pos) < 4);
        }
        // With 1 to 4 gems per ore, a total above 8 means at least one ore gave more than one gem.
        assertTrue(gems > 8, "gems " + gems);
        // Silk touch: the ore itself and no experience.
        p.func_184611_a(EnumHand.MAIN_HAND, enchanted(ModItems.COBALT_PICKAXE, net.minecraft.init.Enchantments.field_185306_r, 1));
        BlockPos adamantite = new BlockPos(3134, 71, 28);
        place(adamantite, ModBlocks.ADAMANTITE_ORE);
        client(p).field_71442_b.breakBlock(adamantite);
        assertEquals(List.of(Item.func_150898_a(ModBlocks.ADAMANTITE_ORE)),
                dropsAt(adamantite).stream().map(ItemStack::func_77973_b).toList());
        assertEquals(0, xpAt(adamantite));
        // By hand the ore breaks but drops nothing.
        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        BlockPos bare = new BlockPos(3134, 71, 32);
        place(bare, ModBlocks.COBALT_ORE);
        assertTrue(client(p).field_71442_b.breakBlock(bare));
        // By hand the block still breaks, so breakBlock returns true, but nothing drops.
        assertTrue(dropsAt(bare).isEmpty());
        // Smelting gives the rough gem.
        assertEquals(ModItems.ROUGH_PALLADIUM,
                GameRegistry.getSmeltingResult(new ItemStack(ModBlocks.PALLADIUM_ORE)).output().func_77973_b());
        assertEquals(ModItems.ROUGH_ADAMANTITE,
                GameRegistry.getSmeltingResult(new ItemStack(ModBlocks.ADAMANTITE_ORE)).output().func_77973_b());
    }

    /** Fills x 3136..3167, z 16..47 (chunks 196 and 197, 1 and 2) with stone at y 1..27 and cobblestone at y 28..31. */
    static Map<Block, Integer> generateChunk(World world) {
        for (int x = 3136; x < 3168; x++) {
            for (int z = 16; z < 48; z++) {
                for (int y = 1; y < 32; y++) {
                    // Stone fills y 1..27 and cobblestone y 28..31, so any ore found in the
                    // cobblestone layer or outside y 1..27 would show it was placed in something
                    // other than stone.
                    world.func_180501_a(new BlockPos(x, y, z), (y < 28 ? Blocks.field_150348_b : Blocks.field_150347_e).func_176223_P(), 2);
                }
            }
        }
        // Generation is asked for chunk (196, 1), which begins at x 196 × 16 = 3136 and z 1 × 16 =
        // 16, the corner of the filled area.
        GameRegistry.generateWorld(196, 1, world, null, null);
        Map<Block, Integer> found = new java.util.HashMap<>();
        for (int x = 3136; x < 3168; x++) {
            for (int z = 16; z < 48; z++) {
                // The scan goes up to y 63, above the filled layers, to catch ore placed anywhere
                // in the column.
                for (int y = 0; y < 64; y++) {
                    Block b = world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
                    if (b == ModBlocks.COBALT_ORE || b == ModBlocks.PALLADIUM_ORE || b == ModBlocks.ADAMANTITE_ORE) {
                        assertTrue(y >= 1 && y < 28, "ore outside stone at y " + y);
                        found.merge(b, 1, Integer::sum);
                    } else if (y >= 28 && y < 32) {
                        assertEquals(Blocks.field_150347_e, b);
                    }
                }
            }
        }
        return found;
    }

    @Test
    void generatingAChunkOfStonePlacesVeinsOfEachOreInTheOverworldOnly() {
        Map<Block, Integer> found = generateChunk(world());
        // All three ores must appear in the chunk, with cobalt more common than adamantite.
        assertEquals(3, found.size(), found.toString());
        // Rarer in the order cobalt, palladium, adamantite.
        assertTrue(found.get(ModBlocks.COBALT_ORE) > found.get(ModBlocks.ADAMANTITE_ORE), found.toString());
        // A new world of dimension -1 gets the same stone fill but must receive no ore at all.
        WorldServer nether = new WorldServer(Boot.start().server, -1, new File("nether"), 0L);
        assertTrue(generateChunk(nether).isEmpty());
    }

    @Test
    void expConsoleSellsTimeAndTheSynthesizerHandsOutExperience() throws Exception {
        EntityPlayerMP p = player("Exp", 3144, 30);
        BlockPos synth = new BlockPos(3144, 70, 30), console = new BlockPos(3146, 71, 30);
        place(synth, ModBlocks.EXP_SYNTHESIZER);
        place(console, ModBlocks.EXP_CONSOLE);
        // 52 coins cover the first purchase, which leaves 2, enough for the refusal check later.
        PlayerDecacoins.set(p, 52);
        use(p, console);
        assertInstanceOf(ClientGuis.GuiExpConsole.class, client(p).field_71462_r);
        p.statusMessages.clear();
        // Button 10 costs 50 coins and loads 10 × 20 × 60 = 12000 into the console's charge.
        click(client(p), 10);
        tick(1);
        TileExpConsole tile = (TileExpConsole) world().func_175625_s(console);
        assertEquals(2, PlayerDecacoins.get(p));
        int charge = tile.charge;
        assertEquals(10 * 20 * 60, charge);
        int xp = p.field_71067_cb;
        // After 20 ticks the synthesizer has given EXP_PER_SECOND experience once, and the charge
        // has dropped by the same amount.
        tick(20);
        assertEquals(xp + TileExpConsole.EXP_PER_SECOND, p.field_71067_cb);
        assertEquals(charge - TileExpConsole.EXP_PER_SECOND, tile.charge);
        // The client's console shows the charge it was sent.
        assertEquals(tile.charge, ((TileExpConsole) client(p).field_71441_e.func_175625_s(console)).charge);
        // Not enough coins: refused, nothing changes.
        tick(5);
        // Button 1 with only 2 coins must change neither the coins nor the charge, and it sends a
        // status message containing "Not enough".
        click(client(p), 1);
        tick(1);
        assertEquals(2, PlayerDecacoins.get(p));
        assertEquals(charge - TileExpConsole.EXP_PER_SECOND, tile.charge);
        assertTrue(p.statusMessages.stream().anyMatch(c -> c.func_150260_c().contains("Not enough")));
    }

    @Test
    void spawnerScreenConfiguresTheSpawnerForCreativeOpsOnly() throws Exception {
        EntityPlayerMP op = Boot.op("BlkSpawnOp");
        moveTo(op, 3156.5, 71, 30.5);
        // player builds the floor and joins BlkSpawnUser; the server player is then fetched by
        // that prefixed name.
        player("SpawnUser", 3156, 30);
        EntityPlayerMP user = Boot.start().player("BlkSpawnUser");
        BlockPos pos = new BlockPos(3158, 71, 30);
        place(pos, ModBlocks.CATACOMB_SPAWNER);
        TileCatacombSpawner tile = (TileCatacombSpawner) world().func_175625_s(pos);
        int aggro = tile.aggro;
        try {
            // Not creative: the click does nothing.
            use(op, pos);
            assertNull(client(op).field_71462_r);
            op.func_71033_a(GameType.CREATIVE);
            use(op, pos);
            assertInstanceOf(GuiCatacombSpawner.class, client(op).field_71462_r);
            // Button 9 raises aggro by one and button 100 sends and closes; the expected value is
            // clamped to 2..48, so an aggro already at 48 stays 48.
            click(client(op), 9); // aggro ">"
            click(client(op), 100);
            assertNull(client(op).field_71462_r);
            tick(1);
            assertEquals(Math.min(48, Math.max(2, aggro + 1)), tile.aggro);
            // A creative player who is no op gets the screen, but the server drops the change.
            user.func_71033_a(GameType.CREATIVE);
            use(user, pos);
            // A non-op's request is dropped by the server, so aggro keeps the value the op set.
            click(client(user), 8);
            click(client(user), 100);
            tick(1);
            assertEquals(Math.min(48, Math.max(2, aggro + 1)), tile.aggro);
        } finally {
            // The spawner is removed even if an assertion fails, so it does not stay in the shared
            // world for later tests.
            world().func_175698_g(pos);
        }
    }

    @Test
    void decorFacesItsPlacerLampsTakeDyeAndMonolithsAreBeaconBases() {
        EntityPlayerMP p = player("Decor", 3168, 30);
        // The player faces west, and the tombstone must face east, back toward him; one of the two
        // stacked tombstones is used.
        p.field_70177_z = 90; // looking west
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModBlocks.CATACOMB_TOMBSTONE, 2));
        client(p).field_71442_b.useItemOn(new BlockPos(3167, 70, 30), EnumFacing.UP, EnumHand.MAIN_HAND);
        IBlockState tomb = world().func_180495_p(new BlockPos(3167, 71, 30));
        assertEquals(ModBlocks.CATACOMB_TOMBSTONE, tomb.func_177230_c());
        assertEquals(EnumFacing.EAST, tomb.func_177229_b(BlockCatacombDecorFacing.FACING));
        assertEquals(1, p.func_184614_ca().func_190916_E());
        BlockPos lamp = new BlockPos(3169, 71, 31);
        place(lamp, ModBlocks.COLORED_STONE_LAMP);
        // Dye metadata 1 turns the lamp red in both the server and the client world.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151100_aR, 1, 1));
        use(p, lamp);
        assertEquals(EnumDyeColor.RED, world().func_180495_p(lamp).func_177229_b(BlockColoredLamp.COLOR));
        assertEquals(EnumDyeColor.RED, client(p).field_71441_e.func_180495_p(lamp).func_177229_b(BlockColoredLamp.COLOR));
        // Anything but dye leaves the colour.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.CRYSTAL_DUST));
        use(p, lamp);
        assertEquals(EnumDyeColor.RED, world().func_180495_p(lamp).func_177229_b(BlockColoredLamp.COLOR));
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModBlocks.PALLADIUM_MONOLITH));
        // The monolith is placed on the floor at y 70, so it ends up at y 71 and must act as a
        // beacon base for the block above it.
        client(p).field_71442_b.useItemOn(new BlockPos(3170, 70, 29), EnumFacing.UP, EnumHand.MAIN_HAND);
        BlockPos mono = new BlockPos(3170, 71, 29);
        assertTrue(world().func_180495_p(mono).func_177230_c().isBeaconBase(world(), mono, mono.func_177984_a()));
    }

    @Test
    void garlandTablesMessageRecoloursTheGarlandsAroundIt() throws Exception {
        EntityPlayerMP p = player("Garland", 3180, 30);
        BlockPos table = new BlockPos(3181, 71, 30);
        // near is 2 blocks east, 1 up and 2 south of the table; far is 10 blocks straight up. Only
        // near is recoloured, so far lies outside the table's reach.
        BlockPos near = new BlockPos(3183, 72, 32), far = new BlockPos(3181, 81, 30);
        place(table, ModBlocks.GARLAND_TABLE);
        place(near, ModBlocks.GARLAND);
        place(far, ModBlocks.GARLAND);
        use(p, table);
        assertInstanceOf(ClientGuis.GuiGarlandTable.class, client(p).field_71462_r);
        click(client(p), 1); // colour: rainbow -> 0
        click(client(p), 1); // -> 1
        click(client(p), 2); // blink off
        // Button 4 writes the settings and closes the screen; one tick later near has colour 1
        // with blink off and sag on, in both worlds, while far keeps MULTI and blink.
        click(client(p), 4); // write
        assertNull(client(p).field_71462_r);
        tick(1);
        assertEquals(1, ((TileGarland) world().func_175625_s(near)).color);
        assertFalse(world().func_180495_p(near).func_177229_b(BlockGarland.BLINK));
        assertTrue(world().func_180495_p(near).func_177229_b(BlockGarland.SAG));
        assertEquals(1, ((TileGarland) client(p).field_71441_e.func_175625_s(near)).color);
        assertEquals(BlockGarland.MULTI, ((TileGarland) world().func_175625_s(far)).color);
        assertTrue(world().func_180495_p(far).func_177229_b(BlockGarland.BLINK));
        // The same message at a position without a table changes nothing.
        tick(40);
        // The message targets the block above near, where no table stands, so near keeps colour 1.
        send(p, new MessageBlockAction(near.func_177984_a(), MessageBlockAction.GARLAND_TABLE, 5, 3));
        tick(1);
        assertEquals(1, ((TileGarland) world().func_175625_s(near)).color);
    }

    @Test
    void armourStandIsPlacedTakesArmourGivesItBackAndDropsIt() {
        EntityPlayerMP p = player("Stand", 3132, 50);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModBlocks.LAVA_ARMOR_STAND, 2));
        // Two blocks of air are needed above it.
        place(new BlockPos(3134, 73, 50), Blocks.field_150348_b);
        client(p).field_71442_b.useItemOn(new BlockPos(3134, 70, 50), EnumFacing.UP, EnumHand.MAIN_HAND);
        assertEquals(Blocks.field_150350_a, world().func_180495_p(new BlockPos(3134, 71, 50)).func_177230_c());
        BlockPos pos = new BlockPos(3133, 71, 50);
        client(p).field_71442_b.useItemOn(pos.func_177982_a(0, -1, 0), EnumFacing.UP, EnumHand.MAIN_HAND);
        TileArmorStand stand = (TileArmorStand) world().func_175625_s(pos);
        assertNotNull(stand);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.LAVA_HELMET));
        // A helmet in hand goes onto the head slot, leaving the hand empty, and the client's copy
        // of the stand shows it in slot 0.
        use(p, pos);
        assertEquals(ModItems.LAVA_HELMET, stand.get(TileArmorStand.HEAD).func_77973_b());
        assertTrue(p.func_184614_ca().func_190926_b());
        assertEquals(ModItems.LAVA_HELMET, ((TileArmorStand) client(p).field_71441_e.func_175625_s(pos)).get(0).func_77973_b());
        use(p, pos); // empty hand takes it back
        assertTrue(stand.get(TileArmorStand.HEAD).func_190926_b());
        assertTrue(p.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == ModItems.LAVA_HELMET));
        // The boots are put straight into the stand's handler, so breaking the stand must drop
        // them.
        stand.inventory.setStackInSlot(TileArmorStand.FEET, new ItemStack(ModItems.LAVA_BOOTS));
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.COBALT_PICKAXE));
        client(p).field_71442_b.breakBlock(pos);
        assertTrue(dropsAt(pos).stream().anyMatch(s -> s.func_77973_b() == ModItems.LAVA_BOOTS));
    }

    @Test
    void lavaTotemOpensTheQuestScreenWhoseButtonsStartAndAbandon() throws Exception {
        EntityPlayerMP p = player("Totem", 3144, 50);
        BlockPos pos = new BlockPos(3146, 71, 50);
        place(pos, ModBlocks.LAVA_TOTEM);
        use(p, pos);
        tick(1);
        assertInstanceOf(GuiLavaTotem.class, client(p).field_71462_r);
        // The locked second quest cannot be selected, so button 10 starts the first one, and
        // state[0] becomes 0.
        click(client(p), 1); // quest 2 is locked: not selectable
        click(client(p), 10); // start the selected first quest
        tick(1);
        assertEquals(0, TotemQuests.state(p)[0]);
        tick(10);
        // Within 10 ticks the client's copy of the state shows quest 0 as running.
        assertEquals(0, MessageTotemState.client[0]);
        // A running quest cannot be started over.
        tick(5);
        // Starting quest 1 while quest 0 runs is refused, and state[0] stays 0.
        send(p, new MessageBlockAction(pos, MessageBlockAction.TOTEM, TotemQuests.START, 1));
        tick(6);
        assertEquals(0, TotemQuests.state(p)[0]);
        // The open screen's func_73866_w_ runs before the click on button 12, which abandons the
        // quest and sets state[0] back to -1.
        client(p).field_71462_r.func_73866_w_();
        click(client(p), 12); // abandon
        tick(1);
        assertEquals(-1, TotemQuests.state(p)[0]);
    }

    @Test
    void accessoriesKeyOpensTheAccessoriesScreenAtMostOnceInFiveTicks() throws Exception {
        EntityPlayerMP p = player("Access", 3156, 50);
        // Key code 36 with 'j' is pressed and released from the client; one tick later the server
        // has the accessories container and the client has its screen.
        client(p).keyPress(36, 'j');
        client(p).keyRelease(36);
        tick(1);
        assertInstanceOf(ContainerAccessories.class, p.field_71070_bA);
        assertInstanceOf(GuiAccessories.class, client(p).field_71462_r);
        client(p).field_71439_g.func_71053_j();
        // A second press one tick after the first is ignored and the player's own inventory stays
        // the open container; after 5 more ticks a press opens the accessories again.
        client(p).keyPress(36, 'j');
        client(p).keyRelease(36);
        tick(1);
        assertSame(p.field_71069_bz, p.field_71070_bA, "too soon");
        tick(5);
        client(p).keyPress(36, 'j');
        client(p).keyRelease(36);
        tick(1);
        assertInstanceOf(ContainerAccessories.class, p.field_71070_bA);
    }
}
