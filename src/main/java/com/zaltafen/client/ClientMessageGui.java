/*
 * Each handler moves to the client thread, stores the received state in the message class's static
 * client field, then opens its screen only when open is true. A payload with open false just
 * updates the stored state.
 */
package com.zaltafen.client;

import com.zaltafen.network.MessageDonateState;
import com.zaltafen.network.MessageTotemState;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Holds client-bound GUI payloads and opens the matching screen. */
@SideOnly(Side.CLIENT)
public final class ClientMessageGui {

    private ClientMessageGui() {}

    public static void totem(final int[] state, final boolean open) {
        Minecraft.func_71410_x().func_152344_a(() -> {
            MessageTotemState.client = state;
            // The state is stored before the screen is built.
            if (open) Minecraft.func_71410_x().func_147108_a(new GuiLavaTotem());
        });
    }

    public static void donate(final MessageDonateState m, final boolean open) {
        Minecraft.func_71410_x().func_152344_a(() -> {
            MessageDonateState.client = m;
            if (open) Minecraft.func_71410_x().func_147108_a(new GuiDonateShop());
        });
    }
}
