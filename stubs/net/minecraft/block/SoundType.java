// Stand-in of Minecraft/Forge for this mod: the sounds of a block (no sound is played).
package net.minecraft.block;

/**
 * Holds no volume, pitch or sounds, unlike Minecraft's SoundType.
 */
public class SoundType {
    public static final SoundType field_185848_a = new SoundType();
    public static final SoundType field_185850_c = new SoundType();
    public static final SoundType field_185851_d = new SoundType();
    public static final SoundType field_185852_e = new SoundType();
    public static final SoundType field_185853_f = new SoundType();
    public static final SoundType field_185854_g = new SoundType();
    public static final SoundType field_185855_h = new SoundType();
    public static final SoundType field_185858_k = new SoundType();
}
