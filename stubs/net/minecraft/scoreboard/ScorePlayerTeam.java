// Stand-in of Minecraft/Forge for this mod: a scoreboard team with a name prefix and members.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class ScorePlayerTeam {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> members = new LinkedHashSet<>();
    private String prefix = "";

    public ScorePlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String func_96661_b() {
        return name;
    }

    public Collection<String> func_96670_d() {
        return members;
    }

    public String func_96668_e() {
        return prefix;
    }

    public void func_96666_b(String prefix) {
        this.prefix = prefix;
    }

    public String func_142053_d(String input) {
        // Prefix only; Minecraft's team also appends its suffix.
        return prefix + input;
    }

    public static String func_96667_a(@Nullable ScorePlayerTeam team, String name) {
        return team == null ? name : team.func_142053_d(name);
    }

    @Override
    public String toString() {
        return "ScorePlayerTeam[" + name + " in " + scoreboard + "]";
    }
}
