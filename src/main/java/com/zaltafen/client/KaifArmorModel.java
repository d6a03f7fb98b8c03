/*
 * Builds armour models whose geometry comes entirely from text resources named
 * kaifarmor/<set>_<slot>.txt, one model per set and slot, loaded on first request and cached. A
 * failed load is cached as null. load parses a file line by line into named parts, boxes and free
 * quads, hangs them on the biped bones or on each other, and then picks out crown, wing and cape
 * parts by fixed names. setRotationAngles adds wing and cape sway on top of the biped pose. render
 * draws the model once, or in extra blended passes for the glow factor and for an invisible wearer
 * of the full HUNTER set.
 */
package com.zaltafen.client;

import com.zaltafen.accessory.LavaSet;
import com.zaltafen.item.LavaArmorSet;
import com.zaltafen.module.Modules;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.PositionTextureVertex;
import net.minecraft.client.model.TexturedQuad;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Модели брони KAIF. Вся геометрия лежит в текстовых файлах
 * {@code assets/zaltafen/kaifarmor/<комплект>_<слот>.txt} и подгружается
 * с ресурс-пака при первом запросе.
 */
@SideOnly(Side.CLIENT)
public class KaifArmorModel extends ModelBiped
{

    /**
     * Keys are set_slot, e.g. lava_chest. A null value records a missing or unreadable file, so
     * that file is not read again.
     */
    private static final Map<String, KaifArmorModel> CACHE = new HashMap<>();

    /** Какие комплекты брони есть моделью. */
    public static final String[] SETS = {"lava", "twilight", "ultima_twilight", "ultima",
                                         "demon", "fire", "angel", "ender", "predator", "rb"};

    public static boolean has(String set)
    {
        // Exact, case-sensitive linear match against SETS.
        for (String s : SETS) if (s.equals(set)) return true;
        return false;
    }

    public static String slotName(EntityEquipmentSlot slot)
    {
        switch (slot)
        {
            case HEAD:  return "head";
            case CHEST: return "chest";
            case LEGS:  return "legs";
            // Any slot other than head, chest and legs, the hand slots included, maps to feet.
            default:    return "feet";
        }
    }

    /** Текстура комплекта. */
    public static ResourceLocation texture(String set)
    {
        return new ResourceLocation("zaltafen", "textures/models/armor/kaif/" + set + ".png");
    }

    /** Модель комплекта для слота или null, если данных нет. */
    public static KaifArmorModel get(String set, EntityEquipmentSlot slot)
    {
        String key = set + "_" + slotName(slot);

        // containsKey is used rather than a null check, so cached nulls count as already loaded.
        if (!CACHE.containsKey(key))
        {
            KaifArmorModel m = null;

            try (InputStream in = Minecraft.func_71410_x().func_110442_L().func_110536_a(
                    new ResourceLocation("zaltafen", "kaifarmor/" + key + ".txt")).func_110527_b())
            {
                // Any exception, such as a missing resource, a malformed number or a line with too
                // few tokens, leaves m null.
                m = load(in);
            }
            catch (Exception e)
            {
                // нет файла или он битый — в кэш ляжет null
            }

            CACHE.put(key, m);
        }

        return CACHE.get(key);
    }

    // ванильные кубы убираем — геометрия берётся только из файла
    private KaifArmorModel()
    {
        // Model size 0 and a 64 by 32 texture; each file part then sets its own texture size.
        super(0, 0, 64, 32);

        // All seven biped bones lose their cubes, so only file parts are drawn. The bones still
        // take the biped pose and serve as anchors for attach lines.
        for (ModelRenderer r : new ModelRenderer[]{field_78116_c, field_178720_f, field_78115_e,
                field_178723_h, field_178724_i, field_178721_j, field_178722_k})
        {
            r.field_78804_l.clear();
        }
    }

    private ModelRenderer bone(String id)
    {
        // Unknown bone names give null, which makes an attach line be ignored.
        switch (id)
        {
            case "head":     return field_78116_c;
            case "headwear": return field_178720_f;
            case "body":     return field_78115_e;
            case "rightArm": return field_178723_h;
            case "leftArm":  return field_178724_i;
            case "rightLeg": return field_178721_j;
            case "leftLeg":  return field_178722_k;
            default:         return null;
        }
    }

