/*
 * Wires the 1.18 implementations into the version-neutral modules. init installs the compatibility
 * API, flags chat, custom crops and leaderboards as using a custom hook, and registers the
 * anti-shulker patch. onEnable registers the firework damage module. For each other module it
 * finds in the module manager, it plugs in that module's 1.18 helper, and it finishes by
 * installing the portal patch consumer. Each step runs inside loadModuleSettings, so one failing
 * hookup is printed and the rest still run.
 */
package net.syneren.common.v1_18;

import java.util.List;
import java.util.function.Supplier;

import net.syneren.common.Core;
import net.syneren.common.modules.modules.books.ServerBookModule;
import net.syneren.common.modules.modules.chat.ChatModule;
import net.syneren.common.modules.modules.customcrops.CustomCropsModule;
import net.syneren.common.modules.modules.dungeons.DungeonHandler;
import net.syneren.common.modules.modules.dungeons.DungeonModule;
import net.syneren.common.modules.modules.leaderboards.LeaderboardsModule;
import net.syneren.common.modules.modules.mobstacker.MobStacker;
import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.syneren.common.modules.modules.patches.PatchesModule;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.playerlevel.PlayerLevelModule;
import net.syneren.common.modules.modules.portalpatch.PortalCreationListener;
import net.syneren.common.modules.modules.portalpatch.PortalPatchModule;
import net.syneren.common.modules.modules.portalpatch.PortalPatchModuleSettings;
import net.syneren.common.utils.plugin.WGAPI;
import net.syneren.common.v1_18.chat.Spigot_1_18_R1_Chat;
import net.syneren.common.v1_18.customcrops.v1_18_BlockUtil;
import net.syneren.common.v1_18.entity.CustomEntityBat_1_18;
import net.syneren.common.v1_18.entity.CustomEntitySpawn_1_18;
import net.syneren.common.v1_18_2.leaderboards.v1_18_HoloAPI;
import net.syneren.common.v1_18.modules.dungeon.DungeonSpawner_1_18;
import net.syneren.common.v1_18.modules.fireworkdamage.FireworkDamageModule;
import net.syneren.common.v1_18.modules.mobstacker.utils.DieUtils_1_18;
import net.syneren.common.v1_18.modules.pets.v1_18_Zookeeper;
import net.syneren.common.v1_18.modules.serverbook.v1_18_BookSender;
import net.syneren.common.v1_18.patches.PatchAntiShulkerItems;
import net.syneren.common.v1_18.playerlevels.v1_18_PlayerLevelListener;

import org.bukkit.World;
import org.bukkit.block.BlockState;

public class v1_18_Common {

    public static void init(){
        Core.setCompatibilityAPI(new v1_18_Compatibility());
        ChatModule.CUSTOM_HOOK = true;
        CustomCropsModule.CUSTOM_HOOK = true;
        LeaderboardsModule.CUSTOM_HOOK = true;
        PatchesModule.addPatch(PatchAntiShulkerItems.class);
    }

    public static void onEnable() {
        loadModuleSettings(() -> Core.getModuleManager().registerModule(new FireworkDamageModule()));
        loadModuleSettings(() -> {
            // get returns null when the module is not registered, and each block here skips its
            // hookup in that case.
            ChatModule module = Core.getModuleManager().get(ChatModule.class);
            if (module != null) {
                module.setChat(new Spigot_1_18_R1_Chat(module));
            }
        });
        loadModuleSettings(() -> {
            CustomCropsModule module = Core.getModuleManager().get(CustomCropsModule.class);
            if (module != null) {
                module.setBlockUtil(new v1_18_BlockUtil(module));
            }
        });
        loadModuleSettings(() -> {
            LeaderboardsModule module = Core.getModuleManager().get(LeaderboardsModule.class);
            if (module != null) {
                module.setHoloAPI(new v1_18_HoloAPI());
            }
        });
        loadModuleSettings(() -> {
            PetsModule module = Core.getModuleManager().get(PetsModule.class);
            if (module != null) {
                module.setEntityBatClass(CustomEntityBat_1_18.class);
                module.setEntityPetSpawn(new CustomEntitySpawn_1_18());
                // Created only while the pets module exists; no reference to it is kept here.
                new v1_18_Zookeeper();
            }
        });
        loadModuleSettings(() -> {
            PlayerLevelModule module = Core.getModuleManager().get(PlayerLevelModule.class);
            // Unlike most blocks here, this one and the server book block also require
            // isEnabled(true) before attaching.
            if (module != null && module.isEnabled(true)) {
                module.registerListener(new v1_18_PlayerLevelListener());
            }
        });
        loadModuleSettings(() -> {
            DungeonModule dungeonModule = Core.getModuleManager().get(DungeonModule.class);
            if(dungeonModule != null) {
                DungeonHandler.getInstance().setDungeonSpawner(new DungeonSpawner_1_18());
            }
        });
        loadModuleSettings(() -> {
            ServerBookModule serverBookModule = Core.getModuleManager().get(ServerBookModule.class);
            if(serverBookModule != null && serverBookModule.isEnabled(true)) {
                serverBookModule.setBookSender(new v1_18_BookSender());
            }
        });
        loadModuleSettings(() ->{
            MobStacker<?> mobStacker = Core.getModuleManager().get(MobStacker.class);
            if(mobStacker != null){
                // Replaces the shared DieUtils instance with the 1.18 one when a mob stacker is
                // registered.
                DieUtils.setInstance(DieUtils_1_18.getInstance());
            }
        });
        setPortalPatch();
    }

    /**
     * The portal patch of every version from 1.18 on, set by each version's bootstrap.
     */
    public static void setPortalPatch() {
        // Cancels portal creation when any portal block lies in a region listed for the world
        loadModuleSettings(() -> PortalCreationListener.CONSUMER = event -> {
            // The module and its settings are looked up each time the consumer runs, not when it
            // is installed.
            PortalPatchModule module = Core.getModule(PortalPatchModule.class);
            if (module != null && module.isEnabled(false)) {
                World world = event.getWorld();
                PortalPatchModuleSettings settings = module.getSettings(PortalPatchModuleSettings.class);
                // Example: with regions {"world": ["spawn"]}, a portal in world "world" is
                // cancelled as soon as one of its blocks reports region "spawn"; portals in worlds
                // without an entry are never checked.
                if (settings.getRegions().containsKey(world.getName())) {
                    List<String> list = settings.getRegions().get(world.getName());
                    for (BlockState block : event.getBlocks()) {
                        String region = WGAPI.getRegion(block.getLocation());
                        if (list.contains(region)) {
                            event.setCancelled(true);
                            // One match is enough, so the remaining blocks are not queried.
                            break;
                        }
                    }
                }
            }
        });

    }

    private static void loadModuleSettings(Supplier<Void> s) {
        try {
            s.get();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Catches Throwable, so errors such as NoClassDefFoundError are printed too instead of
     * reaching the caller.
     */
    public static void loadModuleSettings(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
