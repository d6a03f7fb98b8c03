/*
 * Drives a joined client through whole frames and ticks and checks what it shows: the HUD, the tab
 * list, tooltips, the inventory screen, the view zoom and the player renderer. State is mostly set
 * on the server player and carried to the client by server ticks. Client-only changes go straight
 * to mc's player. Keys are pressed through KeyBinding and always released in finally, so later
 * tests start with them up.
 */
package com.zaltafen;

import static com.zaltafen.ClientBootTest.*;
import static com.zaltafen.ClientScreenTest.hold;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;

import org.junit.jupiter.api.Test;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.Accessories;
import com.zaltafen.accessory.ItemChargeAmulet;
import com.zaltafen.client.GuiDonateShop;
import com.zaltafen.entity.EntityLavaMinion;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.module.Modules;
import com.zaltafen.network.MessageCooldowns;

/** C1 charge HUD, hammer overlay, cooldowns; C2 mob panel; C3 tab list; C7-C9. */
class ClientHudTest {

    /**
     * Slot order matches the lava set array in wearLavaSet, helmet first.
     */
    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    private static void wearLavaSet(EntityPlayerMP p) {
        net.minecraft.item.Item[] set = {ModItems.LAVA_HELMET, ModItems.LAVA_CHESTPLATE, ModItems.LAVA_LEGGINGS, ModItems.LAVA_BOOTS};
        for (int i = 0; i < 4; i++) {
            // Each piece goes on both the server and the client player, as separate stacks, so
            // both sides see the set at once.
            p.func_184201_a(ARMOR[i], new ItemStack(set[i]));
            mc(p).field_71439_g.func_184201_a(ARMOR[i], new ItemStack(set[i]));
        }
    }

    // ---- C1 ----

    @Test
    void hudShowsHammerWaitAndCooldowns() throws Exception {
        EntityPlayerMP p = player("Hud");
        Minecraft mc = mc(p);
        ItemStack hammer = new ItemStack(ModItems.LAVA_HAMMER);
        // A charge of 20 on the held hammer and 27 on a second one give three distinct numbers in
        // one frame.
        ItemLavaHammer.setCharge(hammer, 20);
        hold(p, hammer);
        ItemStack other = new ItemStack(ModItems.LAVA_HAMMER);
        ItemLavaHammer.setCharge(other, 27);
        // The second hammer goes into the client slot right after the held one, so it is carried
        // but not in hand.
        mc.field_71439_g.field_71071_by.field_70462_a.set(mc.field_71439_g.field_71071_by.field_70461_c + 1, other);
        List<String> drawn = List.of(frame(mc).split("\n"));
        assertTrue(drawn.contains("20"), drawn.toString());      // charge row of the held hammer
        assertTrue(drawn.contains("10"), drawn.toString());      // in hand: 30 - 20
        assertTrue(drawn.contains("6"), drawn.toString());       // not selected: (30 - 27) * 2
        // Cooldown values are sent from the server and one tick delivers them before the next
        // frame. There, 40 is expected to show as 2.0 and 7 as itself.
        ZaltaFen.NETWORK.sendTo(new MessageCooldowns(40, 0, 0, 7), p);
        Boot.start().tick(1);
        String text = frame(mc);
        assertTrue(text.contains("2.0"), text);
        assertTrue(text.contains("7"), text);
    }

    /** The amulet row reads the reserve the server synced, not the client's own capability. */
    @Test
    void amuletRowShowsTheSyncedReserve() throws Exception {
        EntityPlayerMP p = player("Amulet");
        Minecraft mc = mc(p);
        wearLavaSet(p);
        ItemStack amulet = new ItemStack(ModItems.FROST_HEART_AMULET);
        // The reserve is stored on the stack, and the stack is put on the server side only; the
        // ten ticks that follow carry it to the client.
        ItemChargeAmulet.setReserve(amulet, 150);
        Accessories.of(p).setStackInSlot(AccessoryType.AMULET.ordinal(), amulet);
        Boot.start().tick(10);
        assertTrue(frame(mc).contains("150/300"));
    }