    private static float f(String s)
    {
        // A NumberFormatException from bad text propagates out of load to get, where the model
        // becomes null.
        return Float.parseFloat(s);
    }

    static KaifArmorModel load(InputStream in) throws Exception
    {
        KaifArmorModel m = new KaifArmorModel();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
            String line;

            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // A comment starts at a space-hash mid-line or at a hash at line start; a hash
                // glued to a token mid-line stays part of it.
                int hash = line.indexOf(" #");
                if (hash >= 0)
                {
                    line = line.substring(0, hash);
                }
                if (line.isEmpty() || line.startsWith("#"))
                {
                    continue;
                }

                // The line is already trimmed, so t[0] is always the keyword.
                String[] t = line.split("\\s+");

                switch (t[0])
                {
                    case "scale":
                        // A scale above zero makes render scale the whole model; zero or less
                        // leaves it unscaled.
                        m.scale = f(t[1]);
                        break;
                    case "glow":
                        // A glow above zero enables the additive full-bright second pass in
                        // render.
                        m.glow = f(t[1]);
                        break;

                    case "crown":
                        // Crown names are only collected here and resolved after the whole file,
                        // so they may name parts declared later.
                        for (int i = 1; i < t.length; i++)
                        {
                            m.crownNames.add(t[i]);
                        }
                        break;

                    case "part": {
                        // part <id> <u> <v> <mirror> <px> <py> <pz> <rx> <ry> <rz> <texW> <texH> [off <dx> <dy> <dz>] [hidden]
                        ModelRenderer p = new ModelRenderer(m, Integer.parseInt(t[2]), Integer.parseInt(t[3]));
                        // The part takes texture offset u,v from t[2] and t[3]; a mirror token of
                        // exactly 1 mirrors it, anything else does not.
                        p.field_78809_i = t[4].equals("1");
                        p.func_78793_a(f(t[5]), f(t[6]), f(t[7]));
                        p.field_78795_f = f(t[8]);
                        p.field_78796_g = f(t[9]);
                        p.field_78808_h = f(t[10]);
                        p.func_78787_b((int) f(t[11]), (int) f(t[12]));
                        // Optional tokens from index 13: off needs three numbers after it or is
                        // skipped, hidden hides the part, and anything else is ignored.
                        for (int i = 13; i < t.length; i++)
                        {
                            if (t[i].equals("off") && i + 3 < t.length)
                            {
                                p.field_82906_o = f(t[i + 1]);
                                p.field_82908_p = f(t[i + 2]);
                                p.field_82907_q = f(t[i + 3]);
                                i += 3;
                            }
                            else if (t[i].equals("hidden"))
                            {
                                p.field_78807_k = true;
                            }
                        }
                        // A later part line with the same id replaces the map entry, but the
                        // earlier part stays wherever it was already attached.
                        m.parts.put(t[1], p);
                        break;
                    }

                    case "box": {
                        // box <part> <x> <y> <z> <w> <h> <d> <delta> <u> <v> <mirror>
                        ModelRenderer p = m.parts.get(t[1]);
                        // Boxes naming undeclared parts are silently dropped, so part lines must
                        // come first; e.g. box plate -4 0 -2 8 12 4 0.5 16 16 0 adds an 8x12x4
                        // cube at -4,0,-2, grown by 0.5, textured from 16,16.
                        if (p != null)
                        {
                            p.field_78804_l.add(new ModelBox(p, (int) f(t[9]), (int) f(t[10]),
                                    f(t[2]), f(t[3]), f(t[4]),
                                    (int) f(t[5]), (int) f(t[6]), (int) f(t[7]),
                                    f(t[8]), t[11].equals("1")));
                        }
                        break;
                    }

                    case "quad": {
                        // quad <part> <x,y,z,u,v> x4
                        ModelRenderer p = m.parts.get(t[1]);
                        if (p == null)
                        {
                            break;
                        }
                        PositionTextureVertex[] vs = new PositionTextureVertex[4];
                        for (int i = 0; i < 4; i++)
                        {
                            // Each vertex takes five tokens, x y z u v, from index 2: vertex i
                            // spans t[2+5i] to t[6+5i], so the fourth ends at t[21].
                            int o = 2 + i * 5;
                            vs[i] = new PositionTextureVertex(f(t[o]), f(t[o + 1]), f(t[o + 2]),
                                    f(t[o + 3]), f(t[o + 4]));
                        }
                        QuadBox qb = null;
                        // All quads of a part share one QuadBox; the last one found in its box
                        // list is reused, else a new one is appended.
                        for (ModelBox b : p.field_78804_l)
                        {
                            if (b instanceof QuadBox)
                            {
                                qb = (QuadBox) b;
                            }
                        }
                        if (qb == null)
                        {
                            qb = new QuadBox(p);
                            p.field_78804_l.add(qb);
                        }
                        qb.quads.add(new TexturedQuad(vs));
                        break;
                    }

                    case "child": {
                        ModelRenderer parent = m.parts.get(t[1]);
                        ModelRenderer child = m.parts.get(t[2]);
                        if (parent != null && child != null)
                        {
                            // The child then inherits the parent's position and rotation when
                            // drawn.
                            parent.func_78792_a(child);
                        }
                        break;
                    }

                    case "attach": {
                        // Attaching to a biped bone makes the part follow that bone's pose.
                        ModelRenderer body = m.bone(t[1]);
                        ModelRenderer part = m.parts.get(t[2]);
                        if (body != null && part != null)
                        {
                            body.func_78792_a(part);
                        }
                        break;
                    }

                    case "array":
                        // The key joins two tokens with a colon, e.g. array bodyParts 27 cape1
                        // stores under bodyParts:27; an unknown part name stores null.
                        m.arrays.put(t[1] + ":" + t[2], m.parts.get(t[3]));
                        break;

                    default:
                        break;
                }
            }
        }

        for (String n : m.crownNames)
        {
            ModelRenderer c = m.parts.get(n);
            if (c != null)
            {
                m.crown.add(c);
            }
        }

        // Animation depends on these fixed names; each pair animates only when both members exist.
        m.wingA = m.parts.get("wingA");
        m.wingB = m.parts.get("wingB");
        m.capeA = m.arrays.get("bodyParts:27");
        m.capeB = m.arrays.get("bodyParts:28");

        return m;
    }

    /**
     * A zero-sized box whose render call draws its own list of free quads instead of cube faces.
     */
    private static final class QuadBox extends ModelBox
    {
        final List<TexturedQuad> quads = new ArrayList<>();

        QuadBox(ModelRenderer r)
        {
            super(r, 0, 0, 0, 0, 0, 0, 0, 0, 0, false);
        }

        @Override
        public void func_178780_a(BufferBuilder buffer, float scale)
        {
            for (TexturedQuad q : this.quads)
            {
                q.func_178765_a(buffer, scale);
            }
        }
    }

    /**
     * Parts by id from part lines, looked up by every later line that names a part.
     */
    private final Map<String, ModelRenderer> parts = new HashMap<>();

    /**
     * Parts by array key, from which the two cape pieces are taken.
     */
    private final Map<String, ModelRenderer> arrays = new HashMap<>();

    /**
     * Resolved crown parts whose hidden flag render sets on every call.
     */
    private final List<ModelRenderer> crown = new ArrayList<>();

    private final List<String> crownNames = new ArrayList<>();

    /**
     * Whole-model scale; 0 means unscaled.
     */
    private float scale;

    /**
     * Size factor of the glow pass; 0 means no glow pass.
     */
    private float glow;

    /** Части, которые анимируем процедурно. */
    private ModelRenderer wingA, wingB, capeA, capeB;

    /** Процедурная анимация крыльев и плаща поверх базовой позы. */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch, float scale, Entity entity)
    {
        // The biped pose is set first, so the wing and cape values overwrite it and the left-arm
        // pitch read below is freshly posed.
        super.func_78087_a(limbSwing, limbSwingAmount, age, headYaw, headPitch, scale, entity);

        // Here flying means only that the entity's field_70159_w is non-zero.
        boolean flying = entity != null && entity.field_70159_w != 0D;

        if (wingA != null && wingB != null)
        {
            // машущие крылья
            float flap = MathHelper.func_76134_b(age * (flying ? 0.89F : 0.09F)) * 0.05F + 0.05F;
            // flap runs from 0 to 0.1 and sweep from -0.05 to 0.05, both about ten times faster
            // when flying; wingB mirrors wingA, so at sweep 0.05 their yaws are -0.275 and 0.275.
            float sweep = MathHelper.func_76126_a(age * (flying ? 0.567F : 0.067F)) * 0.05F;
            wingA.field_78795_f = -sweep;
            wingA.field_78796_g = -(sweep * 2.5F + 0.15F);
            wingA.field_78808_h = -flap;
            wingB.field_78795_f = sweep;
            wingB.field_78796_g =  (sweep * 2.5F + 0.15F);
            wingB.field_78808_h =  flap;
        }

        if (capeA != null && capeB != null)
        {
            // When flying, the cape follows a tenth of the left arm swing; otherwise it idles
            // within ±0.08. The two pieces roll in opposite directions.
            float v = flying ? this.field_178724_i.field_78795_f * 0.1F
                             : MathHelper.func_76126_a(age * 0.16F) * 0.08F;
            capeA.field_78808_h = v;
            capeB.field_78808_h = -v;
        }
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch, float scaleFactor)
    {
        // корона — по моду на шлеме
        if (!crown.isEmpty())
        {
            // Crown parts are hidden unless the head slot item has the crown module, and always
            // for non-living entities.
            boolean on = entity instanceof EntityLivingBase
                    && Modules.has(((EntityLivingBase) entity).func_184582_a(EntityEquipmentSlot.HEAD), "crown");
            for (ModelRenderer c : crown)
            {
                c.field_78807_k = !on;
            }
        }

        // This matrix push is matched by a pop either in the cloak branch or at the end.
        if (scale > 0F)
        {
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(scale, scale, scale);
        }

        // HUNTER: при невидимости вместо обычного рендера — полупрозрачный слой
        // и переливающаяся аддитивная обёртка поверх.
        boolean cloak = entity instanceof EntityLivingBase
                && entity.func_82150_aj()
                && LavaSet.isWornSet((EntityLivingBase) entity, LavaArmorSet.HUNTER);

        if (cloak)
        {
            // p pulses between 0 and 1, phase-shifted by entity id so separate wearers do not
            // pulse together.
            float p = (float) Math.sin(age * 0.15F + entity.func_145782_y()) * 0.5F + 0.5F;

            GlStateManager.func_179147_l();
            // Depth writes stay off through both translucent passes and are switched back on
            // afterwards.
            GlStateManager.func_179132_a(false);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            // слабый полупрозрачный слой
            GlStateManager.func_179131_c(0.8F, 0.9F, 1.0F, 0.18F + 0.08F * p);
            // The first pass uses normal alpha blending, with alpha between 0.18 and 0.26 as p
            // varies.
            super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scaleFactor);

            // аддитивные переливы поверх
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE);
            float h = (float) Math.sin(age * 0.07F) * 0.5F + 0.5F;
            GlStateManager.func_179131_c(0.35F + 0.25F * h, 0.75F, 1.0F, 0.10F + 0.12F * p);
            // The second pass is additive, with alpha between 0.10 and 0.22 and a red tint that
            // drifts with h.
            super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scaleFactor);

            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179084_k();
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);

            // The early return skips the final pop, so the scale matrix is popped here.
            if (scale > 0F)
            {
                GlStateManager.func_179121_F();
            }
            return;
        }

        super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scaleFactor);

        // свечение: та же модель вторым проходом, аддитивно и на полной яркости
        if (glow > 0F)
        {
            // The glow pass has its own matrix so its scaling is undone without touching the model
            // scale.
            GlStateManager.func_179094_E();
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE);
            GlStateManager.func_179132_a(false);

            // The current lightmap coordinates are saved so they can be restored after the
            // full-bright pass.
            float lx = OpenGlHelper.lastBrightnessX, ly = OpenGlHelper.lastBrightnessY;
            // 240 on both lightmap axes draws the copy at full brightness regardless of
            // surrounding light.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);
            // e.g. a glow of 1.05 draws the copy 5% larger about the current origin, giving a halo
            // around the base pass.
            GlStateManager.func_179152_a(glow, glow, glow);

            super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scaleFactor);

            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lx, ly);
            GlStateManager.func_179132_a(true);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }

        // Pops the scale matrix pushed at the start of a non-cloak render.
        if (scale > 0F)
        {
            GlStateManager.func_179121_F();
        }
    }

}
