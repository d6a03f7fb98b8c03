package com.zaltafen.client;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemChargeAmulet;
import com.zaltafen.accessory.LavaSet;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.item.ItemCrystalPickaxe;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.LavaArmorEffects;
import com.zaltafen.network.MessageCooldowns;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/** Charge readout stacked above the bottom-right corner of the screen. */
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ChargeHud {

    /**
     * Text colors are plain RGB; the alpha byte is added only where a bar is filled.
     */
    private static final int COLOR = 0x9AFF3A;       // healthy
    private static final int COLOR_LOW = 0xFF5A3A;   // < 10%
    /**
     * Vertical step between rows, in pixels: a 16-pixel icon plus a 2-pixel gap.
     */
    private static final int ROW = 18;
    /** Cloak charge from server ability sync. */
    private static int cloakEnergy = 300;
    /**
     * Written together with cloakEnergy in setCloak, so the pulse and the value always come from
     * the same update.
     */
    private static boolean cloakActive;
    /** Cloak icon drawn over the synthetic cloak row. */
    private static final ResourceLocation CLOAK_ICON =
            new ResourceLocation("zaltafen", "textures/items/cloak_icon.png");

    private ChargeHud() {}

    public static void setCloak(int energy, boolean active) {
        // Both fields are set inside one task, never directly from the caller.
        Minecraft.func_71410_x().func_152344_a(() -> { cloakEnergy = energy; cloakActive = active; });
    }

    /** Reserve row index inside the stack, or -1. */
    private static int amuletRow = -1;

    /**
     * Fixed order, head to feet, so armor rows keep a stable order from frame to frame.
     */
    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD,
            EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    @SubscribeEvent
    public static void onOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null || mc.field_71474_y.field_74330_P || mc.field_71474_y.field_74319_N) return;

        // Parallel lists: values.get(i) holds {current, maximum} for stacks.get(i), so both must
        // always grow together.
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        List<int[]> values = new ArrayList<int[]>();

        // the hunter set's cloak has no item; an empty stack marks its row
        if (LavaArmorEffects.hunterSet(player)) {
            // Only the cloak row can be empty. The amulet, held and armor stacks pass an instanceof
            // check, so the empty-stack test below finds this row alone.
            stacks.add(ItemStack.field_190927_a);
            values.add(new int[]{cloakEnergy, 300});
        }

        // held items with a charge
        ItemStack held = player.func_184614_ca();
        if (held.func_77973_b() instanceof ItemCrystalPickaxe) {
            stacks.add(held);
            // Every row's maximum must be above zero to read as a percentage. The hammer uses 30
            // here, matching max in onHotbar.
            values.add(new int[]{ItemEnergyStorage.get(held),
                    ((ItemCrystalPickaxe) held.func_77973_b()).getMaxCharge()});
        } else if (held.func_77973_b() instanceof ItemLavaHammer) {
            stacks.add(held);
            values.add(new int[]{ItemLavaHammer.getCharge(held), 30});
        }
        // The worn amulet and its reserve as the server last synced them; like AmuletCharge.active,
        // it counts only with the full Lava Set.
        ItemStack amulet = ClientAccessories.get(player, AccessoryType.AMULET);
        if (amulet.func_77973_b() instanceof ItemChargeAmulet && LavaSet.isWorn(player)) {
            // The index is taken before the add, so it is the amulet's position in both lists. It
            // is reset to -1 on every frame without an amulet.
            amuletRow = stacks.size();
            stacks.add(amulet);
            values.add(new int[]{(int) ItemChargeAmulet.reserve(amulet), 300});
        } else amuletRow = -1;
        // armor with a charge
        for (EntityEquipmentSlot slot : ARMOR) {
            ItemStack piece = player.func_184582_a(slot);
            if (piece.func_77973_b() instanceof ItemLavaArmor) {
                stacks.add(piece);
                values.add(ItemLavaArmor.displayCharge(piece, player));
            }
        }
        // ability cooldowns - shown for 1.5 s after the last sync from the server
        if (System.currentTimeMillis() - MessageCooldowns.received < 1500L) {
            FontRenderer f = mc.field_71466_p;
            int x = 4, yy = event.getResolution().func_78328_b() / 2 - 20;
            f.func_175063_a(I18n.func_135052_a("hud.zaltafen.cd.title"), x, yy, COLOR);
            String[] keys = {"dash", "kinetic", "save"};
            int[] left = {MessageCooldowns.cDash,
                    MessageCooldowns.cKinetic,
                    MessageCooldowns.cSave};
            for (int i = 0; i < 3; i++) {
                String v = left[i] <= 0 ? I18n.func_135052_a("hud.zaltafen.cd.ready")
                        : String.format("%.1f", left[i] / 20f);
                f.func_175063_a(I18n.func_135052_a("hud.zaltafen.cd." + keys[i], v),
                        x, yy + 10 + i * 10, left[i] <= 0 ? COLOR : 0xFFB040);
            }
            f.func_175063_a(I18n.func_135052_a("hud.zaltafen.cd.energy", MessageCooldowns.cEnergy),
                    x, yy + 40, 0xD080FF);
        }

        // Returns only after the cooldown block, which does not depend on the rows.
        if (stacks.isEmpty()) return;

        // stacked upwards from the bottom-right corner
        ScaledResolution res = event.getResolution();
        FontRenderer font = mc.field_71466_p;
        int iconX = res.func_78326_a() - 18;
        // The top row sits one extra row above the stack. For a height of 240 and 2 rows: 240 - 8
        // - 36 - 18 = 178, so the rows are at 178 and 196.
        int y = res.func_78328_b() - 8 - 18 * stacks.size() - 18;

        GlStateManager.func_179091_B();
        RenderHelper.func_74520_c();
        for (int i = 0; i < stacks.size(); i++) {
            mc.func_175599_af().func_180450_b(stacks.get(i), iconX, y + i * ROW);
        }
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        for (int i = 0; i < stacks.size(); i++) {
            // The cloak icon is drawn after the item pass, on top of the empty row's slot.
            if (!stacks.get(i).func_190926_b()) continue;      // only the synthetic cloak row
            GlStateManager.func_179147_l();
            // While active, alpha swings between 0.05 and 0.85. Otherwise it stays at 0.9.
            float a = cloakActive ? (0.45F + 0.4F * (float) Math.sin(player.field_70173_aa * 0.25F)) : 0.9F;
            GlStateManager.func_179131_c(1F, 1F, 1F, a);
            mc.func_110434_K().func_110577_a(CLOAK_ICON);
            Gui.func_146110_a(iconX, y + i * ROW, 0, 0, 16, 16, 16, 16);
            // Resets the tint after each icon so later text and icons are not faded.
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
        }
        // value text to the left of the item icon
        for (int i = 0; i < stacks.size(); i++) {
            int[] v = values.get(i);
            String text = String.valueOf(v[0]);
            // Low below 10%: 29 of 300 gives 290 < 300, so it is low; 30 of 300 gives 300, so it
            // is not.
            int color = v[0] * 10 < v[1] ? COLOR_LOW : COLOR;
            if (i == amuletRow) {
                // gold at full reserve (pulsing), blue otherwise
                boolean full = v[0] >= v[1];
                text = v[0] + "/" + v[1];
                // At full reserve the color switches between two golds every 5 counts.
                color = full ? (player.field_70173_aa / 5 % 2 == 0 ? 0xFFD040 : 0xFFF0A0) : 0x6FD8FF;
                // fill bar under the text
                int bw = font.func_78256_a(text);
                int bx = iconX - 2 - bw, by = y + i * ROW + 13;
                Gui.func_73734_a(bx, by, bx + bw, by + 2, 0xA0000000);
                // The multiply comes before the division, so bw = 40 at 150/300 fills 20 px. The
                // max(1, ...) guard avoids dividing by zero.
                Gui.func_73734_a(bx, by, bx + bw * v[0] / Math.max(1, v[1]), by + 2, 0xFF000000 | color);
            }
            // Right-aligned so the text ends 2 px left of the icon, whatever its width.
            font.func_175063_a(text, iconX - 2 - font.func_78256_a(text), y + i * ROW + 4, color);
        }
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
    }

    /**
     * Wait time over each unready hammer's hotbar slot: a dark overlay for the
     * missing charge and the remaining count as text.
     */
    @SubscribeEvent
    public static void onHotbar(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null || mc.field_71474_y.field_74319_N) return;
        ScaledResolution res = event.getResolution();
        FontRenderer font = mc.field_71466_p;
        // The hotbar is 182 px wide and centered, so its left edge is half the screen width minus
        // 91.
        int left = res.func_78326_a() / 2 - 91;           // hotbar left edge
        int top = res.func_78328_b() - 19;                // hotbar top edge

        GlStateManager.func_179097_i();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.field_71071_by.field_70462_a.get(i);
            if (!(stack.func_77973_b() instanceof ItemLavaHammer) || ItemLavaHammer.isReady(stack)) continue;
            // Slots are 20 px apart. The 16 px icon starts 3 px inside each slot.
            int x = left + 3 + i * 20;
            // overlay height follows the missing charge; the wait counts
            // double while the hammer is not the selected slot
            int charge = ItemLavaHammer.getCharge(stack), max = 30;
            // Integer fill from the bottom: a charge of 15 of 30 shades 8 of the 16 px.
            int shade = 16 * (max - charge) / max;
            Gui.func_73734_a(x, top + 16 - shade, x + 16, top + 16, 0x99000000);
            boolean inHand = i == player.field_71071_by.field_70461_c;
            // A charge of 20 shows 10 when the hammer is the selected slot, and 20 otherwise.
            int seconds = (max - charge) * (inHand ? 1 : 2);
            String text = String.valueOf(seconds);
            int color = seconds <= 5 ? COLOR : 0xFFB040;
            // Centered on the 16 px icon by subtracting half the text width.
            font.func_175063_a(text, x + 8 - font.func_78256_a(text) / 2F, top + 4, color);
        }
        // Restores the state disabled before the loop, so later overlays are unaffected.
        GlStateManager.func_179126_j();
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
    }
}
