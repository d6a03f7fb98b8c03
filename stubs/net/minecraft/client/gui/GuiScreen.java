// Stand-in of Minecraft/Forge for this mod: a client screen with buttons, keys and mouse clicks.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    protected RenderItem field_146296_j;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    /** The stack whose tooltip is being drawn (empty for plain text tooltips). */
    private ItemStack tooltipStack = ItemStack.field_190927_a;

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146296_j = mc.func_175599_af();
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_146292_n))) {
            field_146292_n.clear();
            func_73866_w_();
        }
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
    }

    public void func_73866_w_() {
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            button.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    /** Draws the screen the way the game does each frame, with Forge's draw events around it. */
    public void drawScreenWithEvents(int mouseX, int mouseY, float partialTicks) {
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Pre(this))) {
            func_73863_a(mouseX, mouseY, partialTicks);
        }
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(this));
    }

    public void func_146276_q_() {
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) {
            return;
        }
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                GuiScreenEvent.ActionPerformedEvent.Pre pre =
                        new GuiScreenEvent.ActionPerformedEvent.Pre(this, button, field_146292_n);
                if (MinecraftForge.EVENT_BUS.post(pre)) {
                    break;
                }
                button = pre.getButton();
                // Unlike Minecraft, no click sound is played and the button is not kept as the
                // selected one for the mouse release.
                func_146284_a(button);
                if (this == field_146297_k.field_71462_r) {
                    MinecraftForge.EVENT_BUS.post(
                            new GuiScreenEvent.ActionPerformedEvent.Post(this, button, field_146292_n));
                }
                break;
            }
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    public void func_146274_d() throws IOException {
    }

    /** Stand-in input: a mouse click at a point, as the game's input handling would deliver it. */
    public void click(int mouseX, int mouseY, int mouseButton) throws IOException {
        func_73864_a(mouseX, mouseY, mouseButton);
    }

    /** Stand-in input: a typed key, as the game's input handling would deliver it. */
    public void type(char typedChar, int keyCode) throws IOException {
        func_73869_a(typedChar, keyCode);
    }

    public List<String> func_191927_a(ItemStack stack) {
        ITooltipFlag flag = field_146297_k.field_71474_y.field_82882_x
                ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL;
        List<String> lines = new ArrayList<>();
        // Minecraft takes the stack's full tooltip and prefixes the name with its rarity color and
        // the other lines with gray; this stub lists only the name, the item's own lines and what
        // event handlers add, with no color codes.
        lines.add(stack.func_82833_r());
        stack.func_77973_b().func_77624_a(stack, field_146297_k.field_71441_e, lines, flag);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(
                stack, field_146297_k.field_71439_g, lines, flag));
        return lines;
    }

    protected void func_146285_a(ItemStack stack, int x, int y) {
        tooltipStack = stack;
        func_146283_a(func_191927_a(stack), x, y);
        tooltipStack = ItemStack.field_190927_a;
    }

    public void func_146279_a(String text, int x, int y) {
        List<String> lines = new ArrayList<>();
        lines.add(text);
        func_146283_a(lines, x, y);
    }

    public void func_146283_a(List<String> lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        // Unlike Forge's tooltip drawing, no background is drawn, no Pre or PostBackground event
        // is posted, and the box is not moved to stay on screen; text always starts at x+12, y-12.
        int left = x + 12;
        int top = y - 12;
        int lineY = top;
        for (int i = 0; i < lines.size(); i++) {
            field_146289_q.func_175063_a(lines.get(i), left, lineY, -1);
            lineY += i == 0 ? 12 : 10;
        }
        MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.PostText(tooltipStack, lines, left, top));
    }

    public static boolean func_146272_n() {
        return KeyBinding.isKeyCodeDown(42) || KeyBinding.isKeyCodeDown(54);
    }
}