    // ---- C2 ----

    @Test
    void mobPanelShowsTheLookedAtMobAndFadesAfterLookingAway() throws Exception {
        EntityPlayerMP p = player("Mob");
        Minecraft mc = mc(p);
        EntityLavaMinion minion = new EntityLavaMinion(p.field_70170_p);
        // The minion is placed three blocks along z, so the look direction set below points at it.
        minion.func_70107_b(p.field_70165_t, 100.5, p.field_70161_v + 3);
        p.field_70170_p.func_72838_d(minion);
        Boot.start().tick(1);                         // the tracker shows it to the client
        mc.field_71439_g.field_70177_z = 0;           // looking south, at the minion
        mc.field_71439_g.field_70125_A = 0;
        mc.func_71407_l();
        String text = frame(mc);
        assertTrue(text.contains("100%"), text);
        mc.field_71439_g.field_70177_z = 180;         // away: the panel stays 30 ticks
        // After looking away, 29 client calls still leave the panel showing, and the 30th hides
        // it.
        for (int i = 0; i < 29; i++) mc.func_71407_l();
        assertTrue(frame(mc).contains("100%"));
        mc.func_71407_l();
        assertFalse(frame(mc).contains("100%"));
    }

    // ---- C3 ----

    @Test
    void tabListShowsPlayersWithTheirRanks() throws Exception {
        EntityPlayerMP p = player("Tab");
        Minecraft mc = mc(p);
        // The command runs with no player as sender; two ticks then let the new rank reach the
        // client.
        Boot.start().command(null, "rank set vip CliTab");
        Boot.start().tick(2);
        assertFalse(frame(mc).contains("Онлайн"));     // only while the key is held
        // The key is pressed in the static KeyBinding table, so it must be released in finally or
        // every later test would see it held.
        KeyBinding.func_74510_a(15, true);
        String text;
        try {
            text = frame(mc);
        } finally {
            KeyBinding.func_74510_a(15, false);
        }
        assertTrue(text.contains("CliTab"), text);
        assertTrue(text.contains("ВИП"), text);
        // The footer line carries the player's own rank in its coloured form.
        assertTrue(text.contains("Твой ранг: " + com.zaltafen.rank.Rank.VIP.colored()), text);
    }

    // ---- C7 ----

    @Test
    void tooltipsCollapseWithoutShiftAndShowModulesWithIt() {
        EntityPlayerMP p = player("Tip");
        Minecraft mc = mc(p);
        // The chestplate gets the crown module applied, so its tooltip has module lines to show
        // when the key is held.
        ItemStack armor = Modules.apply(new ItemStack(ModItems.LAVA_CHESTPLATE),
                new ItemStack(net.minecraft.item.Item.func_111206_d("zaltafen:module_crown")));
        asClient(mc, () -> {
            // Tooltip text is read from an open screen, so a shop screen is opened first, as the
            // client.
            mc.func_147108_a(new GuiDonateShop());
            // without shift: armour keeps its plain text, other items fold to name, first line and a hint
            assertFalse(mc.field_71462_r.func_191927_a(armor).get(1).endsWith("(0/10)"));
            List<String> hammer = mc.field_71462_r.func_191927_a(new ItemStack(ModItems.LAVA_HAMMER));
            assertEquals(3, hammer.size(), hammer.toString());
            // The hint is compared against the translated key rather than fixed text.
            assertEquals(net.minecraft.client.resources.I18n.func_135052_a("tooltip.zaltafen.hold_shift"), hammer.get(2));
            KeyBinding.func_74510_a(42, true);
            try {
                List<String> full = mc.field_71462_r.func_191927_a(armor);
                assertTrue(full.get(1).endsWith("(0/10)"), full.get(1));   // charge and used/total slots
                assertEquals(4, full.size(), full.toString());             // two lines kept for the icon row
                assertTrue(full.get(3).startsWith("\u00a70\u00a7r"));
                assertTrue(mc.field_71462_r.func_191927_a(new ItemStack(ModItems.LAVA_HAMMER)).size() > 3);
            } finally {
                KeyBinding.func_74510_a(42, false);
            }
        });
    }

