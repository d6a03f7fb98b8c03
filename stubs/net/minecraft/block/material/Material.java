// Stand-in of Minecraft/Forge for this mod: what a block is made of.
package net.minecraft.block.material;

/**
 * Records only whether a material is liquid and replaceable; Minecraft's Material also tracks
 * solidity, light blocking, flammability and map colour, none of which exist here.
 */
public class Material {
    public static final Material field_151579_a = new Material(false, true);
    public static final Material field_151575_d = new Material(false, false);
    public static final Material field_151576_e = new Material(false, false);
    public static final Material field_151573_f = new Material(false, false);
    public static final Material field_151586_h = new Material(true, true);
    public static final Material field_151587_i = new Material(true, true);
    public static final Material field_151585_k = new Material(false, false);
    public static final Material field_151580_n = new Material(false, false);
    public static final Material field_151595_p = new Material(false, false);
    public static final Material field_151592_s = new Material(false, false);
    public static final Material field_151594_q = new Material(false, false);
    public static final Material field_151569_G = new Material(false, false);
    public static final Material field_151574_g = new Material(false, false);

    private final boolean liquid;
    private final boolean replaceable;

    public Material(boolean liquid, boolean replaceable) {
        this.liquid = liquid;
        this.replaceable = replaceable;
    }

    public boolean func_76224_d() {
        return liquid;
    }

    public boolean func_76222_j() {
        return replaceable;
    }
}
