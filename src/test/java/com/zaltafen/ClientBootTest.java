/*
 * Checks that the client side of the mod boots and draws. Keys, renderers, item models and the
 * accessory layer must be registered, and then each renderer runs on real entities, stacks and
 * tiles. The static helpers are shared with the other client tests. player() joins a player with
 * his own client and puts both on fresh stone. asClient() swaps in that client and the client side
 * for one call. click() and frame() drive the open screen and read what a frame drew.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.Accessories;
import com.zaltafen.client.ClientAccessories;
import com.zaltafen.client.KaifWeapon;
import com.zaltafen.client.LayerAccessories;
import com.zaltafen.client.RenderArmorDisplay;
import com.zaltafen.client.TemplateItemRenderer;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.tile.TileArmorStand;

import standin.Start;

/** S2 client boot; C14 renderers, model bake wrapper, armour models, accessory layer; C9 forms drawn. */
class ClientBootTest {

    /**
     * Counts the players made by player(), so each one gets his own x column.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    // ---- helpers shared by the Client*Test classes ----

    /** A joined player with his client, standing on stone in the client x range. */
    static EntityPlayerMP player(String name) {
        EntityPlayerMP p = Boot.join("Cli" + name);
        // Players stand six blocks apart: the first at x 8000, the next at 8006, and so on, so
        // each has his own spot.
        int x = 8000 + 6 * NEXT.getAndIncrement();
        // The stone at y 99 sits just under the y 100 that the server and client players are moved
        // to.
        p.field_70170_p.func_180501_a(new BlockPos(x, 99, 20), net.minecraft.init.Blocks.field_150348_b.func_176223_P(), 3);
        p.func_70107_b(x + 0.5, 100, 20.5);
        // The client's own player is moved to the same spot, so both sides agree on the position.
        mc(p).field_71439_g.func_70107_b(x + 0.5, 100, 20.5);
        return p;
    }

    static Minecraft mc(EntityPlayerMP p) {
        return Boot.start().clients.get(p.func_70005_c_());
    }

    /** Runs code as that client does (current client, client side). */
    static void asClient(Minecraft mc, Runnable r) {
        // The previous client and side are saved and put back in finally, so the code that follows
        // sees them even when the runnable throws an assertion error.
        Minecraft before = Minecraft.current;
        Side side = FMLCommonHandler.instance().getEffectiveSide();
        Minecraft.current = mc;
        FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        try {
            r.run();
        } finally {
            Minecraft.current = before;
            FMLCommonHandler.instance().setEffectiveSide(side);
        }
    }

