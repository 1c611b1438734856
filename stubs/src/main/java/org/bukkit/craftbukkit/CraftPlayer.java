// Stand-in for the Minecraft server's own player object: a connected player of the stand-in Server.
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player with a name, an offline-mode UUID, a location, op and permissions; what it is sent is printed.
 */
public class CraftPlayer implements Player, org.bukkit.craftbukkit.v1_18_R1.entity.CraftPlayer,
        org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer, org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer,
        org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer {

    private final Server server;
    private final String name;
    private final UUID uuid;
    private final boolean playedBefore;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Location location;
    private boolean op;
    private boolean sneaking;
    private boolean allowFlight;
    private boolean flying;
    private Inventory openInventory;
    private boolean glowing;
    private EntityPlayer handle;

    public CraftPlayer(Server server, String name, Location location, boolean playedBefore) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.playedBefore = playedBefore;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /**
     * Prints the components' text, then the hover and click of each component that has them.
     */
    @Override
    public Spigot spigot() {
        return components -> {
            StringBuilder line = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                if (component.getHoverEvent() != null) {
                    line.append(" [hover ").append(component.getHoverEvent().getAction()).append(": ")
                            .append(BaseComponent.toLegacyText(component.getHoverEvent().getValue())).append(']');
                }
                if (component.getClickEvent() != null) {
                    line.append(" [click ").append(component.getClickEvent().getAction()).append(": ")
                            .append(component.getClickEvent().getValue()).append(']');
                }
            }
            sendMessage(line.toString());
        };
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here. In Bukkit, a permission set to false, or one whose
        // default does not grant it to ops, is denied even to an op.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        server.print(name, "<effect " + effect + " " + data + " at " + location + ">");
    }

    @Override
    public GameMode getGameMode() {
        // Always SURVIVAL here, whereas Bukkit reports the player's actual game mode.
        return GameMode.SURVIVAL;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /**
     * The server-side player, with its connection.
     */
    @Override
    public EntityPlayer getHandle() {
        if (handle == null) {
            handle = new EntityPlayer(this);
        }
        return handle;
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
    }

    @Override
    public void setPlayerListHeaderFooter(String header, String footer) {
        server.print(name, "<tab list: " + header + " / " + footer + ">");
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    /**
     * Does nothing here, whereas Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        server.print(name, "<title: " + title + " / " + subtitle + ">");
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name, "<sound " + sound + " at " + location + ">");
    }

    @Override
    public void chat(String message) {
        if (message.startsWith("/")) {
            server.dispatchCommand(this, message.substring(1));
        } else {
            for (Player player : server.getOnlinePlayers()) {
                player.sendMessage("<" + name + "> " + message);
            }
        }
    }

    @Override
    public void sendActionBar(String message) {
        server.print(name, "<action bar: " + message + ">");
    }

    @Override
    public boolean isGlowing() {
        return glowing;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        // Walks from eye height (1.62 above the feet) along the look direction in 0.25 steps until
        // it meets a non-air block or passes maxDistance; with yaw 0 and pitch 0 that direction is
        // +z. The transparent set is ignored, unlike Bukkit, which passes through its materials.
        double yaw = Math.toRadians(location.getYaw());
        double pitch = Math.toRadians(location.getPitch());
        Location eye = location.clone().add(0, 1.62, 0);
        Block block = eye.getBlock();
        for (double step = 0; step <= maxDistance && block.getType() == Material.AIR; step += 0.25) {
            block = eye.clone().add(-Math.sin(yaw) * Math.cos(pitch) * step, -Math.sin(pitch) * step,
                    Math.cos(yaw) * Math.cos(pitch) * step).getBlock();
        }
        return block;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Player getKiller() {
        // Always null here, whereas Bukkit gives the player that killed this one, if any.
        return null;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Opens the inventory, closing the open one first, and prints its title and non-empty slots.
     */
    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        server.print(name, "<opens " + inventory + ">");
    }

    @Override
    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        if (closed != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    @Override
    public Inventory getOpenInventory() {
        return openInventory;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and prints the move. Bukkit fires a teleport event that can cancel it.
        this.location = location.clone();
        server.print(name, "<teleported to " + location + ">");
        return true;
    }
}
