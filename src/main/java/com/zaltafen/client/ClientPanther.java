package com.zaltafen.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Renders every player that has a visible form with that form's skin and
 * suit overlay instead of the vanilla player body.
 *
 * Players with no visible form are rendered completely normally.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ClientPanther {

    /**
     * Form 1 binds these two fixed textures; every other form builds its paths from FORM_NAMES.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/entity/black_panther.png");
    private static final ResourceLocation SUIT_TEXTURE =
            new ResourceLocation("zaltafen", "textures/entity/black_panther_suit.png");
    /** Suit overlay model for the panther form. */
    private static ModelPantherSuit suit;

    /** entity id -> visible form (0 = none). */
    private static final Map<Integer, Integer> FORMS = new HashMap<>();

    /** Form skin names (form id -> texture file in zaltafen:textures/entity/). */
    private static final String[] FORM_NAMES = {
            "", "black_panther", "form_frost", "form_wish", "form_cyborg",
            "form_sand", "form_admin", "form_admin_demon", "form_admin_paladin", "form_admin_mage"
    };
    /** Shared suit overlays per form (lazily built). */
    private static final Map<Integer, ModelFormSuit> FORM_SUITS = new HashMap<>();
    public static final float FORM_SCALE = 1.15F;

    /** Player models, built lazily on first use. */
    private static ModelPlayer wide;
    private static ModelPlayer slim;
    /** Held-item layer per renderer, drawn on top of our model. */
    private static final Map<RenderPlayer, LayerHeldItem> HELD = new HashMap<>();

    private ClientPanther() {}

    /**
     * Forms 1 to FORM_NAMES.length - 1 (here 9) are stored; 0, negatives or larger ids remove the
     * entry. So FORMS never holds a value that would index past FORM_NAMES in onRenderPlayer.
     */
    public static void handle(int entityId, int form) {
        // Both writes to FORMS go through func_152344_a, as in onDisconnect; any new writer should
        // use the same path.
        Minecraft.func_71410_x().func_152344_a(() -> {
            if (form > 0 && form < FORM_NAMES.length) FORMS.put(entityId, form);
            else FORMS.remove(entityId);
        });
    }

    /** Forget all form state when leaving a world so nothing leaks across servers. */
    @SubscribeEvent
    public static void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        Minecraft.func_71410_x().func_152344_a(FORMS::clear);
    }

    private static final Random RND = new Random();

    /**
     * Per-form aura particles around every visibly-transformed player (form 2
     * and up); each tick a player has a one-in-three chance of spawning them.
     * Skipped for the local player in first person so your own view stays clean.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (event.phase != TickEvent.Phase.END
                || mc.field_71441_e == null || mc.func_147113_T() || FORMS.isEmpty()) return;
        // Form 1 and missing entities are skipped. Forms 5 and above without their own case use
        // the default branch.
        for (Map.Entry<Integer, Integer> e : FORMS.entrySet()) {
            int form = e.getValue();
            if (form < 2) continue;
            Entity p = mc.field_71441_e.func_73045_a(e.getKey());
            if (p == null || p.func_82150_aj()
                    || (p == mc.field_71439_g && mc.field_71474_y.field_74320_O == 0)
                    || RND.nextInt(3) != 0) continue;
            // Spawn point is on a ring 0.4 to 0.8 blocks from the player's feet, at a height of 0
            // to 2.1 blocks.
            double a = RND.nextDouble() * Math.PI * 2, r = 0.4 + RND.nextDouble() * 0.4;
            double x = p.field_70165_t + Math.cos(a) * r, z = p.field_70161_v + Math.sin(a) * r;
            double y = p.field_70163_u + RND.nextDouble() * 2.1;
            switch (form) {
                case 2: // Frost: drifting snow + ice gleam
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.SNOW_SHOVEL, x, y + 0.3, z, 0, -0.03, 0);
                    if (RND.nextInt(4) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.END_ROD, x, y, z, 0, 0.01, 0);
                    break;
                case 3: // Wish: silver motes + sparkle
                    mc.field_71441_e.func_175688_a(RND.nextInt(3) == 0
                            ? EnumParticleTypes.FIREWORKS_SPARK : EnumParticleTypes.SNOW_SHOVEL,
                            x, y, z, 0, -0.01, 0);
                    break;
                case 4: // Cyborg: redstone circuits + rear thruster puff
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.REDSTONE, x, y, z, 0, 0, 0);
                    double yaw = Math.toRadians(((EntityLivingBase) p).field_70761_aq);
                    if (RND.nextInt(3) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.SMOKE_NORMAL,
                            p.field_70165_t + Math.sin(yaw) * 0.35, p.field_70163_u + 0.95,
                            p.field_70161_v - Math.cos(yaw) * 0.35, 0, -0.02, 0);
                    break;
                case 6: { // Admin
                    // Averaging with the player position halves the ring, so this smoke sits 0.2
                    // to 0.4 blocks out, near the feet.
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.SMOKE_LARGE, x * 0.5 + p.field_70165_t * 0.5, p.field_70163_u + 0.15, z * 0.5 + p.field_70161_v * 0.5, 0, 0.005, 0);
                    if (RND.nextInt(2) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.REDSTONE, x, y, z, 0.30, 1.0, 0.5);
                    if (RND.nextInt(6) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.SPELL_MOB, x, y, z, 0.30, 1.0, 0.5);
                    break; }
                case 7: // Admin demon: rising flame + occasional lava pop
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.FLAME, x, y, z, 0, 0.02, 0);
                    if (RND.nextInt(3) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x, y + 0.3, z, 0, 0.03, 0);
                    if (RND.nextInt(8) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.LAVA, x, y, z, 0, 0, 0);
                    break;
                case 8: // Admin paladin: golden sparkle
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.REDSTONE, x, y, z, 1.0, 0.9, 0.35);
                    if (RND.nextInt(4) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.END_ROD, x, y, z, 0, 0.01, 0);
                    break;
                case 9: // Admin mage: converging enchant swirl + portal shimmer
                    // Velocity aims from the ring point back toward the player's axis, so the
                    // swirl converges inward.
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.ENCHANTMENT_TABLE, x, y + 0.5, z, (p.field_70165_t - x) * 1.5, -0.5, (p.field_70161_v - z) * 1.5);
                    if (RND.nextInt(2) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.PORTAL, x, y, z, 0, 0, 0);
                    break;
                default: // Sand: dust swirl + falling sand + occasional sparkle
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.REDSTONE, x, y + 0.3, z, 0.95, 0.78, 0.35);
                    // The extra argument is the block-state id that FALLING_DUST takes its colour
                    // from.
                    if (RND.nextInt(3) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.FALLING_DUST,
                            x, y, z, 0, 0, 0, Block.func_176210_f(Blocks.field_150354_m.func_176223_P()));
                    if (RND.nextInt(5) == 0) mc.field_71441_e.func_175688_a(EnumParticleTypes.REDSTONE, x, y, z, 0.25, 1.0, 0.88);
                    break;
            }
        }
    }

    private static ModelPlayer makeModel(boolean smallArms) {
        return new ModelPlayer(0.25F, smallArms);
    }

    /**
     * The BLOCK and BOW poses apply only to the hand currently in use. Any other non-empty stack
     * gets the plain ITEM pose.
     */
    private static ModelBiped.ArmPose pose(AbstractClientPlayer p, ItemStack stack, boolean active) {
        if (stack.func_190926_b()) return ModelBiped.ArmPose.EMPTY;
        if (active && p.func_184605_cv() > 0) {
            EnumAction a = stack.func_77975_n();
            if (a == EnumAction.BLOCK) return ModelBiped.ArmPose.BLOCK;
            if (a == EnumAction.BOW) return ModelBiped.ArmPose.BOW_AND_ARROW;
        }
        return ModelBiped.ArmPose.ITEM;
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (!(event.getEntityPlayer() instanceof AbstractClientPlayer)) return;
        AbstractClientPlayer p = (AbstractClientPlayer) event.getEntityPlayer();

        Integer form = FORMS.get(p.func_145782_y());
        if (form == null) return; // not transformed — normal player render

        // Cancelled before the invisibility check, so an invisible transformed player draws
        // nothing, not even the vanilla body.
        event.setCanceled(true);
        if (p.func_82150_aj()) return;

        // Any skin type other than "slim" gets the wide-arm model.
        boolean small = "slim".equals(p.func_175154_l());
        // Both models are built together, so checking wide alone is enough; renderStatue relies on
        // the same pairing.
        if (wide == null) {
            wide = makeModel(false);
            slim = makeModel(true);
        }
        ModelPlayer m = small ? slim : wide;

        RenderPlayer renderer = event.getRenderer();
        float pt = event.getPartialRenderTick();

        // Arm poses
        boolean rightMain = p.func_184591_cq() == EnumHandSide.RIGHT;
        ModelBiped.ArmPose mainPose = pose(p, p.func_184614_ca(),
                p.func_184600_cs() == EnumHand.MAIN_HAND);
        ModelBiped.ArmPose offPose = pose(p, p.func_184592_cb(),
                p.func_184600_cs() == EnumHand.OFF_HAND);
        // For a left-handed player the main-hand pose goes to the other arm field.
        m.field_187076_m = rightMain ? mainPose : offPose;
        m.field_187075_l = rightMain ? offPose : mainPose;
        m.field_78117_n = p.func_70093_af();
        m.field_78093_q = p.func_184218_aH();
        m.field_78091_s = false;
        m.field_78095_p = p.func_70678_g(pt);

        // Linear interpolation between previous and current tick. For example, prev 10, current 20
        // and pt 0.25 give 12.5. Head yaw is then taken relative to the body.
        float yawOffset = p.field_70760_ar + (p.field_70761_aq - p.field_70760_ar) * pt;
        float headYaw = p.field_70758_at + (p.field_70759_as - p.field_70758_at) * pt - yawOffset;
        float pitch = p.field_70127_C + (p.field_70125_A - p.field_70127_C) * pt;
        // Clamped so limb swing never exceeds full amplitude.
        float limbAmount = Math.min(1.0F, p.field_184618_aE + (p.field_70721_aZ - p.field_184618_aE) * pt);
        float limbSwing = p.field_184619_aG - p.field_70721_aZ * (1.0F - pt);
        float age = p.field_70173_aa + pt;

        // Sneaking lowers the whole model by 0.125 blocks.
        double y = event.getY() - (p.func_70093_af() ? 0.125D : 0.0D);
        // Each state change from here is undone in reverse at the end. No return may occur between
        // this push and the pop.
        GlStateManager.func_179094_E();
        GlStateManager.func_179129_p();
        GlStateManager.func_179137_b(event.getX(), y, event.getZ());
        GlStateManager.func_179114_b(180.0F - yawOffset, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179091_B();
        // Flipping X and Y turns the model, whose parts are built with Y pointing down, upright.
        GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
        // Per-form proportions, all sharing the identical base skeleton: the
        // panther is smallest, forms 2-5 are larger and admin forms (6+) largest.
        float big = form == 1 ? 0.9375F : (form >= 6 ? 1.171875F : 1.078125F);
        // Scale factors: 0.9375 for form 1, 1.078125 for forms 2 to 5, and 1.171875 for forms 6
        // and up.
        GlStateManager.func_179152_a(big, big, big);
        // The offset is applied after scaling, so it is in scaled model units.
        GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);

        // Damage flash tint
        if (p.field_70737_aN > 0) {
            // Red tint while hurt. It must be reset before the layer and nameplate are drawn.
            GlStateManager.func_179131_c(1.0F, 0.6F, 0.6F, 1.0F);
        }

        // Must run before both renders so the base model and the suit share one limb pose.
        m.func_78086_a(p, limbSwing, limbAmount, pt);
        if (form == 1) {
            // Panther: base skin, then the suit overlay.
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
            m.func_78088_a(p, limbSwing, limbAmount, age, headYaw, pitch, 0.0625F);
            if (suit == null) suit = new ModelPantherSuit();
            Minecraft.func_71410_x().func_110434_K().func_110577_a(SUIT_TEXTURE);
            suit.renderOn(m, 0.0625F);
        } else {
            // Forms: base skin named after the form, then its suit overlay
            // from "<name>_suit.png".
            String n = FORM_NAMES[form];
            // For form 2 this binds form_frost.png, then form_frost_suit.png.
            Minecraft.func_71410_x().func_110434_K()
                    .func_110577_a(new ResourceLocation("zaltafen", "textures/entity/" + n + ".png"));
            m.func_78088_a(p, limbSwing, limbAmount, age, headYaw, pitch, 0.0625F);
            Minecraft.func_71410_x().func_110434_K()
                    .func_110577_a(new ResourceLocation("zaltafen", "textures/entity/" + n + "_suit.png"));
            // One suit per form is built on first use and reused for every player in that form.
            FORM_SUITS.computeIfAbsent(form, ModelFormSuit::new).renderOn(m, age, 0.0625F);
        }

        // Clears the damage tint so it does not carry into the held items or later renders.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // Layers read the renderer's own ModelPlayer; keep it in sync with ours.
        ModelPlayer rm = renderer.func_177087_b();
        ModelBase.func_178685_a(m.field_178723_h, rm.field_178723_h);
        ModelBase.func_178685_a(m.field_178724_i, rm.field_178724_i);
        ModelBase.func_178685_a(m.field_78115_e, rm.field_78115_e);
        // The sneak flag is copied too, because the layer's item placement depends on it.
        rm.field_78117_n = m.field_78117_n;

        // Held-item layer (bows, swords, blocks...) rendered on our model.
        HELD.computeIfAbsent(renderer, LayerHeldItem::new).func_177141_a(
                p, limbSwing, limbAmount, pt, age, headYaw, pitch, 0.0625F);

        GlStateManager.func_179101_C();
        GlStateManager.func_179089_o();
        GlStateManager.func_179121_F();

        // The nameplate was skipped along with the vanilla render; draw it here.
        renderer.func_177067_a(p, event.getX(), event.getY(), event.getZ());
    }

    /**
     * The living statue: a plain, unarmed black-panther player model standing
     * frozen at the given position and yaw — poseless limbs, no swing, no
     * animation age, with the panther's scale and suit overlay.
     */
    public static void renderStatue(Entity dummy, double x, double y, double z, float yaw) {
        if (wide == null) {
            wide = makeModel(false);
            slim = makeModel(true);
        }
        if (suit == null) suit = new ModelPantherSuit();
        // The model is shared with live player rendering. Its pose fields are reset here because
        // onRenderPlayer leaves them set.
        ModelPlayer m = wide;   // statues always use the wide-arm model
        m.field_187076_m = ModelBiped.ArmPose.EMPTY;
        m.field_187075_l = ModelBiped.ArmPose.EMPTY;
        m.field_78117_n = false;
        m.field_78093_q = false;
        m.field_78091_s = false;
        m.field_78095_p = 0.0F;

        GlStateManager.func_179094_E();
        GlStateManager.func_179129_p();
        GlStateManager.func_179137_b(x, y, z);
        GlStateManager.func_179114_b(180.0F - yaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179091_B();
        GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
        float big = 0.9375F; // panther (form 1) scale
        GlStateManager.func_179152_a(big, big, big);
        GlStateManager.func_179109_b(0.0F, -1.501F, 0.0F);
        // Resets the colour in case an earlier render left a tint active.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // Base panther skin, then the suit overlay on top.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
        // Zero swing, amount, age and head angles give the frozen pose.
        m.func_78088_a(dummy, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(SUIT_TEXTURE);
        suit.renderOn(m, 0.0625F);

        GlStateManager.func_179101_C();
        GlStateManager.func_179089_o();
        GlStateManager.func_179121_F();
    }
}
