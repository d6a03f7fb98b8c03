// Stand-in of Minecraft/Forge for this mod: a kind of damage with its flags and causing entities.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;

public class DamageSource {
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt");
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
    public static final DamageSource field_76368_d = new DamageSource("inWall").func_76348_h();
    public static final DamageSource field_76369_e = new DamageSource("drown").func_76348_h();
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p();
    public static final DamageSource field_82727_n = new DamageSource("wither").func_76348_h();

    public final String field_76373_n;
    private boolean unblockable;
    private boolean allowedInCreative;
    private boolean absolute;
    private boolean fire;
    private boolean projectile;
    private boolean magic;
    private boolean explosion;

    public DamageSource(String damageType) {
        this.field_76373_n = damageType;
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }

    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    public static DamageSource func_76356_a(Entity source, @Nullable Entity thrower) {
        return new EntityDamageSourceIndirect("thrown", source, thrower).func_76349_b();
    }

    public static DamageSource func_188403_a(Entity source, @Nullable Entity indirect) {
        return new EntityDamageSourceIndirect("mob", source, indirect);
    }

    public static DamageSource func_76353_a(EntityArrow arrow, @Nullable Entity shooter) {
        return new EntityDamageSourceIndirect("arrow", arrow, shooter).func_76349_b();
    }

    public static DamageSource func_76354_b(Entity source, @Nullable Entity indirect) {
        return new EntityDamageSourceIndirect("indirectMagic", source, indirect).func_76348_h().func_82726_p();
    }

    /**
     * Minecraft also marks this source as thorns damage; this stub sets only the magic flag.
     */
    public static DamageSource func_92087_a(Entity source) {
        return new EntityDamageSource("thorns", source).func_82726_p();
    }

    public String func_76355_l() {
        return field_76373_n;
    }

    @Nullable
    public Entity func_76346_g() {
        return null;
    }

    public DamageSource func_76348_h() {
        unblockable = true;
        return this;
    }

    public boolean func_76363_c() {
        return unblockable;
    }

    /**
     * Always false in this stub, since nothing here sets the flag; in Minecraft,
     * setDamageAllowedInCreativeMode makes it true, for example for the out-of-world source.
     */
    public boolean func_76357_e() {
        return allowedInCreative;
    }

    public DamageSource func_151518_m() {
        absolute = true;
        return this;
    }

    public DamageSource func_76361_j() {
        fire = true;
        return this;
    }

    public boolean func_76347_k() {
        return fire;
    }

    public DamageSource func_76349_b() {
        projectile = true;
        return this;
    }

    public boolean func_76352_a() {
        return projectile;
    }

    public DamageSource func_82726_p() {
        magic = true;
        return this;
    }

    public boolean func_82725_o() {
        return magic;
    }

    /**
     * Always false in this stub, as no method here sets the explosion flag; in Minecraft,
     * setExplosion turns it on for explosion damage.
     */
    public boolean func_94541_c() {
        return explosion;
    }

    @Override
    public String toString() {
        return "DamageSource[" + field_76373_n + "]";
    }
}
