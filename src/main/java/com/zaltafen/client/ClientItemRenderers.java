/*
 * Attaches a TemplateItemRenderer to the encoded template item so its stacks render through it.
 */
package com.zaltafen.client;

import com.zaltafen.init.ModItems;

/** Wires custom ItemStack TileEntityItemStackRenderers (client only). */
public final class ClientItemRenderers {

    private ClientItemRenderers() {}

    public static void setup() {
        ModItems.ENCODED_TEMPLATE.setTileEntityItemStackRenderer(new TemplateItemRenderer());
    }
}
