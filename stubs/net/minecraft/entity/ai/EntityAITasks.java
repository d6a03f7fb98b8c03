// Stand-in of Minecraft/Forge for this mod: a mob's list of AI tasks by priority (held only, not run).
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

public class EntityAITasks {
    public static class EntityAITaskEntry {
        public final int field_75731_b;
        public final EntityAIBase field_75733_a;

        public EntityAITaskEntry(int priority, EntityAIBase action) {
            this.field_75731_b = priority;
            this.field_75733_a = action;
        }
    }

    public final List<EntityAITaskEntry> field_75782_a = new ArrayList<>();

    public void func_75776_a(int priority, EntityAIBase task) {
        field_75782_a.add(new EntityAITaskEntry(priority, task));
    }
}
