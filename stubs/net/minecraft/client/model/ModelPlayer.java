// Stand-in of Minecraft/Forge for this mod: the player model, with wide or slim arms and a cape.
package net.minecraft.client.model;

public class ModelPlayer extends ModelBiped {

    private final ModelRenderer field_178729_w;

    /**
     * Builds no sleeve, trouser or jacket overlay layers and no ear part, unlike Minecraft's
     * ModelPlayer, which adds all of them.
     */
    public ModelPlayer(float size, boolean smallArms) {
        super(size, 0.0F, 64, 64);
        if (smallArms) {
            field_178723_h = new ModelRenderer(this, 40, 16);
            field_178723_h.func_78790_a(-2, -2, -2, 3, 12, 4, size);
            field_178723_h.func_78793_a(-5, 2.5F, 0);
            field_178724_i = new ModelRenderer(this, 32, 48);
            field_178724_i.func_78790_a(-1, -2, -2, 3, 12, 4, size);
            field_178724_i.func_78793_a(5, 2.5F, 0);
        } else {
            field_178724_i = new ModelRenderer(this, 32, 48);
            field_178724_i.func_78790_a(-1, -2, -2, 4, 12, 4, size);
            field_178724_i.func_78793_a(5, 2, 0);
        }
        field_178722_k = new ModelRenderer(this, 16, 48);
        field_178722_k.func_78790_a(-2, 0, -2, 4, 12, 4, size);
        field_178722_k.func_78793_a(1.9F, 12, 0);
        field_178729_w = new ModelRenderer(this, 0, 0);
        field_178729_w.func_78787_b(64, 32);
        field_178729_w.func_78790_a(-5, 0, -1, 10, 16, 1, size);
    }

    public void func_178728_c(float scale) {
        field_178729_w.func_78785_a(scale);
    }
}
