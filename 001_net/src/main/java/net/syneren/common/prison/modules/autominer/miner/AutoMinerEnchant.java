package net.syneren.common.prison.modules.autominer.miner;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.enchants.EnchantType;

import org.bukkit.Material;

/**
 * The enchants a miner works with, by the name the enchant registry knows them under. LIGHTNING, TORNADO and
 * BOOMERANG are the miner's own: the auto-miner module registers them, as enchants that are not bought.
 */
@Getter
public enum AutoMinerEnchant implements PrisonEnchant {
    /**
     * A max level of 0 marks an enchant taken from the registry rather than registered by the
     * miner; see isOwn.
     */
    LASER("Laser", 0),
    EXPLOSIVE("Explosive", 0),
    VEINMINER("Veinminer", 0),
    FORTUNE("Fortune", 0),
    JACKHAMMER("Jackhammer", 0),
    LIGHTNING("Lightning", 100),
    TORNADO("Tornado", 100),
    BOOMERANG("Boomerang", 100),
    TOKEN_GREED("Token Greed", 0);

    private final String name;
    private final int maxLevel;

    AutoMinerEnchant(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
    }

    /**
     * The constant's name, e.g. TOKEN_GREED; getName gives the shown name, "Token Greed".
     */
    public String getEnchantName() {
        return name();
    }

    /**
     * Whether the miner has it of its own, rather than from the pickaxe enchants.
     */
    public boolean isOwn() {
        return maxLevel > 0;
    }

    @Override
    public String getInternalName() {
        // These constant names are also the keys under "miner.enchants" in the config, such as
        // FORTUNE.
        return name();
    }

    @Override
    public boolean isPurchasable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Material getIcon() {
        return Material.DIAMOND_PICKAXE;
    }

    @Override
    public List<String> getDescription() {
        return Collections.emptyList();
    }

    @Override
    public long getMaxLevel(long currentPrestige) {
        // The same cap at every prestige; 0 for the enchants that are not the miner's own.
        return maxLevel;
    }

    @Override
    public int getNeededPrestige() {
        return 0;
    }

    @Override
    public long getNeededBlocksMined() {
        return 0;
    }

    @Override
    public int getCosts(int currentLevel) {
        // The highest int as the price; these enchants are not for sale, as isPurchasable says.
        return Integer.MAX_VALUE;
    }

    @Override
    public EnchantType getEnchantType() {
        return EnchantType.PICKAXE;
    }

    @Override
    public String getEnchantLore(int level) {
        // Level 5 of TOKEN_GREED gives "&7Token Greed 5".
        return "&7" + name + " " + level;
    }
}
