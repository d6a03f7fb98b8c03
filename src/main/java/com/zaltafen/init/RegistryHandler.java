/*
 * Registers the mod's blocks, items and entities with Forge's registries and, on the physical
 * client only, binds entity renderers, the armour stand tile renderer and item models. Every
 * method is a static handler found through the class-level subscriber annotation, so nothing in
 * the mod calls them directly. Block and item lists come from ModBlocks.ALL and ModItems.ALL.
 * ModBlocks.ALL is walked again in registerItems and registerModels, so a block added there also
 * gets an ItemBlock and a setModel call with no other change. Each entity class registered in
 * registerEntities is also given a renderer in registerModels.
 */
package com.zaltafen.init;

import com.zaltafen.client.GuiIconModels;
import com.zaltafen.client.KaifWeaponModels;
import com.zaltafen.client.RenderArmorDisplay;
import com.zaltafen.client.RenderCatacombMob;
import com.zaltafen.client.RenderGunSphere;
import com.zaltafen.client.RenderLavaMinion;
import com.zaltafen.client.RenderLavaTitan;
import com.zaltafen.client.RenderMerchant;
import com.zaltafen.client.RenderPressSphere;
import com.zaltafen.client.RenderThrownWeapon;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.entity.EntityGunSphere;
import com.zaltafen.entity.EntityLavaArrow;
import com.zaltafen.entity.EntityLavaMinion;
import com.zaltafen.entity.EntityLavaTitan;
import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.entity.EntityPressSphere;
import com.zaltafen.entity.EntityThrownWeapon;
import com.zaltafen.item.ItemLavaDestroyer;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.ItemThrowWeapon;
import com.zaltafen.tile.TileArmorStand;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderTippedArrow;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * All registry work: blocks + items (from ModBlocks/ModItems), entities,
 * and client models.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class RegistryHandler {

    /**
     * The class holds only static handlers, so the constructor is private and it is never
     * instantiated.
     */
    private RegistryHandler() {
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        // The whole ModBlocks.ALL array goes in as one call; the blocks' item forms are added
        // separately in registerItems.
        event.getRegistry().registerAll(ModBlocks.ALL);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // Mod items go in first, then one ItemBlock per block.
        event.getRegistry().registerAll(ModItems.ALL);

        for (Block block : ModBlocks.ALL) {
            // Each ItemBlock takes its block's own registry name, so the block and its item share
            // one id.
            event.getRegistry().register(
                    new ItemBlock(block).setRegistryName(block.getRegistryName()));
        }
    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        // Each entity gets a resource location under zaltafen, a numeric id distinct from the
        // others, a name of the form zaltafen.<path>, and tracker settings of range, update
        // interval in ticks and whether velocity is sent. The titan is tracked within 80 blocks
        // and updated every 3 ticks. Only the titan and the lava minion get spawn eggs.
        event.getRegistry().register(EntityEntryBuilder.<EntityLavaTitan>create()
                .entity(EntityLavaTitan.class)
                .id(new ResourceLocation("zaltafen", "lava_titan"), 0)
                .name("zaltafen" + ".lava_titan")
                .tracker(80, 3, true)
                .egg(0x3A0A04, 0xFF6A1A)
                .build());
        // The press sphere here and the gun sphere below use interval 1, so their state is sent
        // every tick.
        event.getRegistry().register(EntityEntryBuilder.<EntityPressSphere>create()
                .entity(EntityPressSphere.class)
                .id(new ResourceLocation("zaltafen", "press_sphere"), 1)
                .name("zaltafen" + ".press_sphere")
                .tracker(64, 1, true)
                .build());
        event.getRegistry().register(EntityEntryBuilder.<EntityLavaMinion>create()
                .entity(EntityLavaMinion.class)
                .id(new ResourceLocation("zaltafen", "lava_minion"), 2)
                .name("zaltafen" + ".lava_minion")
                .tracker(64, 3, true)
                .egg(0x2A1410, 0xFFC040)
                .build());
        // The lava arrow uses the longest interval here, 20 ticks, and it is the only entity that
        // sends no velocity updates.
        event.getRegistry().register(EntityEntryBuilder.<EntityLavaArrow>create()
                .entity(EntityLavaArrow.class)
                .id(new ResourceLocation("zaltafen", "lava_arrow"), 3)
                .name("zaltafen" + ".lava_arrow")
                .tracker(64, 20, false)
                .build());
        // The thrown weapon sits between the two, with updates every 10 ticks and velocity sent.
        event.getRegistry().register(EntityEntryBuilder.<EntityThrownWeapon>create()
                .entity(EntityThrownWeapon.class)
                .id(new ResourceLocation("zaltafen", "thrown_weapon"), 4)
                .name("zaltafen" + ".thrown_weapon")
                .tracker(64, 10, true)
                .build());
        event.getRegistry().register(EntityEntryBuilder.<EntityCatacombMob>create()
                .entity(EntityCatacombMob.class)
                .id(new ResourceLocation("zaltafen", "catacomb_mob"), 6)
                .name("zaltafen" + ".catacomb_mob")
                .tracker(80, 3, true)
                .build());
        // The gun sphere has the largest tracking range in this method, 96.
        event.getRegistry().register(EntityEntryBuilder.<EntityGunSphere>create()
                .entity(EntityGunSphere.class)
                .id(new ResourceLocation("zaltafen", "gun_sphere"), 7)
                .name("zaltafen" + ".gun_sphere")
                .tracker(96, 1, true)
                .build());
        // The registry path and name say catacomb_merchant while the class is EntityMerchant;
        // registerModels binds its renderer by the class.
        event.getRegistry().register(EntityEntryBuilder.<EntityMerchant>create()
                .entity(EntityMerchant.class)
                .id(new ResourceLocation("zaltafen", "catacomb_merchant"), 8)
                .name("zaltafen" + ".catacomb_merchant")
                .tracker(64, 3, true)
                .build());
    }

    /**
     * Renderers are registered by entity class with constructor references as factories, so the
     * rendering registry builds each renderer later rather than here.
     */
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        RenderingRegistry.registerEntityRenderingHandler(EntityLavaTitan.class, RenderLavaTitan::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityPressSphere.class, RenderPressSphere::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityGunSphere.class, RenderGunSphere::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityLavaMinion.class, RenderLavaMinion::new);
        // Vanilla arrow renderer — the lava arrow reuses the arrow sprite.
        RenderingRegistry.registerEntityRenderingHandler(EntityLavaArrow.class, RenderTippedArrow::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityThrownWeapon.class, RenderThrownWeapon::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityCatacombMob.class, RenderCatacombMob::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityMerchant.class, RenderMerchant::new);

        // Special renderer for the armour stand tile.
        ClientRegistry.bindTileEntitySpecialRenderer(TileArmorStand.class,
                new RenderArmorDisplay());

        // For each mod item: the default inventory model through setModel, then the variants from
        // GuiIconModels and KaifWeaponModels, then keyed (stack, world, entity) functions for lava
        // hammers, lava destroyers and throw weapons.
        for (Item item : ModItems.ALL) {
            setModel(item);
            GuiIconModels.registerVariants(item);
            KaifWeaponModels.registerVariants(item);

            // Only hammers whose isPressable returns true get the press key; its value comes
            // straight from ItemLavaHammer.getPress.
            if (item instanceof ItemLavaHammer && ((ItemLavaHammer) item).isPressable()) {
                item.func_185043_a(new ResourceLocation("zaltafen", "press"),
                        (stack, world, entity) -> ItemLavaHammer.getPress(stack));
            }
            // swing yields entity.func_70678_g(1.0F) only when the entity's func_184614_ca is this
            // very stack object (a reference ==, not content equality); a null entity or any other
            // stack gives 0.0.
            if (item instanceof ItemLavaDestroyer) {
                item.func_185043_a(new ResourceLocation("zaltafen", "swing"),
                        (stack, world, entity) ->
                                entity != null && entity.func_184614_ca() == stack
                                        ? entity.func_70678_g(1.0F) : 0.0F);
            }
            // throwing is 1.0 while func_184587_cr holds and func_184607_cu is this same stack
            // object, else 0.0; the pull key below uses the same guard.
            if (item instanceof ItemThrowWeapon) {
                item.func_185043_a(new ResourceLocation("zaltafen", "throwing"),
                        (stack, world, entity) -> entity != null && entity.func_184587_cr()
                                && entity.func_184607_cu() == stack ? 1.0F : 0.0F);
                // pull divides the gap between stack.func_77988_m() and entity.func_184605_cv() by
                // 20 and caps it at 1.0: a gap of 10 gives 0.5, and a gap of 20 or more gives 1.0.
                item.func_185043_a(new ResourceLocation("zaltafen", "pull"),
                        (stack, world, entity) -> entity != null && entity.func_184587_cr()
                                && entity.func_184607_cu() == stack
                                ? Math.min(1.0F, (stack.func_77988_m()
                                - entity.func_184605_cv()) / 20.0F) : 0.0F);
                // projectile needs no entity: it is 1.0 only when stack.func_77942_o() is true and
                // the Projectile entry read through func_74767_n is true.
                item.func_185043_a(new ResourceLocation("zaltafen", "projectile"),
                        (stack, world, entity) -> stack.func_77942_o()
                                && stack.func_77978_p().func_74767_n("Projectile")
                                ? 1.0F : 0.0F);
            }
        }
        // Blocks reach setModel through the item that Item.func_150898_a returns for each, after
        // every mod item is done.
        for (Block block : ModBlocks.ALL) {
            setModel(Item.func_150898_a(block));
        }
    }

    @SideOnly(Side.CLIENT)
    private static void setModel(Item item) {
        // The model uses metadata 0 with the inventory variant, and its location is the item's
        // registry name, so the model resources must be named after that id.
        ModelLoader.setCustomModelResourceLocation(item, 0,
                new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }
}
