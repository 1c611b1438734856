// Stand-in for the Minecraft server's own armor stand objects.
package org.bukkit.craftbukkit;

import net.minecraft.world.entity.decoration.EntityArmorStand;

/**
 * An armor stand; what is set on it goes into its server-side data.
 */
public class CraftArmorStand extends CraftMob implements org.bukkit.entity.ArmorStand {

    private String customName;

    public CraftArmorStand(EntityArmorStand handle) {
        super(handle);
    }

    private void set(String key, Object value) {
        ((EntityArmorStand) getHandle()).ai().set(key, value);
    }

    /**
     * Returns the name last set through this object, from its own field, not from the server-side
     * entity as CraftBukkit does.
     */
    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
        set("name", name);
    }

    @Override
    public void setCustomNameVisible(boolean visible) {
        set("nameVisible", visible);
    }

    @Override
    public void setGravity(boolean gravity) {
        set("gravity", gravity);
    }

    @Override
    public void setVisible(boolean visible) {
        set("visible", visible);
    }

    @Override
    public void setSmall(boolean small) {
        set("small", small);
    }

    @Override
    public void setArms(boolean arms) {
        set("arms", arms);
    }
}
