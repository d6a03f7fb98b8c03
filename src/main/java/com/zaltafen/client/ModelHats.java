package com.zaltafen.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Процедурные шляпы и маски. Каждая шляпа — иерархия из ModelRenderer'ов
 * на шарнирах ({@code pivot}); у некоторых шляп кончик висит на отдельном
 * шарнире {@code swing}, который помахивает при рендере.
 */
@SideOnly(Side.CLIENT)
public class ModelHats extends ModelBase {

    /**
     * UV origins on a 64 by 16 grid: the 128x64 texture holds two columns and four rows of cells.
     */
    private static final int[] R0 = {0, 0};
    private static final int[] R1 = {64, 0};
    private static final int[] R2 = {0, 16};
    private static final int[] R3 = {64, 16};
    private static final int[] R4 = {0, 32};
    private static final int[] R5 = {64, 32};
    private static final int[] R6 = {0, 48};
    private static final int[] R7 = {64, 48};

    /**
     * One instance per name, built on first request. An unknown name gets an empty root that draws
     * nothing and is still cached.
     */
    private static final Map<String, ModelHats> CACHE = new HashMap<>();

    public static ModelHats get(String name) {
        return CACHE.computeIfAbsent(name, ModelHats::new);
    }

    private final ModelRenderer root;
    /**
     * Set only by witch, santa and wolf. For other hats it stays null and render draws them
     * without motion.
     */
    private ModelRenderer swing;

    private ModelHats(String name) {
        // Set before any renderer is built; the R0..R7 offsets only fit this 128x64 size.
        field_78090_t = 128;
        field_78089_u = 64;
        root = new ModelRenderer(this, 0, 0);
        switch (name) {
            case "witch_hat": witch(); break;
            case "wolf_hat": wolf(); break;
            case "skull_mask": skull(); break;
            case "jester_hat": jester(); break;
            case "girl_hair": hair(); break;
            case "bow_hat": bow(); break;
            case "santa_hat": santa(); break;
        }
    }

    /** Помахивание кончиком шляпы в зависимости от возраста. */
    public void render(float age, float scale) {
        if (swing != null) {
            // Recomputed from age on every call, so the roll never accumulates; 0.12 scales it.
            swing.field_78808_h = MathHelper.func_76126_a(age * 0.1F) * 0.12F;
        }
        root.func_78785_a(scale);
    }

    // ---- WITCH: поля, сегментированный конус тульи, загибающийся назад,
    //      кончик на шарнире с помахиванием
    private void witch() {
        box(root, R3, -7, -8.4f, -7, 14, 1, 14, 0, false);       // поля
        box(root, R0, -6.5f, -8.9f, -6.5f, 13, 1, 13, -0.1f, false); // ободок
        box(root, R0, -4.5f, -10.4f, -4.5f, 9, 2, 9, 0.05f, false);  // основание тульи
        box(root, R1, -4.6f, -9.9f, -4.6f, 9, 1, 9, 0.12f, false);   // лента
        box(root, R2, -1, -10.3f, -5, 2, 2, 1, 0, false);            // пряжка
        box(root, R1, -0.5f, -9.9f, -5.2f, 1, 1, 1, -0.2f, false);

        // size and bend must have the same length, since bend is read by the size index.
        int[] size = {8, 7, 6, 5, 4, 3, 3, 2, 2, 1};
        float[] bend = {0, 0.06f, 0.1f, 0.14f, 0.2f, 0.28f, 0.36f, 0.42f, 0.48f, 0.5f};
        ModelRenderer seg = pivot(root, 0, -10.4f, 0, 0, 0, 0);
        for (int i = 0; i < size.length; i++) {
            // Each segment is a child of the previous one, so bends add up: the top segment is
            // pitched by their sum, 2.54 radians. The first sits on the base pivot; later ones
            // rise 1.4 while boxes are 2 high, so neighbours overlap by 0.6 and bending opens no
            // gaps.
            ModelRenderer next = pivot(seg, 0, i == 0 ? 0 : -1.4f, 0, -bend[i], 0, 0);
            // Half the size centres the box on the pivot axis: size 7 spans -3.5 to 3.5.
            float h = size[i] / 2f;
            box(next, R0, -h, -1.6f, -h, size[i], 2, size[i], 0, false);
            seg = next;
        }
        // The tip inherits the full bend of the chain, and render adds its roll on top.
        swing = pivot(seg, 0, -1.4f, 0, 0, 0, 0); // кончик — машет
        dot(swing, R2, 0, -0.4f, 0, -0.15f, false);
        // украшения на тулье
        dot(root, R4, -3.2f, -11.2f, -3.6f, -0.3f, false);
        dot(root, R4, 3.4f, -12.6f, -2.2f, -0.32f, false);
    }

