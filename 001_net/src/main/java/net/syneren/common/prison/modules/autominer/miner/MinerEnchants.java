package net.syneren.common.prison.modules.autominer.miner;

import java.util.HashMap;

import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.member.PrisonMember;

/**
 * A miner's enchants with their levels.
 */
public class MinerEnchants extends HashMap<PrisonEnchant, Integer> {

    /**
     * The enchants that work for the member: those that are enabled.
     */
    public MinerEnchants getEnchants(PrisonMember member) {
        MinerEnchants enabled = new MinerEnchants();
        // Builds a new map with the levels as stored; this one is left as it was.
        forEach((enchant, level) -> {
            if (enchant.isEnabled()) {
                enabled.put(enchant, level);
            }
        });
        return enabled;
    }
}
