// Stand-in of Minecraft/Forge for this mod: records key bindings and tile entity renderers.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;

public final class ClientRegistry {
    /**
     * Both collections only record what is registered, whereas Forge adds keys to the game
     * settings and hands renderers to the tile entity dispatcher.
     */
    public static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();
    public static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>> TILE_RENDERERS =
            new LinkedHashMap<>();

    public static void registerKeyBinding(KeyBinding key) {
        KEY_BINDINGS.add(key);
    }

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> tileClass,
                                                                            TileEntitySpecialRenderer<? super T> renderer) {
        TILE_RENDERERS.put(tileClass, renderer);
    }

    private ClientRegistry() {
    }
}