    // ---- C8 ----

    @Test
    void inventoryHidesPotionBoxesAndBowZoomsTheView() throws Exception {
        EntityPlayerMP p = player("Tweak");
        Minecraft mc = mc(p);
        mc.field_71439_g.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 600));
        asClient(mc, () -> mc.func_147108_a(new GuiInventory(mc.field_71439_g)));
        // The inventory must stay centred as if no effect boxes pushed it aside: for a width of
        // 320, guiLeft is (320 - 176) / 2 = 72.
        assertEquals((mc.field_71462_r.field_146294_l - 176) / 2, ((InventoryEffectRenderer) mc.field_71462_r).getGuiLeft());
        assertFalse(frame(mc).contains(MobEffects.field_76424_c.getName()));
        asClient(mc, () -> mc.func_147108_a(null));
        // With this capability flag set, the view factor is expected at 1.10. The flag is cleared
        // again before the bow check.
        mc.field_71439_g.field_71075_bZ.field_75100_b = true;
        assertEquals(1.10F, mc.field_71439_g.func_175156_o(), 1e-4);
        mc.field_71439_g.field_71075_bZ.field_75100_b = false;
        ItemStack bow = new ItemStack(ModItems.LAVA_BOW);
        com.zaltafen.item.Binding.bind(bow, p);          // already his: the first use changes nothing
        hold(p, bow);
        ItemStack arrows = new ItemStack(net.minecraft.init.Items.field_151032_g, 16);
        // Separate copies of 16 arrows go into slot 8 on both sides, so the bow has ammunition
        // wherever it is checked.
        p.field_71071_by.field_70462_a.set(8, arrows.func_77946_l());
        mc.field_71439_g.field_71071_by.field_70462_a.set(8, arrows.func_77946_l());
        mc.field_71442_b.useItem(EnumHand.MAIN_HAND);
        for (int i = 0; i < 10; i++) mc.func_71407_l();     // ten client ticks of drawing
        // The expected factor is 1.0 - 0.25 * 0.15 = 0.9625, within 1e-4.
        assertEquals(1.0F - 0.25F * 0.15F, mc.field_71439_g.func_175156_o(), 1e-4);
    }

    // ---- C9 ----

    @Test
    void adminFormIsDrawnInsteadOfThePlayer() throws Exception {
        EntityPlayerMP p = player("Form");
        // Op status and the admin rank are both given before the command runs.
        Boot.start().server.func_184103_al().addOp(p.func_110124_au(), 4);
        Minecraft mc = mc(p);
        Boot.start().command(null, "rank set admin CliForm");
        Boot.run(p, "/adminform");
        // Ten ticks let the form reach the client before drawing.
        Boot.start().tick(10);
        mc.func_110434_K().bound.clear();
        asClient(mc, () -> mc.func_175598_ae().func_188391_a(mc.field_71439_g, 0, 0, 0, 0, 1.0F, false));
        assertTrue(mc.func_110434_K().bound.stream().anyMatch(r -> r.func_110623_a().startsWith("textures/entity/form_admin")),
                mc.func_110434_K().bound.toString());
        // Turning the form off must drop every form_ texture, not just the admin one.
        Boot.run(p, "/adminform off");
        Boot.start().tick(10);
        mc.func_110434_K().bound.clear();
        asClient(mc, () -> mc.func_175598_ae().func_188391_a(mc.field_71439_g, 0, 0, 0, 0, 1.0F, false));
        assertFalse(mc.func_110434_K().bound.stream().anyMatch(r -> r.func_110623_a().startsWith("textures/entity/form_")));
    }
}
