// Stand-in of Minecraft/Forge for this mod: a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class DynamicTexture implements ITextureObject {

    private final int width;
    private final int height;
    private final int[] data;

    public DynamicTexture(BufferedImage image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        // Pixels stay in memory; Minecraft also uploads them to a GL texture.
        this.data = image.getRGB(0, 0, width, height, null, 0, width);
    }
}
