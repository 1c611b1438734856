// Stand-in for the Minecraft server's (Bukkit's) Player.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A connected player.
 */
public interface Player extends LivingEntity, CommandSender, InventoryHolder {

    boolean hasPlayedBefore();

    @Override
    PlayerInventory getInventory();

    void openInventory(Inventory inventory);

    /**
     * The inventory the player has open, or null.
     */
    Inventory getOpenInventory();

    void closeInventory();

    Spigot spigot();

    void setPlayerListHeaderFooter(String header, String footer);

    /**
     * The item in the held slot (1.8's form).
     */
    ItemStack getItemInHand();

    boolean isSneaking();

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean flying);

    GameMode getGameMode();

    void updateInventory();

    void sendTitle(String title, String subtitle);

    void playEffect(Location location, Effect effect, int data);

    void playSound(Location location, Sound sound, float volume, float pitch);

    /**
     * Says the message in chat; a message starting with '/' runs that command.
     */
    void chat(String message);

    /**
     * Paper's form: shows the message above the hot bar.
     */
    void sendActionBar(String message);

    /**
     * The chat components a player can be sent.
     */
    interface Spigot {

        void sendMessage(BaseComponent... components);
    }
}
