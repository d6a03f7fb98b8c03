/*
 * Client particle whose constructor randomizes drift, lifetime, size and tint; each tick then
 * lowers alpha and steps the sprite index back as it ages.
 */
package com.zaltafen.client;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A full-bright, blue-white sparkle that drifts downward and fades out over
 * its lifetime.
 */
@SideOnly(Side.CLIENT)
public class DeusParticle extends Particle {

    public DeusParticle(World world, double x, double y, double z) {
        super(world, x, y, z, 0, 0, 0);
        this.field_187129_i = (this.field_187136_p.nextDouble() - 0.5D) * 0.01D;
        this.field_187131_k = (this.field_187136_p.nextDouble() - 0.5D) * 0.01D;
        // Downward speed ranges from 0.04 to 0.07 per tick, so the sparkle falls even before
        // gravity adds its pull.
        this.field_187130_j = -0.04D - (this.field_187136_p.nextDouble() * 0.03D); // falls down
        this.field_70545_g = 0.02F;
        this.field_70547_e = 35 + this.field_187136_p.nextInt(15);
        this.field_70544_f = 0.6F + this.field_187136_p.nextFloat() * 0.5F;
        float c = 0.75F + this.field_187136_p.nextFloat() * 0.25F;
        this.func_70538_b(0.55F * c, 0.75F * c, 1.0F);
        this.func_70536_a(160 + this.field_187136_p.nextInt(8));
    }

    @Override
    public int func_189214_a(float partialTicks) {
        // Packs maximum sky and block light, so world lighting never dims it.
        return 0xF000F0;
    }

    @Override
    public void func_189213_a() {
        super.func_189213_a();
        // Alpha falls linearly from 1.0 toward 0.3 as age nears lifetime.
        this.func_82338_g(1.0F - (float) this.field_70546_d / (float) this.field_70547_e * 0.7F);
        // Sprite index counts down from 167; with lifetime 40 and age 20 it is 167 - 4 = 163.
        this.func_70536_a(160 + 7 - (this.field_70546_d * 8 / this.field_70547_e));
    }
}
