// Stand-in of Minecraft/Forge for this mod: parses the text form of NBT ({key:value,...}).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class JsonToNBT {
    private final String text;
    private int pos;

    private JsonToNBT(String text) {
        this.text = text;
    }

    public static NBTTagCompound func_180713_a(String text) throws NBTException {
        JsonToNBT p = new JsonToNBT(text);
        p.skip();
        if (p.peek() != '{') {
            throw new NBTException("Expected '{'", text, p.pos);
        }
        NBTTagCompound tag = p.compound();
        p.skip();
        if (p.pos < text.length()) {
            throw new NBTException("Trailing data found", text, p.pos);
        }
        return tag;
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private void expect(char c) throws NBTException {
        skip();
        if (peek() != c) {
            throw new NBTException("Expected '" + c + "'", text, pos);
        }
        pos++;
    }

    private NBTTagCompound compound() throws NBTException {
        expect('{');
        NBTTagCompound tag = new NBTTagCompound();
        skip();
        if (peek() == '}') {
            pos++;
            return tag;
        }
        while (true) {
            skip();
            String key = peek() == '"' || peek() == '\'' ? quoted() : bare();
            if (key.isEmpty()) {
                throw new NBTException("Expected key", text, pos);
            }
            expect(':');
            tag.func_74782_a(key, value());
            skip();
            char c = peek();
            pos++;
            if (c == '}') {
                return tag;
            }
            if (c != ',') {
                throw new NBTException("Expected ',' or '}'", text, pos - 1);
            }
        }
    }

    private NBTBase value() throws NBTException {
        skip();
        char c = peek();
        if (c == '{') {
            return compound();
        }
        if (c == '[') {
            return list();
        }
        if (c == '"' || c == '\'') {
            return new NBTTagString(quoted());
        }
        String s = bare();
        if (s.isEmpty()) {
            throw new NBTException("Expected value", text, pos);
        }
        return scalar(s);
    }

    private NBTBase list() throws NBTException {
        expect('[');
        skip();
        // Only the [I; form is accepted; Minecraft's parser also reads [B; byte arrays and [L;
        // long arrays, where this stub throws.
        if (pos + 1 < text.length() && text.charAt(pos + 1) == ';') {
            if (peek() != 'I') {
                throw new NBTException("Only int arrays are supported", text, pos);
            }
            pos += 2;
            List<NBTBase> items = items();
            int[] a = new int[items.size()];
            for (int i = 0; i < a.length; i++) {
                // Any numeric element is taken and cut to an int, so [I;1b,2L,1.5d] gives {1,2,1};
                // Minecraft rejects any element that is not an int tag.
                if (!(items.get(i) instanceof NBTPrimitive p)) {
                    throw new NBTException("Expected a number in an int array", text, pos);
                }
                a[i] = p.func_150287_d();
            }
            return new NBTTagIntArray(a);
        }
        NBTTagList list = new NBTTagList();
        for (NBTBase t : items()) {
            if (list.func_74745_c() > 0 && list.func_150303_d() != t.func_74732_a()) {
                throw new NBTException("Mixed tag types in list", text, pos);
            }
            list.func_74742_a(t);
        }
        return list;
    }

    private List<NBTBase> items() throws NBTException {
        List<NBTBase> items = new ArrayList<>();
        skip();
        if (peek() == ']') {
            pos++;
            return items;
        }
        while (true) {
            items.add(value());
            skip();
            char c = peek();
            pos++;
            if (c == ']') {
                return items;
            }
            if (c != ',') {
                throw new NBTException("Expected ',' or ']'", text, pos - 1);
            }
        }
    }

    private String quoted() throws NBTException {
        char q = text.charAt(pos++);
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '\\' && pos < text.length()) {
                sb.append(text.charAt(pos++));
            } else if (c == q) {
                return sb.toString();
            } else {
                sb.append(c);
            }
        }
        throw new NBTException("Unterminated string", text, pos);
    }

    private String bare() {
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+')) {
                break;
            }
            pos++;
        }
        return text.substring(start, pos);
    }

    private static NBTBase scalar(String s) {
        try {
            char last = Character.toLowerCase(s.charAt(s.length() - 1));
            String body = s.substring(0, s.length() - 1);
            if (s.matches("[-+]?\\d+[bBsSlL]")) {
                switch (last) {
                    case 'b': return new NBTPrimitive((byte) 1, Byte.parseByte(body));
                    case 's': return new NBTPrimitive((byte) 2, Short.parseShort(body));
                    default: return new NBTPrimitive((byte) 4, Long.parseLong(body));
                }
            }
            if (s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?[fFdD]")) {
                return last == 'f' ? new NBTPrimitive((byte) 5, Float.parseFloat(body))
                        : new NBTPrimitive((byte) 6, Double.parseDouble(body));
            }
            if (s.matches("[-+]?\\d+")) {
                return new NBTPrimitive((byte) 3, Integer.parseInt(s));
            }
            if (s.matches("[-+]?(\\d+\\.\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
                return new NBTPrimitive((byte) 6, Double.parseDouble(s));
            }
        } catch (NumberFormatException e) {
            return new NBTTagString(s);
        }
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
            return new NBTPrimitive((byte) 1, (byte) (s.equalsIgnoreCase("true") ? 1 : 0));
        }
        return new NBTTagString(s);
    }
}