    // ---- SANTA: опушка, тулья клонится вбок,
    //      помпон на шарнире (болтается)
    private void santa() {
        box(root, R1, -4.9f, -9.2f, -4.9f, 10, 2, 10, 0.1f, false); // опушка
        int[] size = {8, 7, 7, 6, 5, 5, 4, 3, 2};
        float[] bend = {0.03f, 0.09f, 0.12f, 0.14f, 0.16f, 0.18f, 0.19f, 0.19f, 0.18f};
        ModelRenderer seg = pivot(root, 0, -8.8f, 0, -0.08f, 0, 0);
        for (int i = 0; i < size.length; i++) {
            // Bends here are on roll and sum to 1.28 radians at the top segment. A 1.15 step with
            // 2-high boxes leaves 0.85 of overlap.
            ModelRenderer next = pivot(seg, 0, i == 0 ? 0 : -1.15f, 0, 0, 0, bend[i]);
            float h = size[i] / 2f;
            // Segments 2, 5 and 8 take the R2 cell, giving bands.
            box(next, i % 3 == 2 ? R2 : R0, -h, -2.0f, -h, size[i], 2, size[i], 0.05f, false);
            seg = next;
        }
        swing = pivot(seg, 0, -2.2f, 0, 0, 0, 0);
        box(swing, R1, -1.5f, -2.6f, -1.5f, 3, 3, 3, 0.15f, false); // помпон
    }

    // ---- BOW: бант сбоку на макушке — узел, две петли и два хвостика
    private void bow() {
        ModelRenderer bow = pivot(root, 1.8f, -8.6f, -0.5f, 0, 0, 0.25f); // бант чуть сбоку
        box(bow, R2, -1, -1.2f, -1, 2, 2, 2, 0.1f, false);                // узел
        // side is -1, then +1. Only the +1 side is mirrored, and x offsets flip so each loop
        // extends outward from the knot.
        for (int side = -1; side <= 1; side += 2) {
            boolean mirror = side > 0;
            ModelRenderer loop = pivot(bow, side * 1.0f, -0.2f, 0, 0, 0, side * -0.35f);
            box(loop, R0, mirror ? 0.0f : -4.0f, -2.0f, -0.9f, 4, 3, 2, 0, mirror); // лента-петля
            box(loop, R1, mirror ? 3.2f : -4.2f, -2.4f, -1.1f, 1, 4, 2, 0, mirror); // край петли
            dot(loop, R3, side * 2.0f, -0.6f, -1.05f, -0.3f, mirror);
            dot(loop, R3, side * 3.0f, -1.4f, -1.05f, -0.32f, mirror);
            // хвост банта — узкая лента вниз
            ModelRenderer tail = pivot(bow, side * 0.5f, 0.6f, 0, 0, 0, side * 0.45f);
            box(tail, R0, -0.5f, 0.0f, -0.6f, 1, 4, 1, 0.05f, mirror);
            box(tail, R1, -0.5f, 3.6f, -0.6f, 1, 1, 1, 0.1f, mirror); // кончик
        }
    }

