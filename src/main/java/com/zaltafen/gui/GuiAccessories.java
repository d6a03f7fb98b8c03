/*
 * Draws the accessories screen around ContainerAccessories: a 250 by 226 background, a player
 * model that turns toward the cursor, and a centred line saying whether LavaSet is worn.
 * func_73863_a stores the cursor for the background draw. After the normal drawing, it shows a
 * tooltip naming the empty accessory or armour slot under the cursor.
 */
package com.zaltafen.gui;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.LavaSet;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * «Свиток» аксессуаров. Имя пустого слота под курсором показывается
 * тултипом. Фон нарисован в accessories_scroll.png.
 */
@SideOnly(Side.CLIENT)
public class GuiAccessories extends GuiContainer {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/accessories_scroll.png");
    /** Порядок слотов брони: HEAD, CHEST, LEGS, FEET. */
    private static final String[] ARMOR_KEYS = {"head", "chest", "legs", "feet"};

    private final EntityPlayer player;
    private float mouseX, mouseY;

    public GuiAccessories(EntityPlayer player) {
        super(new ContainerAccessories(player));
        this.player = player;
        field_146999_f = 250;
        field_147000_g = 226;
    }

    @Override
    public void func_73863_a(int mx, int my, float partialTicks) {
        // Stored before the super call so the model drawn in func_146976_a follows this frame's
        // cursor.
        mouseX = mx; mouseY = my;
        func_146276_q_();
        super.func_73863_a(mx, my, partialTicks);
        func_191948_b(mx, my);

        // Тултип имени пустого слота под курсором
        Slot hovered = getSlotUnderMouse();
        int first = AccessoryType.values().length;
        // Slot numbers below the AccessoryType count are accessory slots in enum order, and the
        // next four are armour in ARMOR_KEYS order. With, say, 6 types, slot 7 gives
        // gui.zaltafen.slot.armor_chest. Higher numbers and filled slots get no tooltip.
        if (hovered != null && !hovered.func_75216_d() && hovered.field_75222_d < first + 4) {
            String key = hovered.field_75222_d < first
                    ? AccessoryType.values()[hovered.field_75222_d].langKey()
                    : "gui.zaltafen.slot.armor_" + ARMOR_KEYS[hovered.field_75222_d - first];
            func_146279_a(I18n.func_135052_a(key), mx, my);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mx, int my) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // Модель игрока, поворачивается за курсором
        int x = field_147003_i + 125, y = field_147009_r + 116;
        // The model stands at 125, 116 inside the panel at scale 44, and its look offsets are
        // measured from a point 70 pixels above that.
        GuiInventory.func_147046_a(x, y, 44, x - mouseX, y - 70 - mouseY, player);
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        // Меленький статус комплекта ниже сетки слотов
        boolean set = LavaSet.isWorn(player);
        String status = I18n.func_135052_a(set ? "gui.zaltafen.accessories.set_on"
                : "gui.zaltafen.accessories.set_off");
        // Centred by halving the panel width minus the text width. The text is green-toned when
        // the set is worn and red-toned otherwise.
        field_146289_q.func_78276_b(status,
                (field_146999_f - field_146289_q.func_78256_a(status)) / 2, 125, set ? 0x2A6A10 : 0x9A2010);
    }
}
