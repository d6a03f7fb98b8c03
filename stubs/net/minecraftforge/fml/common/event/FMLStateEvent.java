// Stand-in of Minecraft/Forge for this mod: base of the mod lifecycle events passed to @Mod.EventHandler methods.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public abstract class FMLStateEvent {
    /** The physical side. */
    public Side getSide() {
        return FMLCommonHandler.instance().getSide();
    }
}
