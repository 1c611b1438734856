package net.syneren.common.v1_18.playerlevels;

import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * Levels players up on 1.18: after a block break or a kill has been counted, a member whose current level has every
 * requirement done reaches the next level.
 */
public class v1_18_PlayerLevelListener implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        levelUp(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onKill(EntityDeathEvent event) {
        levelUp(event.getEntity().getKiller());
    }

    private void levelUp(Player player) {
        PlayerLevelMember member = Members.getMember(player, PlayerLevelMember.class);
        if (member == null) {
            return;
        }
        for (LevelEntity level : member.getActiveLevelEntities()) {
            if (level.isComplete(member)) {
                member.setPlayerLevel(level.getLevel() + 1);
                ((Member) member).msg("&aYou reached level " + (level.getLevel() + 1) + "!");
            }
        }
    }
}
