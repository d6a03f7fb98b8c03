// Stand-in of Minecraft/Forge for this mod: measures text by character count and records drawn strings.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    private static final int CHAR_WIDTH = 6;

    private static final int[] CHAT_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    /** Every string drawn, in order, so a test can read what a screen shows. */
    public final List<String> drawn = new ArrayList<>();

    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                chars++;
            }
        }
        return chars * CHAR_WIDTH;
    }

    /** RGB of a formatting code character 0-9, a-f; -1 for any other character. */
    public int func_175064_b(char code) {
        int index = "0123456789abcdef".indexOf(Character.toLowerCase(code));
        return index < 0 ? -1 : CHAT_COLORS[index];
    }

    public int func_78276_b(String text, int x, int y, int color) {
        // Nothing is rendered and the color is ignored here; the string is only recorded.
        return draw(text, x, y, false);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return draw(text, x, y, true);
    }

    private int draw(String text, float x, float y, boolean shadow) {
        if (text == null) {
            return 0;
        }
        drawn.add(text);
        return (int) x + func_78256_a(text) + (shadow ? 1 : 0);
    }

    public String func_78269_a(String text, int width) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String next = out.toString() + text.charAt(i);
            if (func_78256_a(next) > width) {
                break;
            }
            out.append(text.charAt(i));
        }
        return out.toString();
    }

    public List<String> func_78271_c(String text, int wrapWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && func_78256_a(candidate) > wrapWidth) {
                    // Unlike Minecraft, a § formatting code in effect is not repeated at the start
                    // of the next wrapped line.
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
                while (func_78256_a(line.toString()) > wrapWidth && line.length() > 1) {
                    String head = func_78269_a(line.toString(), wrapWidth);
                    if (head.isEmpty()) {
                        head = line.substring(0, 1);
                    }
                    lines.add(head);
                    line = new StringBuilder(line.substring(head.length()));
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
