/*
 * Turns auction house sales into player-level progress. For each sale it finds the seller's level
 * member, and for every active level entity with an active AUCTION_SELL requirement it adds
 * progress to each such requirement. SurvivalPlayerLevelListener registers it once the
 * AuctionHouse plugin is enabled.
 */
package net.syneren.common.survival.listeners;

import net.syneren.common.member.Members;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;
import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementAuction;
import net.fenvolix.auctionhouse.events.ItemSellEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AuctionHouseListener implements Listener {

    @EventHandler
    public void onAuctionSell(ItemSellEvent e) {

        PlayerLevelMember member = Members.getMember(e.getPlayer(), PlayerLevelMember.class);

        // Sellers without level data are ignored.
        if (member == null) return;

        for (LevelEntity entity : member.getActiveLevelEntities()) {
            handleAuctionSell(member, entity);
        }
    }

    private void handleAuctionSell(PlayerLevelMember member, LevelEntity entity) {

        if (!entity.hasActiveRequirement(RequirementTypeImpl.AUCTION_SELL)) return;

        // Each sale adds one progress call to every AUCTION_SELL requirement, whatever item was
        // sold. The cast expects every entry under this key to be a LevelRequirementAuction.
        for (LevelRequirement r : entity.getAvailableRequirements().get(RequirementTypeImpl.AUCTION_SELL)) {

            LevelRequirementAuction req = (LevelRequirementAuction) r;

            entity.addRequirementProgress(req, member);
        }
    }
}
