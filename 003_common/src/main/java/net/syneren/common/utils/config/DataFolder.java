/*
 * Returns the data folder of the plug-in that Core.getPlugin() gives at the time of each call.
 */
package net.syneren.common.utils.config;

import java.io.File;

import net.syneren.common.Core;

/**
 * The running plug-in's data folder.
 */
public final class DataFolder {

    private DataFolder() {
    }

    public static File get() {
        return Core.getPlugin().getDataFolder();
    }
}
