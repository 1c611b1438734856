/*
 * Connects the 1.18.2 implementations to the shared modules in two calls. init only raises the
 * leaderboards' CUSTOM_HOOK flag. onEnable later looks each module up and hands it the version's
 * hologram API, dungeon spawner, book sender, DieUtils instance and zookeeper, each through
 * v1_18_Common.loadModuleSettings. The portal patch is set last, outside any of those wrappers and
 * without a module check.
 */
package net.syneren.common.v1_18_2;

import static net.syneren.common.v1_18.v1_18_Common.loadModuleSettings;

import net.syneren.common.Core;
import net.syneren.common.modules.modules.books.ServerBookModule;
import net.syneren.common.modules.modules.dungeons.DungeonHandler;
import net.syneren.common.modules.modules.dungeons.DungeonModule;
import net.syneren.common.modules.modules.leaderboards.LeaderboardsModule;
import net.syneren.common.modules.modules.mobstacker.MobStacker;
import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.syneren.common.v1_18.v1_18_Common;
import net.syneren.common.v1_18_2.leaderboards.v1_18_HoloAPI;
import net.syneren.common.v1_18_2.modules.dungeon.DungeonSpawner_1_18;
import net.syneren.common.v1_18_2.modules.mobstacker.utils.DieUtils_1_18_2;
import net.syneren.common.v1_18_2.modules.pets.v1_18_Zookeeper;
import net.syneren.common.v1_18_2.modules.serverbook.v1_18_2_BookSender;

/**
 * Hooks the 1.18.2 implementations into the shared modules.
 */
public class v1_18_2_Common {

    /**
     * Runs before the modules enable, so the leaderboards expect the version's holograms.
     */
    public static void init() {
        LeaderboardsModule.CUSTOM_HOOK = true;
    }

    /**
     * Runs after the modules are registered; each hook is set when its module is there, each on its own.
     */
    public static void onEnable() {
        loadModuleSettings(() -> {
            // A missing leaderboards module leaves the hologram API unset; the 1.18.2 hologram
            // test reads it back through getHoloAPI.
            LeaderboardsModule leaderboards = Core.getModule(LeaderboardsModule.class);
            if (leaderboards != null) {
                leaderboards.setHoloAPI(new v1_18_HoloAPI());
            }
        });
        loadModuleSettings(() -> {
            if (Core.getModule(DungeonModule.class) != null) {
                DungeonHandler.getInstance().setDungeonSpawner(new DungeonSpawner_1_18());
            }
        });
        loadModuleSettings(() -> {
            ServerBookModule books = Core.getModule(ServerBookModule.class);
            // The sender is replaced only when the module exists and isEnabled(true) also returns
            // true; otherwise this call does not touch it.
            if (books != null && books.isEnabled(true)) {
                books.setBookSender(new v1_18_2_BookSender());
            }
        });
        loadModuleSettings(() -> {
            // MobStacker is found through the module manager rather than Core.getModule. When it
            // is present, the global DieUtils instance is swapped, so every later
            // DieUtils.getInstance() caller gets the 1.18.2 one.
            if (Core.getModuleManager().get(MobStacker.class) != null) {
                DieUtils.setInstance(DieUtils_1_18_2.getInstance());
            }
        });
        loadModuleSettings(() -> {
            // The zookeeper is built and not stored, so anything it sets up must happen while it
            // is constructed.
            new v1_18_Zookeeper();
        });
        // Not gated on any module; the version tests expect a portal inside a listed WorldGuard
        // region to be refused on 1.18.2.
        v1_18_Common.setPortalPatch();
    }
}
