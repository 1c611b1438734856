package net.syneren.common.prison.modules.autominer;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.prison.modules.autominer.miner.ActiveMiner;
import net.syneren.common.prison.modules.autominer.miner.MinerInfo;

/**
 * A member's miner data, kept with the member as JSON: whether its miners are boosted, the running session's length,
 * the end of the rest after an exhausted session, and its miner's levels and totals; its active miners are not kept.
 */
@Getter
@Setter
public class AutoMinerMemberData {

    private boolean boosted;
    private long currentSessionLength;
    /**
     * End of the rest in epoch milliseconds; spawning is refused while it is still in the future.
     */
    private long exhaustedTimer;
    private MinerInfo minerInfo;
    /**
     * Transient, so active miners are not saved; a freshly loaded object starts with this empty
     * list.
     */
    private transient List<ActiveMiner> activeMiners = Lists.newArrayList();

    /**
     * For loading from JSON, where the stored values fill the fields.
     */
    private AutoMinerMemberData() {
    }

    public AutoMinerMemberData(MinerInfo minerInfo) {
        this.minerInfo = minerInfo;
    }

    public void addActiveMiner(ActiveMiner miner) {
        activeMiners.add(miner);
    }

    public void removeActiveMiner(ActiveMiner miner) {
        activeMiners.remove(miner);
    }
}
