// Stand-in for the 1.8 Minecraft server's PacketPlayOutSpawnEntityWeather: shows a weather entity (lightning).
package net.minecraft.server.v1_8_R3;

/**
 * Spawns a weather entity on the client (1.8).
 */
public class PacketPlayOutSpawnEntityWeather implements Packet<Object> {

    private final Entity entity;

    public PacketPlayOutSpawnEntityWeather(Entity entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "PacketPlayOutSpawnEntityWeather " + entity;
    }
}
