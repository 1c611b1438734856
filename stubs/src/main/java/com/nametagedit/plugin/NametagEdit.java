// Stand-in for the NametagEdit plug-in (NametagEdit): refreshes players' name tags.
package com.nametagedit.plugin;

import com.nametagedit.plugin.api.NametagHandler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The name tag plug-in.
 */
public class NametagEdit extends JavaPlugin {

    private final NametagHandler handler = new NametagHandler();

    public NametagHandler getHandler() {
        return handler;
    }
}
