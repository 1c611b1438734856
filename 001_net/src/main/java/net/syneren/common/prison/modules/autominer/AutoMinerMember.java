package net.syneren.common.prison.modules.autominer;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.prison.modules.autominer.miner.MinerInfo;

/**
 * A member that can spawn auto-miners: its miner time in milliseconds and its miner data.
 */
public interface AutoMinerMember extends Member {

    AutoMinerMemberData getAutoMinerMemberData();

    default MinerInfo getMinerInfo() {
        return getAutoMinerMemberData().getMinerInfo();
    }

    /**
     * How many miners the member may have at once ("max-miners" of the module).
     */
    int getMaxMiners();

    /**
     * Remaining miner time in milliseconds; 0 or less and spawning is refused.
     */
    long getAutoMinerTime();

    /**
     * Sets the total, not an increase; the admin command adds to the current value itself.
     */
    void setAutoMinerTime(long millis);

    void msgPrefix(String color, String message);
}
