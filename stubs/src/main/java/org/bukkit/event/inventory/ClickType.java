// Stand-in for the Minecraft server's (Bukkit's) ClickType.
package org.bukkit.event.inventory;

/**
 * The kinds of click in an inventory.
 */
public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT;

    public boolean isShiftClick() {
        return this == SHIFT_LEFT || this == SHIFT_RIGHT;
    }

    public boolean isRightClick() {
        return this == RIGHT || this == SHIFT_RIGHT;
    }
}
