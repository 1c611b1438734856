package net.syneren.common;

import net.syneren.common.modules.ModuleManager;
import net.syneren.common.modules.core.Module;
import net.syneren.common.plugin.ServerType;
import net.syneren.common.utils.scheduler.Scheduler;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The common base of the plug-ins: holds the running plug-in, its modules and its scheduler for the static calls.
 */
public abstract class Core extends JavaPlugin {

    private static Core instance;
    private static ModuleManager moduleManager;
    private static Scheduler scheduler;

    public static Core getInstance() {
        return instance;
    }

    public static Plugin getPlugin() {
        return instance;
    }

    public static ModuleManager getModuleManager() {
        return moduleManager;
    }

    /**
     * The registered module of that class, or null.
     */
    public static <T extends Module> T getModule(Class<T> type) {
        return moduleManager.get(type);
    }

    public static Scheduler getScheduler() {
        return scheduler;
    }

    public static ServerType getType() {
        return instance.getServerType();
    }

    /**
     * The network this server belongs to, from `server-type` in the plug-in's config (PIKA when absent).
     */
    public ServerType getServerType() {
        return ServerType.valueOf(getConfig().getString("server-type", ServerType.PIKA.name()));
    }

    @Override
    public void onEnable() {
        instance = this;
        moduleManager = new ModuleManager();
        scheduler = new Scheduler(this);
        enable();
    }

    /**
     * Registers the plug-in's modules, listeners and member factory.
     */
    public abstract void enable();

    @Override
    public void onDisable() {
        moduleManager.disableAll();
    }

    public void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, this);
    }
}
