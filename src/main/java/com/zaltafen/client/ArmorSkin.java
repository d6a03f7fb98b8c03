package com.zaltafen.client;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Procedural, material-aware painter for the armor skin. Each face is textured by the part's material
 * (hammered metal, knurl hatching, glow, dark seamed plates, fiber, chainmail, scales), then locally shaded:
 * light falls from the upper-left, side faces darken downward, edges get a bevel band, and non-glowing
 * non-mail surfaces get a soft specular highlight. Returned as one ARGB image of the given texture size.
 */
final class ArmorSkin {

    /** Thirteen colors per armor set, indexed by part material. */
    static final Map<String, int[]> PALETTE = new HashMap<>();

    static {
        // Every row needs at least thirteen entries, because paint indexes pal[m] for m up to 12.
        // shade also reads entries 5 and 6 for seams, glow and veins.
        put("twilight", 5851192, 15440961, 16247696, 13203502, 7955795, 247805, 10153727, 2367257, 3634641, 247805, 5851192, 15583854, 16247696);
        put("ultima_twilight", 1912113, 7204602, 14810366, 2903896, 12763842, 10745855, 16777215, 791060, 14474460, 16777215, 2903896, 10745855, 14810366);
        put("ultima",   10789795, 12895428, 14868447, 9342349, 8097682, 40191, 8978431, 1774092, 12826017, 14405052, 10785146, 12895428, 14868447);
        put("hunter",   2758712, 6965914, 12099816, 3810392, 5917306, 3065902, 11599770, 1181720, 10125520, 14733567, 9064544, 4861056, 8018624);
        put("demon",    2759196, 3811884, 5915718, 1708050, 9079434, 16718362, 16743034, 656646, 13111312, 16730698, 5900810, 3811884, 5915718);
        put("fire",     2761252, 4863028, 6965824, 2366492, 9062954, 16747034, 16764992, 1314318, 16738832, 16760896, 6957584, 3811882, 5913136);
        put("predator", 2764832, 4870192, 9080928, 1711636, 14208168, 16756768, 16769152, 790024, 13154448, 15788240, 4863008, 2761752, 4866096);
        put("ender",    1708068, 2759226, 5913210, 1182234, 3811914, 12599551, 15769855, 525324, 6957728, 13664511, 2759226, 1970728, 3811920);
        put("angel",    14209264, 16052479, 16777215, 12101856, 15261951, 4249855, 11597055, 10127560, 16770688, 16777215, 13154544, 16052479, 16777215);
    }

    private static void put(String set, int... c) { PALETTE.put(set, c); }

    private ArmorSkin() {}

    private enum Kind { METAL, KNURL, GLOW, DARK, FIBER, MAIL, SCALES }

    static final class Part {
        final int u, v, w, h, d, m;

        Part(int u, int v, int w, int h, int d, int m) {
            this.u = u;
            this.v = v;
            this.w = w;
            this.h = h;
            this.d = d;
            this.m = m;
        }
    }

