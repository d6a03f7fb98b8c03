package com.zaltafen.client;

import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.module.Modules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Полный тултип предметов мода — только с зажатым Shift. Иконки модулей рисуются поверх пустых
 *  строк-резерва в самом тултипе: тултип добавляет под сетку строки с меткой {@link #MARK}, а
 *  {@link #onTooltipDrawn} ({@link RenderTooltipEvent.PostText}) рисует на их месте иконки. Уровень модуля
 *  больше 1 пишется на иконке маленьким числом. */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ShiftTooltips {

    /** иконок в ряд в сетке модулей. */
    private static final int PER_ROW = 8;
    /** невидимая метка строк-резерва под сетку иконок. */
    private static final String MARK = "§0§r§0§r";

    /**
     * LOW priority runs after normal-priority handlers, so lines they add are already in the list
     * when it gets collapsed or extended here.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onTooltip(ItemTooltipEvent event) {
        ResourceLocation id = event.getItemStack().func_77973_b().getRegistryName();
        // Only items registered under the zaltafen namespace are touched; items without a
        // registry name and items of other mods keep their tooltip as is.
        if (id == null || !"zaltafen".equals(id.func_110624_b())) return;
        List<String> tip = event.getToolTip();

        // броня: полный тултип со шифтом, без него — ванильный текст.
        if (event.getItemStack().func_77973_b() instanceof ItemLavaArmor) {
            armorTooltip(event, tip);
            return;
        }

        // короткий тултип не сворачиваем
        if (tip.size() <= 2) return;

        // без зажатого шифта оставляем имя и первую строку, подсказку про шифт и расширенные строки (F3+H)
        if (!GuiScreen.func_146272_n()) {
            // With advanced tooltips on, the registry id line and the NBT line are kept at the
            // bottom even when shift is not held.
            List<String> advanced = new ArrayList<>();
            if (event.getFlags().func_194127_a())
                for (String s : tip)
                    if (s.contains(id.toString()) || s.startsWith("\u00a78NBT")) advanced.add(s);
            String name = tip.get(0);
            String first = tip.get(1);
            tip.clear();
            tip.add(name);
            // This skips the first line if it is one of the advanced lines, so it is not shown
            // twice.
            if (!advanced.contains(first)) tip.add(first);
            tip.add(I18n.func_135052_a("tooltip.zaltafen.hold_shift"));
            tip.addAll(advanced);
            return;
        }

        // со шифтом: заголовок и строки-резерв под ряды иконок модулей
        List<Icon> icons = moduleIcons(event.getItemStack());
        if (icons.isEmpty()) return;
        tip.add(I18n.func_135052_a("tooltip.zaltafen.modules_installed"));
        // Ceiling division, e.g. 9 icons with PER_ROW 8 give 2 rows and 4 reserve lines.
        int rows = (icons.size() + PER_ROW - 1) / PER_ROW;
        // Each icon row is 20 px tall and a tooltip line is 10 px, so every row needs two reserve
        // lines.
        for (int r = 0; r < rows * 2; r++) tip.add(SLOT_LINE);
    }

    /** тултип брони со шифтом: заряд, занятые слоты и сетка модулей. */
    private static void armorTooltip(ItemTooltipEvent event, List<String> tip) {
        // Any return before tip.clear() leaves the tooltip exactly as other handlers built it.
        if (!GuiScreen.func_146272_n()) return;   // шифт не зажат — остаётся короткий ванильный текст
        ItemStack stack = event.getItemStack();
        String name = tip.get(0);
        tip.clear();
        tip.add(name);
        // The charge line is followed by used/total module slots, e.g. "(2/4)".
        tip.add(ItemLavaArmor.chargeLine(stack) + " \u00a77("
                + Modules.usedSlots(stack) + "/" + Modules.slots(stack) + ")");
        List<Icon> icons = moduleIcons(stack);
        // With no modules no reserve lines are added, so onTooltipDrawn finds no MARK and draws
        // nothing.
        if (icons.isEmpty()) { tip.add(I18n.func_135052_a("tooltip.zaltafen.armor_mod.no_modules")); return; }
        int rows = (icons.size() + PER_ROW - 1) / PER_ROW;
        for (int r = 0; r < rows * 2; r++) tip.add(SLOT_LINE);
    }

    /** строка-резерв под сетку иконок, помеченная {@link #MARK}; на ряд иконок уходит две строки. */
    private static final String SLOT_LINE = MARK + new String(new char[37]).replace('\0', ' ') + "§0.";

    /** иконка сетки: предмет модуля и его уровень. */
    private static final class Icon { final ItemStack stack; final int level; Icon(ItemStack s, int l) { stack = s; level = l; } }

    /**
     * Repeated ids count as the module level. The LinkedHashMap keeps first-seen order, so tooltip
     * building and drawing get the same grid order for the same stack.
     */
    private static List<Icon> moduleIcons(ItemStack target) {
        List<Icon> out = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : Modules.list(target)) counts.merge(id, 1, Integer::sum);
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String id = e.getKey(); int lv = e.getValue();
            ItemStack icon;
            // "upgrade" borrows the matter module icon and "regen" shows the armor item itself.
            // For dark_shield_<n> the level is the numeric suffix rather than the count, and a
            // non-numeric suffix throws NumberFormatException.
            if (id.equals("upgrade")) icon = moduleStack("matter");
            else if (id.equals("regen")) icon = new ItemStack(target.func_77973_b());
            else if (id.startsWith("dark_shield_")) { icon = moduleStack(id); lv = Integer.parseInt(id.substring("dark_shield_".length())); }
            else icon = moduleStack(id);
            // Ids with no registered item are dropped here, before rows are counted, so reserve
            // lines match the icons that get drawn.
            if (!icon.func_190926_b()) out.add(new Icon(icon, lv));
        }
        return out;
    }

    /** иконка модуля — предмет из реестра по имени {@code zaltafen:module_<id>}. */
    private static ItemStack moduleStack(String id) {
        // An unregistered name yields the empty stack, which moduleIcons then skips.
        Item item = Item.func_111206_d("zaltafen:module_" + id);
        return item == null ? ItemStack.field_190927_a : new ItemStack(item);
    }

    /** рисуем иконки сетки поверх тултипа, начиная с первой строки с меткой {@link #MARK}. */
    @SubscribeEvent
    public static void onTooltipDrawn(RenderTooltipEvent.PostText event) {

        // The first marked line is where the grid starts; later marked lines only reserve height.
        List<String> lines = event.getLines();
        int first = -1;
        for (int i = 0; i < lines.size(); i++)
            if (lines.get(i).contains(MARK)) { first = i; break; }
        if (first < 0) return;

        // The icons are rebuilt from the stack and must give the same count as when the reserve
        // lines were added, or the grid and the blank space diverge.
        List<Icon> icons = moduleIcons(event.getStack());

        Minecraft mc = Minecraft.func_71410_x();
        // Lines are 10 px apart, with 2 px extra below the title line, e.g. first = 3 gives y +
        // 32.
        int y0 = event.getY() + first * 10 + (first > 0 ? 2 : 0);
        GlStateManager.func_179094_E();
        // The push here pairs with the pop at the end; the z offset lifts the icons above the
        // tooltip background.
        GlStateManager.func_179109_b(0.0F, 0.0F, 100.0F);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179126_j();          // для 3D-иконок нужен depth-test
        GlStateManager.func_179091_B();
        RenderHelper.func_74520_c();
        RenderItem ri = mc.func_175599_af();
        // The shared render z level is saved and restored after the loop, so other item rendering
        // is not left at 300.
        float z = ri.field_77023_b;
        ri.field_77023_b = 300.0F;      // поверх самого тултипа
        for (int i = 0; i < icons.size(); i++) {
            Icon c = icons.get(i);
            // Columns are 18 px wide and rows 20 px tall, the height of two reserve lines.
            int x = event.getX() + (i % PER_ROW) * 18;
            int y = y0 + (i / PER_ROW) * 20;
            ri.func_180450_b(c.stack, x, y);
            // уровень пишем только если он больше 1
            ri.func_180453_a(mc.field_71466_p, c.stack, x, y,
                    c.level > 1 ? String.valueOf(c.level) : "");
        }
        ri.field_77023_b = z;
        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();         // выключаем depth-test для остального тултипа
        GlStateManager.func_179121_F();
    }

    private ShiftTooltips() {}
}
