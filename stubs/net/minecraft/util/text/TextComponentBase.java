// Stand-in of Minecraft/Forge for this mod: shared sibling and style handling of text components.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> siblings = new ArrayList<>();
    private Style style;

    @Override
    public ITextComponent func_150257_a(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public ITextComponent func_150258_a(String text) {
        return func_150257_a(new TextComponentString(text));
    }

    @Override
    public List<ITextComponent> func_150253_a() {
        return siblings;
    }

    @Override
    public ITextComponent func_150255_a(Style style) {
        this.style = style;
        return this;
    }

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
    public String func_150254_d() {
        StringBuilder sb = new StringBuilder();
        sb.append(func_150256_b().func_150218_j()).append(func_150261_e()).append(TextFormatting.RESET);
        for (ITextComponent c : siblings) {
            sb.append(c.func_150254_d());
        }
        return sb.toString();
    }

    protected void copyInto(TextComponentBase copy) {
        copy.func_150255_a(func_150256_b().func_150232_l());
        for (ITextComponent c : siblings) {
            copy.func_150257_a(c.func_150259_f());
        }
    }

    @Override
    public Iterator<ITextComponent> iterator() {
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
