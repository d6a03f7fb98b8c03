// Stand-in of Minecraft/Forge for this mod: shared sibling and style handling of text components.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> siblings = new ArrayList<>();
    private Style style;

    @Override
    public Style func_150256_b() {
        if (style == null) {
            style = new Style();
        }
        return style;
    }

    @Override
    public String func_150260_c() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent c : siblings) {
            sb.append(c.func_150260_c());
        }
        return sb.toString();
    }

    @Override
    public Iterator<ITextComponent> iterator() {
        // Yields this component and the sibling objects themselves, depth-first; Minecraft yields
        // copies of the siblings that carry the inherited style.
        List<ITextComponent> all = new ArrayList<>();
        all.add(this);
        for (ITextComponent c : siblings) {
            c.forEach(all::add);
        }
        return all.iterator();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + func_150260_c() + "}";
    }
}
