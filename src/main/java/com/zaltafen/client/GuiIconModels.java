package com.zaltafen.client;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Gives selected items a separate inventory-GUI icon while keeping their normal model
 * everywhere else.
 *
 * The main model {@code <name>} supplies the regular render and {@code <name>_icon}
 * supplies the GUI one. They are combined by overriding
 * {@link net.minecraft.client.renderer.block.model.IBakedModel#handlePerspective} to use
 * the icon for {@code TransformType.GUI}. Items not listed in {@link #ICONS} are untouched.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class GuiIconModels {

    /** Registry names (path part) that get a dedicated inventory icon. */
    public static final String[] ICONS = new String[0];

    /** The inventory icon model registered for the item, e.g. zaltafen:<name>_icon. */
    private static ModelResourceLocation iconLocation(String name) {
        return new ModelResourceLocation("zaltafen:" + name + "_icon", "inventory");
    }

    /** Register the icon as a model variant so the baked model exists to look up. */
    public static void registerVariants(Item item) {
        // Only the path part of the registry name is compared against ICONS.
        String name = item.getRegistryName().func_110623_a();
        for (String n : ICONS) {
            if (n.equals(name)) {
                // The item's own name is listed together with the icon so both models are loaded
                // for it.
                ModelLoader.registerItemVariants(item,
                    new ResourceLocation[] { item.getRegistryName(), iconLocation(name) });
            }
        }
    }

    @SubscribeEvent
    public static void onModelBake(ModelBakeEvent event) {
        for (String name : ICONS) {
            ModelResourceLocation mainKey =
                new ModelResourceLocation("zaltafen:" + name, "inventory");
            // The main model is looked up under the same "zaltafen:<name>", "inventory" key
            // that is replaced below.
            IBakedModel main = event.getModelRegistry().func_82594_a(mainKey);
            IBakedModel icon = event.getModelRegistry().func_82594_a(iconLocation(name));
            // If either model failed to load, the item keeps its plain model.
            if (main == null || icon == null) continue;
            // Replaces the registry entry, so every later lookup of the main key returns the
            // wrapper.
            event.getModelRegistry().func_82595_a(mainKey, new Wrapped(main, icon));
        }
    }

    /**
     * Model decorator: everything delegates to the main model except the perspective
     * transform, which uses the icon for GUI and the main model otherwise.
     */
    private static final class Wrapped implements IBakedModel {
        private final IBakedModel main;
        private final IBakedModel icon;
        private final ItemOverrideList overrides;

        Wrapped(IBakedModel main, IBakedModel icon) {
            this.main = main;
            this.icon = icon;
            // Resolve the main model's overrides and wrap the resulting variant so the GUI
            // perspective still uses the icon; an unchanged model maps back to this wrapper.
            this.overrides = new ItemOverrideList(Collections.emptyList()) {
                @Override
                public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack,
                                                   @Nullable World world, @Nullable EntityLivingBase entity) {
                    IBakedModel variant = main.func_188617_f().handleItemState(main, stack, world, entity);
                    // Returning this wrapper when nothing changed avoids a new object per stack. A
                    // different variant is wrapped again, or GUI rendering would fall back to the
                    // variant's own model.
                    return variant == main ? Wrapped.this : new Wrapped(variant, icon);
                }
            };
        }

        @Override
        public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType type) {
            if (type == ItemCameraTransforms.TransformType.GUI) {
                // The icon's own pair is returned, so the GUI render uses the icon model together
                // with its GUI transform.
                return icon.handlePerspective(type);
            }
            return main.handlePerspective(type);
        }

        // Remaining members delegate to the main model, except the GUI 3D flag taken from the icon.
        @Override public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) { return main.func_188616_a(state, side, rand); }
        @Override public boolean func_177555_b() { return main.func_177555_b(); }
        @Override public boolean func_177556_c() { return icon.func_177556_c(); }
        @Override public boolean func_188618_c() { return false; }
        @Override public TextureAtlasSprite func_177554_e() { return main.func_177554_e(); }
        @Override public ItemCameraTransforms func_177552_f() { return main.func_177552_f(); }
        @Override public ItemOverrideList func_188617_f() { return overrides; }
    }

    private GuiIconModels() {}
}
