/*
 * Feeds survival gameplay into player-level requirements. Breaking a fully grown crop advances
 * HARVEST_CROPS, and a mob's death advances KILL_MOBS for its killer. When the AuctionHouse plugin
 * is enabled, an AuctionHouseListener is registered so that sales count as well. For each event
 * the player's active level entities are checked, and progress is added only where the matching
 * requirement type is active.
 */
package net.syneren.common.survival.listeners;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;
import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementHarvestCrops;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementKillMob;

import org.bukkit.block.data.Ageable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.server.PluginEnableEvent;

public class SurvivalPlayerLevelListener implements Listener {

    /**
     * Holds the registered auction listener, so that if AuctionHouse is enabled again the old one
     * is unregistered first and sales are not counted twice.
     */
    private AuctionHouseListener listener;

    @EventHandler
    public void onPluginLoad(PluginEnableEvent e) {

        if (e.getPlugin().getName().equalsIgnoreCase("AuctionHouse")) {

            if (listener != null) HandlerList.unregisterAll(listener);

            Core.getInstance().registerListener(this.listener = new AuctionHouseListener());
        }
    }

    /**
     * Runs at HIGHEST priority with a cancelled check, so breaks cancelled by lower-priority
     * handlers earn no progress.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onHarvestNormal(BlockBreakEvent e) {

        if (e.isCancelled()) return;

        PlayerLevelMember member = Members.getMember(e.getPlayer(), PlayerLevelMember.class);

        if (member == null) return;

        for (LevelEntity entity : member.getActiveLevelEntities()) {
            handleHarvestCrops(e, member, entity);
        }
    }


    private void handleHarvestCrops(BlockBreakEvent e, PlayerLevelMember member, LevelEntity entity) {

        if (!entity.hasActiveRequirement(RequirementTypeImpl.HARVEST_CROPS)) return;

        for (LevelRequirement r : entity.getAvailableRequirements().get(RequirementTypeImpl.HARVEST_CROPS)) {

            LevelRequirementHarvestCrops req = (LevelRequirementHarvestCrops) r;

            // A requirement without a type accepts any fully grown crop
            String crop = req.getType() == null ? "" : req.getType().name();

            // Makes the requirement's type name match the block name. For example "POTATO_ITEM"
            // becomes "POTATO" and then "POTATOES", and "CARROT" becomes "CARROTS".
            if (crop.endsWith("_ITEM")) crop = crop.replace("_ITEM", "");

            if (crop.equalsIgnoreCase("POTATO")) crop = "POTATOES";
            if (crop.equalsIgnoreCase("CARROT")) crop = "CARROTS";

            // Only blocks with an age, such as crops, are considered. Any other broken block adds
            // no progress.
            if (e.getBlock().getBlockData() instanceof Ageable) {

                Ageable ageable = (Ageable) e.getBlock().getBlockData();

                // Only a crop at its maximum age counts, so breaking a growing crop adds nothing.
                if (ageable.getAge() == ageable.getMaximumAge()) {

                    // A requirement with a type is skipped unless the block's type name matches,
                    // ignoring case. A requirement without a type accepts any block that gets this
                    // far.
                    if (!crop.equalsIgnoreCase(e.getBlock().getType().name()) && req.getType() != null) continue;

                    entity.addRequirementProgress(req, member);
                }
            }
        }
    }

    @EventHandler
    public void onMobKill(EntityDeathEvent e) {

        // The player is taken from the dying entity's killer. When no member is found, the death
        // is ignored.
        PlayerLevelMember member = Members.getMember(e.getEntity().getKiller(), PlayerLevelMember.class);

        if (member == null) return;

        for (LevelEntity entity : member.getActiveLevelEntities()) {
            handleKillMobs(e, member, entity);
        }
    }

    private void handleKillMobs(EntityDeathEvent e, PlayerLevelMember member, LevelEntity entity) {

        if (!entity.hasActiveRequirement(RequirementTypeImpl.KILL_MOBS)) return;

        for (LevelRequirement r : entity.getAvailableRequirements().get(RequirementTypeImpl.KILL_MOBS)) {

            LevelRequirementKillMob req = (LevelRequirementKillMob) r;

            // A requirement without an entity type counts every kill, while one with a type needs
            // an exact match.
            if (req.getEntityType() != null) {

                if (e.getEntity().getType() != req.getEntityType()) continue;
            }

            entity.addRequirementProgress(req, member);
        }
    }
}
