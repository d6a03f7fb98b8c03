// Stand-in of Minecraft/Forge for this mod: a chat text with style and appended siblings.
package net.minecraft.util.text;

public interface ITextComponent extends Iterable<ITextComponent> {
    Style func_150256_b();

    String func_150261_e();

    String func_150260_c();
}
