// Stand-in for the Minecraft server's (Bukkit's) World: a named world that keeps its blocks by position.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.decoration.EntityArmorStand;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A world with its blocks (a position never set holds AIR), the custom names of its chests, and its entities. It is
 * CraftBukkit's CraftWorld of each version too, with its server-side handle.
 */
public class World implements org.bukkit.craftbukkit.v1_8_R3.CraftWorld, org.bukkit.craftbukkit.v1_18_R1.CraftWorld, org.bukkit.craftbukkit.v1_18_R2.CraftWorld,
        org.bukkit.craftbukkit.v1_19_R1.CraftWorld, org.bukkit.craftbukkit.v1_19_R2.CraftWorld {

    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<String, Integer> ages = new HashMap<>();
    private final Map<String, String> customNames = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private WorldServer handle;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public WorldServer getHandle() {
        if (handle == null) {
            handle = new WorldServer(this);
        }
        return handle;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /**
     * Spawns an entity of the class (an armor stand) at the location.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // Spawns an armor stand whatever class is asked; Bukkit spawns an entity of that class.
        EntityArmorStand stand = new EntityArmorStand(getHandle(), location.getX(), location.getY(), location.getZ());
        getHandle().addFreshEntity(stand, null);
        return type.cast(stand.getBukkitEntity());
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /**
     * The players in this world hear the sound.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints a line for each player in this world; Bukkit plays the sound to nearby
        // players.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                Bukkit.getServer().print(player.getName(), "<sound " + sound + " at " + location + ">");
            }
        }
    }

    /**
     * The players in this world within the radius see the effect.
     */
    public void playEffect(Location location, Effect effect, int data, int radius) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this && player.getLocation().distance(location) <= radius) {
                player.playEffect(location, effect, data);
            }
        }
    }

    /**
     * The players in this world see the effect.
     */
    public void playEffect(Location location, Effect effect, int data) {
        playEffect(location, effect, data, Integer.MAX_VALUE);
    }

    public String getCustomName(int x, int y, int z) {
        return customNames.get(x + "," + y + "," + z);
    }

    public void setCustomName(int x, int y, int z, String name) {
        customNames.put(x + "," + y + "," + z, name);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /**
     * The highest block that is not air in the column of the location; y 0 when the column is empty.
     */
    public Block getHighestBlockAt(Location location) {
        int top = 0;
        for (String key : blocks.keySet()) {
            String[] xyz = key.split(",");
            if (Integer.parseInt(xyz[0]) == location.getBlockX() && Integer.parseInt(xyz[2]) == location.getBlockZ()) {
                top = Math.max(top, Integer.parseInt(xyz[1]));
            }
        }
        return getBlockAt(location.getBlockX(), top, location.getBlockZ());
    }

    public Location getSpawnLocation() {
        // A fixed spawn point in this stub; Bukkit returns the spawn location set for the world.
        return new Location(this, 0.5, 64, 0.5);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public int getAge(int x, int y, int z) {
        return ages.getOrDefault(x + "," + y + "," + z, 0);
    }

    public void setAge(int x, int y, int z, int age) {
        ages.put(x + "," + y + "," + z, age);
    }

    public void setType(int x, int y, int z, Material type) {
        ages.remove(x + "," + y + "," + z);
        customNames.remove(x + "," + y + "," + z);
        if (type == Material.AIR) {
            blocks.remove(x + "," + y + "," + z);
        } else {
            blocks.put(x + "," + y + "," + z, type);
        }
    }

    /**
     * The blocks that are not air, by "x,y,z", as the server saves them.
     */
    public Map<String, String> getBlocks() {
        Map<String, String> saved = new HashMap<>();
        blocks.forEach((position, type) -> saved.put(position, type.name()));
        return saved;
    }

    public void setBlocks(Map<String, String> saved) {
        saved.forEach((position, type) -> blocks.put(position, Material.valueOf(type)));
    }

    @Override
    public String toString() {
        return name;
    }
}
