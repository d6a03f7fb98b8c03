// Stand-in of Minecraft/Forge for this mod: a world's scoreboard holding teams and who belongs to which.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, ScorePlayerTeam> teamMemberships = new HashMap<>();

    @Nullable
    public ScorePlayerTeam func_96508_e(String name) {
        return teams.get(name);
    }

    public ScorePlayerTeam func_96527_f(String name) {
        // No name length check here; Minecraft rejects team names over 16 characters.
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        ScorePlayerTeam team = new ScorePlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    public boolean func_151392_a(String player, String teamName) {
        // No player name length check here; Minecraft throws for names over 40 characters.
        ScorePlayerTeam team = teams.get(teamName);
        if (team == null) return false;
        ScorePlayerTeam current = teamMemberships.get(player);
        if (current != null) func_96512_b(player, current);
        teamMemberships.put(player, team);
        team.func_96670_d().add(player);
        return true;
    }

    public void func_96512_b(String player, ScorePlayerTeam team) {
        if (teamMemberships.get(player) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '"
                    + team.func_96661_b() + "'.");
        }
        teamMemberships.remove(player);
        team.func_96670_d().remove(player);
    }

    @Nullable
    public ScorePlayerTeam func_96509_i(String player) {
        return teamMemberships.get(player);
    }

    /** Stand-in link: all teams (what the server's team packets describe). */
    public Collection<ScorePlayerTeam> teams() {
        return teams.values();
    }

    /** Stand-in link: a team is gone, with its members (the team packet "remove"). */
    public void removeTeam(ScorePlayerTeam team) {
        for (String player : team.func_96670_d()) teamMemberships.remove(player);
        team.func_96670_d().clear();
        teams.remove(team.func_96661_b());
    }
}
