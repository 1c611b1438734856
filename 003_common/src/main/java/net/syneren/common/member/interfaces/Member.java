package net.syneren.common.member.interfaces;

import java.util.UUID;

import net.syneren.common.member.interfaces.load.WaitingLoader;
import net.syneren.common.member.settings.SettingMember;
import net.syneren.common.utils.menu.SynerenMenu;

import org.bukkit.entity.Player;

/**
 * A player with the plug-in's data about it.
 */
public interface Member extends Player, Sender, SettingMember {

    /**
     * Loads the member's data; the loader is told SUCCESS or FAILED.
     */
    void load(WaitingLoader loader);

    /**
     * Writes the member's data.
     */
    void save();

    /**
     * The server's player, or null when it is not online.
     */
    Player getPlayer();

    /**
     * Opens the menu for the member.
     */
    default void openInventory(SynerenMenu<?> menu) {
        // Passes the menu's inventory to Player's openInventory(Inventory), so the member sees
        // that menu's inventory.
        openInventory(menu.getInventory());
    }

    /**
     * Returns the same UUID as getUniqueId from Player.
     */
    default UUID getUuid() {
        return getUniqueId();
    }
}
