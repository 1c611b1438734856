/*
 * Loads the ranks from the module config into a RankHandler and serves the rankup command, which
 * charges the next rank's price and promotes. loadConfig replaces the handler's ranks each time it
 * runs, and onEnable calls it before registering the command.
 */
package net.fenvolix.prison.modules.rank;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.modules.rank.objects.FenvolixPrisonRank;
import net.syneren.common.commands.core.Command;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.utils.Util;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The ranks, from "ranks.<id>" (name, display, cost) and "prestige-multiplier", and the "rankup" command.
 */
public class RankModule extends ServerModule {

    @Getter
    private final RankHandler rankHandler = new RankHandler();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                file.addDefault("prestige-multiplier", 0.5);
                // Default ranks are seeded only when the file has no ranks section, so a server's
                // own list is never mixed with A to E.
                if (!file.contains("ranks")) {
                    String[] names = {"A", "B", "C", "D", "E"};
                    for (int i = 0; i < names.length; i++) {
                        file.addDefault("ranks." + (i + 1) + ".name", names[i]);
                        file.addDefault("ranks." + (i + 1) + ".display", "&7[&e" + names[i] + "&7]");
                        // Costs run from 0 for A up to 4000 for E.
                        file.addDefault("ranks." + (i + 1) + ".cost", i * 1000);
                    }
                }
            }
        };
    }

    @Override
    public void onEnable() {
        loadConfig();
        registerCommand(new Command<FenvolixPrisonMember>("rankup") {
            @Override
            public void onPlayerCommand(FenvolixPrisonMember member, String label, String[] args) {
                rankup(member);
            }
        });
    }

    @Override
    public void loadConfig() {
        List<FenvolixPrisonRank> ranks = Lists.newArrayList();
        ConfigurationSection section = getConfig().getConfigurationSection("ranks");
        double multiplier = getConfig().getDouble("prestige-multiplier");
        // Each key must parse as an integer and the ranks section must exist; the same multiplier
        // goes to every rank.
        for (String id : section.getKeys(false)) {
            ranks.add(new FenvolixPrisonRank(Integer.parseInt(id), section.getString(id + ".name"), section.getString(id + ".display"),
                    section.getDouble(id + ".cost"), multiplier));
        }
        rankHandler.setRanks(ranks);
    }

    /**
     * Takes the next rank's price and promotes the member; otherwise tells it what is missing.
     */
    private void rankup(FenvolixPrisonMember member) {
        FenvolixPrisonRank next = member.getNextRank();
        // The three branches are exclusive, so money is taken only when canPromote holds.
        if (next == null) {
            member.msg("&c&l(!)&c You are at the last rank. Prestige to start again.");
        } else if (!member.canPromote()) {
            // The price scales with prestige: cost 1000, multiplier 0.5 and prestige 2 give 1000 ×
            // (1 + 0.5 × 2) = 2000.
            member.msg("&c&l(!)&c You need &a$" + Util.format(next.getCosts(member.getPrestige())) + "&c to rank up to " + next.getDisplay() + "&c.");
            member.msg("  &8► " + member.getFancyPercentage());
        } else {
            // Money is taken at the target rank's price before promote changes the member's rank.
            member.removeMoney(next.getCosts(member.getPrestige()));
            member.promote();
        }
    }
}
