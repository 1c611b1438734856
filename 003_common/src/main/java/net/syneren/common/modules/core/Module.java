package net.syneren.common.modules.core;

import com.google.common.collect.Lists;

import java.util.List;

import net.syneren.common.Core;
import net.syneren.common.commands.core.Command;
import net.syneren.common.member.settings.Setting;
import net.syneren.common.utils.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * A part of a plug-in with its own config file, commands and listeners.
 */
public abstract class Module {

    private ModuleConfig config;
    private boolean enabled;
    private boolean successfullyEnabled;
    private boolean warned;
    private final List<Listener> listeners = Lists.newArrayList();
    private final List<Setting> settings = Lists.newArrayList();

    public abstract ModuleConfig setupConfig();

    public abstract void onEnable();

    public void onDisable() {
    }

    /**
     * Reads the module's settings from its config; the module calls it itself.
     */
    public void loadConfig() {
    }

    /**
     * Re-reads the config file, then the settings.
     */
    public void reloadConfig() {
        // The file is read first, then the settings, so loadConfig sees the new file.
        getConfig().reloadConfig();
        loadConfig();
    }

    protected ModuleConfig defaultConfig() {
        return new ModuleConfig(this);
    }

    public ModuleConfig getConfig() {
        return config;
    }

    public String getName() {
        // This name is used for the config file, the log prefix and the disabled-modules list.
        return getClass().getSimpleName();
    }

    /**
     * Sets up the config, writes its defaults and enables the module, unless onEnable reports a failure.
     */
    public final void enable() {
        // Set to true before onEnable, so a failure is recorded only if onEnable calls
        // setSuccessfullyEnabled(false).
        successfullyEnabled = true;
        config = setupConfig();
        // Defaults are written before onEnable, so onEnable can read them.
        config.loadDefaultConfig();
        onEnable();
        enabled = successfullyEnabled;
        if (!enabled) {
            // Listeners that onEnable registered are unregistered on failure but stay in the list.
            listeners.forEach(HandlerList::unregisterAll);
        }
    }

    public final void disable() {
        // onDisable runs while the module's listeners are still registered.
        onDisable();
        listeners.forEach(HandlerList::unregisterAll);
        listeners.clear();
        enabled = false;
    }

    public void setSuccessfullyEnabled(boolean successfullyEnabled) {
        this.successfullyEnabled = successfullyEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the module is enabled; with true, the first time it is not is logged.
     */
    public boolean isEnabled(boolean warn) {
        // Warns only once per module instance, because warned is never reset.
        if (!enabled && warn && !warned) {
            warned = true;
            log("is not enabled.");
        }
        return enabled;
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
        // Registered under the Core plug-in; the list lets disable unregister them.
        Bukkit.getPluginManager().registerEvents(listener, Core.getPlugin());
    }

    public void registerCommand(Command<?>... commands) {
        for (Command<?> command : commands) {
            // Registered with the plug-in's name as the fallback prefix. Neither disable nor
            // disableAll unregisters commands.
            Bukkit.getServer().getCommandMap().register(Core.getPlugin().getName(), command);
        }
    }

    /**
     * Adds a setting that the module's players can change.
     */
    public void registerSetting(Setting setting) {
        settings.add(setting);
    }

    public void log(String message) {
        Logger.log("[" + getName() + "] " + message);
    }
}
