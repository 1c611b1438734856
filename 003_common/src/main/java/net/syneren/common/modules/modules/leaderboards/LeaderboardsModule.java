package net.syneren.common.modules.modules.leaderboards;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.modules.leaderboards.holo.HoloAPI;

/**
 * Leaderboards shown as holograms, through the version's HoloAPI when CUSTOM_HOOK is set.
 */
public class LeaderboardsModule extends Module {

    /**
     * This flag is static and shared by every instance. The HoloAPI stays null until the version
     * sets it.
     */
    public static boolean CUSTOM_HOOK;

    @Getter
    @Setter
    private HoloAPI holoAPI;

    /**
     * The leaderboards, each with its name.
     */
    @Getter
    private final Map<LeaderboardHandler<?>, String> leaderboardHandlers = Maps.newLinkedHashMap();

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }
}