    @SuppressWarnings("unchecked")
    static List<GuiButton> buttons(GuiScreen s) {
        try {
            Field f = GuiScreen.class.getDeclaredField("field_146292_n");
            f.setAccessible(true);
            // The screen's button list is read by reflection and copied, so callers get a snapshot
            // that later screen changes cannot alter.
            return new ArrayList<>((List<GuiButton>) f.get(s));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static GuiButton button(Minecraft mc, int id) {
        // Returns null when the open screen has no button with that id; click() turns that into a
        // failed assertion.
        for (GuiButton b : buttons(mc.field_71462_r)) if (b.field_146127_k == id) return b;
        return null;
    }

    /** Clicks the button with that id on the open screen, then runs a tick so the server acts. */
    static void click(Minecraft mc, int id) throws Exception {
        GuiButton b = button(mc, id);
        assertNotNull(b, "button " + id);
        // Clicking one pixel inside the button's top-left corner lands on it whatever its size.
        mc.mouseClick(b.field_146128_h + 1, b.field_146129_i + 1, 0);
        Boot.start().tick(1);
    }

    /** Draws one frame and returns the text it drew. */
    static String frame(Minecraft mc) throws Exception {
        // The font's record is cleared first, so only text from this frame is returned, one drawn
        // string per line.
        mc.field_71466_p.drawn.clear();
        mc.drawFrame(0, 0, 1.0F);
        return String.join("\n", mc.field_71466_p.drawn);
    }

    // ---- S2 ----

    @Test
    void clientBootRegistersKeysRenderersModelsAndLayer() {
        Start s = Boot.start();
        List<Integer> keys = new ArrayList<>();
        for (KeyBinding k : ClientRegistry.KEY_BINDINGS) keys.add(k.func_151463_i());
        // Key codes are checked in registration order, so adding or reordering bindings changes
        // this list.
        assertEquals(List.of(36, 41, 47, 49, 29, 35), keys);
        assertTrue(ModItems.ENCODED_TEMPLATE.getTileEntityItemStackRenderer() instanceof TemplateItemRenderer);
        // The count pins the number of entity renderer factories; the next test draws one entity
        // for each registered class.
        assertEquals(8, RenderingRegistry.FACTORIES.size());
        assertTrue(ClientRegistry.TILE_RENDERERS.get(TileArmorStand.class) instanceof RenderArmorDisplay);
        for (Item i : ModItems.ALL) {
            // Every mod item must have its inventory model variant registered as its first custom
            // model.
            assertEquals(new ModelResourceLocation(i.getRegistryName(), "inventory"), ModelLoader.CUSTOM_MODELS.get(i).get(0));
        }
        for (net.minecraft.block.Block b : ModBlocks.ALL) assertNotNull(ModelLoader.CUSTOM_MODELS.get(Item.func_150898_a(b)));
        ItemStack hammer = new ItemStack(ModItems.LAVA_ULTIMA_HAMMER);
        // The press property reported to models must equal what ItemLavaHammer.getPress reads from
        // the same fresh stack.
        assertEquals(ItemLavaHammer.getPress(hammer),
                ModItems.LAVA_ULTIMA_HAMMER.func_185045_a(new ResourceLocation("zaltafen", "press")).func_185085_a(hammer, null, null));
        assertNotNull(ModItems.LAVA_DESTROYER.func_185045_a(new ResourceLocation("zaltafen", "swing")));
        // the player layer is on every player renderer every client draws with
        EntityPlayerMP p = player("Boot");
        // Both skin maps are checked, because the default and slim player renderers are separate
        // objects and each needs the layer.
        assertTrue(layers(mc(p).func_175598_ae().getSkinMap().get("default")).stream().anyMatch(l -> l instanceof LayerAccessories));
        assertTrue(layers(mc(p).func_175598_ae().getSkinMap().get("slim")).stream().anyMatch(l -> l instanceof LayerAccessories));
        // Start.models holds the baked models; the next test looks up a wrapped one there.
        assertFalse(s.models.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> layers(Object renderer) {
        try {
            // The layer list is read by reflection from RenderLivingBase; unlike buttons(), this
            // returns the live list rather than a copy.
            Field f = net.minecraft.client.renderer.entity.RenderLivingBase.class.getDeclaredField("field_177097_h");
            f.setAccessible(true);
            return (List<Object>) f.get(renderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- C14 ----

    @Test
    void renderersModelsAndLayerRunOnRealThings() throws Exception {
        EntityPlayerMP p = player("Render");
        Minecraft mc = mc(p);
        World cw = mc.field_71441_e;
        asClient(mc, () -> {
            // every entity renderer, made from its factory, draws a real entity
            for (Class<? extends Entity> c : RenderingRegistry.FACTORIES.keySet()) {
                try {
                    // Each registered entity class needs a constructor taking a World; a missing
                    // one fails the test through the wrapped exception.
                    Entity e = c.getConstructor(World.class).newInstance(cw);
                    // The entity is placed two blocks along x from the player, at y 100, so it is
                    // close to him when drawn.
                    e.func_70107_b(p.field_70165_t + 2, 100, p.field_70161_v);
                    Render<Entity> r = mc.func_175598_ae().func_78713_a(e);
                    assertNotNull(r, c.getSimpleName());
                    mc.func_175598_ae().func_188391_a(e, 2, 0, 0, 0, 1.0F, false);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            // the item stack renderers
            ItemStack template = new ItemStack(ModItems.ENCODED_TEMPLATE);
            ModItems.ENCODED_TEMPLATE.getTileEntityItemStackRenderer().func_179022_a(template);
            Item kaif = ForgeItem.kaif();
            kaif.getTileEntityItemStackRenderer().func_179022_a(new ItemStack(kaif));
            // the bake wrapper: the GUI view is recorded for the shared renderer
            IBakedModel wrapped = Boot.start().models.get(new ModelResourceLocation(kaif.getRegistryName(), "inventory"));
            wrapped.handlePerspective(ItemCameraTransforms.TransformType.GUI);
            assertEquals(ItemCameraTransforms.TransformType.GUI, KaifWeapon.currentType);
            // A second, different view checks that currentType follows each call and is not fixed
            // by the first one.
            wrapped.handlePerspective(ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND);
            assertEquals(ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, KaifWeapon.currentType);
            // armour models come from the item and pose on the wearer
            for (Item[] set : new Item[][] {{ModItems.LAVA_HELMET, ModItems.LAVA_LEGGINGS}, ModItems.HUNTER_ARMOR}) {
                for (Item piece : set) {
                    ItemStack stack = new ItemStack(piece);
                    EntityEquipmentSlot slot = ((net.minecraft.item.ItemArmor) piece).field_77881_a;
                    ModelBiped m = piece.getArmorModel(mc.field_71439_g, stack, slot, new ModelBiped());
                    assertNotNull(m);
                    // Rendering with the client player checks that the model poses on a real
                    // wearer without throwing.
                    m.func_78088_a(mc.field_71439_g, 0, 0, 1, 0, 0, 0.0625F);
                }
            }
        });
        // the armour stand renderer draws its tile with the armour on it
        BlockPos pos = new BlockPos((int) p.field_70165_t + 2, 100, 22);
        p.field_70170_p.func_180501_a(pos, ModBlocks.LAVA_ARMOR_STAND.func_176223_P(), 3);
        TileArmorStand te = (TileArmorStand) p.field_70170_p.func_175625_s(pos);
        // Only the server tile is changed; the client tile is read next to show that the armour
        // reached it.
        te.inventory.setStackInSlot(TileArmorStand.CHEST, new ItemStack(ModItems.LAVA_CHESTPLATE));
        TileArmorStand clientTe = (TileArmorStand) mc.field_71441_e.func_175625_s(pos);
        assertEquals(ModItems.LAVA_CHESTPLATE, clientTe.get(TileArmorStand.CHEST).func_77973_b());
        asClient(mc, () -> new RenderArmorDisplay().func_192841_a(clientTe, 0, 0, 0, 1.0F, -1, 1.0F));
        // the accessory layer draws a worn hat on the player
        Accessories.of(p).setStackInSlot(AccessoryType.HAT.ordinal(), new ItemStack(Item.func_111206_d("zaltafen:witch_hat")));
        Boot.start().tick(10);
        assertFalse(ClientAccessories.get(mc.field_71439_g, AccessoryType.HAT).func_190926_b());
        // Bound textures are cleared so that only those bound while drawing the player count.
        mc.func_110434_K().bound.clear();
        asClient(mc, () -> mc.func_175598_ae().func_188391_a(mc.field_71439_g, 0, 0, 0, 0, 1.0F, false));
        assertTrue(mc.func_110434_K().bound.stream().anyMatch(r -> r.func_110623_a().startsWith("textures/entity/hat_")),
                mc.func_110434_K().bound.toString());
    }

    /** The first custom weapon that KaifWeapon draws. */
    private static final class ForgeItem {
        static Item kaif() {
            // The item id is the mod namespace plus the first name in KaifWeapon.ITEMS.
            return Item.func_111206_d("zaltafen:" + KaifWeapon.ITEMS[0]);
        }
    }
}
