// Stand-in for the Minecraft server's (Bukkit's) BukkitObjectOutputStream: writes items with Java serialization.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * An object stream for items.
 */
public class BukkitObjectOutputStream extends ObjectOutputStream {

    public BukkitObjectOutputStream(OutputStream out) throws IOException {
        // No ConfigurationSerializable wrapping, unlike Bukkit.
        super(out);
    }
}
