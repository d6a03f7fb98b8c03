// Stand-in of Minecraft/Forge for this mod: the dedicated server.
package net.minecraft.server.dedicated;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class DedicatedServer extends MinecraftServer {
    public DedicatedServer(File dataDirectory) {
        super(dataDirectory);
    }

    @Override
    public boolean func_71262_S() {
        return true;
    }
}
