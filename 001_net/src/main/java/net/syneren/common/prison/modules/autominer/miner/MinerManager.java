package net.syneren.common.prison.modules.autominer.miner;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.fenvolix.mines.FenvolixMinesAPI;
import net.fenvolix.mines.data.Mine;
import net.syneren.common.prison.modules.autominer.AutoMinerMember;
import net.syneren.common.prison.modules.autominer.AutoMinerMemberData;
import net.syneren.common.prison.modules.autominer.AutoMinerModule;

import org.bukkit.Location;

/**
 * The active miners: spawns a member's miner in the mine it stands in (or on), and forgets despawned ones.
 */
public class MinerManager {

    @Getter
    private final AutoMinerModule module;
    @Getter
    private final List<ActiveMiner> miners = Lists.newArrayList();

    public MinerManager(AutoMinerModule module) {
        this.module = module;
    }

    public NPCRegistry getNpcRegistry() {
        return CitizensAPI.getNPCRegistry();
    }

    /**
     * Spawns a miner for the member when it has miner time, is rested, has a miner to spare and stands in or on a
     * mine; tells it why not otherwise.
     */
    public ActiveMiner spawn(AutoMinerMember member) {
        AutoMinerMemberData data = member.getAutoMinerMemberData();
        Location location = member.getLocation();
        // Also tries the block below, so a member standing on top of the mine, outside its box,
        // still counts.
        Mine mine = FenvolixMinesAPI.getMine(location);
        if (mine == null) {
            mine = FenvolixMinesAPI.getMine(location.clone().subtract(0, 1, 0));
        }
        // Checked in this order; the first failure is the only message the member gets.
        if (member.getAutoMinerTime() <= 0L) {
            member.msgPrefix("&c", "&fYou have no miner time left.");
        } else if (data.getExhaustedTimer() > System.currentTimeMillis()) {
            member.msgPrefix("&c", "&fYour miner is exhausted, time to take a break!");
        } else if (data.getActiveMiners().size() >= member.getMaxMiners()) {
            member.msgPrefix("&c", "&fYou have no miner left to spawn.");
        } else if (mine == null || getNpcRegistry() == null) {
            member.msgPrefix("&c", "&fStand in a mine to spawn your miner.");
        } else {
            ActiveMiner miner = new ActiveMiner(this, member, new MineRegion(mine), module.getPrisonConfig().getSpawnLocation(),
                    module.getPrisonConfig().getSkin(), null);
            // Tracked here so onDisable can despawn it.
            miners.add(miner);
            member.msgPrefix("&e", "&fYour miner has been spawned.");
            return miner;
        }
        // Null whenever a check failed.
        return null;
    }

    public void removeMiner(ActiveMiner miner) {
        // Nothing happens when the miner is not in the list.
        miners.remove(miner);
    }
}
