// Stand-in of Minecraft/Forge for this mod: one opened client resource.
package net.minecraft.client.resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface IResource extends Closeable {
    InputStream func_110527_b();

    @Override
    default void close() throws IOException {
        func_110527_b().close();
    }
}
