// Stand-in of Minecraft/Forge for this mod: a player's abilities (flying, creative, invulnerable).
package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;

public class PlayerCapabilities {
    public boolean field_75102_a;
    public boolean field_75100_b;
    public boolean field_75101_c;
    public boolean field_75098_d;
    public boolean field_75099_e = true;

    /**
     * Minecraft also writes flySpeed and walkSpeed, while only these five flags are stored here.
     */
    public void func_75091_a(NBTTagCompound tag) {
        NBTTagCompound abilities = new NBTTagCompound();
        abilities.func_74757_a("invulnerable", field_75102_a);
        abilities.func_74757_a("flying", field_75100_b);
        abilities.func_74757_a("mayfly", field_75101_c);
        abilities.func_74757_a("instabuild", field_75098_d);
        abilities.func_74757_a("mayBuild", field_75099_e);
        tag.func_74782_a("abilities", abilities);
    }

    public void func_75095_b(NBTTagCompound tag) {
        if (!tag.func_74764_b("abilities")) return;
        NBTTagCompound abilities = tag.func_74775_l("abilities");
        field_75102_a = abilities.func_74767_n("invulnerable");
        field_75100_b = abilities.func_74767_n("flying");
        field_75101_c = abilities.func_74767_n("mayfly");
        field_75098_d = abilities.func_74767_n("instabuild");
        field_75099_e = abilities.func_74767_n("mayBuild");
    }

    public void copyFrom(PlayerCapabilities other) {
        field_75102_a = other.field_75102_a;
        field_75100_b = other.field_75100_b;
        field_75101_c = other.field_75101_c;
        field_75098_d = other.field_75098_d;
        field_75099_e = other.field_75099_e;
    }
}