    // ---- GIRL_HAIR: парик — чёлка, боковые пряди, пряди на плечи, волосы сзади
    private void hair() {
        box(root, R0, -4.5f, -9.2f, -4.5f, 9, 2, 9, 0.3f, false);     // верх причёски
        box(root, R2, -3.5f, -9.7f, -3.0f, 7, 1, 6, 0, false);
        for (int side = -1; side <= 1; side += 2) {
            boolean mirror = side > 0;
            // боковые пряди вдоль щёк
            box(root, R0, mirror ? 3.9f : -4.9f, -8.0f, -4.4f, 1, 7, 4, 0.1f, mirror);
            box(root, R1, mirror ? 3.9f : -4.9f, -8.0f, -0.4f, 1, 8, 5, 0.1f, mirror);
            // прядь, падающая на плечо, на своём шарнире
            ModelRenderer lock = pivot(root, side * 4.2f, -2.0f, -3.6f, 0, 0, side * -0.05f);
            box(lock, R0, -0.6f, 0, -0.5f, 1, 5, 1, 0.15f, mirror);
            box(lock, R2, -0.6f, 4.6f, -0.5f, 1, 1, 1, 0, mirror); // кончик пряди
        }
        box(root, R1, -4.5f, -8.0f, 4.0f, 9, 8, 1, 0.1f, false); // волосы сзади
        ModelRenderer back = pivot(root, 0, 0, 4.3f, 0.12f, 0, 0);
        box(back, R0, -4.5f, 0.0f, -0.5f, 9, 7, 1, 0.08f, false); // волны сзади
        for (int i = 0; i < 5; i++) {
            // Strand heights alternate 2, 3, 2, 3, 2.
            box(back, i % 2 == 0 ? R1 : R2, -4.0f + i * 2.0f, 6.6f, -0.5f, 1, 2 + i % 2, 1, 0, false);
        }
        for (int i = 0; i < 6; i++) { // зубчатая чёлка над лбом
            // (i * 7) % 3 gives fringe heights 2, 3, 4, 2, 3, 4 for i from 0 to 5.
            box(root, i % 2 == 0 ? R0 : R2, -4.2f + i * 1.4f, -8.2f, -4.75f, 1, 2 + (i * 7) % 3, 1, 0.05f, false);
        }
        box(root, R3, 2.2f, -7.6f, -4.95f, 2, 1, 1, 0, false); // заколка
        dot(root, R2, 3.2f, -7.1f, -5.1f, -0.3f, false);
    }

    // ---- JESTER: шутовской колпак — обруч, 8 колокольчиков спереди,
    //      три рога с колокольчиками на кончиках
    private void jester() {
        box(root, R1, -4.6f, -8.9f, -4.6f, 9, 2, 9, 0.12f, false); // обруч-основание
        // 8 колокольчиков вдоль переднего края обруча
        for (int i = 0; i < 8; i++) {
            box(root, i % 2 == 0 ? R3 : R2, -4.3f + i * 1.1f, -7.5f, -4.95f, 1, 1, 1, -0.2f, false);
        }
        // три рога колпака: пара по бокам + один назад
        float[][] horns = {{-1, 0}, {1, 0}, {0, 1}};
        for (int k = 0; k < 3; k++) {
            float sx = horns[k][0], sz = horns[k][1];
            // Horn 1 uses R1, and horns 0 and 2 use R0.
            int[] col = (k == 2 ? R0 : (k == 0 ? R0 : R1));
            // Side horns lean by roll sx * 0.9 and the back horn by pitch 0.7. Each of the nine
            // steps adds 0.14 more, so the returned tip carries 1.26 extra. Inflate narrows from
            // 1.1 to 0.05.
            ModelRenderer tip = taper(root, col, col, sx * 2.4f, -8.8f, sz * 1.8f, sz * 0.7f, 0, sx * 0.9f,
                    9, 0.85f, 1.1f, 0.05f, sz * 0.14f, sx * 0.14f, false, false);
            // The bell hangs on the pivot past the last segment, so it follows the whole curve.
            box(tip, R2, -1, -0.8f, -1, 2, 2, 2, -0.1f, false);                             // колокольчик на кончике
            dot(tip, R2, 0, 0.6f, 0, -0.2f, false);
        }
    }

