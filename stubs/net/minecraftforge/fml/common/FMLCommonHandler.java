// Stand-in of Minecraft/Forge for this mod: knows the running server, the physical side and the side code currently runs on.
package net.minecraftforge.fml.common;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;
    private Side side = Side.SERVER;
    private Side effectiveSide = Side.SERVER;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    @Nullable
    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    public void setMinecraftServerInstance(@Nullable MinecraftServer server) {
        this.server = server;
    }

    /** The physical side of this program (SERVER for the dedicated server start). */
    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    /** The logical side the code now running belongs to; the stand-in switches it while it runs client code. */
    public Side getEffectiveSide() {
        // Unlike Forge, which works this out from the current thread, this is a field that is set
        // by hand and starts as SERVER.
        return effectiveSide;
    }

    public void setEffectiveSide(Side side) {
        this.effectiveSide = side;
    }
}
