package net.syneren.common.v1_18.playerlevels;

import net.syneren.common.member.Members;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;
import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementHarvestCrops;

import org.bukkit.block.data.Ageable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Feeds the player levels on 1.18: a fully grown crop that is harvested counts for the HARVEST_CROPS requirements of
 * its kind or of no kind.
 */
public class v1_18_PlayerLevelListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onHarvest(BlockBreakEvent event) {
        PlayerLevelMember member = Members.getMember(event.getPlayer(), PlayerLevelMember.class);
        if (member == null || !(event.getBlock().getBlockData() instanceof Ageable)) {
            return;
        }
        Ageable crop = (Ageable) event.getBlock().getBlockData();
        if (crop.getAge() < crop.getMaximumAge()) {
            return;
        }
        for (LevelEntity entity : member.getActiveLevelEntities()) {
            if (!entity.hasActiveRequirement(RequirementTypeImpl.HARVEST_CROPS)) {
                continue;
            }
            for (LevelRequirement requirement : entity.getAvailableRequirements().get(RequirementTypeImpl.HARVEST_CROPS)) {
                LevelRequirementHarvestCrops harvest = (LevelRequirementHarvestCrops) requirement;
                if (harvest.getType() == null || harvest.getType() == event.getBlock().getType()) {
                    entity.addRequirementProgress(harvest, member);
                }
            }
        }
    }
}
