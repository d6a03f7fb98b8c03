package com.zaltafen.accessory;

import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.item.ItemLavaArmor;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Charge amulets, active while the full Lava Set is worn.
 *
 * <ul>
 *   <li><b>Combat:</b> scale the wearer's outgoing and incoming damage.</li>
 *   <li><b>Regen:</b> slowly refill the armor's charge.</li>
 *   <li><b>Reserve:</b> spent armor charge fills a reserve on the amulet; when
 *       the whole set runs empty, the reserve refills each piece by a share
 *       scaled by the reserve, and is then cleared.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class AmuletCharge
{
    private static final EntityEquipmentSlot[] ARMOR = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };
    /** Share of the total armor capacity whose spending fills the reserve completely. */
    private static final float FILL_AFTER = 2F / 3F;

    /** Last observed aggregate charge and capacity, per player. */
    private static final Map<EntityPlayer, long[]> LAST = new WeakHashMap<>();

    /** The worn charge amulet if the full Lava Set is worn, else an empty stack. */
    public static ItemStack active(EntityPlayer p)
    {
        Accessories acc = Accessories.of(p);
        if (acc == null) return ItemStack.field_190927_a;
        ItemStack s = acc.get(AccessoryType.AMULET);
        // Unlike stat accessories, a charge amulet always needs the full Lava Set.
        return s.func_77973_b() instanceof ItemChargeAmulet && LavaSet.isWorn(p) ? s : ItemStack.field_190927_a;
    }

    /** Damage bonus and protection of the charge amulet. Low priority so the normal handlers act first. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHurt(LivingHurtEvent event)
    {
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        float amount = event.getAmount();
        // For example, 8.5 left after the Lava Shield becomes 6.8 with an amulet protection of
        // 0.2.
        if (event.getSource().func_76346_g() instanceof EntityPlayer)
        {
            ItemStack attackerAmulet = active((EntityPlayer) event.getSource().func_76346_g());
            if (!attackerAmulet.func_190926_b())
                amount *= 1F + ((ItemChargeAmulet) attackerAmulet.func_77973_b()).damage;
        }
        if (event.getEntityLiving() instanceof EntityPlayer)
        {
            ItemStack victimAmulet = active((EntityPlayer) event.getEntityLiving());
            if (!victimAmulet.func_190926_b())
                amount *= 1F - ((ItemChargeAmulet) victimAmulet.func_77973_b()).protection;
        }
        event.setAmount(amount);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event)
    {
        EntityPlayer p = event.player;
        if (event.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_70173_aa % 10 != 0) return;

        ItemStack amulet = active(p);
        if (amulet.func_190926_b())
        {
            // Dropping the entry makes the next active check only rebase, so charge spent while
            // the amulet was inactive never fills the reserve.
            LAST.remove(p);
            return; // reserve is kept, just not used
        }
        ItemChargeAmulet item = (ItemChargeAmulet) amulet.func_77973_b();

        // slow passive regen, every 40 ticks
        if (item.regen > 0F && p.field_70173_aa % 40 == 0)
        {
            for (EntityEquipmentSlot slot : ARMOR)
            {
                ItemStack piece = p.func_184582_a(slot);
                int max = ItemLavaArmor.maxCharge(piece);
                int now = ItemEnergyStorage.get(piece);
                // The tick is already a multiple of 10, so this runs on every fourth check. Each
                // piece gains at least 1, so a small regen never rounds down to nothing.
                if (now < max) ItemEnergyStorage.set(piece, Math.min(max, now + Math.max(1, (int) (max * item.regen))));
            }
        }

        // aggregate current charge + capacity across the four armor slots
        long charge = 0, max = 0;
        // Regen runs before this total, so its gain is never counted as spending.
        for (EntityEquipmentSlot slot : ARMOR)
        {
            ItemStack piece = p.func_184582_a(slot);
            charge += ItemEnergyStorage.get(piece);
            max += ItemLavaArmor.maxCharge(piece);
        }

        long[] last = LAST.get(p);
        // The new totals are stored before any early return, so the next check always compares
        // against this one.
        LAST.put(p, new long[] { charge, max });
        // a changed capacity only rebases; nothing is counted
        if (last == null || last[1] != max || max <= 0L) return;

        // fill the reserve from spent charge
        float reserve = ItemChargeAmulet.reserve(amulet);
        // Regen or other gains make this zero or negative, and then nothing is added.
        long spent = last[0] - charge;
        if (spent > 0L && reserve < 300.0F)
        {
            // Spending FILL_AFTER of capacity adds 300. With a capacity of 1200, spending 100 adds
            // 100*300/800 = 37.5. The cap is checked before adding, so one step can carry the
            // reserve past 300.
            reserve += spent * 300L / (max * FILL_AFTER);
            ItemChargeAmulet.setReserve(amulet, reserve);
            // The value is re-read so the refill below uses the reserve as stored.
            reserve = ItemChargeAmulet.reserve(amulet);
        }

        // the whole set just emptied and a reserve exists: refill from it
        if (charge <= 0L && last[0] > 0L && reserve >= 1F)
        {
            // This fires only on the step into empty, where the last charge was above zero and the
            // current one is zero. With restore 0.6 and reserve 150 the share is 0.3, so a piece
            // with a maximum of 1000 gains 300.
            float share = item.restore * reserve / 300.0F;
            for (EntityEquipmentSlot slot : ARMOR)
            {
                ItemStack piece = p.func_184582_a(slot);
                int pm = ItemLavaArmor.maxCharge(piece);
                ItemEnergyStorage.set(piece, Math.min(pm, ItemEnergyStorage.get(piece) + (int) (pm * share)));
            }
            // The whole reserve is cleared even when pieces were capped.
            ItemChargeAmulet.setReserve(amulet, 0F);
            long restored = 0;
            for (EntityEquipmentSlot slot : ARMOR) restored += ItemEnergyStorage.get(p.func_184582_a(slot));
            // Rebasing to the refilled total makes the next check measure spending from the
            // refilled level.
            LAST.put(p, new long[] { restored, max });

            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_191263_gW, SoundCategory.PLAYERS, 1F, 1.4F);
            ((WorldServer) p.field_70170_p).func_175739_a(EnumParticleTypes.TOTEM, p.field_70165_t, p.field_70163_u + 1, p.field_70161_v, 40, 0.4, 0.8, 0.4, 0.3);
            // The share is shown as a whole percent, so 0.3 shows as 30.
            p.func_146105_b(new TextComponentTranslation("message.zaltafen.camulet.restored",
                    amulet.func_82833_r(), Math.round(share * 100F)), true); // action bar
        }
    }

    private AmuletCharge() {}
}