    // ---- SKULL_MASK: маска-череп — лицевая пластина, глазницы,
    //      нос, зубы, трещина и бугорки на лбу
    private void skull() {
        box(root, R0, -4.4f, -8.4f, -4.9f, 9, 6, 1, 0.05f, false);          // лицевая пластина
        box(root, R0, -3.4f, -2.6f, -4.9f, 7, 2, 1, 0f, false);             // челюсть
        for (int side = -1; side <= 1; side += 2) {                          // глазницы и боковины
            boolean mirror = side > 0;
            box(root, R1, mirror ? 0.6f : -3.6f, -5.8f, -5.2f, 3, 2, 1, -0.05f, mirror);
            dot(root, R4, side * 2.1f, -4.9f, -5.3f, -0.3f, mirror);
            box(root, R0, mirror ? 3.8f : -4.8f, -6.0f, -4.4f, 1, 3, 3, 0f, mirror);
            box(root, R3, mirror ? 4.0f : -5.0f, -6.6f, -1.4f, 1, 1, 6, -0.1f, mirror); // ремешок
        }
        box(root, R3, -4.6f, -6.6f, 4.0f, 9, 1, 1, -0.1f, false);          // ремешок сзади
        box(root, R1, -0.5f, -3.8f, -5.2f, 1, 1, 1, -0.1f, false);          // нос
        box(root, R1, -3.0f, -1.9f, -5.15f, 6, 1, 1, -0.2f, false);
        for (int k = 0; k < 5; k++) {                                        // зубы
            box(root, R0, -2.6f + k * 1.2f, -2.2f, -5.25f, 1, 1, 1, -0.32f, false);
        }
        box(root, R2, 1.2f, -8.3f, -5.15f, 1, 3, 1, -0.38f, false);         // трещина
        box(root, R2, 1.6f, -6.2f, -5.15f, 1, 1, 1, -0.38f, false);
        dot(root, R0, -2.8f, -8.9f, -4.6f, -0.1f, false);                    // бугорки на лбу
        dot(root, R0, 0f, -9.2f, -4.6f, -0.05f, false);
        dot(root, R0, 2.8f, -8.9f, -4.6f, -0.1f, false);
    }

    // ---- WOLF_HAT: волчья голова — морда, клыки, глаза, уши на шарнирах,
    //      лапы по бокам, шкура сзади с хвостом на шарнире
    private void wolf() {
        box(root, R0, -4.8f, -9.6f, -4.8f, 10, 3, 10, 0.1f, false);   // основание
        // морда
        box(root, R0, -3.5f, -9.3f, -9.2f, 7, 3, 5, 0.05f, false);
        box(root, R1, -2.5f, -7.0f, -9.0f, 5, 1, 4, 0.05f, false);    // челюсть
        box(root, R2, -1.5f, -9.7f, -9.7f, 3, 2, 1, 0f, false);       // нос
        for (int side = -1; side <= 1; side += 2) {
            boolean mirror = side > 0;
            // Two segments hanging down, with inflate from -0.1 to -0.32, so the fang narrows
            // toward the point.
            taper(root, R3, R3, side * 2.2f, -6.6f, -8.6f, 0, 0, 0, 2, 0.6f, -0.1f, -0.32f, 0, 0, true, mirror); // клык
            dot(root, R4, side * 2.3f, -9.9f, -6.0f, -0.25f, mirror); // глаз
            // ухо — внешняя часть R0 + внутренняя R5
            ModelRenderer ear = pivot(root, side * 3.2f, -9.6f, -1.5f, -0.15f, 0, side * 0.2f);
            box(ear, R0, -1.5f, -4.0f, -0.6f, 3, 4, 1, 0f, mirror);
            box(ear, R5, -1.0f, -3.2f, -0.95f, 2, 3, 1, -0.2f, mirror);
            // лапа по бокам головы
            ModelRenderer paw = pivot(root, side * 5.0f, -6.5f, -1.5f, 0, 0, side * -0.08f);
            box(paw, R0, -0.6f, 0, -1.5f, 1, 7, 3, 0.05f, mirror);
            box(paw, R1, -0.6f, 6.6f, -1.5f, 1, 1, 3, 0.1f, mirror);
        }
        // шкура сзади
        ModelRenderer pelt = pivot(root, 0, -7.0f, 5.0f, 0.18f, 0, 0);
        box(pelt, R0, -4.8f, 0, -0.5f, 10, 10, 1, 0.05f, false);
        box(pelt, R5, -2.0f, 0, -0.3f, 4, 10, 1, 0.1f, false); // полоса по спине
        // The pivot sits 9.6 down the 10-high pelt. The roll set in render swings the whole tail
        // chain below it.
        swing = pivot(pelt, 0, 9.6f, 0, 0, 0, 0);             // хвост на шарнире — машет
        // Six segments, each adding 0.05 of pitch. Only the last uses R1.
        taper(swing, R0, R1, 0, 0, 0, 0.2f, 0, 0, 6, 0.75f, 0.6f, -0.1f, 0.05f, 0, true, false);
    }

