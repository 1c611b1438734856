// Stand-in for the Minecraft server's (Bukkit's) FileConfigurationOptions.
package org.bukkit.configuration.file;

/**
 * Whether defaults are written with the values, and the header written above them.
 */
public class FileConfigurationOptions {

    private boolean copyDefaults;
    private String header;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }
}
