// Stand-in of Minecraft/Forge for this mod: knows the missing model.
package net.minecraft.client.renderer.block.model;

import java.util.Collections;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.EnumFacing;

public class ModelManager {

    /**
     * No quads and a null particle sprite, unlike Minecraft's missing model, which is a textured
     * cube.
     */
    private final IBakedModel missing = new IBakedModel() {
        @Override public List<BakedQuad> func_188616_a(IBlockState state, EnumFacing side, long rand) { return Collections.emptyList(); }
        @Override public boolean func_177555_b() { return false; }
        @Override public boolean func_177556_c() { return false; }
        @Override public boolean func_188618_c() { return false; }
        @Override public TextureAtlasSprite func_177554_e() { return null; }
        @Override public ItemCameraTransforms func_177552_f() { return ItemCameraTransforms.field_178357_a; }
        @Override public ItemOverrideList func_188617_f() { return ItemOverrideList.field_188022_a; }
    };

    public IBakedModel func_174951_a() {
        return missing;
    }
}
