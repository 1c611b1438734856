package net.syneren.common.utils.helper.serialize;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.syneren.common.utils.gson.GsonSerializable;
import net.syneren.common.utils.gson.JsonBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * A position in a world kept by the world's name, so that it can be written before the world is loaded.
 */
public final class Point implements GsonSerializable {

    private final String world;
    private final double x, y, z;
    private final float yaw, pitch;

    private Point(String world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public static Point of(Location location) {
        // The location must have a world, since its name is what gets stored.
        return new Point(location.getWorld().getName(), location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch());
    }

    public static Point deserialize(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        // All six properties are required; a missing one makes object.get return null, and the
        // read throws.
        return new Point(object.get("world").getAsString(), object.get("x").getAsDouble(), object.get("y").getAsDouble(),
                object.get("z").getAsDouble(), object.get("yaw").getAsFloat(), object.get("pitch").getAsFloat());
    }

    /**
     * The location in the loaded world of that name; its world is null when none is loaded.
     */
    public Location toLocation() {
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }

    @Override
    public JsonElement serialize() {
        // The keys must match deserialize; renaming one breaks points already written.
        return JsonBuilder.object()
                .add("world", world)
                .add("x", x).add("y", y).add("z", z)
                .add("yaw", yaw).add("pitch", pitch)
                .build();
    }
}
