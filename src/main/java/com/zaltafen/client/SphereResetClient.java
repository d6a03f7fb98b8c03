/*
 * Listens for client screen openings and, when the new screen is the survival or the creative
 * inventory, sends one MessageResetSpheres through the mod's network channel to the server.
 */
package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.network.MessageResetSpheres;

import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/** Сброс сфер (см. {@link com.zaltafen.network.MessageResetSpheres}): при открытии инвентаря игрока
 *  (обычного или творческого) клиент отправляет серверу запрос на сброс. */
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class SphereResetClient {

    @SubscribeEvent
    public static void onGuiOpen(GuiOpenEvent event) {
        // Any other screen, and the null screen passed when a GUI closes, fails both instanceof
        // checks, so nothing is sent.
        if (event.getGui() instanceof GuiInventory || event.getGui() instanceof GuiContainerCreative)
            ZaltaFen.NETWORK.sendToServer(new MessageResetSpheres());
    }

    private SphereResetClient() {}
}
