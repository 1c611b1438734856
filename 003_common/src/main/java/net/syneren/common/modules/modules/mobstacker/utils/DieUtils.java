package net.syneren.common.modules.modules.mobstacker.utils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Kills a mob the way the server does, with its loot; the version sets the instance.
 */
public abstract class DieUtils {

    /**
     * This stays null until the version sets it. setInstance replaces any earlier instance.
     */
    private static DieUtils instance;

    public static DieUtils getInstance() {
        return instance;
    }

    public static void setInstance(DieUtils dieUtils) {
        instance = dieUtils;
    }

    /**
     * The entity drops its loot as killed by the player, or without a killer when it is null.
     */
    public abstract void kill(LivingEntity entity, Player killer);

    public abstract void cleanup();
}
