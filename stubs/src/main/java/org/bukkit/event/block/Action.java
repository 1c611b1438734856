// Stand-in for the Minecraft server's (Bukkit's) block.Action: what a player does with a click.
package org.bukkit.event.block;

/**
 * The kinds of click.
 */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
