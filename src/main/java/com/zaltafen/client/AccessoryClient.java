/*
 * Registers three key bindings and adds a button to the survival inventory screen; a key press or
 * a click on that button only sends one network message to the server. registerKeys must run
 * before onKey can act, since each binding stays null until then and onKey skips null bindings.
 */
package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.network.MessageDash;
import com.zaltafen.network.MessageKineticBurst;
import com.zaltafen.network.MessageOpenAccessories;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side wiring for accessories:
 *  - key bindings to open the accessory slots, dash and fire a kinetic burst, and
 *  - a button injected into the survival inventory that opens the accessory screen.
 * Each action is only requested from the server here.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class AccessoryClient {

    /**
     * Shared between onGuiInit, which tags the injected button with it, and onButton, which
     * matches clicks against it. Another inventory button with the same id would also trigger
     * open.
     */
    private static final int BUTTON_ID = 7310;
    private static KeyBinding openKey;
    private static KeyBinding dashKey;
    private static KeyBinding kineticKey;

    public static void registerKeys() {
        openKey = new KeyBinding("key.zaltafen.accessories", 36, "key.categories.zaltafen");
        ClientRegistry.registerKeyBinding(openKey);
        dashKey = new KeyBinding("key.zaltafen.dash", 41, "key.categories.zaltafen");
        ClientRegistry.registerKeyBinding(dashKey);
        kineticKey = new KeyBinding("key.zaltafen.kinetic", 47, "key.categories.zaltafen");
        ClientRegistry.registerKeyBinding(kineticKey);
    }

    private AccessoryClient() {}

    private static void open() {
        ZaltaFen.NETWORK.sendToServer(new MessageOpenAccessories());
    }

    @SubscribeEvent
    public static void onKey(InputEvent.KeyInputEvent event) {
        // Each of the three checks also requires Minecraft.func_71410_x().field_71462_r to be
        // null, so a key pressed while that field is set sends nothing.
        if (openKey != null && openKey.func_151468_f() && Minecraft.func_71410_x().field_71462_r == null) {
            open();
        }
        if (dashKey != null && dashKey.func_151468_f() && Minecraft.func_71410_x().field_71462_r == null) {
            ZaltaFen.NETWORK.sendToServer(new MessageDash());
        }
        if (kineticKey != null && kineticKey.func_151468_f() && Minecraft.func_71410_x().field_71462_r == null) {
            ZaltaFen.NETWORK.sendToServer(new MessageKineticBurst());
        }
    }

    @SubscribeEvent
    public static void onGuiInit(GuiScreenEvent.InitGuiEvent.Post event) {
        if (event.getGui() instanceof GuiInventory) {
            GuiContainer inv = (GuiContainer) event.getGui();
            // Places the button relative to the container origin, 104 pixels right of getGuiLeft
            // and 22 above getGuiTop. With height 20 it ends 2 pixels above the container's top
            // edge.
            GuiButton button = new GuiButton(BUTTON_ID, inv.getGuiLeft() + 104, inv.getGuiTop() - 22, 72, 20,
                    I18n.func_135052_a("gui.zaltafen.accessories.button"));
            event.getButtonList().add(button);
        }
    }

    @SubscribeEvent
    public static void onButton(GuiScreenEvent.ActionPerformedEvent.Post event) {
        // The instanceof check keeps buttons on other screens that reuse BUTTON_ID from opening
        // the accessories.
        if (event.getGui() instanceof GuiInventory && event.getButton().field_146127_k == BUTTON_ID) {
            open();
        }
    }
}
