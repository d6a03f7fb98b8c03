// Stand-in of Minecraft/Forge for this mod: the humanoid model with head, body, arms and legs.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBiped extends ModelBase {

    private static final float DEG = (float) Math.PI / 180.0F;

    public ModelRenderer field_78116_c;
    public ModelRenderer field_178720_f;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    public ArmPose field_187075_l = ArmPose.EMPTY;
    public ArmPose field_187076_m = ArmPose.EMPTY;
    public boolean field_78117_n;

    public enum ArmPose { EMPTY, ITEM, BLOCK, BOW_AND_ARROW }

    public ModelBiped() {
        this(0.0F);
    }

    public ModelBiped(float size) {
        this(size, 0.0F, 64, 32);
    }

    /** size inflates every box; yOffset moves all pivots down. */
    public ModelBiped(float size, float yOffset, int texWidth, int texHeight) {
        field_78090_t = texWidth;
        field_78089_u = texHeight;
        field_78116_c = part(0, 0, -4, -8, -4, 8, 8, 8, size, 0, yOffset, 0, false);
        field_178720_f = part(32, 0, -4, -8, -4, 8, 8, 8, size + 0.5F, 0, yOffset, 0, false);
        field_78115_e = part(16, 16, -4, 0, -2, 8, 12, 4, size, 0, yOffset, 0, false);
        field_178723_h = part(40, 16, -3, -2, -2, 4, 12, 4, size, -5, 2 + yOffset, 0, false);
        field_178724_i = part(40, 16, -1, -2, -2, 4, 12, 4, size, 5, 2 + yOffset, 0, true);
        field_178721_j = part(0, 16, -2, 0, -2, 4, 12, 4, size, -1.9F, 12 + yOffset, 0, false);
        field_178722_k = part(0, 16, -2, 0, -2, 4, 12, 4, size, 1.9F, 12 + yOffset, 0, true);
    }

    private ModelRenderer part(int u, int v, float x, float y, float z, int dx, int dy, int dz, float size,
                               float px, float py, float pz, boolean mirror) {
        ModelRenderer r = new ModelRenderer(this, u, v);
        r.field_78809_i = mirror;
        r.func_78790_a(x, y, z, dx, dy, dz, size);
        r.func_78793_a(px, py, pz);
        return r;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                             float netHeadYaw, float headPitch, float scale) {
        // Unlike Minecraft, a child model is not drawn with a smaller body and a larger head, and
        // a sneaking entity is not shifted down.
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_178723_h.func_78785_a(scale);
        field_178724_i.func_78785_a(scale);
        field_178721_j.func_78785_a(scale);
        field_178722_k.func_78785_a(scale);
        field_178720_f.func_78785_a(scale);
    }

    /**
     * Head follows the look angles; legs swing in opposition with the walk and each arm swings
     * against its leg; the arm poses, a swing, riding and sneaking then adjust the pitches.
     */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                             float headPitch, float scale, Entity entity) {
        field_78116_c.field_78796_g = netHeadYaw * DEG;
        field_78116_c.field_78795_f = headPitch * DEG;

        float walk = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        field_178723_h.field_78795_f = -walk;
        field_178724_i.field_78795_f = walk;
        field_178721_j.field_78795_f = walk * 1.4F;
        field_178722_k.field_78795_f = -walk * 1.4F;
        field_178723_h.field_78796_g = 0.0F;
        field_178724_i.field_78796_g = 0.0F;
        field_178721_j.field_78796_g = 0.0F;
        field_178722_k.field_78796_g = 0.0F;
        field_178721_j.field_78808_h = 0.0F;
        field_178722_k.field_78808_h = 0.0F;
        field_78115_e.field_78795_f = 0.0F;
        field_78115_e.field_78796_g = 0.0F;

        if (field_78093_q) {
            field_178723_h.field_78795_f -= 36.0F * DEG;
            field_178724_i.field_78795_f -= 36.0F * DEG;
            // Minecraft sets the riding legs to about -81 degrees and also rolls each leg slightly
            // outward; here they get -80 degrees and no roll.
            field_178721_j.field_78795_f = -80.0F * DEG;
            field_178722_k.field_78795_f = -80.0F * DEG;
            field_178721_j.field_78796_g = 18.0F * DEG;
            field_178722_k.field_78796_g = -18.0F * DEG;
        }

        // Unlike Minecraft, where a bow pose on either arm aims both arms, each arm here follows
        // only its own pose.
        pose(field_178723_h, field_187076_m, -1.0F);
        pose(field_178724_i, field_187075_l, 1.0F);

        // This swing is simpler than Minecraft's: the arms' pivots don't follow the body's turn,
        // and the right arm always swings, whatever the main hand is.
        if (field_78095_p > 0.0F) {
            float s = (float) Math.sin(field_78095_p * Math.PI);
            field_78115_e.field_78796_g = s * 0.2F;
            field_178723_h.field_78795_f -= s * 1.2F;
        }

        // Unlike Minecraft, sneaking here does not move the leg and head pivots.
        if (field_78117_n) {
            field_78115_e.field_78795_f = 0.5F;
            field_178723_h.field_78795_f += 0.4F;
            field_178724_i.field_78795_f += 0.4F;
        }

        // A slow idle sway of the arms, opposite on each side.
        float sway = (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_178723_h.field_78808_h = sway;
        field_178724_i.field_78808_h = -sway;

        func_178685_a(field_78116_c, field_178720_f);
    }

    /** side is -1 for the right arm, 1 for the left. */
    private void pose(ModelRenderer arm, ArmPose pose, float side) {
        switch (pose) {
            case ITEM:
                arm.field_78795_f = arm.field_78795_f * 0.5F - 18.0F * DEG;
                break;
            case BLOCK:
                arm.field_78795_f = arm.field_78795_f * 0.5F - 54.0F * DEG;
                arm.field_78796_g = -side * 30.0F * DEG;
                break;
            case BOW_AND_ARROW:
                arm.field_78795_f = field_78116_c.field_78795_f - 90.0F * DEG;
                arm.field_78796_g = field_78116_c.field_78796_g - side * 6.0F * DEG;
                break;
            default:
                break;
        }
    }
}
