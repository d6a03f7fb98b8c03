// Stand-in of Minecraft/Forge for this mod: events around drawing an item tooltip.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderTooltipEvent extends Event {
    private final ItemStack stack;
    private final List<String> lines;
    private final int x;
    private final int y;

    public RenderTooltipEvent(ItemStack stack, List<String> lines, int x, int y) {
        this.stack = stack;
        // The caller's list is kept and handed back as given, while Forge wraps the lines in an
        // unmodifiable list.
        this.lines = lines;
        this.x = x;
        this.y = y;
    }

    public ItemStack getStack() {
        return stack;
    }

    public List<String> getLines() {
        return lines;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public static class PostText extends RenderTooltipEvent {
        public PostText(ItemStack stack, List<String> lines, int x, int y) {
            super(stack, lines, x, y);
        }
    }
}
