// Stand-in for the Minecraft server's (Bukkit's) Ageable block data: a block that grows, such as a crop.
package org.bukkit.block.data;

/**
 * A block's growth from 0 to its maximum age.
 */
public interface Ageable extends BlockData {

    int getAge();

    int getMaximumAge();
}
