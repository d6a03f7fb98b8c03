/*
 * Checks the debug stick as a client uses it: sneak-use opens its screen, the screen's buttons
 * send a message that sets a mode or runs an action on the server (for ops only, and limited to
 * one per 5 ticks), a second screen sets up an NPC, and each mode then acts on air, on blocks or
 * on entities. `openScreen` gives the stick to both the server and the client player and sneaks on
 * both sides for that one use. `click` finds a button by id on the open screen, clicks inside it
 * and runs ticks so the server handles the message before assertions.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

import com.zaltafen.client.GuiDebugNpc;
import com.zaltafen.client.GuiDebugStick;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.gui.ContainerPatternEncoder;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemDebugStick;
import com.zaltafen.tile.TilePatternEncoder;

/** I14 debug stick: screen modes and actions (msg 11), NPC setup (msg 12), use on air, blocks, entities. */
class ItemsDebugStickTest {

    /** The player holds a stick on the server and in its client, sneak-uses it and gets the screen. */
    static Minecraft openScreen(EntityPlayerMP p) {
        Minecraft mc = Boot.start().clients.get(p.func_70005_c_());
        ItemsCommandTest.hold(p, ModItems.DEBUG_STICK);
        // The client's hand is set separately because the client player acts on its own stack.
        mc.field_71439_g.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.DEBUG_STICK));
        // Sneaking is set on both sides only for this use and cleared afterwards, so later uses
        // are plain uses.
        p.func_70095_a(true);
        mc.field_71439_g.func_70095_a(true);
        mc.field_71442_b.useItem(EnumHand.MAIN_HAND);
        p.func_70095_a(false);
        mc.field_71439_g.func_70095_a(false);
        return mc;
    }

    static void click(Minecraft mc, int id) throws Exception {
        click(mc, id, 5);
    }

    /** Clicks a button of the open screen, then runs ticks (msg 11 is limited to one per 5 ticks). */
    @SuppressWarnings("unchecked")
    static void click(Minecraft mc, int id, int ticks) throws Exception {
        // Reads the screen's button list by reflection.
        Field f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        for (GuiButton b : (List<GuiButton>) f.get(mc.field_71462_r)) {
            if (b.field_146127_k == id) {
                // Clicks 2 pixels inside the button's corner with mouse button 0, so the point
                // lands on the button.
                mc.mouseClick(b.field_146128_h + 2, b.field_146129_i + 2, 0);
                Boot.start().tick(ticks);
                return;
            }
        }
        // Reaching here means the open screen has no button with that id.
        fail("no button " + id);
    }

    @Test
    void screenButtonsSetTheModeAndRunActionsForOpsOnly() throws Exception {
        EntityPlayerMP op = ItemsCommandTest.player("ItmStickOp", true);
        Minecraft mc = openScreen(op);
        assertTrue(mc.field_71462_r instanceof GuiDebugStick);
        // Only one tick follows, so the next click falls inside the 5-tick limit.
        click(mc, ItemDebugStick.M_KILL, 1);
        click(mc, ItemDebugStick.M_BREAK);
        // The second click came within 5 ticks: refused by the rate limit.
        assertEquals(ItemDebugStick.M_KILL, ItemDebugStick.mode(op.func_184614_ca()));
        World world = op.field_70170_p;
        // The clock is set to 13000, a time the plain player's later check shows is not day, so
        // day afterwards comes from the action.
        world.func_72877_b(13000L);
        click(mc, ItemDebugStick.A_DAY);
        assertTrue(world.func_72935_r());
        // Running the day action also closes the screen.
        assertNull(mc.field_71462_r);

        EntityPlayerMP plain = ItemsCommandTest.player("ItmStickPlain", false);
        Minecraft pmc = openScreen(plain);
        plain.statusMessages.clear();
        click(pmc, ItemDebugStick.M_KILL);
        // The plain player's stick stays in M_AUTO, and the first status message names the
        // operator requirement.
        assertEquals(ItemDebugStick.M_AUTO, ItemDebugStick.mode(plain.func_184614_ca()));
        assertTrue(plain.statusMessages.get(0).func_150260_c().contains("operator"));
        world.func_72877_b(13000L);
        click(pmc, ItemDebugStick.A_DAY);
        assertFalse(world.func_72935_r());
    }

    @Test
    void npcSetupThenUseOnAirBlocksAndEntities() throws Exception {
        EntityPlayerMP p = ItemsCommandTest.player("ItmStickNpc", true);
        Minecraft mc = openScreen(p);
        // Button 998 leads from the stick's screen to the NPC screen.
        click(mc, 998);
        assertTrue(mc.field_71462_r instanceof GuiDebugNpc);
        // Two clicks on button 1 leave NpcType at 2, and button 5 leaves the stick in M_NPC; each
        // click waits 5 ticks because of the rate limit.
        click(mc, 1);
        click(mc, 1);
        click(mc, 5);
        ItemStack stick = p.func_184614_ca();
        assertEquals(ItemDebugStick.M_NPC, ItemDebugStick.mode(stick));
        assertEquals(2, stick.func_77978_p().func_74762_e("NpcType"));
        // The target is a floor block at y 99, two blocks east of the player.
        BlockPos floor = new BlockPos((int) Math.floor(p.field_70165_t) + 2, 99, 10);
        mc.field_71442_b.useItemOn(floor, EnumFacing.UP, EnumHand.MAIN_HAND);
        EntityCatacombMob mob = p.field_70170_p.func_72872_a(EntityCatacombMob.class,
                p.func_174813_aQ().func_186662_g(4)).get(0);
        // The NPC spawns standing on top of the clicked block, at y 100.
        assertEquals(floor.func_177956_o() + 1, mob.field_70163_u, 0.01);

        // Block mode describes the clicked block; item mode on air describes the other hand.
        ItemDebugStick.setMode(stick, ItemDebugStick.M_BLOCK);
        p.chatMessages.clear();
        mc.field_71442_b.useItemOn(floor, EnumFacing.UP, EnumHand.MAIN_HAND);
        // The floor is stone, so block mode reports minecraft:stone.
        assertTrue(Boot.told(p).contains("minecraft:stone"), Boot.told(p));
        ItemDebugStick.setMode(stick, ItemDebugStick.M_ITEM);
        p.func_184611_a(EnumHand.OFF_HAND, new ItemStack(ModItems.LAVA_BOW));
        p.chatMessages.clear();
        mc.field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertTrue(Boot.told(p).contains("zaltafen:lava_bow"), Boot.told(p));
        // A mode for entities used on a block is the wrong target; kill mode kills on a left click.
        ItemDebugStick.setMode(stick, ItemDebugStick.M_KILL);
        p.statusMessages.clear();
        mc.field_71442_b.useItemOn(floor, EnumFacing.UP, EnumHand.MAIN_HAND);
        // Using kill mode on a block must at least produce a status message; the left click on the
        // mob then kills it.
        assertFalse(p.statusMessages.isEmpty());
        mc.field_71442_b.attack(mob);
        assertFalse(mob.func_70089_S());
    }

    @Test
    void finishModeOnAnEncoderFinishesItWhereThePlainClickOpensItsScreen() {
        EntityPlayerMP p = ItemsCommandTest.player("ItmStickFinish", true);
        BlockPos pos = new BlockPos((int) Math.floor(p.field_70165_t) + 1, 100, 10);
        // The encoder is opened first so the two shift-clicks can fill it with a fire module and a
        // module template.
        BlocksMachinesTest.open(p, pos, ModBlocks.PATTERN_ENCODER, ContainerPatternEncoder.class);
        BlocksMachinesTest.shiftIn(p, new ItemStack(BlocksMachinesTest.item("module_fire")));
        BlocksMachinesTest.shiftIn(p, new ItemStack(ModItems.MODULE_TEMPLATE));
        // Closing the screen makes the two container fields match again before the stick is used.
        p.func_71053_j();
        ItemDebugStick.setMode(ItemsCommandTest.hold(p, ModItems.DEBUG_STICK), ItemDebugStick.M_FINISH);
        p.chatMessages.clear();
        BlocksMachinesTest.use(p, pos);
        // The containers still match after the use, so finish mode did not open the encoder's
        // screen.
        assertSame(p.field_71069_bz, p.field_71070_bA);
        TilePatternEncoder tile = (TilePatternEncoder) p.field_70170_p.func_175625_s(pos);
        assertSame(ModItems.ENCODED_TEMPLATE, tile.inventory.getStackInSlot(TilePatternEncoder.SLOT_OUTPUT).func_77973_b());
        // The chat holds exactly this one line, because the chat was cleared just before the use.
        assertEquals("Work finished\n", Boot.told(p));
    }
}
