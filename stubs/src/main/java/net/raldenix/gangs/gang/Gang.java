// Stand-in for the gangs plug-in's Gang: its members' names and the levels of its perks.
package net.raldenix.gangs.gang;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.raldenix.gangs.gang.minepoints.MinePointsExtra;

/**
 * A gang.
 */
public class Gang {

    private final List<String> members;
    private final Map<MinePointsExtra, Integer> extras = new EnumMap<>(MinePointsExtra.class);

    public Gang(List<String> members, Map<MinePointsExtra, Integer> extras) {
        this.members = members;
        this.extras.putAll(extras);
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
