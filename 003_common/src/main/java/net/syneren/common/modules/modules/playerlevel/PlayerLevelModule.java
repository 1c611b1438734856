/*
 * Loads the player levels from this module's config into a map keyed by level number and hands
 * them out by number. onEnable reads the config once, and loadConfig rebuilds the whole map each
 * time it runs. Within a level, requirements are grouped by their type, so a LevelEntity can check
 * them type by type. setupConfig supplies a sample level 1 with three requirements only when the
 * file has no levels at all.
 */
package net.syneren.common.modules.modules.playerlevel;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The player levels, from "levels.<level>.requirements.<id>" in the module's config: "type" (a RequirementTypeImpl),
 * "amount", and "crop" or "entity" for the harvest and kill requirements.
 */
public class PlayerLevelModule extends Module {

    /**
     * Only loadConfig fills this map, keyed by the parsed level numbers, so a gap in the numbering
     * stays a gap and getLevel returns null for it.
     */
    private final Map<Integer, LevelEntity> levels = Maps.newHashMap();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // The sample is added only when no "levels" key exists, so a server's own levels
                // are never mixed with the level 1 defaults.
                if (!file.contains("levels")) {
                    file.addDefault("levels.1.requirements.harvest-wheat.type", "HARVEST_CROPS");
                    file.addDefault("levels.1.requirements.harvest-wheat.crop", "WHEAT");
                    file.addDefault("levels.1.requirements.harvest-wheat.amount", 64);
                    file.addDefault("levels.1.requirements.kill-zombies.type", "KILL_MOBS");
                    file.addDefault("levels.1.requirements.kill-zombies.entity", "ZOMBIE");
                    file.addDefault("levels.1.requirements.kill-zombies.amount", 10);
                    file.addDefault("levels.1.requirements.auction-sell.type", "AUCTION_SELL");
                    file.addDefault("levels.1.requirements.auction-sell.amount", 5);
                }
            }
        };
    }

    @Override
    public void onEnable() {
        loadConfig();
    }

    @Override
    public void loadConfig() {
        // Clearing first makes a reload drop levels removed from the file instead of keeping stale
        // entries.
        levels.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("levels");
        if (section == null) {
            return;
        }
        // Each key under "levels" must parse as an integer and have a "requirements" section.
        // Requirements of the same type gather into one list, so two KILL_MOBS entries become one
        // list of two.
        for (String level : section.getKeys(false)) {
            Map<RequirementTypeImpl, List<LevelRequirement>> requirements = Maps.newEnumMap(RequirementTypeImpl.class);
            ConfigurationSection requirementSection = section.getConfigurationSection(level + ".requirements");
            for (String id : requirementSection.getKeys(false)) {
                LevelRequirement requirement = LevelRequirement.of(id, requirementSection.getConfigurationSection(id));
                requirements.computeIfAbsent(requirement.getRequirementType(), type -> Lists.newArrayList()).add(requirement);
            }
            levels.put(Integer.parseInt(level), new LevelEntity(Integer.parseInt(level), requirements));
        }
    }

    /**
     * The level of that number, or null.
     */
    public LevelEntity getLevel(int level) {
        return levels.get(level);
    }
}
