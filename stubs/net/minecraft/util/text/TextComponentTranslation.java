// Stand-in of Minecraft/Forge for this mod: a chat text translated from a language key with arguments.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... formatArgs) {
        this.key = key;
        this.formatArgs = formatArgs;
    }

    @Override
    public String func_150261_e() {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object a = formatArgs[i];
            // Component arguments become plain text here, where the game keeps them as styled
            // sibling components.
            args[i] = a instanceof ITextComponent c ? c.func_150260_c() : a;
        }
        return I18n.func_74837_a(key, args);
    }
}
