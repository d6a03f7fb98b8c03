/*
 * Drives the shop, the deposit item and the merchant from the client side. Players join at chosen
 * x positions, and screens open through /donate or an entity interaction. Clicks reach the screens
 * at computed pixel positions through click, which sets Minecraft.current to the screen's client
 * only for the call. send does the same around a raw network message and then ticks once so the
 * server handles it. Results are read on the server (balances, rank, inventory counts, the catalog
 * in DonateShop and its saved file) and from the client copies held by the message classes.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;

import com.zaltafen.client.GuiDonateShop;
import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.gui.ContainerMerchant;
import com.zaltafen.gui.GuiMerchant;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.network.MessageDonateBuy;
import com.zaltafen.network.MessageDonateEdit;
import com.zaltafen.rank.DonateShop;
import com.zaltafen.rank.PlayerRank;
import com.zaltafen.rank.Rank;

/** E2 decacoin item, E5 /donate, E6 shop purchase (msg 16), E7 shop editing (msg 20), E15 merchant trade. */
class EcoShopTest {

    /**
     * Each test passes its own x, so players stand on separate block centres, and one tick follows
     * the join before the player is used.
     */
    static EntityPlayerMP join(String name, boolean op, int x) {
        EntityPlayerMP p = op ? Boot.op(name) : Boot.join(name);
        p.func_70107_b(x + 0.5, 70, 100.5);
        Boot.start().tick(1);
        return p;
    }

