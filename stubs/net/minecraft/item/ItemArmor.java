// Stand-in of Minecraft/Forge for this mod: a piece of armour worn in one equipment slot.
package net.minecraft.item;

import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

/**
 * Unlike the game, sets no creative tab and registers no dispenser behaviour.
 */
public class ItemArmor extends Item {
    private static final UUID[] ARMOR_MODIFIERS = {
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};

    public final EntityEquipmentSlot field_77881_a;
    public final int field_77879_b;
    public final float field_189415_e;
    public final int field_77880_c;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.material = material;
        this.field_77881_a = slot;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(slot);
        this.field_189415_e = material.func_189416_e();
        func_77656_e(material.func_78046_a(slot));
        this.field_77777_bU = 1;
    }

    /**
     * Any material counts here, while the game gives false for every material but leather.
     */
    public boolean func_82816_b_(ItemStack stack) {
        NBTTagCompound display = stack.func_179543_a("display");
        return display != null && display.func_150297_b("color", 3);
    }

    public int func_82814_b(ItemStack stack) {
        NBTTagCompound display = stack.func_179543_a("display");
        // Gives -1 when no colour is set, whatever the material, where the game returns fixed
        // default colours.
        return display != null && display.func_150297_b("color", 3) ? display.func_74762_e("color") : -1;
    }

    @Override
    public boolean isValidArmor(ItemStack stack, EntityEquipmentSlot armorType, net.minecraft.entity.Entity entity) {
        return armorType == field_77881_a;
    }

    public boolean hasOverlay(ItemStack stack) {
        // Always false here, while Forge reports an overlay for leather armour.
        return false;
    }

    @Override
    public int func_77619_b() {
        return material.func_78045_a();
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);
        if (player.func_184582_a(field_77881_a).func_190926_b()) {
            player.func_184201_a(field_77881_a, held.func_77946_l());
            held.func_190920_e(0);
            return new ActionResult<>(EnumActionResult.SUCCESS, held);
        }
        return new ActionResult<>(EnumActionResult.FAIL, held);
    }

    @Override
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        Multimap<String, AttributeModifier> map = super.func_111205_h(slot);
        if (slot == field_77881_a) {
            // Only the armour modifier is added here, while the game also adds an armour-toughness
            // modifier, so field_189415_e has no effect on attributes.
            map.put(SharedMonsterAttributes.field_188791_g.func_111108_a(),
                    new AttributeModifier(ARMOR_MODIFIERS[slot.func_188454_b()], "Armor modifier", field_77879_b, 0));
        }
        return map;
    }

    /** An armour tier: durability factor, protection per slot, enchantability and toughness (texture and sound unused). */
    public static class ArmorMaterial {
        private static final int[] BASE_DURABILITY = {13, 15, 16, 11};

        private final String name;
        private final int durability;
        private final int[] reductionAmounts;
        private final int enchantability;
        private final float toughness;

        public ArmorMaterial(String name, String textureName, int durability, int[] reductionAmounts,
                             int enchantability, SoundEvent sound, float toughness) {
            this.name = name;
                this.durability = durability;
            this.reductionAmounts = reductionAmounts;
            this.enchantability = enchantability;
                this.toughness = toughness;
        }

        public String name() {
            return name;
        }

        public int func_78046_a(EntityEquipmentSlot slot) {
            return BASE_DURABILITY[slot.func_188454_b()] * durability;
        }

        public int func_78044_b(EntityEquipmentSlot slot) {
            return reductionAmounts[slot.func_188454_b()];
        }

        public int func_78045_a() {
            return enchantability;
        }

        public float func_189416_e() {
            return toughness;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
