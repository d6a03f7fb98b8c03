/*
 * Loads per-item box-and-quad models from text resources and draws them in place of the normal
 * item model for the listed weapons. get parses a resource into geometry, transform lists and draw
 * modes, and caches one instance (or null) per item name. The nested Renderer reads the current
 * transform type and the player's state, sets the static swing, cloak and enchant flags, then
 * picks renderGui, renderHand or render. Each of these pushes the matrix, applies its transforms
 * and calls drawModel, which draws in one of three modes: interpolated keyframe poses, layered
 * stages chosen by draw progress, or plain root parts with swing states, enchant rings, glow and
 * rays. The GUI path also fits the model into the slot with a cached matrix derived from a
 * principal-axis analysis of its vertices.
 */
package com.zaltafen.client;

import com.zaltafen.accessory.LavaSet;
import com.zaltafen.item.ItemLavaHammer;
import com.zaltafen.item.LavaArmorSet;
import com.zaltafen.item.Sharpening;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.PositionTextureVertex;
import net.minecraft.client.model.TexturedQuad;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.BufferUtils;

/**
 * Instances are made only through get, which fills one from a resource. Per-draw inputs other than
 * method arguments arrive through the static fields curEnchant, curSwing, curCloak and
 * currentType, so those must be set before each draw.
 */
@SideOnly(Side.CLIENT)
public final class KaifWeapon {

    /**
     * Names listed here are answered by has; get does not consult this list and will try to load
     * any name it is given, such as the projectile variant chosen in Renderer.
     */
    public static final String[] ITEMS = {
        "lava_hammer","lava_rb_hammer","lava_ultima_hammer","lava_twilight_hammer","lava_destroyer",
        "shock_staff","blue_slow_staff","red_slow_staff",
        "twilight_sword","ultima_twilight_sword","fire_sword","fire_hammer","demon_sword",
        "lava_bow","lava_rb_bow","lava_ultima_bow","shuriken_shot",
        "ultima_twilight_spear","demon_spear","hero_trident",
        "ender_hammer","ender_sword","demon_machete","predator_sword","hero_sword","hero_axe",
        "angel_staff","witch_staff","may_pickaxe","pickaxe_3x3",
        "lava_crossbow","rb_crossbow","ultima_crossbow","fire_gun","ender_gun","plasma_gun",
        "minigun"
    };

    /**
     * Parts drawn unchanged in keyframe mode beneath the interpolated poses; filled from body
     * lines after parsing.
     */
    private final List<ModelRenderer> body = new ArrayList<ModelRenderer>();
        /**
         * Rest keyframe; a non-empty pose0 switches the model into keyframe mode, and its i-th
         * part is paired with the i-th part of pose1.
         */
        private final List<ModelRenderer> pose0 = new ArrayList<ModelRenderer>();
    /**
     * Second keyframe, reached when the draw progress hits 1; its parts supply the drawn geometry
     * from the halfway point on.
     */
    private final List<ModelRenderer> pose1 = new ArrayList<ModelRenderer>();
    /**
     * Transform ops used instead of op3 in render while the item is being used, when any are
     * defined.
     */
    private final List<String[]> op3u = new ArrayList<String[]>();
    /**
     * Linear scan over ITEMS; a null argument returns false because equals is called on the list
     * entries.
     */
    public static boolean has(String item) {
        for (String s : ITEMS) if (s.equals(item)) return true;
        return false;
    }

    
    /**
     * Loads or reuses the model as a side effect; false both when no model exists and when the
     * file has no icon line.
     */
    public static boolean hasIcon(String item) {
        KaifWeapon w = get(item);
        return w != null && w.icon;
    }

    /**
     * Transform ops applied in renderHand for third-person views; equ replaces it while aiming if
     * it has entries.
     */
    private final List<String[]> eq = new ArrayList<String[]>();
    /**
     * fpo holds first-person hand ops from fp lines and fpu its aiming replacement; equ is the
     * aiming replacement for eq.
     */
    private final List<String[]> fpo = new ArrayList<String[]>(), equ = new ArrayList<String[]>(), fpu = new ArrayList<String[]>();
    /**
     * Both come from a mode line: any mode value enables renderHand, and only the value block
     * selects the block-style placement.
     */
    private boolean blockMode, hand;
    /**
     * Uniform scale for the third-person hand placement.
     */
    private static final float HAND_SCALE_3P = 0.7F;
    /**
     * Aura alpha multiplier, and the factor by which the aura's x and z extent is widened about
     * its centre.
     */
    private static final float GLOW_STRENGTH = 0.4F, GLOW_WIDTH = 1.6F;
    /**
     * Extra ops per aura line name (E, F0, F1), applied inside the aura's own matrix push before
     * it is drawn.
     */
    private final Map<String, List<String[]>> lvlOps = new HashMap<String, List<String[]>>();
    /**
     * Aura box per line name: closed flag, two corners (x0, yTop, z0, x1, yBot, z1) and an
     * optional alpha; at least seven values are read.
     */
    private final Map<String, float[]> lvlArgs = new HashMap<String, float[]>();
    /**
     * Part name to {tint level, hide threshold} from ring lines, resolved into rings after
     * parsing.
     */
    private final Map<String, int[]> ringNames = new HashMap<String, int[]>();
    private final Map<ModelRenderer, int[]> rings = new HashMap<ModelRenderer, int[]>();
    /**
     * 0 leaves rings untinted, 1 tints by curEnchant/64, 2 by the bit length of curEnchant.
     */
    private int ringTint;
    /**
     * Enchant value for the item being drawn, set by Renderer before each draw and read by
     * drawModel for rings.
     */
    static int curEnchant;
    /**
     * Part name to 1 (show only while swinging) or 2 (show only when not swinging).
     */
    private final Map<String, Integer> stateNames = new HashMap<String, Integer>();
    private final Map<ModelRenderer, Integer> states = new HashMap<ModelRenderer, Integer>();
    /**
     * Texture used instead of the main one while curCloak is set; null disables the cloak look.
     */
    private ResourceLocation cloakTexture;
    /**
     * Per-draw flags set by Renderer: curSwing within 600 ms of a main-hand swing, curCloak while
     * the invisible player wears the set.
     */
    static boolean curSwing, curCloak;
    /**
     * Time of the last frame that saw the main-hand swing in progress.
     */
    private static long lastSwing;

    /**
     * Holds one entry per name ever requested, including null for names whose resource failed to
     * load or parse, so failures are not retried.
     */
    private static final Map<String, KaifWeapon> CACHE = new HashMap<String, KaifWeapon>();
    /**
     * Transform type of the current item draw, read by Renderer to pick a path; it starts as NONE.
     */
    public static ItemCameraTransforms.TransformType currentType =
            ItemCameraTransforms.TransformType.NONE;

    /** Loads (once) and returns the model for {@code item}, or null if this item has no KAIF override. */
    public static KaifWeapon get(String item) {
        // containsKey rather than a null check lets cached nulls short-circuit. Any exception,
        // from a missing resource to a malformed number, leaves w null; texture path and name are
        // set only after load succeeds.
        if (!CACHE.containsKey(item)) {
            KaifWeapon w = null;
            try {
                InputStream in = Minecraft.func_71410_x().func_110442_L()
                        .func_110536_a(new ResourceLocation("zaltafen", "kaifweapon/" + item + ".txt")).func_110527_b();
                try {
                    w = new KaifWeapon();
                    w.load(in);
                    w.texture = new ResourceLocation("zaltafen", "textures/items/kaif/" + item + ".png");
                    w.itemName = item;
                } finally { in.close(); }
            } catch (Exception ex) { w = null; }
            CACHE.put(item, w);
        }
        return CACHE.get(item);
    }

