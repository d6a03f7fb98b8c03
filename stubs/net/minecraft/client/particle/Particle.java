// Stand-in of Minecraft/Forge for this mod: a client particle with position, motion and age.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.world.World;

public class Particle {
    protected double field_187126_f;
    protected double field_187127_g;
    protected double field_187128_h;
    protected double field_187129_i;
    protected double field_187130_j;
    protected double field_187131_k;
    protected Random field_187136_p = new Random();
    protected int field_70546_d;
    protected int field_70547_e;
    protected float field_70544_f = 1.0F;
    protected float field_70545_g;
    private boolean alive = true;

    /**
     * Motion is kept exactly as passed, not jittered and rescaled as in Minecraft, and the tick
     * below moves the particle without block collisions.
     */
    public Particle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this.field_187126_f = x;
        this.field_187127_g = y;
        this.field_187128_h = z;
        this.field_187129_i = motionX;
        this.field_187130_j = motionY;
        this.field_187131_k = motionZ;
        this.field_70547_e = 4 + field_187136_p.nextInt(36);
    }

    public void func_189213_a() {
        if (field_70546_d++ >= field_70547_e) {
            alive = false;
        }
        field_187130_j -= 0.04D * field_70545_g;
        field_187126_f += field_187129_i;
        field_187127_g += field_187130_j;
        field_187128_h += field_187131_k;
        field_187129_i *= 0.98D;
        field_187130_j *= 0.98D;
        field_187131_k *= 0.98D;
    }

    public boolean func_187113_k() {
        return alive;
    }

    public int func_189214_a(float partialTicks) {
        return 0;
    }

    public void func_70538_b(float red, float green, float blue) {
    }

    public void func_82338_g(float alpha) {
    }

    public void func_70536_a(int index) {
    }
}
