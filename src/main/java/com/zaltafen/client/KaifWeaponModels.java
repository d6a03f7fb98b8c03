package com.zaltafen.client;

import java.util.List;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Custom icon models for the custom weapons.
 *
 * A weapon opts in by having {@code models/item/<item>_kicon.json} on the client
 * resource path. When present, that model is used for the GUI, ground and fixed
 * views, while the normal model is used for every other view.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class KaifWeaponModels {

    private KaifWeaponModels() {}

    /** The icon-only (inventory) {@code _kicon} variant of an item. */
    private static ModelResourceLocation iconLocation(String name) {
        // The suffix here must match the JSON name probed in hasIconModel, or the variant
        // registered and the one looked up at bake time are different models.
        return new ModelResourceLocation("zaltafen:" + name + "_kicon", "inventory");
    }

    /**
     * Gives every custom weapon the shared item renderer and, when a {@code _kicon}
     * JSON exists, registers it as an extra model variant so it gets loaded.
     */
    public static void registerVariants(Item item) {
        String name = item.getRegistryName().func_110623_a();
        // Items not listed in KaifWeapon get neither the shared renderer nor an extra variant.
        if (!KaifWeapon.has(name)) return;

        item.setTileEntityItemStackRenderer(KaifWeapon.Renderer.INSTANCE);

        if (hasIconModel(name)) {
            // The item's own location is listed next to the icon so the normal model is still
            // loaded once custom variants are registered.
            ModelLoader.registerItemVariants(
                    item, item.getRegistryName(), iconLocation(name));
        }
    }

    /** True iff a {@code models/item/<name>_kicon.json} exists on the client resources. */
    private static boolean hasIconModel(String name) {
        try {
            // The stream is closed at once because only whether it opens matters. Any exception,
            // not just a missing file, counts as no icon model.
            Minecraft.func_71410_x().func_110442_L()
                    .func_110536_a(new ResourceLocation("zaltafen",
                            "models/item/" + name + "_kicon.json")).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SubscribeEvent
    public static void onModelBake(ModelBakeEvent event) {
        IBakedModel missing = event.getModelManager().func_174951_a();

        for (String name : KaifWeapon.ITEMS) {
            ModelResourceLocation key =
                    new ModelResourceLocation("zaltafen:" + name, "inventory");

            IBakedModel main = event.getModelRegistry().func_82594_a(key);
            // A null result and the missing model both mean no icon, and either way Wrapped falls
            // back to main.
            IBakedModel icon =
                    event.getModelRegistry().func_82594_a(iconLocation(name));
            if (icon == missing) icon = null;                 // no _kicon model

            // An item whose main model did not load keeps its registry entry unchanged.
            if (main != null) {
                event.getModelRegistry().func_82595_a(key, new Wrapped(main, icon));
            }
        }
    }

    /** Uses the {@code _kicon} model for the GUI, ground and fixed views and the
     *  normal model otherwise; the particle texture and lighting come from the icon
     *  when there is one. */
    private static final class Wrapped implements IBakedModel {
        private final IBakedModel main;
        @Nullable private final IBakedModel icon;

        Wrapped(IBakedModel main, @Nullable IBakedModel icon) {
            this.main = main;
            this.icon = icon;
        }

        /**
         * With no icon model, every view falls through to main.
         */
        private boolean useIcon(ItemCameraTransforms.TransformType type) {
            return icon != null && (
                    type == ItemCameraTransforms.TransformType.GUI
                 || type == ItemCameraTransforms.TransformType.GROUND
                 || type == ItemCameraTransforms.TransformType.FIXED);
        }

        /**
         * Quads always come from main. Icon views get the icon model itself through
         * handlePerspective, so this is not used for them.
         */
        @Override
        public List<BakedQuad> func_188616_a(@Nullable IBlockState st, @Nullable EnumFacing f, long rand) {
            return main.func_188616_a(st, f, rand);
        }

        @Override public boolean func_177555_b() { return main.func_177555_b(); }
        @Override public boolean func_177556_c() { return icon != null ? icon.func_177556_c() : main.func_177556_c(); }
        @Override public boolean func_188618_c() { return main.func_188618_c(); }
        @Override public TextureAtlasSprite func_177554_e() {
            return icon != null ? icon.func_177554_e() : main.func_177554_e();
        }
        @Override public ItemCameraTransforms func_177552_f() { return main.func_177552_f(); }
        @Override public ItemOverrideList func_188617_f() { return ItemOverrideList.field_188022_a; }

        @Override
        public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType type) {
            // The view is recorded on every perspective call, before the model is chosen, so the
            // shared renderer sees the current view even when the icon model takes over.
            KaifWeapon.currentType = type;
            if (useIcon(type)) return icon.handlePerspective(type);
            return main.handlePerspective(type);
        }
    }
}
