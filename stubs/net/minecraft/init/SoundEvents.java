// Stand-in of Minecraft/Forge for this mod: the vanilla sounds the mod plays.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_187524_aN = register("entity.enderdragon.flap");
    public static final SoundEvent field_187525_aO = register("entity.enderdragon.growl");
    public static final SoundEvent field_187534_aX = register("entity.enderdragon_fireball.explode");
    public static final SoundEvent field_187539_bB = register("entity.generic.explode");
    public static final SoundEvent field_187541_bC = register("entity.generic.extinguish_fire");
    public static final SoundEvent field_187561_bM = register("entity.ghast.shoot");
    public static final SoundEvent field_187574_as = register("entity.blaze.burn");
    public static final SoundEvent field_187595_bc = register("entity.endermen.teleport");
    public static final SoundEvent field_187604_bf = register("entity.experience_orb.pickup");
    public static final SoundEvent field_187606_E = register("entity.blaze.shoot");
    public static final SoundEvent field_187616_bj = register("entity.firework.blast");
    public static final SoundEvent field_187619_bk = register("entity.firework.launch");
    public static final SoundEvent field_187635_cQ = register("entity.item.pickup");
    public static final SoundEvent field_187689_f = register("block.anvil.land");
    public static final SoundEvent field_187698_i = register("block.anvil.use");
    public static final SoundEvent field_187712_dQ = register("entity.lightning.impact");
    public static final SoundEvent field_187715_dR = register("entity.lightning.thunder");
    public static final SoundEvent field_187716_o = register("item.armor.equip_diamond");
    public static final SoundEvent field_187719_p = register("item.armor.equip_generic");
    public static final SoundEvent field_187725_r = register("item.armor.equip_iron");
    public static final SoundEvent field_187731_t = register("entity.arrow.hit");
    public static final SoundEvent field_187737_v = register("entity.arrow.shoot");
    public static final SoundEvent field_187752_dd = register("entity.lightning.shock");
    public static final SoundEvent field_187754_de = register("entity.llama.spit");
    public static final SoundEvent field_187797_fA = register("entity.snowball.throw");
    public static final SoundEvent field_187802_ec = register("entity.player.levelup");
    public static final SoundEvent field_187909_gi = register("ui.button.click");
    public static final SoundEvent field_187910_gj = register("entity.villager.ambient");
    public static final SoundEvent field_187915_go = register("entity.villager.yes");
    public static final SoundEvent field_187922_gv = register("entity.wither.shoot");
    public static final SoundEvent field_187925_gy = register("entity.wither.spawn");
    public static final SoundEvent field_190021_aL = register("block.enchantment_table.use");
    public static final SoundEvent field_191248_br = register("entity.evocation_illager.cast_spell");
    public static final SoundEvent field_191263_gW = register("item.totem.use");
    public static final SoundEvent field_193808_ex = register("entity.illusion_illager.cast_spell");
    public static final SoundEvent field_194228_if = register("ui.toast.challenge_complete");

    /**
     * Vanilla looks each sound up in the sound registry. This stub only builds the event and names
     * it, and never adds it to any registry.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        SoundEvent sound = new SoundEvent(id);
        sound.setRegistryName(id);
        return sound;
    }
}
