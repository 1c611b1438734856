/*
 * Builds a hologram that exists only in packets. Each non-blank line gets an invisible small armor
 * stand, and its spawn, metadata and destroy packets are prepared once in the constructor and
 * never added to the world here. display, hide, destroy and respawn replay those cached packets to
 * one member, while players records who has been shown the hologram. changeText replaces one
 * line's stand and packets in place.
 */
package net.syneren.common.v1_18_2.leaderboards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.leaderboards.holo.HologramClickCallback;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;
import net.syneren.common.utils.Util;
import net.syneren.common.v1_18_2.v1_18_R2_Member;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.decoration.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_18_R2.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class v1_18_Hologram implements IHologram {
  /**
   * Vertical gap in blocks between consecutive lines.
   */
  private static final double LINE_SPACING = .23;
  private final List<Object> destroyCache;
  private final List<List<Object>> spawnCache;
  private final List<UUID> players;
  private final List<String> lines;
  private final List<Integer> ids;
  private final Location location;
  private final HologramClickCallback callback;

  public v1_18_Hologram(Location loc, String... lines) {
    this(loc, Arrays.asList(lines));
  }

  public v1_18_Hologram(Location location, List<String> lines) {
    this(location, lines, null);
  }

  public v1_18_Hologram(Location location, List<String> lines, HologramClickCallback callback) {
    this.lines = lines;
    this.location = location;

    players = new ArrayList<>();
    spawnCache = new ArrayList<>();
    destroyCache = new ArrayList<>();
    ids = new ArrayList<>();
    this.callback = callback;

    // The top line starts LINE_SPACING times the line count, minus 1.97, above the location. For 3
    // lines: 0.69 - 1.97 = -1.28, then -1.51 and -1.74 going down.
    Location displayLoc = location.clone().add(0, (LINE_SPACING * lines.size()) - 1.97, 0);
    for (int i = 0; i < lines.size(); i++) {
      // A line that is exactly " " only moves the cursor down. Because it adds no stand, packets
      // or id, spawnCache, ids and destroyCache index non-blank lines only, while lines keeps
      // every line.
      if (lines.get(i).equals(" ")) {
        displayLoc.add(0, -LINE_SPACING, 0);
        continue;
      }

      String line = Util.color(this.lines.get(i));
      EntityArmorStand armorStand =
          getArmorStand(
              this.location.getWorld(),
              displayLoc.getX(),
              displayLoc.getY(),
              displayLoc.getZ(),
              line);

      PacketPlayOutSpawnEntityLiving spawnPacket = new PacketPlayOutSpawnEntityLiving(armorStand);
      PacketPlayOutEntityMetadata metadata =
          new PacketPlayOutEntityMetadata(armorStand.ae(), armorStand.ai(), true);
      // The spawn and metadata packets are stored as a pair and always sent in this order.
      spawnCache.add(Arrays.asList(spawnPacket, metadata));

      final int entityId = armorStand.ae();
      // The same value is put in the metadata packet above and checked by the click handler.
      ids.add(entityId);
      final PacketPlayOutEntityDestroy destroyPacket = getDestroyPacket(entityId);
      destroyCache.add(destroyPacket);

      displayLoc.add(0, -LINE_SPACING, 0);
    }
  }

  public boolean display(v1_18_R2_Member player) {
    for (List<Object> objects : spawnCache) {
      for (Object o : objects) {
        if (o instanceof Packet) {
          player.sendPacket(o);
        }
      }
    }
    // Removing before adding keeps a single entry per UUID even when display is called repeatedly.
    players.remove(player.getUniqueId());
    players.add(player.getUniqueId());
    return true;
  }

  public boolean destroy(v1_18_R2_Member player) {
    // Sends nothing and returns false for a member who is not recorded as viewing.
    if (players.contains(player.getUniqueId())) {
      // Iterates over a snapshot copy of destroyCache rather than the live list.
      for (Object objectPacket : new ArrayList<>(destroyCache)) {
        if (objectPacket instanceof Packet) {
          player.sendPacket(objectPacket);
        }
      }
      players.remove(player.getUniqueId());
      return true;
    }
    return false;
  }

  public boolean hide(v1_18_R2_Member player) {
    // Unlike destroy, this sends the packets unconditionally and leaves players unchanged, so
    // canSee still reports true afterwards.
    for (Object objectPacket : new ArrayList<>(destroyCache)) {
      if (objectPacket instanceof Packet) {
        player.sendPacket(objectPacket);
      }
    }
    return true;
  }

  public boolean canSee(v1_18_R2_Member player) {
    return players.contains(player.getUniqueId());
  }

  public String changeText(int line, String s) {
    // spawnCache and ids hold only the non-blank lines, so the line's entry sits at the count of
    // non-blank lines before it; the new stand replaces it there. lines.set throws if the index is
    // out of range.
    int index = (int) lines.subList(0, line).stream().filter(l -> !l.equals(" ")).count();
    lines.set(line, s);

    Location displayLoc =
        location.clone().add(0, (LINE_SPACING * lines.size()) - (LINE_SPACING * line) - 1.97, 0);
    EntityArmorStand armorStand =
        getArmorStand(
            location.getWorld(),
            displayLoc.getX(),
            displayLoc.getY(),
            displayLoc.getZ(),
            Util.color(s));
    PacketPlayOutSpawnEntityLiving spawnPacket = new PacketPlayOutSpawnEntityLiving(armorStand);

    PacketPlayOutEntityMetadata metadata =
        new PacketPlayOutEntityMetadata(armorStand.ae(), armorStand.ai(), true);
    List<Object> objects = Arrays.asList(spawnPacket, metadata);
    spawnCache.set(index, objects);
    // The old stand's destroy packet stays, so a respawn also removes it from the client.
    ids.set(index, armorStand.ae());

    final PacketPlayOutEntityDestroy destroyPacket = getDestroyPacket(spawnPacket.b());
    // A destroy packet is appended on every call, so destroyCache grows by one per text change.
    destroyCache.add(destroyPacket);
    return s;
  }

  public boolean canSee(Player p) {
    return players.contains(p.getUniqueId());
  }

  private EntityArmorStand getArmorStand(World w, double x, double y, double z, String text) {
    try {
      CraftWorld craftWorld = (CraftWorld) w;
      WorldServer worldServer = craftWorld.getHandle();
      EntityArmorStand nmsArmorStand = new EntityArmorStand(worldServer, x, y, z);
      // The Bukkit view wraps this same entity, so the settings below land in the entity the
      // packets are built from.
      ArmorStand bukkitStand = (ArmorStand) nmsArmorStand.getBukkitEntity();
      bukkitStand.setCustomName(text);
      bukkitStand.setCustomNameVisible(true);
      bukkitStand.setGravity(false);
      bukkitStand.setVisible(false);
      bukkitStand.setSmall(true);
      bukkitStand.setArms(false);

      return nmsArmorStand;
    } catch (SecurityException | IllegalArgumentException e) {
      e.printStackTrace();
    }
    // Returned only when one of the caught exceptions occurs.
    return null;
  }

  private PacketPlayOutEntityDestroy getDestroyPacket(int... entityIds) {
    try {
      return new PacketPlayOutEntityDestroy(entityIds);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return null;
  }

  public void respawn(v1_18_R2_Member player) {
    // destroy sends nothing if the member was not viewing, but display always spawns the hologram
    // and records the member.
    destroy(player);
    display(player);
  }

  @Override
  public void destroy(Member user) {
    // Members of any other implementation are ignored without notice.
    if (user instanceof v1_18_R2_Member) {
      destroy((v1_18_R2_Member) user);
    }
  }

  @Override
  public void display(Member user) {
    if (user instanceof v1_18_R2_Member) {
      display((v1_18_R2_Member) user);
    }
  }

  /**
   * This and the getters below return the live lists, so changes made through them change the
   * hologram's own state.
   */
  public List<Object> getDestroyCache() {
    return this.destroyCache;
  }

  public List<List<Object>> getSpawnCache() {
    return this.spawnCache;
  }

  public List<UUID> getPlayers() {
    return this.players;
  }

  public List<String> getLines() {
    return this.lines;
  }

  @Override
  public List<Integer> getIds() {
    return this.ids;
  }

  @Override
  public Location getLocation() {
    return this.location;
  }

  @Override
  public HologramClickCallback getCallback() {
    return this.callback;
  }
}
