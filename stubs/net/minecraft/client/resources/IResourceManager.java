// Stand-in of Minecraft/Forge for this mod: finds client resources (assets on the classpath).
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /**
     * A lookup found only in this stub: it reads classpath assets, not resource packs as Minecraft
     * does.
     */
    IResourceManager CLASSPATH = location -> {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        InputStream in = IResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return () -> in;
    };

    IResource func_110536_a(ResourceLocation location) throws IOException;
}
