// Stand-in for the Minecraft server's (Bukkit's) BlockData.
package org.bukkit.block.data;

import org.bukkit.Material;

/**
 * The state of a block.
 */
public interface BlockData {

    Material getMaterial();
}
