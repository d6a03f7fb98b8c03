/*
 * Opens the mod's client screens and checks both sides of each: every test joins a player and
 * takes his Minecraft client, opens a screen by command, block use, item use, key press or a
 * direct open, and clicks buttons by id or by pixel. It then gives the server a few ticks and
 * checks the server state and the client screen. The helpers place, use and hold prepare the world
 * and the player's hand before a screen opens. Most actions must be followed by ticks, because the
 * server only sees the client's action after them. Pixel positions come from centring fixed panel
 * sizes on the screen's width and height.
 */
package com.zaltafen;

import static com.zaltafen.ClientBootTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import com.zaltafen.block.BlockGarland;
import com.zaltafen.client.ClientGuis;
import com.zaltafen.client.GuiDebugNpc;
import com.zaltafen.client.GuiDebugStick;
import com.zaltafen.client.GuiDonateShop;
import com.zaltafen.client.GuiLavaTotem;
import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.entity.EntityPressSphere;
import com.zaltafen.gui.GuiAccessories;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemDebugStick;
import com.zaltafen.network.MessageTotemState;
import com.zaltafen.rank.DonateShop;
import com.zaltafen.tile.TileExpConsole;
import com.zaltafen.tile.TileGarland;

/** C4-C6, C10-C13 screens; C15 container screens. */
class ClientScreenTest {

    /** Places a block by the player (the server copies it to his client). */
    static BlockPos place(EntityPlayerMP p, int dx, Block block) {
        // The block goes dx blocks along x from the floor of the player's field_70165_t, at a
        // fixed y of 100 and z of 22, so calls with different dx values (1 to 8 in the container
        // test) fill separate places in one row.
        BlockPos pos = new BlockPos((int) Math.floor(p.field_70165_t) + dx, 100, 22);
        p.field_70170_p.func_180501_a(pos, block.func_176223_P(), 3);
        return pos;
    }

    /** The player right-clicks the block: its hook runs on his client, then on the server. */
    static void use(EntityPlayerMP p, BlockPos pos) {
        // The click goes through the client's controller, so the client hook runs first; the two
        // ticks let the server receive and handle the same use before the caller checks the
        // screen.
        mc(p).field_71442_b.useItemOn(pos, EnumFacing.UP, EnumHand.MAIN_HAND);
        Boot.start().tick(2);
    }

    /** The item in both copies of the player's main hand. */
    static void hold(EntityPlayerMP p, ItemStack stack) {
        // The server slot and the client player's selected slot each get their own func_77946_l
        // result, so the two sides never share one ItemStack object.
        p.field_71071_by.field_70462_a.set(p.field_71071_by.field_70461_c, stack.func_77946_l());
        Minecraft mc = mc(p);
        mc.field_71439_g.field_71071_by.field_70462_a.set(mc.field_71439_g.field_71071_by.field_70461_c, stack.func_77946_l());
    }

    // ---- C4 ----

