package net.syneren.common.modules.modules.playerlevel.abstraction;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;
import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;

/**
 * A player level and the requirements that complete it, by type.
 */
public class LevelEntity {

    @Getter
    private final int level;
    private final Map<RequirementTypeImpl, List<LevelRequirement>> requirements;

    public LevelEntity(int level, Map<RequirementTypeImpl, List<LevelRequirement>> requirements) {
        this.level = level;
        this.requirements = requirements;
    }

    public boolean hasActiveRequirement(RequirementTypeImpl type) {
        return requirements.containsKey(type);
    }

    public Map<RequirementTypeImpl, List<LevelRequirement>> getAvailableRequirements() {
        return requirements;
    }

    /**
     * Whether the member has done every requirement of the level.
     */
    public boolean isComplete(PlayerLevelMember member) {
        // A level with no requirements is always complete. Progress is keyed by '<level>.<id>', so
        // the same id on two levels counts apart.
        return requirements.values().stream().flatMap(List::stream)
                .allMatch(requirement -> member.getRequirementProgress().getOrDefault(level + "." + requirement.getId(), 0) >= requirement.getAmount());
    }

    /**
     * Counts one more toward the requirement for the member, up to its amount; the count that completes the level
     * moves the member to the next level.
     */
    public void addRequirementProgress(LevelRequirement requirement, PlayerLevelMember member) {
        // Checked before counting so only the count that completes the level moves the member on.
        // Counts on a level already complete move nothing.
        boolean complete = isComplete(member);
        member.getRequirementProgress().merge(level + "." + requirement.getId(), 1,
                (old, one) -> Math.min(requirement.getAmount(), old + one));
        if (!complete && isComplete(member)) {
            member.setPlayerLevel(level + 1);
            ((Member) member).msg("&aYou reached level " + (level + 1) + "!");
        }
    }
}