    /** Кубик-«точка» 1x1x1 — для бантиков, узлов и пуговиц. */
    private void dot(ModelRenderer parent, int[] uv, float x, float y, float z, float inf, boolean mirror) {
        // Shifting by half centres the unit cube on (x, y, z). Inflate applies on every side, so
        // -0.3 draws it 0.4 wide.
        box(parent, uv, x - 0.5f, y - 0.5f, z - 0.5f, 1, 1, 1, inf, mirror);
    }

    // ---- helpers
    /**
     * Конус из сегментов, вложенных один в другой: каждый наследует поворот
     * предыдущего — наклон задаётся на основании, а дополнительный изгиб
     * накапливается дугой. Последний сегмент красится {@code tip}.
     *
     * @param rx,ry,rz наклон основания
     * @param n        число сегментов
     * @param step     шаг между сегментами
     * @param infA,infB inflate толстого/тонкого конца
     * @param bx,bz    дополнительный изгиб каждого следующего сегмента
     * @param down     true — конус книзу
     * @return шарнир за последним сегментом
     */
    private ModelRenderer taper(ModelRenderer parent, int[] uv, int[] tip,
                                float x, float y, float z, float rx, float ry, float rz,
                                int n, float step, float infA, float infB,
                                float bx, float bz, boolean down, boolean mirror) {
        ModelRenderer seg = pivot(parent, x, y, z, rx, ry, rz);
        float dir = down ? 1f : -1f;
        for (int i = 0; i < n; i++) {
            // t runs from 0 to 1, so the first box gets infA and the last infB. With n equal to 1
            // only infA is used, which avoids dividing by zero.
            float t = n == 1 ? 0 : i / (float) (n - 1);
            // tip colours only the last segment, and a null tip falls back to uv.
            int[] m = (i == n - 1 && tip != null) ? tip : uv;
            // Boxes pointing down span 0..1 below the pivot and boxes pointing up span -1..0, so
            // each grows away from its parent in the step direction.
            box(seg, m, -0.5f, down ? 0f : -1f, -0.5f, 1, 1, 1, infA + (infB - infA) * t, mirror);
            // Each pivot is a child of the current one, so bx and bz accumulate: after n segments
            // the returned pivot carries n times the bend.
            seg = pivot(seg, 0, dir * step, 0, bx, 0, bz);
        }
        return seg;
    }

    private ModelRenderer pivot(ModelRenderer parent, float x, float y, float z, float rx, float ry, float rz) {
        // A pivot holds no boxes, only a position and rotation that its children inherit.
        ModelRenderer part = new ModelRenderer(this, 0, 0);
        part.func_78793_a(x, y, z);
        part.field_78795_f = rx;
        part.field_78796_g = ry;
        part.field_78808_h = rz;
        parent.func_78792_a(part);
        return part;
    }

    private void box(ModelRenderer parent, int[] uv, float x, float y, float z,
                     int w, int h, int d, float inflate, boolean mirror) {
        // Each box gets its own renderer because the UV origin is fixed at construction and the
        // mirror flag is set per renderer.
        ModelRenderer child = new ModelRenderer(this, uv[0], uv[1]);
        child.field_78809_i = mirror;
        child.func_78790_a(x, y, z, w, h, d, inflate);
        parent.func_78792_a(child);
    }
}