    static int count(EntityPlayerMP p, Item item) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == item) n += s.func_190916_E();
        return n;
    }

    /**
     * Clients are looked up in Boot's client map by the player's name.
     */
    static Minecraft client(EntityPlayerMP p) {
        return Boot.start().clients.get(p.func_70005_c_());
    }

    /** Clicks the centre of the screen's button with that id, as the mouse would. */
    static void press(GuiScreen screen, int id) throws Exception {
        // GuiScreen keeps its buttons in a private field read here by reflection; the click aims
        // at the button's centre, so a 200 by 20 button at (10, 40) is clicked at (110, 50).
        java.lang.reflect.Field f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        for (Object o : (java.util.List<?>) f.get(screen)) {
            GuiButton b = (GuiButton) o;
            if (b.field_146127_k == id) {
                click(screen, b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2);
                return;
            }
        }
        // No button with that id was found, so the test fails instead of silently doing nothing.
        fail("no button " + id);
    }

    static void click(GuiScreen screen, int x, int y) throws Exception {
        // The finally resets Minecraft.current to null even when the click throws, so it is null
        // again after every click.
        Minecraft.current = screen.field_146297_k;
        try {
            screen.click(x, y, 0);
        } finally {
            Minecraft.current = null;
        }
    }

    /** Opens the shop with /donate; returns the screen the client shows. */
    static GuiDonateShop openShop(EntityPlayerMP p) {
        // One tick after /donate must be enough for the client to show GuiDonateShop; any other
        // screen fails assertInstanceOf.
        Boot.run(p, "/donate");
        Boot.start().tick(1);
        GuiScreen s = client(p).field_71462_r;
        assertInstanceOf(GuiDonateShop.class, s);
        return (GuiDonateShop) s;
    }

    /** Top-left corner of the shop panel (300 x 214, centred). */
    static int[] corner(GuiScreen s) {
        // For a 420 by 314 screen this gives (60, 50).
        return new int[]{(s.field_146294_l - 300) / 2, (s.field_146295_m - 214) / 2};
    }

    /** Clicks a good in the grid of the shown catalog tab. */
    static void pickGood(GuiScreen s, int index) throws Exception {
        int[] c = corner(s);
        // Goods fill rows of 10 cells of 20 pixels from 86 right and 24 down of the corner,
        // clicked 5 pixels in; index 12 is column 2 of row 1, at (x + 131, y + 49).
        click(s, c[0] + 86 + (index % 10) * 20 + 5, c[1] + 24 + (index / 10) * 20 + 5);
    }

    @Test
    void decacoinItemDepositsOnRightClick() {
        EntityPlayerMP p = join("EcoDepositor", false, 1010);
        // After the 25 DECACOIN items are used, the balance must be 25, the hand empty and the
        // last status message a report of the deposit.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.DECACOIN, 25));
        Boot.start().tick(1);
        client(p).field_71442_b.useItem(EnumHand.MAIN_HAND);
        assertEquals(25, PlayerDecacoins.get(p));
        assertTrue(p.func_184614_ca().func_190926_b());
        assertEquals("Deposited 25 DecaCoin. Balance: 25", p.statusMessages.get(p.statusMessages.size() - 1).func_150260_c());
    }

    @Test
    void donateOpensShopAndBuysRanks() {
        EntityPlayerMP p = join("EcoDonor", false, 1020);
        EntityPlayerMP other = join("EcoWatcher", false, 1021);
        openShop(p);
        // Once the shop has opened, the client's copy of the catalog holds 3 tabs.
        assertEquals(3, com.zaltafen.network.MessageDonateCatalog.client.size());
        PlayerDecacoins.set(p, 600);
        // Buying vip by command costs 100 and grants the vip kit's 1000 coins, and other players
        // are told of the purchase.
        Boot.run(p, "/donate buy vip");
        assertEquals(Rank.VIP, PlayerRank.get(p));
        assertEquals(600 - 100 + 1000, PlayerDecacoins.get(p)); // price, then the vip kit's coins
        assertTrue(Boot.told(other).contains("EcoDonor §7купил привилегию"));
        // an upgrade costs the difference: legend 500 - vip 100
        PlayerDecacoins.set(p, 400);
        // With 400 coins the legend upgrade costs 400 (500 - 100), leaving 0, and the legend kit's
        // 7000 coins give the 7000 checked.
        Boot.run(p, "/donate buy legend");
        assertEquals(Rank.LEGEND, PlayerRank.get(p));
        assertEquals(7000, PlayerDecacoins.get(p));
        long until = PlayerRank.until(p);
        // a renewal costs the full price and adds 30 days to the end
        Boot.run(p, "/donate buy legend");
        assertEquals(7000 - 500 + 7000, PlayerDecacoins.get(p));
        assertEquals(30L * 86_400_000L, PlayerRank.until(p) - until, 5000);
    }

    @Test
    void donateBuyRefusals() {
        EntityPlayerMP p = join("EcoPoorDonor", false, 1030);
        // Each refusal leaves balance and rank as they were: too few coins, a rank that cannot be
        // bought, no argument, a rank below the one held, and lavalord, which the reply calls
        // permanent.
        assertTrue(Boot.run(p, "/donate buy hero").contains("Не хватает decacoin: нужно 2000, у тебя 0"));
        assertTrue(Boot.run(p, "/donate buy admin").contains("нельзя купить"));
        assertTrue(Boot.run(p, "/donate buy").contains("Usage"));
        PlayerRank.set(p, Rank.LAVA_LORD, 0L);
        PlayerDecacoins.set(p, 5000);
        assertTrue(Boot.run(p, "/donate buy premium").contains("уже есть ранг выше"));
        assertTrue(Boot.run(p, "/donate buy lavalord").contains("навсегда"));
        assertEquals(5000, PlayerDecacoins.get(p));
        assertEquals(Rank.LAVA_LORD, PlayerRank.get(p));
    }

    @Test
    void shopScreenBuysItemsAndRanks() throws Exception {
        EntityPlayerMP p = join("EcoShopper", false, 1040);
        // From 135 coins, ten of the 4-lamp lot at 3 each cost 30 and give 40 lamps, leaving 105;
        // then vip at 100 leaves 5, and its kit adds 1000.
        PlayerDecacoins.set(p, 135);
        GuiDonateShop s = openShop(p);
        press(s, 2);                      // the "blocks" tab
        pickGood(s, 0);                   // stone lamp x4 for 3
        press(s, 101);                    // x10
        Boot.start().tick(1);
        Item lamp = Item.func_150898_a(ModBlocks.STONE_LAMP);
        assertEquals(40, count(p, lamp));
        assertEquals(105, PlayerDecacoins.get(p));
        // the screen learns the new balance from the server (msg 15)
        assertEquals(105, com.zaltafen.network.MessageDonateState.client.coins);
        // Four ticks pass before the next purchase so that the rule against a second purchase
        // within 4 ticks does not drop it.
        Boot.start().tick(4);
        press(s, 0);                      // ranks tab; vip costs 100
        // Rank buttons are numbered from 200 by Rank ordinal.
        press(s, 200 + Rank.VIP.ordinal());
        Boot.start().tick(1);
        assertEquals(Rank.VIP, PlayerRank.get(p));
        assertEquals(5 + 1000, PlayerDecacoins.get(p));
    }

    @Test
    void shopPurchaseRefusals() {
        EntityPlayerMP p = join("EcoShopCheat", false, 1050);
        PlayerDecacoins.set(p, 20);
        Boot.start().tick(4);
        // The message takes tab 2, good 0 and a count: 10 lots at 3 each need 30 against the 20
        // held, good 999 does not exist, and a count of 65 gets the same no-such-good reply.
        send(p, new MessageDonateBuy(2, 0, 10));   // 30 needed
        assertEquals(20, PlayerDecacoins.get(p));
        assertTrue(last(p).contains("Не хватает decacoin: нужно 30, у тебя 20"), last(p));
        Boot.start().tick(4);
        send(p, new MessageDonateBuy(2, 999, 1));
        assertTrue(last(p).contains("Нет такого товара"));
        Boot.start().tick(4);
        send(p, new MessageDonateBuy(2, 0, 65));
        assertTrue(last(p).contains("Нет такого товара"));
        // a second purchase within 4 ticks is dropped
        Boot.start().tick(4);
        // The two sends are one tick apart, so only the first is paid: 20 - 3 leaves 17 coins and
        // one lot gives 4 lamps.
        send(p, new MessageDonateBuy(2, 0, 1));
        send(p, new MessageDonateBuy(2, 0, 1));
        assertEquals(17, PlayerDecacoins.get(p));
        assertEquals(4, count(p, Item.func_150898_a(ModBlocks.STONE_LAMP)));
    }

    static void send(EntityPlayerMP p, net.minecraftforge.fml.common.network.simpleimpl.IMessage m) {
        // As in click, Minecraft.current points at the player's client only around the send; the
        // tick after it lets the server handle the message.
        Minecraft.current = client(p);
        try {
            ZaltaFen.NETWORK.sendToServer(m);
        } finally {
            Minecraft.current = null;
        }
        Boot.start().tick(1);
    }

    static String last(EntityPlayerMP p) {
        // With no status message yet, an empty string is returned, so contains checks on it fail
        // instead of throwing.
        return p.statusMessages.isEmpty() ? "" : p.statusMessages.get(p.statusMessages.size() - 1).func_150260_c();
    }

    @Test
    void opEditsShopAndItIsSaved() throws Exception {
        EntityPlayerMP op = join("EcoShopAdmin", true, 1060);
        // The catalog is saved to config/decacraft_donate.json in the server folder, and each edit
        // below is checked both there and in DonateShop.
        File json = new File(Boot.start().server.func_71238_n(), "config/decacraft_donate.json");
        assertTrue(Files.readString(json.toPath()).contains("\"zaltafen:stone_lamp\""));
        int n = DonateShop.get(2).size();
        op.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.OLD_COIN, 3));
        GuiDonateShop s = openShop(op);
        press(s, 2);
        press(s, 110);                    // edit mode on
        // Adding from the hand appends the held old coin to tab 2 at index n, priced at the box's
        // starting 100.
        press(s, 111);                    // + from hand at the box's 100
        Boot.start().tick(1);
        assertEquals(n + 1, DonateShop.get(2).size());
        assertEquals(100, DonateShop.get(2).get(n).price);
        assertTrue(Files.readString(json.toPath()).contains("\"zaltafen:old_coin\""));
        // pick it, type a new price into the box and set it
        Boot.start().tick(2);
        pickGood(s, n);
        int[] c = corner(s);
        // This point, 136 right of the panel's left edge and 25 above its bottom, is clicked
        // before the keys are typed; button 112 then stores the price, which the assertion reads
        // as 25.
        click(s, c[0] + 86 + 50, c[1] + 214 - 25);
        for (int i = 0; i < 3; i++) s.type('\0', 14);
        s.type('2', 3);
        s.type('5', 6);
        press(s, 112);
        Boot.start().tick(1);
        assertEquals(25, DonateShop.get(2).get(n).price);
        Boot.start().tick(2);
        // Moving up puts the new good at n - 1; in the saved file old_coin must then come before
        // the last "id" entry, so it is no longer the final good.
        press(s, 114);                    // ◀ moves it one place up
        Boot.start().tick(1);
        assertSame(ModItems.OLD_COIN, DonateShop.get(2).get(n - 1).stack.func_77973_b());
        String saved = Files.readString(json.toPath());
        assertTrue(saved.indexOf("old_coin") < saved.lastIndexOf("\"id\""), saved);
        Boot.start().tick(2);
        pickGood(s, n - 1);
        // Removing it brings the tab back to n goods, and the file no longer mentions old_coin.
        press(s, 113);                    // remove
        Boot.start().tick(1);
        assertEquals(n, DonateShop.get(2).size());
        assertFalse(Files.readString(json.toPath()).contains("old_coin"));
        press(s, 110);                    // edit mode off again
        // a non-op's edit is ignored
        EntityPlayerMP p = join("EcoShopEditor", false, 1061);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.OLD_COIN));
        // The same ADD edit sent by a non-op holding an old coin leaves the catalog at n goods.
        send(p, new MessageDonateEdit(MessageDonateEdit.ADD, 2, -1, 5));
        assertEquals(n, DonateShop.get(2).size());
    }

    @Test
    void payingMerchantInOldCoinsWithChangeAndTotemPieces() throws Exception {
        EntityPlayerMP p = join("EcoTrader", false, 1070);
        WorldServer w = p.func_71121_q();
        EntityMerchant m = new EntityMerchant(w);
        // The merchant stands one block along x from the player, who is at x 1070.5.
        m.func_70107_b(1071.5, 70, 100.5);
        w.func_72838_d(m);
        p.field_71071_by.func_70441_a(new ItemStack(ModItems.OLD_SILVER_COIN, 13));
        p.field_71071_by.func_70441_a(new ItemStack(ModItems.TOTEM_PIECES[3]));
        Boot.start().tick(1);
        Minecraft mc = client(p);
        mc.field_71442_b.interact(m, EnumHand.MAIN_HAND);
        assertInstanceOf(ContainerMerchant.class, p.field_71070_bA);
        GuiMerchant gui = assertInstanceOf(GuiMerchant.class, mc.field_71462_r);
        // twilight helmet: 40 old coins, paid with 5 silver (45), 5 old coins back
        click(gui, gui.getGuiLeft() + 9, gui.getGuiTop() + 19);
        take(gui);
        assertEquals(1, count(p, ModItems.TWILIGHT_ARMOR[0]));
        assertEquals(8, count(p, ModItems.OLD_SILVER_COIN));
        assertEquals(5, count(p, ModItems.OLD_COIN));
        // demon helmet: 70 coins and half a totem; 5 old + 8 silver = 77 -> 7 back, a whole totem -> half back
        click(gui, gui.getGuiLeft() + 9 + 8 * 18, gui.getGuiTop() + 19);
        take(gui);
        assertEquals(1, count(p, ModItems.DEMON_ARMOR[0]));
        assertEquals(0, count(p, ModItems.OLD_SILVER_COIN));
        assertEquals(7, count(p, ModItems.OLD_COIN));
        assertEquals(0, count(p, ModItems.TOTEM_PIECES[3]));
        assertEquals(1, count(p, ModItems.TOTEM_PIECES[2]));
        // demon helmet again: not enough, nothing is handed out or taken
        take(gui);
        assertEquals(1, count(p, ModItems.DEMON_ARMOR[0]));
        assertEquals(7, count(p, ModItems.OLD_COIN));
        p.func_71053_j();
        m.func_70106_y();
    }

    /** Shift-clicks the screen's output slot. */
    static void take(GuiMerchant gui) throws Exception {
        // The key with code 42 is held only for the click on the output slot, 8 pixels into OUT_X
        // and OUT_Y, and the finally releases it even if the click throws.
        net.minecraft.client.settings.KeyBinding.func_74510_a(42, true);
        try {
            click(gui, gui.getGuiLeft() + ContainerMerchant.OUT_X + 8, gui.getGuiTop() + ContainerMerchant.OUT_Y + 8);
        } finally {
            net.minecraft.client.settings.KeyBinding.func_74510_a(42, false);
        }
    }
}
