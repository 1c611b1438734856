package net.syneren.common.prison.modules.autominer.miner;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.member.PrisonMember;

/**
 * A member's miner: its speed and money-boost levels, its enchant levels by enchant name, and what it broke and
 * earned; the money and tokens it collects go to the member.
 */
@Getter
public class MinerInfo {

    @Setter
    private int speedLevel;
    @Setter
    private int moneyBoostLevel;
    /**
     * Keyed by enchant name as in the config, in insertion order.
     */
    private final Map<String, Integer> enchants = Maps.newLinkedHashMap();
    private long broken;
    private double moneyCollected;
    private long tokensCollected;
    @Setter
    private transient PrisonMember member;

    private MinerInfo() {
    }

    public MinerInfo(int speedLevel, int moneyBoostLevel, Map<String, Integer> enchants) {
        this.speedLevel = speedLevel;
        this.moneyBoostLevel = moneyBoostLevel;
        // Copies the levels, so later changes to the caller's map do not reach the miner.
        this.enchants.putAll(enchants);
    }

    /**
     * The miner's enchants that are registered, with their levels.
     */
    public MinerEnchants getMinerEnchants() {
        MinerEnchants minerEnchants = new MinerEnchants();
        enchants.forEach((name, level) -> {
            PrisonEnchant enchant = PrisonCore.getEnchantRegistry().getPrisonEnchant(name);
            // Names the registry does not know and levels of 0 or less are left out.
            if (enchant != null && level > 0) {
                minerEnchants.put(enchant, level);
            }
        });
        return minerEnchants;
    }

    public void addBroken(int amount) {
        broken += amount;
    }

    public void addMoneyCollected(double amount) {
        moneyCollected += amount;
        // The miner's total and the member's balance grow by the same amount in one step.
        member.addMoney(amount);
    }

    public void addTokensCollected(int tokens) {
        tokensCollected += tokens;
        member.giveTokens(tokens, true, true);
    }
}
