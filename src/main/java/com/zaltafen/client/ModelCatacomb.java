package com.zaltafen.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Загрузчик моделей из текстового описания. Модель — произвольная,
 * а поза анимируется простыми правилами (см. {@link #func_78087_a}).
 *
 * Формат (каждая строка — команда, поля разделены пробелами):
 *   tex ШИРИНА ВЫСОТА                           - размер текстуры
 *   part ИМЯ ТЕКX ТЕКY MIRROR X Y Z PITCH YAW ROLL -  объявить часть тела и её
 *                                                    базовый поворот
 *   box  ИМЯ X Y Z DX DY DZ INFL                 - добавить кубик к части
 *   child РОДИТЕЛЬ ДОЧЬ                          - сделать дочерью
 * Часть должна быть объявлена раньше команд box/child, которые на неё ссылаются.
 */
@SideOnly(Side.CLIENT)
public class ModelCatacomb extends ModelBase {

    /**
     * Insertion order is kept, so root parts are posed and drawn in the order the file declares
     * them.
     */
    private final Map<String, ModelRenderer> parts = new LinkedHashMap<>();
    /** Базовый поворот части (pitch, yaw, roll из файла) — поза накладывается поверх. */
    private final Map<ModelRenderer, float[]> baseRot = new LinkedHashMap<>();
    /**
     * Roots are parts never attached by a successful child line. Only these are drawn directly and
     * posed.
     */
    private final List<ModelRenderer> roots = new ArrayList<>();

    public static ModelCatacomb load(InputStream in) throws IOException {
        ModelCatacomb m = new ModelCatacomb();
        Set<String> childOf = new HashSet<>();
        List<String[]> lines = new ArrayList<>();
        // Blank lines are dropped. Any other line needs enough space-separated fields for its
        // command, otherwise parsing throws ArrayIndexOutOfBoundsException or
        // NumberFormatException.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.trim().isEmpty()) lines.add(line.trim().split("\\s+"));
            }
        }
        // сначала текстура — box'ы строятся с учётом реального размера
        for (String[] p : lines) {
            if (p[0].equals("tex")) {
                m.field_78090_t = Integer.parseInt(p[1]);
                m.field_78089_u = Integer.parseInt(p[2]);
            }
        }
        // This second pass runs after the texture size is set, so a tex line anywhere in the file
        // applies to every part. Unknown commands fall through the switch and are ignored.
        for (String[] p : lines) {
            switch (p[0]) {
                case "part": {
                    ModelRenderer pr = new ModelRenderer(m, Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                    pr.field_78809_i = p[4].equals("1");
                    pr.func_78793_a(f(p[5]), f(p[6]), f(p[7]));
                    pr.field_78795_f = f(p[8]);
                    pr.field_78796_g = f(p[9]);
                    pr.field_78808_h = f(p[10]);
                    // A repeated name replaces the map entry, and later box and child lines reach
                    // only the newer part.
                    m.parts.put(p[1], pr);
                    // The file rotation is kept here because the pose overwrites the live rotation
                    // fields on every call.
                    m.baseRot.put(pr, new float[]{pr.field_78795_f, pr.field_78796_g, pr.field_78808_h});
                    break;
                }
                case "box": {
                    // A box or child line naming an undeclared part is skipped without error.
                    ModelRenderer pr = m.parts.get(p[1]);
                    if (pr != null) pr.func_78790_a(f(p[2]), f(p[3]), f(p[4]),
                            Integer.parseInt(p[5]), Integer.parseInt(p[6]), Integer.parseInt(p[7]), f(p[8]));
                    break;
                }
                case "child": {
                    ModelRenderer parent = m.parts.get(p[1]);
                    ModelRenderer child = m.parts.get(p[2]);
                    if (parent != null && child != null) {
                        parent.func_78792_a(child);
                        childOf.add(p[2]);
                    }
                    break;
                }
            }
        }
        // A child is drawn through its parent, so listing it as a root as well would draw it
        // twice.
        for (Map.Entry<String, ModelRenderer> e : m.parts.entrySet()) {
            if (!childOf.contains(e.getKey())) m.roots.add(e.getValue());
        }
        return m;
    }

    private static float f(String s) { return Float.parseFloat(s); }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age,
                             float headYaw, float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, age, headYaw, headPitch, scale, entity); // поза
        for (ModelRenderer r : roots) r.func_78785_a(scale);
    }

    // =============================================================
    // ПОЗА — простые правила по именам частей (подстроки).
    // Каждая корневая часть сначала встаёт в базовый поворот, потом добавляются:
    //  - head*  → поворот головы (не *pet*)
    //  - *leg*left/right* (или *_l/_r) → шаг ногой (противофаза L/R);
    //    в имени "legC" шаг уменьшается вдвое
    //  - *arm*left/right*              → качание рукой (шаг)
    //  - *krilo*                       → помахивание крыльями
    //  - tail*/hvost*                  → виляние хвостом
    // =============================================================
    @Override
    public void func_78087_a(float limbSwing, float amount, float age, float headYaw, float headPitch,
                             float scale, Entity entity) {
        for (Map.Entry<String, ModelRenderer> e : parts.entrySet()) {
            ModelRenderer r = e.getValue();
            // Only roots are reset and posed. Child parts keep their file rotation and follow
            // their parent.
            if (!roots.contains(r)) continue;
            float[] b = baseRot.get(r);
            r.field_78795_f = b[0];
            r.field_78796_g = b[1];
            r.field_78808_h = b[2];

            String n = e.getKey().toLowerCase(Locale.ROOT);
            boolean left = n.contains("left") || n.endsWith("_l");
            boolean right = n.contains("right") || n.endsWith("_r");
            // With amount 0 the swing is 0, so the base pose stays.
            float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.0F * amount;

            // Branches are tried in order and the first match wins, so a name with both "leg" and
            // "arm" gets the leg rule.
            if (n.startsWith("head") && !n.contains("pet")) {
                // 0.017453292 converts degrees to radians: headYaw 90 gives about 1.5708.
                r.field_78796_g = b[1] + headYaw * 0.017453292F;
                r.field_78795_f = b[0] + headPitch * 0.017453292F;
            } else if (n.contains("leg")) {
                // Left legs get -1 and all others +1. "legr" without "legright", or "leg_b", flips
                // the sign, and "legc" halves it, so "legc_left" ends at -0.5.
                float phase = left ? -1.0F : 1.0F;
                if (n.contains("legr") && !n.contains("legright") || n.contains("leg_b")) phase = -phase;
                if (n.contains("legc")) phase = 0.5F * phase;
                r.field_78795_f = b[0] + swing * phase;
            } else if (n.contains("arm") && !n.contains("plate") && !n.contains("fin")) {
                // A left arm gets +1, the opposite sign of a left leg. Names with no side default
                // to +1.
                float phase = left ? 1.0F : (right ? -1.0F : 1.0F);
                r.field_78795_f = b[0] + swing * phase * 0.8F;
            } else if (n.contains("krilo")) {
                // Parts not marked left use -1, so the two wings move in mirror.
                r.field_78796_g = b[1] + MathHelper.func_76126_a(age * 0.2F) * 0.3F * (left ? 1.0F : -1.0F);
            } else if (n.startsWith("tail") || n.startsWith("hvost")) {
                r.field_78796_g = b[1] + MathHelper.func_76126_a(age * 0.15F) * 0.25F;
            }
        }
    }
}