    @Test
    void donateShopScreenBuysTheSelectedGood() throws Exception {
        // The balance is the good's price plus 3, so a successful purchase leaves exactly 3, as
        // the assertion after the buy expects.
        EntityPlayerMP p = player("Shop");
        Minecraft mc = mc(p);
        DonateShop.Good good = DonateShop.get(1).get(0);
        PlayerDecacoins.set(p, good.price + 3);
        Boot.run(p, "/donate");
        Boot.start().tick(2);
        assertTrue(mc.field_71462_r instanceof GuiDonateShop);
        click(mc, 1);                                   // the first catalog tab
        // The shop panel is 300 by 214 and centred, so left and top are its corner; a 420 by 314
        // screen, for example, gives 60 and 50.
        int left = (mc.field_71462_r.field_146294_l - 300) / 2, top = (mc.field_71462_r.field_146295_m - 214) / 2;
        assertFalse(button(mc, 100).field_146124_l);    // nothing selected yet
        // The first good's cell starts 86 right and 24 down from the panel corner; the extra 5
        // puts the click inside that cell.
        mc.mouseClick(left + 86 + 5, top + 24 + 5, 0);  // the first good
        assertTrue(frame(mc).contains(good.stack.func_82833_r()));
        click(mc, 100);
        Boot.start().tick(2);
        // Only the 3 coins above the price may remain, and the good's item must now be somewhere
        // in the server inventory.
        assertEquals(3, PlayerDecacoins.get(p));
        assertTrue(p.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == good.stack.func_77973_b()));
    }

    /**
     * A non-op with no coins gets no edit toggle (id 110) and only disabled rank buttons (ids from
     * 200), and a click on the disabled buy button leaves the balance at 0.
     */
    @Test
    void donateShopRefusesWhatTheBalanceCannotPayAndHidesEditingFromPlayers() throws Exception {
        EntityPlayerMP p = player("Poor");
        Minecraft mc = mc(p);
        PlayerDecacoins.set(p, 0);
        Boot.run(p, "/donate");
        Boot.start().tick(2);
        assertNull(button(mc, 110));                    // no edit toggle for a non-op
        // Each button's label is passed as the failure message, so a wrongly enabled rank button
        // is named in the report.
        for (GuiButton b : buttons(mc.field_71462_r)) {
            if (b.field_146127_k >= 200) assertFalse(b.field_146124_l, b.field_146126_j);
        }
        click(mc, 1);
        int left = (mc.field_71462_r.field_146294_l - 300) / 2, top = (mc.field_71462_r.field_146295_m - 214) / 2;
        mc.mouseClick(left + 86 + 5, top + 24 + 5, 0);
        assertFalse(button(mc, 100).field_146124_l);
        // The mouse click lands one pixel inside the disabled button, so the test proves that a
        // real click sends nothing, not only that the flag is off.
        mc.mouseClick(button(mc, 100).field_146128_h + 1, button(mc, 100).field_146129_i + 1, 0);
        Boot.start().tick(2);
        assertEquals(0, PlayerDecacoins.get(p));
    }

    // ---- C5 ----

    @Test
    void totemScreenStartsAndAbandonsAQuest() throws Exception {
        // Quest state is read from MessageTotemState.client: element 0 is 0 after quest 1 starts
        // and below 0 after the quest is abandoned.
        EntityPlayerMP p = player("Totem");
        Minecraft mc = mc(p);
        BlockPos totem = place(p, 2, ModBlocks.LAVA_TOTEM);
        use(p, totem);
        assertTrue(mc.field_71462_r instanceof GuiLavaTotem);
        assertTrue(button(mc, 0).field_146124_l);
        click(mc, 10);                                  // start quest 1
        Boot.start().tick(2);
        assertEquals(0, MessageTotemState.client[0]);
        assertTrue(frame(mc).contains(" / "));           // the running stage's count
        // After ten more ticks the start button 10 is gone and buttons 11 and 12 exist; 11 stays
        // disabled while the running stage has nothing to claim.
        Boot.start().tick(10);                          // the screen rebuilds: claim and abandon
        assertNull(button(mc, 10));
        assertFalse(button(mc, 11).field_146124_l);     // nothing to claim yet
        click(mc, 12);                                  // abandon
        Boot.start().tick(2);
        assertTrue(MessageTotemState.client[0] < 0);
    }

    // ---- C6 ----

    @Test
    void debugStickScreenSetsTheModeAndOpensTheNpcScreen() throws Exception {
        EntityPlayerMP p = player("Stick");
        // Op level 4 is granted on the server's player list before the stick is used; the mode
        // change on button 3 needs it, and the next test expects mode 0 without it.
        Boot.start().server.func_184103_al().addOp(p.func_110124_au(), 4);
        Minecraft mc = mc(p);
        hold(p, new ItemStack(ModItems.DEBUG_STICK));
        mc.field_71439_g.func_70095_a(true);
        // Using the item through the client's controller must show GuiDebugStick with no tick in
        // between.
        mc.field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertTrue(mc.field_71462_r instanceof GuiDebugStick);
        click(mc, 3);
        Boot.start().tick(2);
        assertEquals(3, ItemDebugStick.mode(p.func_184614_ca()));
        // After the server stores mode 3, that button's label must start with the prefix checked
        // here.
        assertTrue(button(mc, 3).field_146126_j.startsWith("§a»"));
        // Button 998 switches to GuiDebugNpc on the client alone, since no tick comes before the
        // assertion.
        click(mc, 998);
        assertTrue(mc.field_71462_r instanceof GuiDebugNpc);
    }

    /**
     * The screen is opened straight through GuiDebugStick.open on the client, so a non-op can
     * press mode 4; the server must still keep the stick at mode 0.
     */
    @Test
    void debugStickModeFromANonOpIsRefused() throws Exception {
        EntityPlayerMP p = player("StickNo");
        Minecraft mc = mc(p);
        hold(p, new ItemStack(ModItems.DEBUG_STICK));
        asClient(mc, () -> GuiDebugStick.open(mc.field_71439_g.func_184614_ca()));
        click(mc, 4);
        Boot.start().tick(2);
        assertEquals(0, ItemDebugStick.mode(p.func_184614_ca()));
    }

    // ---- C10, C12 ----

    @Test
    void inventoryResetsSpheresAndItsButtonOpensTheAccessories() throws Exception {
        EntityPlayerMP p = player("Inv");
        Minecraft mc = mc(p);
        // The sphere gets the player as both its second and third constructor arguments and is
        // moved to y 110; the assertion calls it the player's own sphere.
        EntityPressSphere mine = new EntityPressSphere(p.field_70170_p, p, p, 1, 1, 1.0F);
        mine.func_70107_b(p.field_70165_t, 110, p.field_70161_v);
        p.field_70170_p.func_72838_d(mine);
        // The key with character 'e' shows GuiInventory on the client at once; the two ticks after
        // it give the server time to remove the sphere.
        mc.keyPress(18, 'e');
        mc.keyRelease(18);
        assertInstanceOf(GuiInventory.class, mc.field_71462_r);
        Boot.start().tick(2);
        assertTrue(mine.field_70128_L, "own sphere removed");
        // Button 7310 on the inventory screen leads to GuiAccessories once the server has answered
        // within two ticks.
        click(mc, 7310);
        Boot.start().tick(2);
        assertTrue(mc.field_71462_r instanceof GuiAccessories);
    }

    @Test
    void accessoriesKeyOpensTheScreenOnlyWithNoScreenOpen() throws Exception {
        // The key with character 'h' opens GuiAccessories from the game view, but while
        // GuiMainMenu is shown the same key is ignored, even after eight ticks.
        EntityPlayerMP p = player("Keys");
        Minecraft mc = mc(p);
        mc.keyPress(36, 'h');
        mc.keyRelease(36);
        Boot.start().tick(2);
        assertTrue(mc.field_71462_r instanceof GuiAccessories);
        asClient(mc, () -> mc.func_147108_a(new GuiMainMenu()));
        mc.keyPress(36, 'h');
        mc.keyRelease(36);
        Boot.start().tick(8);
        assertTrue(mc.field_71462_r instanceof GuiMainMenu);
    }

    // ---- C11 ----

    @Test
    void mainMenuSingleplayerButtonIsDisabled() {
        EntityPlayerMP p = player("Menu");
        Minecraft mc = mc(p);
        asClient(mc, () -> mc.func_147108_a(new GuiMainMenu()));
        // The first button of the menu must be disabled and carry exactly this label.
        GuiButton single = buttons(mc.field_71462_r).get(0);
        assertFalse(single.field_146124_l);
        assertEquals("Одиночная игра выключена", single.field_146126_j);
    }

    // ---- C13 ----

    @Test
    void expConsoleScreenBuysTimeAndShowsTheCharge() throws Exception {
        EntityPlayerMP p = player("Exp");
        Minecraft mc = mc(p);
        // With 7 coins, button 1 costs 5 (7 down to 2) and charges the console to 1200, give or
        // take 20; button 10 costs 50, more than the 2 left, so the balance stays at 2.
        PlayerDecacoins.set(p, 7);
        BlockPos pos = place(p, 2, ModBlocks.EXP_CONSOLE);
        asClient(mc, () -> ClientGuis.openExpConsole(pos));
        click(mc, 1);
        Boot.start().tick(2);
        assertEquals(2, PlayerDecacoins.get(p));
        assertEquals(1200, ((TileExpConsole) p.field_70170_p.func_175625_s(pos)).charge, 20);
        click(mc, 10);                                  // 50 coins: refused
        Boot.start().tick(2);
        assertEquals(2, PlayerDecacoins.get(p));
    }

    @Test
    void garlandTableScreenWritesTheColourAndTheTintFollows() throws Exception {
        EntityPlayerMP p = player("Garland");
        Minecraft mc = mc(p);
        // The table and the garland sit at dx 2 and 3, next to each other in the row that place
        // builds.
        BlockPos table = place(p, 2, ModBlocks.GARLAND_TABLE);
        BlockPos garland = place(p, 3, ModBlocks.GARLAND);
        asClient(mc, () -> ClientGuis.openGarlandTable(table));
        click(mc, 1);                                   // MULTI -> wraps to colour 0
        click(mc, 1);                                   // colour 1
        click(mc, 4);                                   // write
        Boot.start().tick(2);
        // Writing closes the screen, stores colour 1 in the garland's tile on the server and makes
        // the client's block colour handler return COLORS[1] for it.
        assertNull(mc.field_71462_r);
        assertEquals(1, ((TileGarland) p.field_70170_p.func_175625_s(garland)).color);
        IBlockState state = mc.field_71441_e.func_180495_p(garland);
        assertEquals(BlockGarland.COLORS[1], mc.getBlockColors().func_186724_a(state, mc.field_71441_e, garland, 0));
        // colour handlers: the lamp by its dye, the garland item by its tint index
        IBlockState red = ModBlocks.COLORED_STONE_LAMP.func_176203_a(14);
        // Lamp metadata 14 must tint with RED's dye colour even with a null world and a null
        // position.
        assertEquals(net.minecraft.item.EnumDyeColor.RED.func_193350_e(), mc.getBlockColors().func_186724_a(red, null, null, 0));
        // The garland item's colour at tint index 1 is COLORS[3 % length], which is COLORS[3]
        // whenever there are four or more colours.
        assertEquals(BlockGarland.COLORS[3 % BlockGarland.COLORS.length],
                mc.getItemColors().func_186728_a(new ItemStack(Item.func_150898_a(ModBlocks.GARLAND)), 1));
    }

    // ---- C15 ----

    @Test
    void containerScreensOpenForTheirTilesAndDraw() throws Exception {
        EntityPlayerMP p = player("Guis");
        Minecraft mc = mc(p);
        // The three arrays go by index: block i is placed at dx 1 + i, opened with GUI id ids[i],
        // and must show the screen whose simple name is screens[i].
        Block[] blocks = {ModBlocks.GEM_CUTTER, ModBlocks.HYDRO_TURBINE, ModBlocks.PRESS, ModBlocks.MOD_STATION,
                ModBlocks.PATTERN_ENCODER, ModBlocks.SHARPENER};
        int[] ids = {0, 1, 2, 5, 7, 8};
        String[] screens = {"GuiGemCutter", "GuiTurbine", "GuiPress", "GuiModStation", "GuiPatternEncoder", "GuiSharpener"};
        for (int i = 0; i < ids.length; i++) {
            BlockPos pos = place(p, 1 + i, blocks[i]);
            p.openGui(ZaltaFen.instance, ids[i], p.field_70170_p, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            assertEquals(screens[i], mc.field_71462_r.getClass().getSimpleName());
            // The client container's window id must equal that of the server's open container.
            assertEquals(p.field_71070_bA.field_75152_c, ((net.minecraft.client.gui.inventory.GuiContainer) mc.field_71462_r).field_147002_h.field_75152_c);
            frame(mc);
            // Closing on the server must clear the client screen before the next block is tried.
            p.func_71053_j();
            assertNull(mc.field_71462_r);
        }
        // the spawner screen opens on the client only, and only for a creative player
        BlockPos spawner = place(p, 8, ModBlocks.CATACOMB_SPAWNER);
        // In survival the use shows no screen; after the switch to creative the same use opens
        // GuiCatacombSpawner.
        use(p, spawner);
        assertNull(mc.field_71462_r);
        p.func_71033_a(net.minecraft.world.GameType.CREATIVE);
        use(p, spawner);
        assertEquals("GuiCatacombSpawner", mc.field_71462_r.getClass().getSimpleName());
        frame(mc);
        // The game type goes back to survival so the player ends the test as he began.
        p.func_71033_a(net.minecraft.world.GameType.SURVIVAL);
    }
}