    static BufferedImage paint(String set, List<Part> parts, int texW, int texH, int px) {
        // An unknown set name falls back to the ultima palette. set must be non-null, since equals
        // and hashCode are called on it.
        int[] pal = PALETTE.getOrDefault(set, PALETTE.get("ultima"));
        // px is output pixels per texture unit, so a 64×32 texture at px 4 gives a 256×128 image.
        int W = texW * px, H = texH * px;
        int[] out = new int[W * H];
        // Veins appear only for fire and demon, and only on plate materials 0, 1, 3 and 11.
        boolean veins = set.equals("fire") || set.equals("demon");
        boolean scales = set.equals("hunter");
        // String hashCode is fixed for a given name, so the same set always paints the same
        // pattern.
        int seed = set.hashCode();
        for (Part p : parts) {
            // Materials above 12 use the last palette entry.
            int m = Math.min(12, p.m);
            Kind kind = kindOf(m, scales);
            // six cube faces (top/bottom along own axis, then the four sides)
            int[][] faces = {
                    {p.u + p.d, p.v, p.w, p.d, 1},                      // top
                    {p.u + p.d + p.w, p.v, p.w, p.d, 2},                // bottom
                    {p.u, p.v + p.d, p.d, p.h, 0},                      // right (+X)
                    {p.u + p.d, p.v + p.d, p.w, p.h, 0},                // front (+Z)
                    {p.u + p.d + p.w, p.v + p.d, p.d, p.h, 0},          // left  (-X)
                    {p.u + 2 * p.d + p.w, p.v + p.d, p.w, p.h, 0},      // back  (-Z)
            };
            for (int[] f : faces) {
                int fw = f[2] * px, fh = f[3] * px;
                int x0 = f[0] * px, y0 = f[1] * px;
                // Zero-size faces are skipped. For example, a part with d of 0 has no top or
                // bottom.
                if (fw <= 0 || fh <= 0) continue;
                for (int j = 0; j < fh; j++) {
                    for (int i = 0; i < fw; i++) {
                        int x = x0 + i, y = y0 + j;
                        // Pixels outside the image are clipped. Later parts in the list overwrite
                        // earlier ones where they overlap.
                        if (x < 0 || y < 0 || x >= W || y >= H) continue;
                        out[y * W + x] = shade(pal, m, kind, veins && isPlate(m), f[4], i, j, fw, fh, x, y, seed);
                    }
                }
            }
        }
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, W, H, out, 0, W);
        return img;
    }

    private static boolean isPlate(int m) { return m == 0 || m == 1 || m == 3 || m == 11; }

    private static Kind kindOf(int m, boolean scales) {
        switch (m) {
            // Only hunter sets turn plate materials 0 and 3 into scales.
            case 0: case 3: return scales ? Kind.SCALES : Kind.METAL;
            case 4: return Kind.KNURL;
            case 5: case 6: return Kind.GLOW;
            case 7: return Kind.DARK;
            case 8: case 9: return Kind.FIBER;
            case 10: return Kind.MAIL;
            default: return Kind.METAL;
        }
    }

    private static int shade(int[] pal, int m, Kind kind, boolean veins,
                             int faceType, int i, int j, int fw, int fh, int x, int y, int seed) {
        int c = pal[m];
        double r = (c >> 16 & 255), g = (c >> 8 & 255), b = (c & 255);

        // ---- surface treatment by material ----
        double f = 1.0, add = 0.0;
        switch (kind) {
            case METAL: // hammered metal, low-frequency dents + fine grain
                f += (noise(x, y, 22, seed + m) - 0.5) * 0.14 + (hash(x, y, seed) - 0.5) * 0.05
                        + (hash(0, y, seed + m) - 0.5) * 0.04;
                break;
            case KNURL: // diagonal hatching
                // Adding 6000 keeps x - y non-negative while y < x + 6000. Java's % is negative
                // for negative operands and would miss the hatch lines.
                f += ((x + y) % 6 == 0 ? 0.14 : 0) - ((x - y + 6000) % 6 == 0 ? 0.14 : 0);
                break;
            case GLOW: { // wavy glow with sparse bright sparkles
                double n = noise(x, y, 16, seed + m);
                double w = 0.5 + 0.5 * Math.sin((x + y * 0.6) / 8.0 + n * 6.0);
                f = 1.0; add = 70 * w * n + ((hash(x, y, seed + 7) > 0.992) ? 60 : 0);
                break;
            }
            case DARK: { // dark offset plates with seams tinted by palette color 5
                // Plates are 10 px wide, and odd rows shift by half a plate so the vertical seams
                // stagger.
                double qx = x / 10.0, qy = y / 10.0 * 1.1547;
                int row = (int) Math.floor(qy);
                double sx = qx + (row & 1) * 0.5, fx = sx - Math.floor(sx), fy = qy - row;
                // Seam pixels lie in the first 8% of a plate's width or the first 10% of its
                // height. They are tinted 35% toward pal[5].
                if (fx < 0.08 || fy < 0.10) {
                    int gl = pal[5];
                    r = r * 0.65 + (gl >> 16 & 255) * 0.35; g = g * 0.65 + (gl >> 8 & 255) * 0.35; b = b * 0.65 + (gl & 255) * 0.35;
                }
                f += (noise(x, y, 20, seed) - 0.5) * 0.15;
                break;
            }
            case FIBER: // fine weave + streaks
                f += (hash(x, 0, seed + m) - 0.5) * 0.18 + (noise(x, y, 10, seed) - 0.5) * 0.1
                        + ((x + y) % 12 == 0 ? 0.10 : 0);
                break;
            case MAIL: { // chain rings: dark links + interlock on an offset ring grid
                // Rings repeat every 8 px, and odd ring rows shift 4 px. At rx 1, ry 3 the
                // distance is about 2.55, inside the ring band, and the upper half gives 1.23. At
                // the center (rx 3, ry 3) the distance is 0.71, which is a dark gap of 0.45.
                int ry = y % 8, rx = (x + ((y / 8) & 1) * 4) % 8;
                double d = Math.sqrt((rx - 3.5) * (rx - 3.5) + (ry - 3.5) * (ry - 3.5));
                f = (d > 2.0 && d < 3.6) ? 1.05 + (ry < 4 ? 0.18 : -0.10) : 0.45;
                break;
            }
            case SCALES: { // overlapping scales with rim highlights
                int ry = y % 10, rx2 = (x + ((y / 10) & 1) * 6) % 12;
                double d = Math.sqrt((rx2 - 6) * (rx2 - 6) + ry * ry * 1.4);
                f = d < 7 ? 1.05 - d * 0.04 : 0.72;
                if (d > 6.2 && d < 7.2) add = 25;
                break;
            }
        }

        // ---- local lighting (key light from the upper-left) ----
        boolean glow = kind == Kind.GLOW;
        // e is the distance in pixels to the nearest face edge: 0.5 at a corner pixel and 8 at the
        // center of a 16 px face. The bevel width is clamped to 1.5..7, so a 16 px face gets 4.8.
        double e = Math.min(Math.min(i + 0.5, fw - i - 0.5), Math.min(j + 0.5, fh - j - 0.5));
        double bw = Math.max(1.5, Math.min(7.0, Math.min(fw, fh) * 0.30)); // bevel width
        double t = Math.min(1.0, e / bw);
        double vol = glow ? (0.78 + 0.22 * t) : (0.55 + 0.45 * Math.sqrt(t)); // AO-ish at edges
        double u = (i + 0.5) / fw, v = (j + 0.5) / fh;                        // across / along the part
        // flat-ish on top/bottom, side faces darken downward
        if (faceType == 1) vol *= 1.12;                 // top catches light
        else if (faceType == 2) vol *= 0.7;             // underside dark
        else vol *= 1.08 - 0.18 * v;                    // top of side brighter
        double spec = 0;
        if (!glow && kind != Kind.MAIL) {
            spec = 70 * Math.exp(-((u - 0.32) * (u - 0.32) / 0.035 + (v - 0.28) * (v - 0.28) / 0.05)); // soft highlight
            // e equals j + 0.5 only where the top edge is the nearest edge (or tied), so the extra
            // band runs along the top only.
            if (e < bw * 0.7 && j < fh / 2 && e == j + 0.5) spec += 30;                                // lit top bevel band
        } else if (glow) add += 40 * t;  // glow faces brighten toward the middle
        r = r * f * vol + add + spec; g = g * f * vol + add + spec; b = b * f * vol + add + spec;
        if (veins) { // thin glowing vein network
            double n = Math.abs(noise(x, y, 14, seed + 99) - 0.5);
            if (n < 0.035) {
                // The vein core (n < 0.015) is fully pal[6]. The outer band is blended 75% toward
                // pal[5].
                int gl = pal[n < 0.015 ? 6 : 5];
                double k = n < 0.015 ? 1.0 : 0.75;
                r = r * (1 - k) + (gl >> 16 & 255) * k; g = g * (1 - k) + (gl >> 8 & 255) * k; b = b * (1 - k) + (gl & 255) * k;
            }
        }
        // Channels are clamped to 0..255 and alpha is always opaque.
        return 0xFF000000 | (cl(r) << 16) | (cl(g) << 8) | cl(b);
    }

    private static int cl(double v) { return v < 0 ? 0 : (v > 255 ? 255 : (int) v); }

    private static double hash(int x, int y, int s) {
        // int overflow wraps. The result depends only on x, y and s, and lands in 0..1.
        int h = x * 374761393 + y * 668265263 + s * 1442695041;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0;
    }

    private static double noise(double x, double y, double sc, int s) {
        x /= sc; y /= sc;
        int xi = (int) Math.floor(x), yi = (int) Math.floor(y);
        double fx = x - xi, fy = y - yi;
        // sc is the cell size in pixels. The 3f² − 2f³ easing removes visible creases at cell
        // borders.
        fx = fx * fx * (3 - 2 * fx); fy = fy * fy * (3 - 2 * fy);
        double a = hash(xi, yi, s), b = hash(xi + 1, yi, s), c = hash(xi, yi + 1, s), d = hash(xi + 1, yi + 1, s);
        return (a + (b - a) * fx) * (1 - fy) + (c + (d - c) * fx) * fy;
    }
}
