// Stand-in for the Minecraft server's (Bukkit's) ArmorStand.
package org.bukkit.entity;

/**
 * An armor stand.
 */
public interface ArmorStand extends LivingEntity {

    String getCustomName();

    void setCustomName(String name);

    void setCustomNameVisible(boolean visible);

    void setGravity(boolean gravity);

    void setVisible(boolean visible);

    void setSmall(boolean small);

    void setArms(boolean arms);
}
