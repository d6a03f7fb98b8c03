// Stand-in of Minecraft/Forge for this mod: a key binding whose pressed state the stand-in sets.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private static final Set<Integer> KEYS_DOWN = new HashSet<>();

    private final int keyCode;
    private boolean pressed;
    private int pressTime;

    /**
     * Description and category are dropped in this stub; Minecraft's KeyBinding keeps both for the
     * controls screen.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** A key went down or up: every binding on that key follows it. */
    public static void func_74510_a(int keyCode, boolean down) {
        if (down) {
            KEYS_DOWN.add(keyCode);
        } else {
            KEYS_DOWN.remove(keyCode);
        }
        for (KeyBinding key : ALL) {
            if (key.keyCode == keyCode) {
                key.pressed = down;
            }
        }
    }

    /** A key press was seen: every binding on that key counts one press. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding key : ALL) {
            if (key.keyCode == keyCode) {
                key.pressTime++;
            }
        }
    }

    public static boolean isKeyCodeDown(int keyCode) {
        return KEYS_DOWN.contains(keyCode);
    }

    public boolean func_151470_d() {
        return pressed;
    }

    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public int func_151463_i() {
        return keyCode;
    }
}
