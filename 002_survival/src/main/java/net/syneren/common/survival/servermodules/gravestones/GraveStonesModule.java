/*
 * Server module that owns every live grave in a map keyed by block location, shared with the
 * listener. On enable it checks for HolographicDisplays, loads settings and registers its
 * commands, listener and setting. It then starts a one-second task that expires graves and
 * refreshes holograms, and reloads saved graves from one JSON file per grave id. On disable it
 * deletes holograms, writes each grave back and stops the task. Files are removed through
 * deleteSingle when a grave is deleted; here saveSingle is called only on disable.
 */
package net.syneren.common.survival.servermodules.gravestones;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

import me.filoghost.holographicdisplays.api.HolographicDisplaysAPI;
import me.filoghost.holographicdisplays.api.hologram.Hologram;

import net.syneren.common.Core;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.servermodules.gravestones.command.GraveStoneCommand;
import net.syneren.common.survival.servermodules.gravestones.command.GraveStoneModuleCommand;
import net.syneren.common.survival.servermodules.gravestones.config.GraveStonesConfig;
import net.syneren.common.survival.servermodules.gravestones.config.GraveStonesModuleSettings;
import net.syneren.common.survival.servermodules.gravestones.setting.GravestoneSetting;
import net.syneren.common.utils.IOUtils;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.DataFolder;
import net.syneren.common.utils.gson.GsonProvider;
import net.syneren.common.utils.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GraveStonesModule extends ServerModule {

    private GraveStonesModuleSettings settings;
    /**
     * Keys are whole-block Locations, and every lookup must build an equal one.
     */
    private final Map<Location, GraveStone> graveStones = Maps.newHashMap();
    private BukkitTask task;

    @Override
    public ModuleConfig setupConfig() {
        return new GraveStonesConfig(this);
    }

    @Override
    public void onEnable() {
        // Without that plugin the module marks itself as not enabled and returns before
        // registering anything.
        if(Bukkit.getServer().getPluginManager().getPlugin("HolographicDisplays") == null){
            Logger.red("GraveStone Module requires HolographicDisplays to run.");
            this.setSuccessfullyEnabled(false);
            return;
        }

        this.settings = new GraveStonesModuleSettings(this);
        this.loadSettings();

        this.registerCommand(new GraveStoneModuleCommand(this), new GraveStoneCommand(this));
        this.registerListener(new GraveStoneListener(this));
        this.registerSetting(GravestoneSetting.getInstance());


        // Runs every 20 ticks, the first time after 20. removeIf asks each grave to expire; those
        // returning true have already deleted their block, holograms and file, and are dropped
        // from the map here. The rest get their holograms refreshed, which also creates them for
        // graves loaded from disk.
        this.task = new BukkitRunnable() {
            @Override
            public void run() {
                graveStones.entrySet().removeIf(entry -> entry.getValue().expire(GraveStonesModule.this));

                for (GraveStone graveStone : graveStones.values()) {
                    graveStone.updateHologram(GraveStonesModule.this);
                }
            }
        }.runTaskTimer(Core.getPlugin(), 20, 20);

        File directory = new File(DataFolder.get(), "gravestones");
        // The message is logged only when the directory was missing and mkdir succeeded.
        if (!directory.exists() && directory.mkdir()) {
            Bukkit.getLogger().info("Creating GraveStones directory...");
        }

        // Clearing first means a repeated enable does not keep graves from the previous run.
        graveStones.clear();
        long time = System.nanoTime();

        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only .json files are read, so files renamed to .invalid are skipped on later
                // loads.
                if (!file.getName().endsWith(".json")) continue;

                try (InputStreamReader reader = IOUtils.createReader(file)) {
                    JsonElement element = GsonProvider.readElement(reader);

                    try {
                        GraveStone graveStone = new GraveStone(element);
                        // Keyed by the saved location, which must be block-aligned for the
                        // listener's lookups to find it.
                        this.graveStones.put(graveStone.getLocation(), graveStone);
                    } catch (UnsupportedOperationException e) {
                        Logger.red("Marked gravestone " + file.getName().replace(".json", "") + " as invalid.");
                        FileUtils.copyFile(file, new File(directory, file.getName().replace(".json", ".invalid")));
                        FileUtils.deleteQuietly(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("[!] Error loading gravestone: " + file.getName());
                }
            }
        }

        Logger.aqua("Loaded " + graveStones.size() + " gravestones. Took " + Logger.ms(time) + "ms");
    }


    /**
     * A key that is missing from the messages, or mapped to an empty string, sends nothing;
     * placeholders are applied only when a builder is given.
     */
    public void msg(SurvivalMember member, String key, PlaceholderBuilder builder) {
        String msg = this.getSettings().getMessages().getOrDefault(key, "");
        if (msg.isEmpty()) return;
        if (builder != null) {
            msg = Util.placeholder(msg, builder.getPlaceholders());
        }
        member.msg(msg);
    }

    public void msg(SurvivalMember member, String key) {
        this.msg(member, key, null);
    }

    @Override
    public void loadConfig() {
        // Overridden so that a config reload also reloads the settings object.
        super.loadConfig();
        loadSettings();
    }

    public void loadSettings() {
        getSettings().load();
    }


    @Override
    public void onDisable() {
        // Deletes every hologram registered for the plugin, not only the graves' holograms; graves
        // rebuild theirs through updateHologram after the next load.
        HolographicDisplaysAPI.get(Core.getPlugin()).getHolograms().forEach(Hologram::delete);

        // Each grave is written from its current inventory, replacing its file.
        for (GraveStone graveStone : graveStones.values()) {
            saveSingle(graveStone);
        }

        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
    }


    /**
     * Returns false when the grave has no file, otherwise the result of File.delete.
     */
    public boolean deleteSingle(GraveStone graveStone) {
        File directory = new File(DataFolder.get(), "gravestones");
        File file = new File(directory, graveStone.getId() + ".json");

        if(!file.exists()) {
            return false;
        }

        return file.delete();
    }


    /**
     * Writes <id>.json in the gravestones directory; any failure is printed or logged and reported
     * as false instead of thrown.
     */
    public boolean saveSingle(GraveStone graveStone) {
        try {
            File directory = new File(DataFolder.get(), "gravestones");
            File file = new File(directory, graveStone.getId() + ".json");

            try (OutputStreamWriter writer = IOUtils.createWriter(file)) {
                GsonProvider.writeElement(writer, graveStone.serialize());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            Logger.severe("Error by saving gravestones, check console.", e);
            return false;
        }
    }


    /**
     * Scans every grave; the order follows the HashMap and is not stable.
     */
    public List<GraveStone> getActiveGraveStones(SurvivalMember member) {
        List<GraveStone> graveStones = Lists.newArrayList();
        for (GraveStone graveStone : getGraveStones().values()) {
            if (graveStone.getOwner().equals(member.getUuid())) {
                graveStones.add(graveStone);
            }
        }
        return graveStones;
    }


    public GraveStonesModuleSettings getSettings() {
        return settings;
    }

    /**
     * The live map, not a copy; the listener adds to it directly.
     */
    public Map<Location, GraveStone> getGraveStones() {
        return graveStones;
    }
}
