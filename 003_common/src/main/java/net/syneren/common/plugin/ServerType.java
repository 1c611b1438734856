package net.syneren.common.plugin;

import net.syneren.common.Core;

/**
 * The networks the plug-ins run on.
 */
public enum ServerType {
    PIKA, BRUTAL;

    /**
     * Where the players buy, from "store" in the plug-in's config.
     */
    public String getStore() {
        // Without a 'store' entry this is "the store".
        return Core.getPlugin().getConfig().getString("store", "the store");
    }
}
