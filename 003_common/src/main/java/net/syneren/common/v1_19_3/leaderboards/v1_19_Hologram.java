/*
 * Shows client-side holograms: each visible line is an invisible, small, named armor stand that is
 * not added to the world here and reaches players only as prebuilt packets. The constructor
 * builds, for every non-blank line, a spawn and metadata pair in spawnCache, the stand's id in ids
 * and a destroy packet in destroyCache. display and destroy replay these caches to one member and
 * track viewers by UUID in players. changeText swaps a line's packets and id in place, and viewers
 * see the change only after the next display or respawn. v1_19_HoloInteractHandler matches clicks
 * against ids.
 */
package net.syneren.common.v1_19_3.leaderboards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.leaderboards.holo.HologramClickCallback;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;
import net.syneren.common.utils.Util;
import net.syneren.common.v1_19_3.v1_19_R2_Member;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.decoration.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class v1_19_Hologram implements IHologram {
    /**
     * Vertical gap in blocks between consecutive lines.
     */
    private static final double LINE_SPACING = .23D;

    /**
     * Gains one entry per stand built in the constructor and one more per changeText call, and
     * nothing here removes entries.
     */
    private final List<Object> destroyCache;
    /**
     * Indexes line up with ids: entry k holds the packets of the k-th non-blank line.
     */
    private final List<List<Object>> spawnCache;
    /**
     * UUIDs of members shown the hologram by display and not yet removed by destroy.
     */
    private final List<UUID> players;
    private final List<String> lines;

    private final List<Integer> ids;

    private final Location location;

    private final HologramClickCallback callback;

    public v1_19_Hologram(Location loc, String... lines) {
        // Arrays.asList gives a fixed-size list backed by the array; changeText only calls set,
        // which such a list allows.
        this(loc, Arrays.asList(lines));
    }

    public v1_19_Hologram(Location location, List<String> lines) {
        // With no callback, checkCallback never consumes clicks on this hologram.
        this(location, lines, null);
    }

    public v1_19_Hologram(Location location, List<String> lines, HologramClickCallback callback) {
        this.lines = lines;
        this.location = location;
        this.players = new ArrayList<>();
        this.spawnCache = new ArrayList<>();
        this.destroyCache = new ArrayList<>();
        this.ids = new ArrayList<>();
        this.callback = callback;

        // Top line starts LINE_SPACING * lines.size() - 1.97 above location; for 3 lines that is
        // 0.69 - 1.97 = -1.28 blocks.
        Location displayLoc = location.clone().add(0.0D, (LINE_SPACING * lines.size()) - 1.97D, 0.0D);

        for (int i = 0; i < lines.size(); ++i) {
            // Only a line equal to a single space is skipped, which leaves a gap; an empty string
            // or other whitespace still gets a stand.
            if (lines.get(i).equals(" ")) {
                displayLoc.add(0.0D, -LINE_SPACING, 0.0D);
            } else {
                String line = Util.color(this.lines.get(i));
                EntityArmorStand armorStand = this.getArmorStand(location.getWorld(), displayLoc.getX(), displayLoc.getY(), displayLoc.getZ(), line);
                PacketPlayOutSpawnEntity spawnPacket = new PacketPlayOutSpawnEntity(armorStand);
                PacketPlayOutEntityMetadata metadata = new PacketPlayOutEntityMetadata(armorStand.ah(), armorStand.al().b());

                spawnCache.add(Arrays.asList(spawnPacket, metadata));
                int entityId = armorStand.ah();
                ids.add(entityId);
                PacketPlayOutEntityDestroy destroyPacket = this.getDestroyPacket(entityId);
                destroyCache.add(destroyPacket);
                // Moving down after each stand puts the next line LINE_SPACING lower.
                displayLoc.add(0.0D, -LINE_SPACING, 0.0D);
            }
        }
    }

    public boolean display(v1_19_R2_Member member) {
        for (List<Object> objects : spawnCache) {
            for (Object o : objects) {
                if (o instanceof Packet) {
                    // Lines are sent in spawnCache order, each as a spawn packet followed by its
                    // metadata packet.
                    member.sendPacket(o);
                }
            }
        }

        // Removing before adding keeps one entry per UUID, even when display is called again for a
        // player already tracked.
        this.players.remove(member.getUniqueId());
        this.players.add(member.getUniqueId());
        return true;
    }

    public boolean destroy(v1_19_R2_Member member) {
        // Sends nothing and returns false unless this member was tracked through display.
        if (this.players.contains(member.getUniqueId())) {
            // The loop runs over a copy, so entries added to destroyCache meanwhile do not disturb
            // the iteration.
            for (Object o : new ArrayList<>(this.destroyCache)) {
                if (o instanceof Packet) {
                    member.sendPacket(o);
                }
            }

            this.players.remove(member.getUniqueId());
            return true;
        }
        return false;
    }

    public boolean hide(v1_19_R2_Member member) {
        // Unlike destroy, this sends the destroy packets without checking or updating players, so
        // canSee still returns true afterwards.
        for (Object o : new ArrayList<>(this.destroyCache)) {
            if (o instanceof Packet) {
                member.sendPacket(o);
            }
        }
        return true;
    }

    public boolean canSee(v1_19_R2_Member member) {
        return this.players.contains(member.getUniqueId());
    }

    public String changeText(int line, String text) {
        // spawnCache and ids hold only the non-blank lines, so the line's entry sits at the count
        // of non-blank lines before it; the new stand replaces it there.
        int index = (int) this.lines.subList(0, line).stream().filter(l -> !l.equals(" ")).count();
        this.lines.set(line, text);
        // For line index n, y is location + LINE_SPACING * (size - n) - 1.97; with 3 lines and
        // n = 1, that is 0.46 - 1.97 = -1.51. Blank lines are counted here.
        Location displayLoc = this.location.clone().add(0.0D, (LINE_SPACING * this.lines.size()) - LINE_SPACING * line - 1.97D, 0.0D);
        EntityArmorStand armorStand = this.getArmorStand(this.location.getWorld(), displayLoc.getX(), displayLoc.getY(), displayLoc.getZ(), Util.color(text));
        PacketPlayOutSpawnEntity spawnPacket = new PacketPlayOutSpawnEntity(armorStand);
        PacketPlayOutEntityMetadata metadata = new PacketPlayOutEntityMetadata(armorStand.ah(), armorStand.al().b());

        this.spawnCache.set(index, Arrays.asList(spawnPacket, metadata));
        // The new stand's id replaces the old one, so clicks on it are matched in checkCallback;
        // the old stand's destroy packet stays, so a respawn also removes it.
        this.ids.set(index, armorStand.ah());
        // A destroy packet for the new stand is appended, so a later destroy removes both the old
        // and the new entity.
        PacketPlayOutEntityDestroy destroyPacket = this.getDestroyPacket(spawnPacket.b());
        destroyCache.add(destroyPacket);
        return text;
    }

    public boolean canSee(Player p) {
        return this.players.contains(p.getUniqueId());
    }

    private EntityArmorStand getArmorStand(World w, double x, double y, double z, String text) {
        try {
            // The world must be a CraftWorld; the Bukkit setters below act on the wrapper of the
            // server stand, which is then returned.
            CraftWorld craftWorld = (CraftWorld) w;
            WorldServer worldServer = craftWorld.getHandle();
            EntityArmorStand nmsArmorStand = new EntityArmorStand(worldServer, x, y, z);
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
            return null;
        }
    }

    private PacketPlayOutEntityDestroy getDestroyPacket(int... entityIds) {
        try {
            // Builds one packet covering every id passed in.
            return new PacketPlayOutEntityDestroy(entityIds);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void respawn(v1_19_R2_Member member) {
        // destroy sends only if the member was tracked, while display always sends the current
        // caches, so this is how a viewer picks up changeText edits.
        this.destroy(member);
        this.display(member);
    }

    @Override
    public void destroy(Member user) {
        // Members of any other type are ignored.
        if (user instanceof v1_19_R2_Member) {
            this.destroy((v1_19_R2_Member) user);
        }
    }

    @Override
    public void display(Member user) {
        if (user instanceof v1_19_R2_Member) {
            this.display((v1_19_R2_Member) user);
        }
    }

    /**
     * Returns the live list, so changes a caller makes alter what destroy and hide send.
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
        return ids;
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
