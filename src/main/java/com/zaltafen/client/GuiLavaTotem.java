/*
 * Draws the lava totem screen: a column of quest buttons on the left and, on the right, the stages
 * and reward of the selected quest, with a Start button or with Claim and Abandon buttons. All
 * progress comes from the int array in MessageTotemState.client. Index 0 holds the active quest,
 * or a negative value for none. Index 1 holds the current stage, index 2 the count toward it, and
 * index 3 a bitmask of finished quests. Presses only send MessageBlockAction to the server with
 * the totem position. The buttons are rebuilt after each press and every ten player ticks, so the
 * server's updated array shows up.
 */
package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.init.ModItems;
import com.zaltafen.network.MessageBlockAction;
import com.zaltafen.network.MessageTotemState;
import com.zaltafen.quest.TotemQuests;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Лавовое древо — выбор и выполнение квеста-серии. Активный квест читается
 * напрямую из {@link MessageTotemState#client}.
 */
@SideOnly(Side.CLIENT)
public class GuiLavaTotem extends GuiScreen
{

    /**
     * Panel width and height in pixels; initGui and drawScreen both centre the panel with them, so
     * the buttons line up with the drawn frame.
     */
    private static final int W = 300, H = 190;

    /**
     * Position of the totem this client last right-clicked, set by BlockLavaTotem. The actions are
     * sent with it, since the server acts only when a totem stands there.
     */
    public static BlockPos totem = BlockPos.field_177992_a;

    /** Квест, чьи задания показаны в деталях. */
    private int selected = -1;

    private int[] state()
    {
        return MessageTotemState.client;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        int[] s = state();

        if (selected < 0)
        {
            // On first open the active quest is preselected, else quest 0; drawScreen indexes
            // QUESTS with this value, so it must be set before anything is drawn.
            selected = s[0] >= 0 ? s[0] : 0;
        }

        int x = (field_146294_l - W) / 2;
        int y = (field_146295_m - H) / 2;

        // колонка выбора квеста слева
        for (int q = 0; q < TotemQuests.QUESTS.length; q++)
        {
            // Bit q of s[3] marks quest q finished; e.g. s[3] = 5 (binary 101) ticks quests 0 and
            // 2.
            boolean done = (s[3] & (1 << q)) != 0;
            // The button id is the quest index, which must stay below 10, because actionPerformed
            // treats every id under 10 as a quest pick.
            GuiButton b = new GuiButton(q, x + 8, y + 24 + q * 24, 80, 20,
                    (q == selected ? "§e" : "")
                    + I18n.func_135052_a("gui.zaltafen.totem.quest", q + 1)
                    + (done ? " §a\u2714" : ""));
            // Locked quests are still listed, but their buttons are disabled according to
            // TotemQuests.unlocked.
            b.field_146124_l = TotemQuests.unlocked(s[3], q);
            field_146292_n.add(b);
        }

        // действие справа снизу
        int ax = x + 96, ay = y + H - 28;
        // With no active quest, Start is offered for the selected quest; otherwise Claim and
        // Abandon act on the active quest, whichever one is selected.
        if (s[0] < 0)
        {
            GuiButton start = new GuiButton(10, ax, ay, 196, 20,
                    I18n.func_135052_a("gui.zaltafen.totem.start"));
            start.field_146124_l = TotemQuests.unlocked(s[3], selected);
            field_146292_n.add(start);
        }
        else
        {
            GuiButton claim = new GuiButton(11, ax, ay, 96, 20,
                    I18n.func_135052_a("gui.zaltafen.totem.claim"));
            // Claim is enabled only once the stage index has passed the last stage, e.g. s[1] = 3
            // for a three-stage quest.
            claim.field_146124_l = s[1] >= TotemQuests.QUESTS[s[0]].stages.length;
            field_146292_n.add(claim);
            field_146292_n.add(new GuiButton(12, ax + 100, ay, 96, 20,
                    I18n.func_135052_a("gui.zaltafen.totem.abandon")));
        }
    }

    @Override
    protected void func_146284_a(GuiButton b) throws IOException
    {
        BlockPos p = totem;
        // Action codes sent are 0 to start the selected quest, 1 to claim and 2 to abandon; the
        // last two pass 0 as the quest.
        if (b.field_146127_k < 10)
        {
            selected = b.field_146127_k;
        }
        else if (b.field_146127_k == 10)
        {
            send(p, 0, selected);
        }
        else if (b.field_146127_k == 11)
        {
            send(p, 1, 0);
        }
        else if (b.field_146127_k == 12)
        {
            send(p, 2, 0);
        }
        // Rebuilding at once moves the yellow highlight and the Start button state to the new
        // selection; server changes arrive through the periodic refresh.
        func_73866_w_();
    }

    private void send(BlockPos p, int action, int quest)
    {
        ZaltaFen.NETWORK.sendToServer(new MessageBlockAction(p, 0, action, quest));
    }

    @Override
    public void func_73876_c()
    {
        // On every tenth tick of the player's age the buttons are rebuilt, picking up any newer
        // state array.
        if (field_146297_k.field_71439_g.field_70173_aa % 10 == 0)
        {
            func_73866_w_();
        }
    }

    @Override
    public void func_73863_a(int mx, int my, float pt)
    {
        func_146276_q_();

        int x = (field_146294_l - W) / 2, y = (field_146295_m - H) / 2;
        // Dark translucent panel with a one-pixel orange frame drawn as four thin rectangles.
        func_73734_a(x, y, x + W, y + H, 0xE0201010);
        func_73734_a(x, y, x + W, y + 1, 0xFFE07020);
        func_73734_a(x, y + H - 1, x + W, y + H, 0xFFE07020);
        func_73734_a(x, y, x + 1, y + H, 0xFFE07020);
        func_73734_a(x + W - 1, y, x + W, y + H, 0xFFE07020);

        func_73732_a(field_146289_q, "§6§l" + I18n.func_135052_a("gui.zaltafen.totem.title"),
                x + W / 2, y + 8, 0xFFFFFF);

        int[] s = state();
        TotemQuests.Quest q = TotemQuests.QUESTS[selected];
        // Done, current and progress marks appear only when the selected quest is the active one.
        boolean active = s[0] == selected;

        int tx = x + 96, ty = y + 26;
        func_73731_b(field_146289_q, I18n.func_135052_a("gui.zaltafen.totem.task"), tx, ty, 0xFFC060);

        for (int i = 0; i < q.stages.length; i++)
        {
            TotemQuests.Stage st = q.stages[i];
            String name = I18n.func_135052_a("entity.zaltafen.catacomb." + st.mob.name + ".name");
            String line;
            // Stages before s[1] show a green tick, stage s[1] shows a yellow arrow with the kill
            // count, e.g. 4 / 10, and the rest stay grey and numbered.
            if (active && i < s[1])
            {
                line = "§a\u2714 " + name + ": " + st.count;
            }
            else if (active && i == s[1])
            {
                line = "§e\u279C " + name + ": " + s[2] + " / " + st.count;
            }
            else
            {
                line = "§7" + (i + 1) + ". " + name + ": " + st.count;
            }
            func_73731_b(field_146289_q, line, tx, ty + 12 + i * 11, 0xFFFFFF);
        }

        // The status and reward rows start below the last stage line, 11 pixels per stage.
        int ry = ty + 16 + q.stages.length * 11;
        if (active && s[1] >= q.stages.length)
        {
            func_73731_b(field_146289_q, "§a" + I18n.func_135052_a("gui.zaltafen.totem.complete"), tx, ry, 0xFFFFFF);
            ry += 12;
        }
        else if (s[0] >= 0 && !active)
        {
            // Another quest is active, so its number is shown 1-based as busy.
            func_73731_b(field_146289_q, "§c" + I18n.func_135052_a("gui.zaltafen.totem.busy", s[0] + 1), tx, ry, 0xFFFFFF);
            ry += 12;
        }

        func_73731_b(field_146289_q, I18n.func_135052_a("gui.zaltafen.totem.reward"), tx, ry, 0xFFC060);
        ItemStack reward = new ItemStack(ModItems.TOTEM_PIECES[q.piece], q.amount);
        // GUI item lighting is enabled only around the reward item and count overlay.
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(reward, tx + 50, ry - 4);
        field_146296_j.func_180453_a(field_146289_q, reward, tx + 50, ry - 4, null);
        RenderHelper.func_74518_a();
        func_73731_b(field_146289_q, reward.func_82833_r(), tx + 70, ry, 0xFFFFFF);

        // super draws the buttons last, on top of the panel.
        super.func_73863_a(mx, my, pt);
    }

    @Override
    public boolean func_73868_f()
    {
        // The game keeps running while this screen is open.
        return false;
    }

}
