/*
 * Client screen for the module station: it shows the modules on the container's shown item as a 12
 * by 3 grid of cards, draws a progress bar and the chance title, and offers removal at a price of
 * 5. Both the tooltip pass and the foreground pass rebuild cells() on every frame, so cellAt's
 * index refers to the same list in both. A click on the remove box sends button id 0 to the server
 * through field_71442_b only while an item is shown; every other click goes to the superclass.
 */
package com.zaltafen.gui;

import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.module.Modules;
import com.zaltafen.tile.TileModStation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The Module Station UI: grouped module cards with their levels, the chance for
 *  the shown item, and a remove price. */
@SideOnly(Side.CLIENT)
public class GuiModStation extends GuiContainer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/mod_station.png");

    /**
     * The module grid starts 12, 46 into the panel with 18-pixel cells in 12 columns and 3 rows,
     * so it holds at most 36 cards.
     */
    private static final int GRID_X = 12, GRID_Y = 46, COLS = 12, ROWS = 3, CELL = 18;
    /**
     * Top-left corner of the remove click box, which is CELL + 2 pixels on each side.
     */
    private static final int REM_X = 12, REM_Y = 103;

    private final ContainerModStation container;
    /**
     * Icon stack drawn beside the remove price.
     */
    private final ItemStack coin = new ItemStack(
            ModItems.DECACOIN);

    public GuiModStation(EntityPlayer player, TileModStation tile) {
        super(new ContainerModStation(player, tile));
        this.container = (ContainerModStation) this.field_147002_h;
        this.field_146999_f = 240;
        this.field_147000_g = 240;
    }

    /**
     * One card: the icon to draw, the level shown as a count label and in the tooltip, and the
     * tooltip name.
     */
    private static final class Cell {
        final ItemStack icon; final int level; final String name;
        Cell(ItemStack icon, int level, String name) {
            this.icon = icon; this.level = level; this.name = name;
        }
    }

    /** Cards for the shown item's modules, one per module id with its count as level. */
    private List<Cell> cells() {
        ItemStack target = container.shownTarget();
        List<Cell> out = new ArrayList<>();
        // An empty target gives no cards, which the foreground pass turns into the put-item hint.
        if (target.func_190926_b()) return out;

        // LinkedHashMap keeps the order in which ids are first seen, and a repeated id raises its
        // count: [regen, regen, upgrade] gives regen=2, upgrade=1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : Modules.list(target)) counts.merge(id, 1, Integer::sum);

        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String id = e.getKey();
            int lv = e.getValue();
            ItemStack icon;
            String name;
            // Upgrade cards use the matter module's icon, and the count becomes the level in the
            // name.
            if (id.equals("upgrade")) {
                icon = moduleStack("matter");
                name = I18n.func_135052_a(
                        "tooltip.zaltafen.armor_mod.upgrade", lv);
            } else if (id.equals("regen")) {
                // Regen cards show a copy of the target with its tag cleared through
                // func_77982_d(null), which leaves the shown target untouched; the name gets the
                // level and ten times the level, such as 3 and 30.
                icon = target.func_77946_l();
                icon.func_77982_d(null);
                name = I18n.func_135052_a(
                        "tooltip.zaltafen.armor_mod.regen", lv, lv * 10);
            } else if (id.startsWith("dark_shield_")) {
                icon = moduleStack(id);
                // Dark shield ids carry their level in the suffix, which replaces the count:
                // dark_shield_4 gives level 4.
                lv = Integer.parseInt(id.substring("dark_shield_".length()));
                name = icon.func_82833_r();
            } else {
                icon = moduleStack(id);
                // Other ids use the raw id as the name when no module item exists, but such a card
                // is still dropped below.
                name = icon.func_190926_b() ? id : icon.func_82833_r();
            }
            // Cards with no resolvable icon are skipped, so card indexes count only the kept
            // cards.
            if (!icon.func_190926_b()) out.add(new Cell(icon, lv, name));
        }
        return out;
    }

    private static ItemStack moduleStack(String id) {
        // Looks up the item by the registry name zaltafen:module_ plus the id; an unregistered id
        // gives the empty stack.
        Item item = Item.func_111206_d("zaltafen:module_" + id);
        return item == null ? ItemStack.field_190927_a
                : new ItemStack(item);
    }

    private int cellAt(int mouseX, int mouseY) {
        int rx = mouseX - field_147003_i - GRID_X, ry = mouseY - field_147009_r - GRID_Y;
        if (rx < 0 || ry < 0 || rx >= COLS * CELL || ry >= ROWS * CELL) return -1;
        // Row-major index within the grid: rx=40 and ry=20 give 1*12 + 2 = 14; the caller must
        // still check it against the card count.
        return ry / CELL * COLS + rx / CELL;
    }

    private boolean overRemove(int mouseX, int mouseY) {
        int rx = mouseX - field_147003_i - REM_X, ry = mouseY - field_147009_r - REM_Y;
        // A 20 by 20 box, two pixels larger than a cell each way.
        return rx >= 0 && ry >= 0 && rx < CELL + 2 && ry < CELL + 2;
    }

    @Override protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (overRemove(mouseX, mouseY) && !container.shownTarget().func_190926_b()) {
            field_146297_k.field_71442_b.func_78756_a(container.field_75152_c, 0); // 0 = remove
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord
                    .func_184371_a(SoundEvents.field_187909_gi, 1.0F));
            return;
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);

        List<Cell> cells = cells();
        int i = cellAt(mouseX, mouseY);
        // Card tooltips are checked first, but the two areas never overlap, since grid rows end at
        // y=100 and the remove box starts at y=103.
        if (i >= 0 && i < cells.size()) {
            Cell c = cells.get(i);
            this.func_146283_a(Arrays.asList(c.name,
                    I18n.func_135052_a(
                    "gui.zaltafen.mod_station.level", c.level)), mouseX, mouseY);
        } else if (overRemove(mouseX, mouseY)) {
            // Shows the fixed price of 5, the same amount the foreground pass compares the balance
            // against.
            this.func_146283_a(Arrays.asList(
                    I18n.func_135052_a("gui.zaltafen.mod_station.remove"),
                    I18n.func_135052_a(
                            "gui.zaltafen.mod_station.remove_cost",
                            5)), mouseX, mouseY);
        }
    }

    @Override protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // progress bar, then a widening tail once it passes 40 pixels
        int p = container.getClientProgress();
        if (p > 0) {
            // Scales progress by 50/60 into pixels, so 48 gives 40 and 60 gives 50; the first 40
            // pixels form a 3-pixel-high bar.
            int w = p * 50 / 60;
            func_73734_a(field_147003_i + 108, field_147009_r + 29, field_147003_i + 108 + Math.min(w, 40),
                    field_147009_r + 32, 0xFFFF8A1A);
            if (w > 40)
                for (int i = 0; i < w - 40; i++) {
                    // Each tail column is a vertical strip whose half-height shrinks by 6/10 per
                    // step: i=0 gives 6, i=5 gives 3 and i=9 gives 6 - 54/10 = 1.
                    int h = Math.max(0, 6 - (i * 6) / 10);
                    func_73734_a(field_147003_i + 148 + i, field_147009_r + 30 - h, field_147003_i + 149 + i,
                            field_147009_r + 31 + h, 0xFFFF8A1A);
                }
        }
    }

    @Override protected void func_146979_b(int mouseX, int mouseY) {
        // The title is the chance text, with the container's chance for the shown item as its
        // format argument.
        String title = I18n.func_135052_a(
                "gui.zaltafen.mod_station.chance", container.shownChance());
        this.field_146289_q.func_78276_b(title, (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2,
                5, 0x3A2A10);

        RenderHelper.func_74520_c();
        List<Cell> cells = cells();
        // Cards beyond the 36 grid cells are not drawn, which matches the bounds of cellAt.
        for (int i = 0; i < cells.size() && i < COLS * ROWS; i++) {
            Cell c = cells.get(i);
            int x = GRID_X + (i % COLS) * CELL, y = GRID_Y + (i / COLS) * CELL;
            this.field_146296_j.func_180450_b(c.icon, x, y);
            // The level label appears only above 1, so a single module shows no number.
            this.field_146296_j.func_180453_a(this.field_146289_q, c.icon, x, y,
                    c.level > 1 ? String.valueOf(c.level) : "");
        }

        // remove: coin icon + how payable it is
        this.field_146296_j.func_180450_b(coin, REM_X + 2, 128);
        RenderHelper.func_74518_a();
        // Affordability uses the same fixed price of 5 and only sets the color of the price text.
        boolean enough = container.getClientBalance()
                >= 5;
        this.field_146289_q.func_78276_b(I18n.func_135052_a(
                        "gui.zaltafen.mod_station.remove_price",
                        5),
                REM_X + CELL + 4, 128, enough ? 0x2A6A10 : 0xB01E1E);
        this.field_146289_q.func_78276_b(I18n.func_135052_a(
                "gui.zaltafen.mod_station.have", container.getClientBalance()),
                REM_X + CELL + 4, 138, 0x5A4420);

        // used and total module slots of lava armor
        ItemStack shown = container.shownTarget();
        // The slot line appears only for lava armor, and it takes the warning color once the used
        // slots reach the total.
        if (shown.func_77973_b() instanceof ItemLavaArmor) {
            int used = Modules.usedSlots(shown);
            int all = Modules.slots(shown);
            String s = I18n.func_135052_a(
                    "gui.zaltafen.mod_station.slots", used, all);
            this.field_146289_q.func_78276_b(s, 38, 109,
                    used >= all ? 0xB01E1E : 0x2A6A10);
        }

        // With no cards, the grid area shows a hint: a put-item text when no item is shown,
        // otherwise a no-modules text, which also covers an item whose modules all failed to
        // resolve.
        if (cells.isEmpty()) {
            String hint = I18n.func_135052_a(container.shownTarget().func_190926_b()
                    ? "gui.zaltafen.mod_station.put_item" : "gui.zaltafen.mod_station.no_modules");
            this.field_146289_q.func_78276_b(hint, (this.field_146999_f - this.field_146289_q.func_78256_a(hint)) / 2,
                    69, 0x9A8460);
        }
    }
}