    /**
     * Parses a float token; a malformed token throws and so aborts the whole load.
     */
    private static float f(String s) { return Float.parseFloat(s); }

    /**
     * Owner passed to every ModelRenderer; it has no parts of its own.
     */
    private final ModelBase base = new ModelBase() {};
    /**
     * Every part line by name; box, quad and child lines look names up here at once, so they must
     * follow the part they name.
     */
    private final Map<String, ModelRenderer> parts = new HashMap<String, ModelRenderer>();
    /**
     * Parts drawn in default mode, parallel to glow; children are drawn through their parents, not
     * listed here.
     */
    private final List<ModelRenderer> roots = new ArrayList<ModelRenderer>();
    /**
     * Parallel to roots: true when that part's render line ends in glow.
     */
    private final List<Boolean> glow = new ArrayList<Boolean>();
    /**
     * pre3 and op3 surround the fixed flip in render and renderGui; pre1 and op1 replace them in
     * first person when op1 has entries.
     */
    private final List<String[]> op3 = new ArrayList<String[]>(), op1 = new ArrayList<String[]>(),
                                 pre3 = new ArrayList<String[]>(), pre1 = new ArrayList<String[]>();
    /**
     * Set by an icon line and reported through hasIcon.
     */
    private boolean icon;
    /**
     * From a rays line: offset x, y, z, then centre and edge colours as 0xRRGGBB held in floats;
     * six hex digits stay exact because a float keeps 24 bits.
     */
    private float[] rays;
    private ResourceLocation texture;

    /**
     * Raw body, pose0 and pose1 lines kept until every part is known.
     */
    private final List<String[]> poseNames = new ArrayList<String[]>();
    /**
     * Raw lbase, lstage and lammo lines holding shaper indices, resolved through shapers.
     */
    private final List<String[]> layoutLines = new ArrayList<String[]>();
    /**
     * Shaper index to part name from array lines; the index is the line's third token and the name
     * its fourth.
     */
    private final Map<Integer, String> shapers = new HashMap<Integer, String>();
    /**
     * Parts always drawn in layered mode; non-null only when an lbase line exists, and a later
     * lbase line replaces an earlier one.
     */
    private List<ModelRenderer> layBase;
    /**
     * layStages holds one part list per draw stage in file order; layAmmo one list per projectile
     * shown when fully drawn.
     */
    private final List<List<ModelRenderer>> layStages = new ArrayList<List<ModelRenderer>>(), layAmmo = new ArrayList<List<ModelRenderer>>();
    /**
     * volley caps how many ammo lists are shown; spin is the part turned about y by draw progress,
     * resolved from spinPart.
     */
    private int volley; private String spinPart; private ModelRenderer spin;

