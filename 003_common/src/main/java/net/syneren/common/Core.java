package net.syneren.common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Function;

import net.raldenix.polar.api.PolarAPI;
import net.syneren.common.hooks.blockprocesser.BlockProcessor;
import net.syneren.common.member.MemberListener;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.ModuleManager;
import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.modules.books.ServerBookModule;
import net.syneren.common.modules.modules.chat.ChatModule;
import net.syneren.common.modules.modules.customcrops.CustomCropsModule;
import net.syneren.common.modules.modules.dungeons.DungeonModule;
import net.syneren.common.modules.modules.leaderboards.LeaderboardsModule;
import net.syneren.common.modules.modules.mobstacker.MobStacker;
import net.syneren.common.modules.modules.patches.PatchesModule;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.playerlevel.PlayerLevelModule;
import net.syneren.common.modules.modules.portalpatch.PortalPatchModule;
import net.syneren.common.plugin.ServerType;
import net.syneren.common.utils.logging.Logger;
import net.syneren.common.utils.menu.MenuListener;
import net.syneren.common.utils.scheduler.Scheduler;
import net.syneren.common.v1_18.v1_18_Common;
import net.syneren.common.v1_18_2.v1_18_2_Common;
import net.syneren.common.v1_19_1.v1_19_1_Common;
import net.syneren.common.v1_19_3.v1_19_3_Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The common base of the plug-ins: holds the running plug-in, its modules, its scheduler and the version's
 * compatibility API for the static calls, and runs the bootstrap of the server's version around the modules' start.
 */
public abstract class Core extends JavaPlugin {

    /**
     * These are set in onEnable. Until then the getters return null, and getType and getModule
     * throw.
     */
    private static Core instance;
    private static ModuleManager moduleManager;
    private static Scheduler scheduler;
    private static CompatibilityAPI compatibilityAPI;
    /**
     * Made when the class loads, so hooks can be added to it before or during enable.
     */
    private static final BlockProcessor blockProcessor = new BlockProcessor();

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

    public static BlockProcessor getBlockProcessor() {
        return blockProcessor;
    }

    public static Scheduler getScheduler() {
        return scheduler;
    }

    public static CompatibilityAPI getCompatibilityAPI() {
        return compatibilityAPI;
    }

    public static void setCompatibilityAPI(CompatibilityAPI api) {
        compatibilityAPI = api;
    }

    public static ServerType getType() {
        return instance.getServerType();
    }

    /**
     * The network this server belongs to, from "server-type" in the plug-in's config (PIKA when absent).
     */
    public ServerType getServerType() {
        // The value must match a ServerType constant exactly; any other name makes valueOf throw
        // IllegalArgumentException.
        return ServerType.valueOf(getConfig().getString("server-type", ServerType.PIKA.name()));
    }

    @Override
    public void onEnable() {
        // Set first, because everything enable runs may reach the plug-in through getInstance.
        instance = this;
        // Modules named in "disabled-modules" are handed to the manager before any module
        // registers.
        moduleManager = new ModuleManager(getConfig().getStringList("disabled-modules"));
        scheduler = new Scheduler(this);
        // Set before members load and modules start, since both read it.
        SynerenProperties.ENABLE_STATS_LISTENERS = getConfig().getBoolean("enable-stats-listeners", false);
        // The tables must exist before any member loads. Without a connection this step does
        // nothing, and loads fail later.
        createTables();
        registerListener(new MenuListener());
        // For example "1.19.3-R0.1-SNAPSHOT" becomes "1.19.3", the form the bootstrap switch
        // expects.
        String version = Bukkit.getBukkitVersion().split("-")[0];
        // The version's init runs before any module is made, so what it sets up is there for their
        // constructors.
        bootstrap(version, false);
        moduleManager.registerModule(new ChatModule());
        moduleManager.registerModule(new CustomCropsModule());
        moduleManager.registerModule(new LeaderboardsModule());
        moduleManager.registerModule(new PetsModule());
        moduleManager.registerModule(new PlayerLevelModule());
        moduleManager.registerModule(new DungeonModule());
        moduleManager.registerModule(new ServerBookModule());
        moduleManager.registerModule(new MobStacker<>());
        moduleManager.registerModule(new PortalPatchModule());
        moduleManager.registerModule(new PatchesModule());
        // The plug-in's own modules, listeners and member factory come after the common modules.
        enable();
        // The version's onEnable runs only after every module and listener is registered.
        bootstrap(version, true);
    }

    /**
     * Runs the bootstrap of the server's version: its init before the modules are registered, its onEnable after.
     */
    private static void bootstrap(String version, boolean modulesRegistered) {
        // An unknown version runs no bootstrap at all. 1.19.1 has no init step, only onEnable.
        switch (version) {
            case "1.18":
                if (modulesRegistered) {
                    v1_18_Common.onEnable();
                } else {
                    v1_18_Common.init();
                }
                break;
            case "1.18.2":
                if (modulesRegistered) {
                    v1_18_2_Common.onEnable();
                } else {
                    v1_18_2_Common.init();
                }
                break;
            case "1.19.1":
                if (modulesRegistered) {
                    v1_19_1_Common.onEnable();
                }
                break;
            case "1.19.3":
                if (modulesRegistered) {
                    v1_19_3_Common.onEnable();
                } else {
                    v1_19_3_Common.init();
                }
                break;
            default:
        }
    }

    /**
     * Runs the plug-in's schema.sql, whose statements create its tables when they are missing.
     */
    private void createTables() {
        // Without a database connection no tables are created and nothing is logged.
        if (!PolarAPI.getInstance().isConnected()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("schema.sql");
             Connection connection = PolarAPI.getInstance().getConnection();
             Statement statement = connection.createStatement()) {
            // Statements are split on every ";", so none may hold a semicolon inside a literal.
            // Blank pieces, such as the one after the last ";", are skipped.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        } catch (IOException | SQLException e) {
            Logger.severe("Could not create the tables", e);
        }
    }

    /**
     * Members of joining players are made by the factory, loaded, and saved when they quit or the plug-in stops.
     */
    protected void registerMemberFactory(Function<Player, Member> factory) {
        // The factory is called once per joining player.
        registerListener(new MemberListener(factory));
    }

    /**
     * Registers the plug-in's modules, listeners and member factory.
     */
    public abstract void enable();

    /**
     * The table of the plug-in's member rows.
     */
    public abstract String getMemberTable();

    /**
     * The server's name, as books give it for their author: "server-name" in the config, the plug-in's name when absent.
     */
    public String getServerName() {
        return getConfig().getString("server-name", getName());
    }

    @Override
    public void onDisable() {
        // getMemberList returns a new list, so removing inside the loop is allowed. The removal
        // also means a later quit finds no member and saves nothing twice.
        for (Member member : Members.getMemberList(Member.class)) {
            member.save();
            Members.remove(member.getUniqueId());
        }
        // Modules are disabled only after every member is saved.
        moduleManager.disableAll();
    }

    public void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, this);
    }
}
