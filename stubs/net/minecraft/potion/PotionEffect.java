// Stand-in of Minecraft/Forge for this mod: an active potion effect with duration and amplifier.
package net.minecraft.potion;

import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect {
    private final Potion potion;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;

    public PotionEffect(Potion potion, int duration) {
        this(potion, duration, 0);
    }

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this(potion, duration, amplifier, false, true);
    }

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public Potion func_188419_a() {
        return potion;
    }

    public int func_76459_b() {
        return duration;
    }

    public int func_76458_c() {
        return amplifier;
    }

    public boolean func_82720_e() {
        return ambient;
    }

    /** Merges a newer effect of the same potion: a stronger one replaces, an equal one extends. */
    public void func_76452_a(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
        }
        // Ambient is always copied here; Minecraft changes it only in the last case, from ambient
        // to not.
        ambient = other.ambient;
        showParticles = other.showParticles;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    public NBTTagCompound func_82719_a(NBTTagCompound tag) {
        // The id is the potion's name here; Minecraft stores its numeric id as a byte.
        tag.func_74778_a("Id", potion.getName());
        tag.func_74768_a("Amplifier", amplifier);
        tag.func_74768_a("Duration", duration);
        tag.func_74757_a("Ambient", ambient);
        tag.func_74757_a("ShowParticles", showParticles);
        return tag;
    }

    public static PotionEffect func_82722_b(NBTTagCompound tag) {
        Potion potion = Potion.byName(tag.func_74779_i("Id"));
        if (potion == null) return null;
        return new PotionEffect(potion, tag.func_74762_e("Duration"), tag.func_74762_e("Amplifier"),
                tag.func_74767_n("Ambient"), tag.func_74767_n("ShowParticles"));
    }

    @Override
    public String toString() {
        // Shows " x 1" at amplifier 0 too; Minecraft leaves out the multiplier then.
        return potion + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
