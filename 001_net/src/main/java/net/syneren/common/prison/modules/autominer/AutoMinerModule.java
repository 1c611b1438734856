/*
 * Sets up the auto-miner module: writes config defaults, copies the scalar settings into
 * prisonConfig, registers the miner's own enchants, and adds the player and admin commands. The
 * player command hands the member to minerManager, which checks miner time, rest, miner count and
 * mine before spawning. The admin "time" command adds minutes to the member's miner time, which is
 * kept in milliseconds. A member's miners are despawned when it quits, and every miner is
 * despawned when the module is disabled. newMinerInfo builds a fresh miner from the "miner"
 * section.
 */
package net.syneren.common.prison.modules.autominer;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;

import net.syneren.common.commands.SubCommand;
import net.syneren.common.commands.core.Command;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.Sender;
import net.syneren.common.modules.core.ModuleCommand;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.modules.autominer.miner.ActiveMiner;
import net.syneren.common.prison.modules.autominer.miner.AutoMinerEnchant;
import net.syneren.common.prison.modules.autominer.miner.MinerInfo;
import net.syneren.common.prison.modules.autominer.miner.MinerManager;
import net.syneren.common.prison.modules.autominer.miner.MinerSkin;
import net.syneren.common.prison.modules.autominer.miner.MinerSpawnLocation;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Auto-miners: "autominer" spawns the member's miner where it stands; "adminautominer time PLAYER MINUTES" gives miner
 * time. The config holds how far a member may go from its miner, how many miners a member has, the miners' skin and
 * spawn location, and the levels and enchants a new member's miner starts with. A member's miners go when it leaves.
 */
public class AutoMinerModule extends ServerModule implements Listener {

    @Getter
    private final MinerManager minerManager = new MinerManager(this);
    @Getter
    private final PrisonConfig prisonConfig = new PrisonConfig();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // Defaults fill only missing keys, and miner.enchants gets FORTUNE 10 only when
                // that section is absent, so a configured enchant list is not joined by a default
                // FORTUNE.
                file.addDefault("max-distance-to-miner", 100);
                file.addDefault("max-miners", 1);
                file.addDefault("skin", MinerSkin.PLAYER.name());
                file.addDefault("spawn-location", MinerSpawnLocation.NORMAL.name());
                file.addDefault("miner.speed-level", 10);
                file.addDefault("miner.money-boost-level", 1);
                if (!file.contains("miner.enchants")) {
                    file.addDefault("miner.enchants.FORTUNE", 10);
                }
            }
        };
    }

    @Override
    public void onEnable() {
        // Runs before the commands are registered, since spawning reads the skin and spawn
        // location from prisonConfig.
        loadConfig();
        // Only LIGHTNING, TORNADO and BOOMERANG have a max level above zero; other names are
        // looked up in the registry by MinerInfo and dropped if absent.
        for (AutoMinerEnchant enchant : AutoMinerEnchant.values()) {
            if (enchant.isOwn()) {
                PrisonCore.getEnchantRegistry().addEnchant(enchant);
            }
        }
        registerListener(this);
        registerCommand(new Command<AutoMinerMember>("autominer") {
            @Override
            public void onPlayerCommand(AutoMinerMember member, String label, String[] args) {
                minerManager.spawn(member);
            }
        });
        ModuleCommand<Member> admin = new ModuleCommand<>("adminautominer", this);
        admin.registerReloadCommand();
        admin.registerCommand(new SubCommand<Member>("time", admin) {
            @Override
            public void onCommand(Sender sender, String label, String[] args) {
                // A null member, from fewer than two arguments or from no matching member, gets
                // the usage line.
                AutoMinerMember member = args.length < 2 ? null : Members.getMember(Bukkit.getPlayer(args[0]), AutoMinerMember.class);
                if (member == null) {
                    sender.msg("&cUsage: adminautominer time PLAYER MINUTES");
                    return;
                }
                // Minutes become milliseconds, so "30" adds 1,800,000; a negative count lowers the
                // balance.
                member.setAutoMinerTime(member.getAutoMinerTime() + Long.parseLong(args[1]) * 60000L);
                // Integer division truncates, so 150,000 ms shows as 2 minutes.
                sender.msg("&e" + member.getName() + " &fhas " + member.getAutoMinerTime() / 60000L + " minutes of miner time.");
            }
        });
        registerCommand(admin);
    }

    @Override
    public void loadConfig() {
        prisonConfig.maxDistanceToMiner = getConfig().getInt("max-distance-to-miner");
        prisonConfig.maxMiners = getConfig().getInt("max-miners");
        // valueOf needs the exact constant name, such as PLAYER, and throws for anything else.
        prisonConfig.skin = MinerSkin.valueOf(getConfig().getString("skin"));
        prisonConfig.spawnLocation = MinerSpawnLocation.valueOf(getConfig().getString("spawn-location"));
    }

    @Override
    public void onDisable() {
        // Iterates a copy, so the loop is unaffected if despawning removes miners from the
        // manager's list.
        Lists.newArrayList(minerManager.getMiners()).forEach(ActiveMiner::despawn);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        AutoMinerMember member = Members.getMember(e.getPlayer(), AutoMinerMember.class);
        if (member != null) {
            // Same copy-first pattern for the member's own active miners.
            Lists.newArrayList(member.getAutoMinerMemberData().getActiveMiners()).forEach(ActiveMiner::despawn);
        }
    }

    /**
     * The miner a new member starts with, from "miner" in the config.
     */
    public MinerInfo newMinerInfo() {
        // A linked map keeps the enchants in the config's key order.
        Map<String, Integer> enchants = Maps.newLinkedHashMap();
        ConfigurationSection section = getConfig().getConfigurationSection("miner.enchants");
        if (section != null) {
            // Reads top-level keys only; a level that is not a number reads as 0, which
            // getMinerEnchants later skips.
            section.getKeys(false).forEach(name -> enchants.put(name, section.getInt(name)));
        }
        return new MinerInfo(getConfig().getInt("miner.speed-level"), getConfig().getInt("miner.money-boost-level"), enchants);
    }

    /**
     * The module's settings.
     */
    @Getter
    public static class PrisonConfig {
        /**
         * Set by loadConfig; the spawn location and skin are read when MinerManager spawns a
         * miner.
         */
        private int maxDistanceToMiner;
        private int maxMiners;
        private MinerSkin skin;
        private MinerSpawnLocation spawnLocation;
    }
}