    /**
     * Reads the resource line by line into the fields, then resolves deferred lines. Tokens are
     * split on whitespace, unknown keywords are ignored, and a line too short for its keyword
     * throws, which makes get cache null.
     */
    private void load(InputStream in) throws Exception {
        // Line-based model format: part/box/quad/child lines define geometry, op/pre lines hold transforms (pre3/op3/pre1/op1/op3u).
        // render lines (if any) choose which parts are drawn, optionally with "glow"; otherwise the free parts are drawn.
        List<String[]> render = new ArrayList<String[]>();
        List<String> free = new ArrayList<String>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            int c = line.indexOf(" #");
            if (c >= 0) line = line.substring(0, c);             // trailing " #comment" is stripped
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split("\\s+");
            switch (p[0]) {
                case "icon": icon = true; break;
                case "op3": op3.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "op1": op1.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "pre3": pre3.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "pre1": pre1.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "op3u": op3u.add(Arrays.copyOfRange(p, 1, p.length)); break;
                // lvlop NAME op...: ops are grouped by aura line name in file order.
                case "lvlop": lvlOps.computeIfAbsent(p[1], k -> new ArrayList<String[]>())
                        .add(Arrays.copyOfRange(p, 2, p.length)); break;
                // lvl NAME v...: every value after the name becomes a float; a repeated name
                // replaces the earlier array.
                case "lvl": { float[] a = new float[p.length - 2];
                        for (int i = 2; i < p.length; i++) a[i - 2] = f(p[i]);
                        lvlArgs.put(p[1], a); break; }
                // ring LEVEL THRESHOLD part...: both numbers are shared by every listed part; ring
                // 2 64 a b hides a and b until curEnchant exceeds 64.
                case "ring": for (int i = 3; i < p.length; i++) ringNames.put(p[i], new int[]{Integer.parseInt(p[1]), Integer.parseInt(p[2])}); break;
                // Any state value other than swing maps to 2.
                case "state": for (int i = 2; i < p.length; i++) stateNames.put(p[i], p[1].equals("swing") ? 1 : 2); break;
                case "cloaktex": cloakTexture = new ResourceLocation("zaltafen", "textures/items/kaif/" + p[1] + ".png"); break;
                // A bare ringtint line, or any value other than ender, gives 1.
                case "ringtint": ringTint = p.length > 1 && p[1].equals("ender") ? 2 : 1; break;
                case "mode": blockMode = p[1].equals("block"); hand = true; break;
                case "eq": eq.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "fp": fpo.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "equ": equ.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "fpu": fpu.add(Arrays.copyOfRange(p, 1, p.length)); break;
                case "body": case "pose0": case "pose1": poseNames.add(p); break;                         // resolved after all parts are read
                case "lbase": case "lstage": case "lammo": layoutLines.add(p); break;                    // resolved after all shapers are read
                case "array": shapers.put(Integer.parseInt(p[2]), p[3]); break;                          // shaper index -> part name
                case "volley": volley = Integer.parseInt(p[1]); break;
                case "spin": spinPart = p[1]; break;
                // rays X Y Z CENTRE EDGE, with the two colours in hex without a prefix.
                case "rays": rays = new float[]{f(p[1]), f(p[2]), f(p[3]),
                        Integer.parseInt(p[4], 16), Integer.parseInt(p[5], 16)}; break;
                case "render": render.add(p); break;
                case "free": free.add(p[1]); break;
                // part NAME U V MIRROR X Y Z RX RY RZ TW TH: texture offset, mirror flag 1,
                // rotation point, rotation angles taken as given, then texture size; a repeated
                // name replaces the earlier part in the map.
                case "part": {
                    ModelRenderer pr = new ModelRenderer(base, Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                    pr.field_78809_i = p[4].equals("1");
                    pr.func_78793_a(f(p[5]), f(p[6]), f(p[7]));
                    pr.field_78795_f = f(p[8]); pr.field_78796_g = f(p[9]); pr.field_78808_h = f(p[10]);
                    pr.func_78787_b((int) f(p[11]), (int) f(p[12]));
                    parts.put(p[1], pr);
                    break;
                }
                // box PART X Y Z W H D INFLATE U V MIRROR: origin, integer size, inflation,
                // texture offset and mirror flag; lines naming an unknown part are skipped.
                case "box": {
                    ModelRenderer pr = parts.get(p[1]);
                    if (pr != null) pr.field_78804_l.add(new ModelBox(pr, (int) f(p[9]), (int) f(p[10]),
                            f(p[2]), f(p[3]), f(p[4]), (int) f(p[5]), (int) f(p[6]), (int) f(p[7]), f(p[8]), p[11].equals("1")));
                    break;
                }
                // quad PART then four vertices of five numbers each (x, y, z, u, v); vertex i
                // starts at token 2 + 5i, so the fourth uses tokens 17 to 21.
                case "quad": {
                    ModelRenderer pr = parts.get(p[1]);
                    if (pr == null) break;
                    PositionTextureVertex[] v = new PositionTextureVertex[4];
                    for (int i = 0; i < 4; i++) {
                        int o = 2 + i * 5;
                        v[i] = new PositionTextureVertex(f(p[o]), f(p[o + 1]), f(p[o + 2]), f(p[o + 3]), f(p[o + 4]));
                    }
                    // All quads of a part share one QuadBox: the last one in the box list is
                    // reused, otherwise a new one is appended.
                    QuadBox qb = null;
                    for (ModelBox b : pr.field_78804_l) if (b instanceof QuadBox) qb = (QuadBox) b;
                    if (qb == null) { qb = new QuadBox(pr); pr.field_78804_l.add(qb); }
                    qb.quads.add(new TexturedQuad(v));
                    break;
                }
                // child PARENT CHILD: the child is then drawn, and collected, through its parent's
                // transform; a child also listed as a root is drawn both ways.
                case "child": {
                    ModelRenderer parent = parts.get(p[1]), child = parts.get(p[2]);
                    if (parent != null && child != null) parent.func_78792_a(child);
                    break;
                }
            }
        }
        } finally { r.close(); }
        // Materialize the deferred body/pose/layout lines now that all parts exist; shapers come from array lines.
        for (String[] p : poseNames) {
            // Lines of one kind accumulate; names with no part are dropped, so pairing of pose0
            // and pose1 by index counts only found parts.
            List<ModelRenderer> dst = p[0].equals("body") ? body : (p[0].equals("pose0") ? pose0 : pose1);
            for (int i = 1; i < p.length; i++) { ModelRenderer pr = parts.get(p[i]); if (pr != null) dst.add(pr); }
        }
        if (!pose0.isEmpty()) return;                                // keyframe mode: poses own the rendering
        for (String[] p : layoutLines) {
            List<ModelRenderer> dst = new ArrayList<ModelRenderer>();
            for (int i = 1; i < p.length; i++) {
                // Tokens after the keyword are shaper indices; an index without an array line, or
                // naming no part, is skipped.
                String n = shapers.get(Integer.parseInt(p[i]));
                ModelRenderer pr = n != null ? parts.get(n) : null;
                if (pr != null) dst.add(pr);
            }
            if (p[0].equals("lbase")) layBase = dst;
            else if (p[0].equals("lstage")) layStages.add(dst);
            else layAmmo.add(dst);
        }
        if (layBase != null) return;                                 // layered mode: layers own the rendering
        // From here on only the default mode is being built: spin, state, ring and render or free
        // lines have no effect on keyframe and layered models.
        if (spinPart != null) spin = parts.get(spinPart);
        for (Map.Entry<String, Integer> se : stateNames.entrySet()) {
            ModelRenderer pr = parts.get(se.getKey()); if (pr != null) states.put(pr, se.getValue());
        }
        for (Map.Entry<String, int[]> re : ringNames.entrySet()) {
            ModelRenderer pr = parts.get(re.getKey()); if (pr != null) rings.put(pr, re.getValue());
        }
        // render lines take precedence; free lines are used only when no render line exists.
        if (!render.isEmpty()) {
            for (String[] p : render) {              // glow parts are drawn at full brightness
                ModelRenderer pr = parts.get(p[1]);
                if (pr != null) { roots.add(pr); glow.add(p.length > 2 && p[2].equals("glow")); }
            }
        } else {
            for (String n : free) { ModelRenderer pr = parts.get(n); if (pr != null) { roots.add(pr); glow.add(false); } }
        }
    }

    /**
     * Holds free-form quads under a part. It is built as a zero-size box at the origin, and its
     * draw method draws only the collected quads.
     */
    private static final class QuadBox extends ModelBox {
        final List<TexturedQuad> quads = new ArrayList<TexturedQuad>();
        QuadBox(ModelRenderer r) { super(r, 0, 0, 0, 0, 0, 0, 0, 0, 0, false); }
        @Override public void func_178780_a(BufferBuilder r, float scale) {
            for (TexturedQuad q : quads) q.func_178765_a(r, scale);
        }
    }

    /**
     * Applies R (angle in degrees, then axis), T (offset) and S ops to the GL matrix in list
     * order; S with one value scales uniformly, so S 0.5 halves all axes. Other op names are
     * ignored.
     */
    private static void apply(List<String[]> ops) {
        for (String[] o : ops) switch (o[0]) {
            case "R": GlStateManager.func_179114_b(f(o[1]), f(o[2]), f(o[3]), f(o[4])); break;
            case "T": GlStateManager.func_179109_b(f(o[1]), f(o[2]), f(o[3])); break;
            case "S": if (o.length > 2) GlStateManager.func_179152_a(f(o[1]), f(o[2]), f(o[3]));
                      else GlStateManager.func_179152_a(f(o[1]), f(o[1]), f(o[1])); break;
        }
    }

    private String itemName = "";

    /**
     * Matrices in this group are 4x4 row-major double arrays, element (r, c) at index r*4 + c.
     */
    private static double[] mI() {
        return new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    /**
     * Returns a*b. Callers multiply on the right, so ops compose like successive GL calls, each
     * acting in the already-transformed frame.
     */
    private static double[] mMul(double[] a, double[] b) {
        double[] r = new double[16];
        for (int i = 0; i < 4; i++) for (int j = 0; j < 4; j++) {
            double s = 0;
            for (int k = 0; k < 4; k++) s += a[i * 4 + k] * b[k * 4 + j];
            r[i * 4 + j] = s;
        }
        return r;
    }

    private static double[] mT(double x, double y, double z) {
        return new double[]{1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1};
    }

    private static double[] mS(double x, double y, double z) {
        return new double[]{x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1};
    }

    /**
     * Rotation by deg degrees about an axis that is normalised first, using the axis-angle
     * (Rodrigues) formula; a near-zero axis yields identity instead of dividing by zero.
     */
    private static double[] mR(double deg, double x, double y, double z) {
        double l = Math.sqrt(x * x + y * y + z * z);
        if (l < 1e-9) return mI();
        x /= l; y /= l; z /= l;
        double a = Math.toRadians(deg), c = Math.cos(a), s = Math.sin(a), t = 1 - c;
        return new double[]{t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0,
                t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0,
                t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0, 0, 0, 0, 1};
    }

    /**
     * Matrix counterpart of apply, so the GUI fit sees the same transforms the GL calls will make;
     * unknown ops are skipped.
     */
    private static double[] mOps(double[] m, List<String[]> ops) {
        for (String[] o : ops) switch (o[0]) {
            case "R": m = mMul(m, mR(f(o[1]), f(o[2]), f(o[3]), f(o[4]))); break;
            case "T": m = mMul(m, mT(f(o[1]), f(o[2]), f(o[3]))); break;
            case "S": m = o.length > 2 ? mMul(m, mS(f(o[1]), f(o[2]), f(o[3])))
                                       : mMul(m, mS(f(o[1]), f(o[1]), f(o[1]))); break;
        }
        return m;
    }

    /**
     * Transforms a point by the affine part; the bottom row is ignored.
     */
    private static double[] mApply(double[] m, double x, double y, double z) {
        return new double[]{m[0] * x + m[1] * y + m[2] * z + m[3],
                m[4] * x + m[5] * y + m[6] * z + m[7],
                m[8] * x + m[9] * y + m[10] * z + m[11]};
    }

    /**
     * Appends every model vertex under r, in the frame of p, to out. It follows how a part is
     * drawn: translate to the rotation point, then rotate about z, y and x, in model units of 1/16
     * (0.0625).
     */
    private static void collect(ModelRenderer r, double[] p, List<double[]> out) {
        double[] m = mMul(p, mT(r.field_78800_c * 0.0625, r.field_78797_d * 0.0625, r.field_78798_e * 0.0625));
        m = mMul(m, mR(Math.toDegrees(r.field_78808_h), 0, 0, 1));
        m = mMul(m, mR(Math.toDegrees(r.field_78796_g), 0, 1, 0));
        m = mMul(m, mR(Math.toDegrees(r.field_78795_f), 1, 0, 0));
        if (r.field_78804_l != null) for (ModelBox b : r.field_78804_l) {
            if (b instanceof QuadBox) {
                for (TexturedQuad q : ((QuadBox) b).quads) for (PositionTextureVertex v : q.field_78239_a)
                    out.add(mApply(m, v.field_78243_a.field_72450_a * 0.0625, v.field_78243_a.field_72448_b * 0.0625,
                            v.field_78243_a.field_72449_c * 0.0625));
            } else for (int k = 0; k < 8; k++) {
                // Box corners: bit 0 of k picks max x, bit 1 max y, bit 2 max z; k = 5 gives
                // (maxX, minY, maxZ).
                double x = (k & 1) == 0 ? b.field_78252_a : b.field_78248_d;
                double y = (k & 2) == 0 ? b.field_78250_b : b.field_78249_e;
                double z = (k & 4) == 0 ? b.field_78251_c : b.field_78246_f;
                out.add(mApply(m, x * 0.0625, y * 0.0625, z * 0.0625));
            }
        }
        // Children inherit this part's full matrix.
        if (r.field_78805_m != null) for (ModelRenderer ch : r.field_78805_m) collect(ch, m, out);
    }

    /**
     * Eigen decomposition of the symmetric 3x3 a by cyclic Jacobi rotations: 50 sweeps over the
     * pairs (0,1), (0,2), (1,2), each zeroing a[p][q]. a is overwritten and ends near-diagonal;
     * val takes its diagonal and column i of vec is the eigenvector for val[i].
     */
    private static void eigen(double[][] a, double[] val, double[][] vec) {
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) vec[i][j] = i == j ? 1 : 0;
        for (int it = 0; it < 50; it++) for (int p = 0; p < 2; p++) for (int q = p + 1; q < 3; q++) {
            // Pairs already near zero are skipped, which also avoids dividing by zero below.
            if (Math.abs(a[p][q]) < 1e-12) continue;
            double th = (a[q][q] - a[p][p]) / (2 * a[p][q]);
            double t = Math.signum(th) / (Math.abs(th) + Math.sqrt(th * th + 1));
            // signum(0) is 0, which would make t 0 and the rotation a no-op; t = 1 gives the
            // 45-degree rotation that equal diagonal entries need.
            if (th == 0) t = 1;
            double c = 1 / Math.sqrt(t * t + 1), s = t * c;
            for (int k = 0; k < 3; k++) { double akp = a[k][p], akq = a[k][q]; a[k][p] = c * akp - s * akq; a[k][q] = s * akp + c * akq; }
            for (int k = 0; k < 3; k++) { double apk = a[p][k], aqk = a[q][k]; a[p][k] = c * apk - s * aqk; a[q][k] = s * apk + c * aqk; }
            for (int k = 0; k < 3; k++) { double vkp = vec[k][p], vkq = vec[k][q]; vec[k][p] = c * vkp - s * vkq; vec[k][q] = s * vkp + c * vkq; }
        }
        for (int i = 0; i < 3; i++) val[i] = a[i][i];
    }

    // Items whose GUI icon points along the opposite diagonal.
    private static final Set<String> GUI_FLIP = new HashSet<String>(Arrays.asList("pickaxe_3x3"));
    /**
     * Computed on first use and kept for the life of the instance.
     */
    private FloatBuffer guiMatrix;

    /**
     * Builds the matrix that renderGui multiplies in before its own transforms. It runs the same
     * pre3, translate, flip and op3 chain on the model's vertices, finds the principal axes, turns
     * the longest onto the slot diagonal and the thinnest onto z, tilts, then scales and centres
     * the result in the unit cube. With fewer than four vertices the matrix is identity.
     */
    private FloatBuffer guiMatrix() {
        if (guiMatrix != null) return guiMatrix;
        double[] chain = mOps(mI(), pre3);
        // Must match the translate and 180-degree turn in renderGui, or the fit is computed for a
        // different pose than the one drawn.
        chain = mMul(chain, mT(1.0, 0.0, 0.46875));
        chain = mMul(chain, mR(180.0, 0.0, 1.0, 0.0));
        chain = mOps(chain, op3);
        // Keyframe models are fitted in their rest pose, layered models with base plus first
        // stage, others with their roots.
        List<ModelRenderer> roots = new ArrayList<ModelRenderer>();
        if (!pose0.isEmpty()) { roots.addAll(body); roots.addAll(pose0); }
        else if (layBase != null) { roots.addAll(layBase); if (!layStages.isEmpty()) roots.addAll(layStages.get(0)); }
        else roots.addAll(this.roots);
        List<double[]> pts = new ArrayList<double[]>();
        for (ModelRenderer r : roots) collect(r, chain, pts);
        double[] g = mI();
        if (pts.size() >= 4) {
            // Centroid, then the unnormalised covariance of the vertices about it.
            double[] c = new double[3];
            for (double[] p : pts) { c[0] += p[0]; c[1] += p[1]; c[2] += p[2]; }
            for (int i = 0; i < 3; i++) c[i] /= pts.size();
            double[][] cov = new double[3][3];
            for (double[] p : pts) {
                double[] d = {p[0] - c[0], p[1] - c[1], p[2] - c[2]};
                for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) cov[i][j] += d[i] * d[j];
            }
            double[] val = new double[3]; double[][] vec = new double[3][3];
            eigen(cov, val, vec);
            int iMax = 0, iMin = 0;
            for (int i = 1; i < 3; i++) { if (val[i] > val[iMax]) iMax = i; if (val[i] < val[iMin]) iMin = i; }
            // When all three eigenvalues are equal both indices stay 0; moving iMin keeps the two
            // axes distinct.
            if (iMax == iMin) iMin = (iMax + 1) % 3;
            double[] e1 = {vec[0][iMax], vec[1][iMax], vec[2][iMax]};
            double[] e3 = {vec[0][iMin], vec[1][iMin], vec[2][iMin]};
            // Extreme vertices along the longest axis decide which way it points.
            double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE; double[] pLo = null, pHi = null;
            for (double[] p : pts) {
                double v = p[0] * e1[0] + p[1] * e1[1] + p[2] * e1[2];
                if (v < lo) { lo = v; pLo = p; }
                if (v > hi) { hi = v; pHi = p; }
            }
            // Points e1 so that the end with the larger x + y in the chain frame lands at the
            // upper end of the diagonal; items in GUI_FLIP get the opposite end.
            if ((pLo[0] + pLo[1] > pHi[0] + pHi[1]) != GUI_FLIP.contains(itemName)) {
                e1[0] = -e1[0]; e1[1] = -e1[1]; e1[2] = -e1[2];
            }
            // Thinnest axis is made to face +z so the model always shows the same side.
            if (e3[2] < 0) { e3[0] = -e3[0]; e3[1] = -e3[1]; e3[2] = -e3[2]; }
            // e2 = e3 x e1 completes a right-handed frame.
            double[] e2 = {e3[1] * e1[2] - e3[2] * e1[1], e3[2] * e1[0] - e3[0] * e1[2], e3[0] * e1[1] - e3[1] * e1[0]};
            double s2 = Math.sqrt(0.5);
            // Target frame: bx is the screen diagonal, by is z, and bz = by x bx = (-s2, s2, 0).
            double[] bx = {s2, s2, 0}, by = {0, 0, 1}, bz = {by[1] * bx[2] - by[2] * bx[1],
                    by[2] * bx[0] - by[0] * bx[2], by[0] * bx[1] - by[1] * bx[0]};
            // face maps e1 to bx, e2 to bz and e3 to by.
            double[] face = mI();
            for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++)
                face[i * 4 + j] = bx[i] * e1[j] + bz[i] * e2[j] + by[i] * e3[j];
            // Tilts 22 degrees about the diagonal before the extents are measured.
            face = mMul(mR(-22.0, s2, s2, 0.0), face);
            double minX = 1e9, maxX = -1e9, minY = 1e9, maxY = -1e9, minZ = 1e9, maxZ = -1e9;
            for (double[] p : pts) {
                double[] q = mApply(face, p[0], p[1], p[2]);
                minX = Math.min(minX, q[0]); maxX = Math.max(maxX, q[0]);
                minY = Math.min(minY, q[1]); maxY = Math.max(maxY, q[1]);
                minZ = Math.min(minZ, q[2]); maxZ = Math.max(maxZ, q[2]);
            }
            // The larger of the x and y extents fills 95% of the unit slot; extents 2.0 and 0.5
            // give sc 0.475. The 1e-6 floor avoids division by zero for a degenerate point cloud.
            double sc = 0.95 / Math.max(1e-6, Math.max(maxX - minX, maxY - minY));
            // g = T(0.5) S(sc) T(-centre) face, so the box centre ends at the middle of the unit
            // cube.
            g = mMul(mT(0.5, 0.5, 0.5), mS(sc, sc, sc));
            g = mMul(g, mT(-(minX + maxX) / 2, -(minY + maxY) / 2, -(minZ + maxZ) / 2));
            g = mMul(g, face);
        }
        FloatBuffer fb = BufferUtils.createFloatBuffer(16);
        // Written column by column, the order OpenGL expects when a matrix is multiplied in.
        for (int c2 = 0; c2 < 4; c2++) for (int rr = 0; rr < 4; rr++) fb.put((float) g[rr * 4 + c2]);
        fb.flip();
        guiMatrix = fb;
        return fb;
    }

    /**
     * Draws the slot icon: the cached fit matrix first, then the chain it was computed with. pull
     * -1 means rest pose, first stage, no ammo and no spin.
     */
    public void renderGui(float age) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179110_a(guiMatrix());
        apply(pre3);
        GlStateManager.func_179109_b(1.0F, 0.0F, 0.46875F);
        GlStateManager.func_179114_b(180.0F, 0, 1, 0);
        apply(op3);
        drawModel(age, -1F);
        GlStateManager.func_179121_F();
    }

    /**
     * Placement for items without a hand model, and for ground and frame views. The first-person
     * lists are used only when op1 has entries; otherwise pre3 with op3, or op3u while aiming if
     * it has entries.
     */
    public void render(boolean inHand, float age, float pull, boolean aiming) {
        GlStateManager.func_179094_E();
        boolean fp = inHand && !op1.isEmpty();
        apply(fp ? pre1 : pre3);
        GlStateManager.func_179109_b(1.0F, 0.0F, 0.46875F);
        GlStateManager.func_179114_b(180.0F, 0, 1, 0);
        apply(fp ? op1 : ((aiming && !op3u.isEmpty()) ? op3u : op3));
        drawModel(age, pull);
        GlStateManager.func_179121_F();
    }

        
    
    /**
     * Hand-model placement. Starts from the unit cube centre, branches on first versus third
     * person, mirrors x for the left hand, adds use poses while aiming, applies the block-mode or
     * default adjustment and the item's own op list, draws the model, and then draws an aura when
     * ench is above 0.
     */
    public void renderHand(boolean inHand, boolean leftHand, float age, float pull, boolean aiming,
                           EnumAction action, float useTicks, int ench) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.5F, 0.5F, 0.5F);
        if (inHand) {
            // Only bow use gets this step, and only in first person.
            if (aiming && action == EnumAction.BOW)
                undoBow112(leftHand ? -1 : 1, useTicks);
            // Negative x scale mirrors the model for the left hand; it comes before the rotations
            // so they are mirrored too.
            if (leftHand) GlStateManager.func_179152_a(-1.0F, 1.0F, 1.0F);
            GlStateManager.func_179114_b(45.0F, 0, 1, 0);
            GlStateManager.func_179152_a(0.4F, 0.4F, 0.4F);
            if (aiming && action == EnumAction.BLOCK) {
                GlStateManager.func_179109_b(-0.5F, 0.2F, 0.0F);
                GlStateManager.func_179114_b(30.0F, 0, 1, 0);
                GlStateManager.func_179114_b(-80.0F, 1, 0, 0);
                GlStateManager.func_179114_b(60.0F, 0, 1, 0);
            } else if (aiming && action == EnumAction.BOW) {
                bow1710(useTicks);
            }
        } else {
            // Offsets are in sixteenths of a block; the x sign follows the hand.
            GlStateManager.func_179109_b(leftHand ? 0.0625F : -0.0625F, -0.125F, 0.625F);
            GlStateManager.func_179114_b(-180.0F, 0, 1, 0);
            GlStateManager.func_179114_b(90.0F, 1, 0, 0);
            if (leftHand) GlStateManager.func_179152_a(-1.0F, 1.0F, 1.0F);
            GlStateManager.func_179109_b(-0.0625F, 7.0F / 16, 1.0F / 16);
            GlStateManager.func_179152_a(HAND_SCALE_3P, HAND_SCALE_3P, HAND_SCALE_3P);
            if (blockMode) {
                GlStateManager.func_179109_b(0.0F, 3.0F / 16, -5.0F / 16);
                GlStateManager.func_179114_b(20.0F, 1, 0, 0);
                GlStateManager.func_179114_b(45.0F, 0, 1, 0);
                GlStateManager.func_179152_a(-0.375F, -0.375F, 0.375F);
            } else {
                if (aiming && action == EnumAction.BLOCK) {
                    GlStateManager.func_179109_b(0.05F, 0.0F, -0.1F);
                    GlStateManager.func_179114_b(-50.0F, 0, 1, 0);
                    GlStateManager.func_179114_b(-10.0F, 1, 0, 0);
                    GlStateManager.func_179114_b(-60.0F, 0, 0, 1);
                }
                GlStateManager.func_179109_b(0.0F, 3.0F / 16, 0.0F);
                GlStateManager.func_179152_a(0.625F, -0.625F, 0.625F);
                GlStateManager.func_179114_b(-100.0F, 1, 0, 0);
                GlStateManager.func_179114_b(45.0F, 0, 1, 0);
            }
        }
        // Block-mode models are recentred on the unit cube; others get a shared scale, turn and
        // offset.
        if (blockMode) {
            GlStateManager.func_179109_b(-0.5F, -0.5F, -0.5F);
        } else {
            GlStateManager.func_179109_b(0.0F, -0.3F, 0.0F);
            GlStateManager.func_179152_a(1.5F, 1.5F, 1.5F);
            GlStateManager.func_179114_b(50.0F, 0, 1, 0);
            GlStateManager.func_179114_b(335.0F, 0, 0, 1);
            GlStateManager.func_179109_b(-15.0F / 16, -1.0F / 16, 0.0F);
        }
        // Item-specific ops: fp or fpu lines in first person, eq or equ in third, the aiming
        // variant only when it has entries.
        if (inHand) apply(aiming && !fpu.isEmpty() ? fpu : fpo); else apply(aiming && !equ.isEmpty() ? equ : eq);
        drawModel(age, pull);
        if (ench > 0) {
            // Layered models use the alternate first-person aura only when fully drawn; others
            // whenever aiming.
            boolean alt = (layBase != null) ? pull >= 1f : aiming;
            // Aura line names: E in third person, F1 in first person when alt holds and an F1 line
            // exists, else F0.
            String ln = !inHand ? "E" : (alt && lvlArgs.containsKey("F1")) ? "F1" : "F0";
            float[] a = lvlArgs.get(ln);
            if (a != null) {
                // Own matrix push so lvlop transforms do not leak into the outer matrix.
                GlStateManager.func_179094_E();
                List<String[]> lops = lvlOps.get(ln);
                if (lops != null) apply(lops);
                // a[0] non-zero closes the bottom face; a missing eighth value means full alpha.
                renderLevel(a[0] != 0, ench, a[1], a[2], a[3], a[4], a[5], a[6], a.length > 7 ? a[7] : 1f);
                GlStateManager.func_179121_F();
            }
        }
        GlStateManager.func_179121_F();
    }
    
    /**
     * Draws a fading glow box: six nested shells of four walls, each wall coloured at its bottom
     * edge and fully transparent at its top, with an optional bottom cap. Blending is additive and
     * depth writes are off; each changed GL state is set back at the end, and lightmap coordinates
     * are saved and restored.
     */
    private static void renderLevel(boolean closed, int ench, float x0, float yTop, float z0,
                                    float x1, float yBot, float z1, float alpha) {
        int r = 0, g = 0, b = 0;
        // Colour by level: 1 to 5 blue at 50 per level (3 gives 150); 6 to 10 red (ench-4)*50 (6
        // gives 100, 10 gives 300 clamped to 255); 11 to 15 red (ench-9)*50 with half as much
        // green (12 gives 150, 75); 16 green 150; above 16 white.
        if (ench <= 5) b = ench * 50;
        else if (ench <= 10) r = (ench - 4) * 50;
        else if (ench <= 15) { r = (ench - 9) * 50; g = (int)(r * 0.5f); }
        else if (ench == 16) g = (Math.min(ench, 20) - 13) * 50;
        else { r = 255; g = 255; b = 255; }
        r = Math.min(255, r);
        g = Math.min(255, g);
        b = Math.min(255, b);
        // slow 2.5 s pulse on the aura alpha; the floor keeps it visible at the trough
        float pulse = (float)(0.5 + 0.5 * Math.sin(System.currentTimeMillis() % 2500L / 2500.0 * Math.PI * 2));
        // With alpha 1 the result runs from about 4 at the trough (127*0.4*0.08) to 50 at the
        // peak.
        int a = Math.min(255, (int)(127 * alpha * GLOW_STRENGTH * (0.08f + 0.92f * pulse)));
        float cx = (x0 + x1) * 0.5f, cz = (z0 + z1) * 0.5f;
        // Widens x and z about the centre; -1..1 becomes -1.6..1.6.
        x0 = cx + (x0 - cx) * GLOW_WIDTH; x1 = cx + (x1 - cx) * GLOW_WIDTH;
        z0 = cz + (z0 - cz) * GLOW_WIDTH; z1 = cz + (z1 - cz) * GLOW_WIDTH;
        Tessellator tes = Tessellator.func_178181_a();
        BufferBuilder wr = tes.func_178180_c();
        GlStateManager.func_179094_E();
        // Starting scale for the whole aura.
        float s = 0.58f;
        GlStateManager.func_179152_a(s,s,s);
        GlStateManager.func_179090_x();
        GlStateManager.func_179140_f();
        GlStateManager.func_179129_p();
        GlStateManager.func_179103_j(7425);
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        GlStateManager.func_179118_c();
        GlStateManager.func_179132_a(false);
        float glx = OpenGlHelper.lastBrightnessX, gly = OpenGlHelper.lastBrightnessY;
        // Full lightmap brightness so world light does not darken the aura.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
        // Each pass multiplies the current matrix by a growing s (about 0.66, 0.76, 0.86, 0.99,
        // 1.13, 1.29), so shells are drawn at the running product of these factors, and the top
        // edge rises by s*0.1.
        for (int i = 0; i < 6; ++i) {
            s *= 1.142457f;
            GlStateManager.func_179152_a(s, s, s);
            float hi = yTop + s * 0.1f;
            float lo = yBot;
            wr.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            // Four walls around the box, each given as its two bottom vertices then its two top
            // ones.
            float[][] edges = {
                    {x0, z1, x1, z1},
                    {x1, z1, x1, z0},
                    {x1, z0, x0, z0},
                    {x0, z0, x0, z1}
            };
            for (float[] e : edges) {
                wr.func_181662_b(e[0], lo, e[1]).func_181669_b(r, g, b, a).func_181675_d();
                wr.func_181662_b(e[2], lo, e[3]).func_181669_b(r, g, b, a).func_181675_d();
                wr.func_181662_b(e[2], hi, e[3]).func_181669_b(r, g, b, 0).func_181675_d();
                wr.func_181662_b(e[0], hi, e[1]).func_181669_b(r, g, b, 0).func_181675_d();
            }
            // Bottom cap at the lower edge, with the same alpha as the wall bottoms.
            if (closed) {
                wr.func_181662_b(x1, lo, z1).func_181669_b(r, g, b, a).func_181675_d();
                wr.func_181662_b(x0, lo, z1).func_181669_b(r, g, b, a).func_181675_d();
                wr.func_181662_b(x0, lo, z0).func_181669_b(r, g, b, a).func_181675_d();
                wr.func_181662_b(x1, lo, z0).func_181669_b(r, g, b, a).func_181675_d();
            }
            tes.func_78381_a();
        }
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, glx, gly);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179141_d();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179084_k();
        GlStateManager.func_179103_j(7424);
        GlStateManager.func_179089_o();
        GlStateManager.func_179145_e();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1,1,1,1);
        GlStateManager.func_179121_F();
    }
    
    /**
     * True once any mode line was read; Renderer then uses renderHand for first and third person.
     */
    public boolean hasHand() { return hand; }
    
    /**
     * Eased use progress: f = useTicks/20, then (f*f + 2f)/3, capped at 1, so 10 ticks give 0.5
     * then about 0.417. side is -1 for the left hand and negates the side-dependent angles and x
     * offset. Past f 0.1 a small sine shake is added along y.
     */
    private static void undoBow112(int side, float useTicks) {
        float f = useTicks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        if (f > 1.0F) f = 1.0F;
        GlStateManager.func_179114_b(side * -45.0F, 0, -1, 0);
        GlStateManager.func_179152_a(1.0F, 1.0F, 1.0F / (1.0F + f * 0.2F));
        GlStateManager.func_179109_b(0.0F, 0.0F, -f * 0.04F);
        if (f > 0.1F) {
            float f1 = MathHelper.func_76126_a((useTicks - 0.1F) * 1.3F) * (f - 0.1F);
            GlStateManager.func_179109_b(0.0F, -f1 * 0.004F, 0.0F);
        }
        GlStateManager.func_179114_b(side * 9.785F, 0, 0, 1);
        GlStateManager.func_179114_b(side * -35.3F, 0, 1, 0);
        GlStateManager.func_179114_b(13.935F, 1, 0, 0);
        GlStateManager.func_179109_b(side * 0.2785682F, -0.18344387F, -0.15731531F);
    }
    
    /**
     * Fixed base turn and offset, then the same eased progress as undoBow112: a sine shake past
     * 0.1, a push along z by f*0.1, and a z stretch by 1 + f*0.2 taken about y = 0.5. The 335 and
     * 50-degree turns are undone before the stretch and redone after it.
     */
    private static void bow1710(float useTicks) {
        GlStateManager.func_179114_b(-18.0F, 0, 0, 1);
        GlStateManager.func_179114_b(-12.0F, 0, 1, 0);
        GlStateManager.func_179114_b(-8.0F, 1, 0, 0);
        GlStateManager.func_179109_b(-0.9F, 0.2F, 0.0F);
        float f = useTicks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        if (f > 1.0F) f = 1.0F;
        if (f > 0.1F)
            GlStateManager.func_179109_b(0.0F, MathHelper.func_76126_a((useTicks - 0.1F) * 1.3F) * 0.01F * (f - 0.1F), 0.0F);
        GlStateManager.func_179109_b(0.0F, 0.0F, f * 0.1F);
        GlStateManager.func_179114_b(-335.0F, 0, 0, 1);
        GlStateManager.func_179114_b(-50.0F, 0, 1, 0);
        GlStateManager.func_179109_b(0.0F, 0.5F, 0.0F);
        GlStateManager.func_179152_a(1.0F, 1.0F, 1.0F + f * 0.2F);
        GlStateManager.func_179109_b(0.0F, -0.5F, 0.0F);
        GlStateManager.func_179114_b(50.0F, 0, 1, 0);
        GlStateManager.func_179114_b(335.0F, 0, 0, 1);
    }

    /**
     * Three exclusive modes, chosen by how the file was resolved: keyframe (pose0 non-empty),
     * layered (layBase set), otherwise default roots. pull below 0 means not in use. Each mode
     * binds the item texture, disables culling, and at the end re-enables culling and binds the
     * block atlas again.
     */
    private void drawModel(float age, float pull) {
        if (!pose0.isEmpty()) {
            Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
            GlStateManager.func_179129_p();
            GlStateManager.func_179131_c(1, 1, 1, 1);
            for (ModelRenderer pt : body) pt.func_78785_a(0.0625F);
            renderPoses(pull);
            GlStateManager.func_179089_o();
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            return;
        }
        if (layBase != null) {
            Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
            GlStateManager.func_179129_p();
            GlStateManager.func_179131_c(1, 1, 1, 1);
            for (ModelRenderer pt : layBase) pt.func_78785_a(0.0625F);
            int L = layStages.size();
            // Stage by rounded progress: with 4 stages and pull 0.5, 0.5*3 + 0.5 = 2 gives stage
            // 2; pull 1 or more gives the last stage, pull below 0 the first.
            int st = pull < 0 ? 0 : Math.min(L - 1, (int)(Math.min(1f, pull) * (L - 1) + 0.5f));
            // Guards the zero-stage case, where st would be -1.
            if (L > 0) for (ModelRenderer pt : layStages.get(st)) pt.func_78785_a(0.0625F);
            // Ammo appears only when fully drawn, at most volley lists; volley 0 shows none.
            int v = pull >= 1f ? Math.min(volley, layAmmo.size()) : 0;
            for (int i = 0; i < v; i++) for (ModelRenderer pt : layAmmo.get(i)) pt.func_78785_a(0.0625F);
            GlStateManager.func_179089_o();
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            return;
        }
        if (spin != null) {
            // pull*20 is use time in ticks; the angle grows quadratically to 16 at 40 ticks and
            // then linearly from that same value, so it does not jump. 20 ticks give 4.
            float d = pull < 0 ? 0 : pull * 20f;
            spin.field_78796_g = d <= 0 ? 0 : (d < 40 ? d * d * 0.01f : d * 0.4f);
        }
        // Cloak swaps in its texture and adds it with ONE, ONE blending.
        boolean cloaked = curCloak && cloakTexture != null;
        Minecraft.func_71410_x().func_110434_K().func_110577_a(cloaked ? cloakTexture : texture);
        GlStateManager.func_179129_p();         // model planes are drawn from both sides
        GlStateManager.func_179131_c(1, 1, 1, 1);
        if (cloaked) {
            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
        }
        // Lightmap coordinates are saved so glow parts can be lit fully and then restored.
        float glx = OpenGlHelper.lastBrightnessX, gly = OpenGlHelper.lastBrightnessY;
        for (int i = 0; i < roots.size(); i++) {
            boolean on = glow.get(i);
            Integer st = states.get(roots.get(i));
            // State parts are skipped unless their state matches: 1 only while swinging, 2 only
            // otherwise.
            if (st != null && (st == 1) != curSwing) continue;
            int[] ring = rings.get(roots.get(i));
            if (ring != null) {
                // Ring parts stay hidden until curEnchant exceeds the threshold, then may be
                // tinted: tint 1 compares min(5, curEnchant/64) with the level, tint 2 compares
                // floor(log2) minus 5. For 300 these give 4 and 8 - 5 = 3.
                if (curEnchant <= ring[1]) continue;
                int lv = 31 - Integer.numberOfLeadingZeros(Math.max(1, curEnchant));
                if (ringTint == 1 && Math.min(5, curEnchant / 64) >= ring[0])
                    GlStateManager.func_179131_c(1.0f, 0.18f, 0.30f, 1);
                else if (ringTint == 2 && lv - 5 >= ring[0])
                    GlStateManager.func_179131_c(1.0f, 0, 1.0f, 1);
            }
            if (on) OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
            roots.get(i).func_78785_a(0.0625F);
            if (on) OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, glx, gly);
            // Colour is reset after each ring part so its tint does not carry into later parts.
            if (ring != null) GlStateManager.func_179131_c(1, 1, 1, 1);
        }
        if (cloaked) { GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            GlStateManager.func_179084_k(); }
        // Rays are drawn after the parts, and only in the default mode.
        if (rays != null) renderRays(age);
        GlStateManager.func_179089_o();
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
    }

    /**
     * Keyframe draw. For each index below the shorter list, pose0[i] and pose1[i] are blended by t
     * = min(1, pull): the blended rotation point and angles are written into one of the two parts,
     * which is drawn and then restored. Before t = 0.5 that part is pose0[i], so its boxes are
     * used; from 0.5 on it is pose1[i]. At t = 0.25 the position is a + 0.25(b - a) with pose0's
     * geometry.
     */
    private void renderPoses(float pull) {
        if (pull < 0f) {                                // not in use: rest pose
            for (ModelRenderer pt : pose0) pt.func_78785_a(0.0625F);
            return;
        }
        float t = Math.min(1f, pull);
        int n = Math.min(pose0.size(), pose1.size());
        for (int i = 0; i < n; i++) {
            ModelRenderer a = pose0.get(i), b = pose1.get(i);
            ModelRenderer p = t < 0.5f ? a : b;
            float px = p.field_78800_c, py = p.field_78797_d, pz = p.field_78798_e;
            float rx = p.field_78795_f, ry = p.field_78796_g, rz = p.field_78808_h;
            p.field_78800_c = a.field_78800_c + (b.field_78800_c - a.field_78800_c) * t;
            p.field_78797_d = a.field_78797_d + (b.field_78797_d - a.field_78797_d) * t;
            p.field_78798_e = a.field_78798_e + (b.field_78798_e - a.field_78798_e) * t;
            p.field_78795_f = a.field_78795_f + (b.field_78795_f - a.field_78795_f) * t;
            p.field_78796_g = a.field_78796_g + (b.field_78796_g - a.field_78796_g) * t;
            p.field_78808_h = a.field_78808_h + (b.field_78808_h - a.field_78808_h) * t;
            p.func_78785_a(0.0625F);
            // Restoring keeps the stored keyframes unchanged for the next frame and for guiMatrix.
            p.field_78800_c = px; p.field_78797_d = py; p.field_78798_e = pz;
            p.field_78795_f = rx; p.field_78796_g = ry; p.field_78808_h = rz;
        }
    }

    /**
     * Draws rotating light rays at the rays offset: 20 with fancy graphics, 10 otherwise, each a
     * fan from a centre point in the centre colour at full alpha to three edge points at zero
     * alpha. The two scales multiply to an overall factor of 0.04.
     */
    private void renderRays(float age) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(rays[0], rays[1], rays[2]);
        GlStateManager.func_179152_a(2F, 2F, 2F);
        GlStateManager.func_179152_a(0.02F, 0.02F, 0.02F);
        int c = (int) rays[3], e = (int) rays[4];
        int count = Minecraft.func_71410_x().field_71474_y.field_74347_j ? 20 : 10;
        Tessellator tes = Tessellator.func_178181_a();
        BufferBuilder wr = tes.func_178180_c();
        GlStateManager.func_179090_x();
        GlStateManager.func_179103_j(7425);
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        GlStateManager.func_179118_c();
        GlStateManager.func_179132_a(false);
        float glx = OpenGlHelper.lastBrightnessX, gly = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
        // Fixed seed, so every frame draws the same rays and only the age terms turn them. The
        // rotations are not pushed per ray, so each ray's turn adds onto all earlier ones.
        Random rnd = new Random(432L);
        for (int i = 0; i < count; i++) {
            GlStateManager.func_179114_b(rnd.nextFloat() * 360.0F + age * 0.6F, 1, 0, 0);
            GlStateManager.func_179114_b(rnd.nextFloat() * 360.0F, 0, 1, 0);
            GlStateManager.func_179114_b(rnd.nextFloat() * 360.0F, 0, 0, 1);
            GlStateManager.func_179114_b(rnd.nextFloat() * 360.0F, 1, 0, 0);
            GlStateManager.func_179114_b(rnd.nextFloat() * 360.0F + age * 0.9F, 0, 1, 0);
            GlStateManager.func_179114_b(rnd.nextFloat() * 360.0F + age * 0.3F, 0, 0, 1);
            // Length 5 to 25 and width 1 to 3, in the scaled units.
            float len = rnd.nextFloat() * 20.0F + 5.0F;
            float wid = rnd.nextFloat() * 2.0F + 1.0F;
            wr.func_181668_a(6, DefaultVertexFormats.field_181706_f);
            wr.func_181662_b(0.0D, 0.0D, 0.0D).func_181669_b(c >> 16 & 255, c >> 8 & 255, c & 255, 255).func_181675_d();
            // Edge points lie on a circle of radius wid at 120-degree steps; the first is repeated
            // to close the fan.
            wr.func_181662_b(-0.866D * wid, len, -0.5F * wid).func_181669_b(e >> 16 & 255, e >> 8 & 255, e & 255, 0).func_181675_d();
            wr.func_181662_b(0.866D * wid, len, -0.5F * wid).func_181669_b(e >> 16 & 255, e >> 8 & 255, e & 255, 0).func_181675_d();
            wr.func_181662_b(0.0D, len, 1.0F * wid).func_181669_b(e >> 16 & 255, e >> 8 & 255, e & 255, 0).func_181675_d();
            wr.func_181662_b(-0.866D * wid, len, -0.5F * wid).func_181669_b(e >> 16 & 255, e >> 8 & 255, e & 255, 0).func_181675_d();
            tes.func_78381_a();
        }
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, glx, gly);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179141_d();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179084_k();
        GlStateManager.func_179103_j(7424);
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179121_F();
    }

    /**
     * Only get creates instances.
     */
    private KaifWeapon() {}

    /**
     * Item stack renderer shared through INSTANCE; it turns the current transform type and player
     * state into one of the three draw calls.
     */
    public static final class Renderer extends TileEntityItemStackRenderer {

        public static final Renderer INSTANCE = new Renderer();

        /**
         * Without partial ticks given, uses the game's current render partial tick.
         */
        @Override
        public void func_179022_a(ItemStack stack) { func_192838_a(stack, Minecraft.func_71410_x().func_184121_ak()); }

        @Override
        public void func_192838_a(ItemStack stack, float pt) {
            String name = stack.func_77973_b().getRegistryName().func_110623_a();
            // A shuriken stack tagged Projectile uses a separate model.
            if (name.equals("shuriken_shot") && stack.func_77942_o() && stack.func_77978_p().func_74767_n("Projectile"))
                name = "shuriken_projectile";
            KaifWeapon w = get(name);
            if (w == null) return;
            // Only lava hammers feed a ring value; other items get 0, which keeps every ring part
            // hidden.
            KaifWeapon.curEnchant = stack.func_77973_b() instanceof ItemLavaHammer
                    ? ItemLavaHammer.getPressMultiplier(stack) : 0;
            Minecraft mc = Minecraft.func_71410_x();
            boolean invOrGround = currentType == ItemCameraTransforms.TransformType.GUI
                    || currentType == ItemCameraTransforms.TransformType.GROUND
                    || currentType == ItemCameraTransforms.TransformType.FIXED;
            // Identity comparison: only the exact stack in the main hand counts, and never in
            // slot, ground or frame views.
            boolean mainHand = !invOrGround && mc.field_71439_g != null && mc.field_71439_g.func_184614_ca() == stack;
            // Stamped every frame while the swing runs, so curSwing stays true until 600 ms after
            // it ends.
            if (mainHand && mc.field_71439_g.field_82175_bq) lastSwing = System.currentTimeMillis();
            curSwing = mainHand && System.currentTimeMillis() - lastSwing < 600;
            curCloak = mainHand && mc.field_71439_g.func_82150_aj() && LavaSet.isWornSet(mc.field_71439_g, LavaArmorSet.HUNTER);
            boolean inHand = currentType == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                    || currentType == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND;
            EntityPlayerSP pl = Minecraft.func_71410_x().field_71439_g;
            float age = pl != null ? pl.field_70173_aa + pt : 0f;
            float pull = -1f; boolean aiming = false;
            boolean handPos = currentType != ItemCameraTransforms.TransformType.GUI
                    && currentType != ItemCameraTransforms.TransformType.GROUND
                    && currentType != ItemCameraTransforms.TransformType.FIXED;
            float useTicks = 0f;
            // Use progress is taken only for the stack actually being used, and not in slot,
            // ground or frame views; otherwise pull stays -1.
            if (handPos && pl != null && pl.func_184587_cr() && pl.func_184607_cu() == stack) {
                // Elapsed use ticks are max duration minus remaining plus partial tick: 72000 -
                // 71990 + 0.5 = 10.5 ticks, pull 0.525; useTicks is 72000 - (71990 - 0.5 + 1) =
                // 9.5.
                float dur = stack.func_77988_m() - pl.func_184605_cv() + pt;
                pull = Math.max(0f, dur) / 20f;
                aiming = true;
                useTicks = stack.func_77988_m() - (pl.func_184605_cv() - pt + 1.0f);
            }
            boolean thirdPerson = currentType == ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND
                    || currentType == ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND;
            boolean gui = currentType == ItemCameraTransforms.TransformType.GUI;
            // Slot views always go to renderGui, with or without a hand model.
            if (gui) { w.renderGui(age); return; }
            if ((inHand || thirdPerson) && w.hasHand()) {
                boolean lh = currentType == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND
                        || currentType == ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND;
                // The aura level is the sharpening level for stacks that can be sharpened, else 0,
                // which draws no aura.
                w.renderHand(inHand, lh, age, pull, aiming, stack.func_77975_n(), useTicks,
                        Sharpening.canSharpen(stack)
                                ? Sharpening.level(stack) : 0);
                return;
            }
            // Ground, frame and hand views of models without a mode line.
            w.render(inHand, age, pull, aiming);
        }
    }
}
