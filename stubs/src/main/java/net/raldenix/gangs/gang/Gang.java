// Stand-in for the gangs plug-in's Gang: a named gang, its members' names and the levels of its perks.
package net.raldenix.gangs.gang;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.raldenix.gangs.gang.minepoints.MinePointsExtra;

/**
 * A gang.
 */
public class Gang {

    private final String name;
    private final List<String> members;
    private final Map<MinePointsExtra, Integer> extras = new EnumMap<>(MinePointsExtra.class);

    public Gang(String name, List<String> members, Map<MinePointsExtra, Integer> extras) {
        this.name = name;
        this.members = members;
        this.extras.putAll(extras);
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean hasMinePointExtra(MinePointsExtra extra) {
        return extras.getOrDefault(extra, 0) > 0;
    }

    public int getMinePointExtraLevel(MinePointsExtra extra) {
        return extras.getOrDefault(extra, 0);
    }
}
