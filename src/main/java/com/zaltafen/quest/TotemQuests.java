/*
 * Keeps each player's totem quest progress in a compound inside the persisted player data and
 * advances it from two entry points: action for start, abandon and claim requests, and onKill for
 * catacomb mob deaths. Each quest is an ordered list of stages, and each stage names a mob type
 * and a kill count. Kills counts only the current stage and resets to zero when Stage advances.
 * Done is a bitmask in which bit i marks quest i as claimed. action always finishes by syncing
 * state to the client, while onKill only sends chat or action-bar text.
 */
package com.zaltafen.quest;

import com.zaltafen.ZaltaFen;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.init.ModItems;
import com.zaltafen.network.MessageTotemState;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Server-authoritative quest state for the totem crafting GUI.
 *
 * Progress is counted as mobs killed after the quest was taken; stages must
 * be finished in order. State is stored in the player's persisted compound.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class TotemQuests {
    /**
     * One step of a quest: the number of kills of this mob type needed before Stage advances.
     */
    public static final class Stage {
        public final CatacombType mob;
        public final int count;
        Stage(CatacombType mob, int count) { this.mob = mob; this.count = count; }
    }

    /**
     * Once every stage is done, the claim reward is amount copies of TOTEM_PIECES[piece].
     */
    public static final class Quest {
        public final Stage[] stages;
        /** index into ModItems.TOTEM_PIECES. */
        public final int piece;
        public final int amount;
        Quest(int piece, int amount, Stage... stages) {
            this.stages = stages;
            this.piece = piece;
            this.amount = amount;
        }
    }

    private static Stage s(CatacombType t, int n) { return new Stage(t, n); }

    /**
     * A quest's position in this array is its id in NBT and its bit in Done, so reordering the
     * array changes saved progress. For example, quest 3 needs 100 kills each of six types and
     * then 50 demons, and pays 4 pieces of index 2.
     */
    public static final Quest[] QUESTS = {
            new Quest(0, 1, s(CatacombType.HAMSTER, 80), s(CatacombType.WOLF, 20)),
            new Quest(1, 1, s(CatacombType.GOBLIN, 200), s(CatacombType.SPIDER, 60),
                    s(CatacombType.GORILLA, 20)),
            new Quest(2, 3, s(CatacombType.DENDROID, 75), s(CatacombType.SKELETON, 50),
                    s(CatacombType.MONKEY, 30), s(CatacombType.DEMON, 20)),
            new Quest(2, 4, s(CatacombType.GOBLIN, 100), s(CatacombType.SPIDER, 100),
                    s(CatacombType.GORILLA, 100), s(CatacombType.DENDROID, 100),
                    s(CatacombType.SKELETON, 100), s(CatacombType.MONKEY, 100),
                    s(CatacombType.DEMON, 50)),
            new Quest(3, 1, s(CatacombType.GOBLIN, 400), s(CatacombType.SPIDER, 400),
                    s(CatacombType.GORILLA, 400), s(CatacombType.DENDROID, 400),
                    s(CatacombType.SKELETON, 300), s(CatacombType.MONKEY, 200))
    };

    /** Action codes for {@link #action}. */
    public static final int START = 0;
    public static final int CLAIM = 1;
    public static final int ABANDON = 2;

    private static final String KEY = "CrystalTotem";

    /** Keys: Quest (-1 none), Stage, Kills, Done (bitmask of finished quests). */
    static NBTTagCompound data(EntityPlayer p) {
        // When the persisted tag is missing, this returns a fresh compound, so the next line
        // attaches it so that it gets saved.
        NBTTagCompound persisted = p.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        if (!p.getEntityData().func_74764_b(EntityPlayer.PERSISTED_NBT_TAG))
            p.getEntityData().func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, persisted);
        // A new record sets Quest to -1 because a missing int reads as 0, which would mean quest 0
        // is active; Stage, Kills and Done start at 0.
        if (!persisted.func_74764_b(KEY)) {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74768_a("Quest", -1);
            persisted.func_74782_a(KEY, t);
        }
        return persisted.func_74775_l(KEY);
    }

    /**
     * The order is quest, stage, kills, done, which matches what MessageTotemState sends.
     */
    public static int[] state(EntityPlayer p) {
        NBTTagCompound t = data(p);
        return new int[]{t.func_74762_e("Quest"), t.func_74762_e("Stage"),
                t.func_74762_e("Kills"), t.func_74762_e("Done")};
    }

    /**
     * Quest n needs bit n-1: with done = 3, quests 0, 1 and 2 are unlocked but quest 3 is not.
     */
    public static boolean unlocked(int done, int quest) {
        return quest == 0 || (done & (1 << (quest - 1))) != 0;
    }

    public static void sync(EntityPlayerMP p, boolean open) {
        ZaltaFen.NETWORK.sendTo(
                new MessageTotemState(state(p), open), p);
    }

    /** Starts, abandons or claims a quest, then syncs the state to the client. */
    public static void action(EntityPlayerMP p, int action, int quest) {
        NBTTagCompound t = data(p);
        int cur = t.func_74762_e("Quest");
        // A start needs no active quest, an id within QUESTS and an unlock; the quest's own Done
        // bit is not checked, so a claimed quest can be taken again.
        if (action == START && cur < 0 && quest >= 0 && quest < QUESTS.length
                && unlocked(t.func_74762_e("Done"), quest)) {
            t.func_74768_a("Quest", quest);
            t.func_74768_a("Stage", 0);
            t.func_74768_a("Kills", 0);
            p.func_145747_a(new TextComponentTranslation(
                    "message.zaltafen.totem.started", quest + 1));
        } else if (action == ABANDON && cur >= 0) {
            // Abandoning leaves Stage and Kills as they are, and START resets both before they are
            // used again.
            t.func_74768_a("Quest", -1);
            p.func_145747_a(new TextComponentTranslation(
                    "message.zaltafen.totem.abandoned"));
        } else if (action == CLAIM && cur >= 0
                && t.func_74762_e("Stage") >= QUESTS[cur].stages.length) {
            // A claim needs Stage to be past the last stage index, which onKill sets when the
            // final count is reached.
            Quest q = QUESTS[cur];
            Item piece = ModItems.TOTEM_PIECES[q.piece];
            ItemStack reward = new ItemStack(piece, q.amount);
            // When the inventory does not accept the reward, the stack is dropped at the player
            // instead.
            if (!p.field_71071_by.func_70441_a(reward))
                p.func_71019_a(reward, false);
            // This sets bit cur; for example, claiming quest 1 with Done = 1 gives 3, which
            // unlocks quest 2.
            t.func_74768_a("Done", t.func_74762_e("Done") | (1 << cur));
            t.func_74768_a("Quest", -1);
            p.func_145747_a(new TextComponentTranslation(
                    "message.zaltafen.totem.reward", q.amount,
                    new TextComponentTranslation(piece.func_77658_a() + ".name")));
        }
        // This also runs for refused actions, so the client always receives the server's current
        // state.
        sync(p, false);
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Only kills credited to a player advance the quest.
        if (!(event.getEntityLiving() instanceof EntityCatacombMob)
                || !(event.getSource().func_76346_g() instanceof EntityPlayerMP))
            return;
        EntityPlayerMP p =
                (EntityPlayerMP) event.getSource().func_76346_g();
        NBTTagCompound t = data(p);
        int cur = t.func_74762_e("Quest");
        // This guards against a stored quest id that lies outside QUESTS.
        if (cur < 0 || cur >= QUESTS.length) return;
        Quest q = QUESTS[cur];
        int stage = t.func_74762_e("Stage");
        // Only the current stage's mob type counts; kills of types from later stages are ignored
        // until that stage is reached.
        if (stage >= q.stages.length
                || ((EntityCatacombMob) event.getEntityLiving()).getType() != q.stages[stage].mob)
            return;
        int kills = t.func_74762_e("Kills") + 1;
        // For example, with a count of 80, the 80th kill moves Stage on and resets Kills to 0
        // rather than storing 80.
        if (kills >= q.stages[stage].count) {
            t.func_74768_a("Stage", ++stage);
            t.func_74768_a("Kills", 0);
            // The finished text is sent when no stage is left, which is the state that CLAIM
            // checks for.
            p.func_145747_a(new TextComponentTranslation(stage >= q.stages.length
                    ? "message.zaltafen.totem.finished"
                    : "message.zaltafen.totem.next_stage"));
        } else {
            t.func_74768_a("Kills", kills);
            // The true argument shows the progress text on the action bar instead of in chat.
            p.func_146105_b(new TextComponentTranslation(
                    "message.zaltafen.totem.progress",
                    new TextComponentTranslation("entity.zaltafen.catacomb."
                            + q.stages[stage].mob.name + ".name"),
                    kills, q.stages[stage].count), true);
        }
    }

    private TotemQuests() {}
}
