/*
 * Gathers behind one interface everything whose name or workings change between server versions.
 * That covers material constants such as buttons, heads, farmland, spawners and stained glass. It
 * also covers calls into the server such as packets, fast block setting, skull textures, custom
 * model data, glowing and teleporting. Code written against it names no version-specific material
 * or class itself.
 */
package net.syneren.common;

import java.util.Set;
import java.util.UUID;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * What differs between server versions: material names and server internals.
 */
public interface CompatibilityAPI {

    Material getWoodenButton();

    Material getPortal();

    ItemStack getPlayerHeadStack();

    Material getPlayerHead();

    Material getSkullBlock();

    Material getFarmLand();

    Material getExpBottle();

    Material getMobSpawner();

    Material getDefaultStainedGlass();

    Material getMovingPiston();

    Material getDefaultStainedGlassPane();

    Material getComparator();

    Set<Material> getSignMaterials();

    Block getTargetBlock(Member member, int range);

    void setPlayerListHeaderFooter(Player player, String header, String footer);

    void actionbar(Player player, String message);

    ItemStack setSkullTextures(ItemStack item, String texture, UUID uuid);

    ItemStack setCustomModelData(ItemStack item, Integer data);

    void setName(Block block, String name);

    /**
     * Sets the block without the server's checks and updates.
     */
    void setBlockSuperFast(Block block, Material type, byte data, boolean applyLightUpdate);

    void updateAi(LivingEntity entity);

    ItemStack getItemInLeftHand(Member member);

    /**
     * Translates '&' colour codes and, where the version has them, "&#rrggbb" hex colours.
     */
    String color(String text);

    void setGlowing(Member member, boolean glowing);

    /**
     * Packets come in as Object, so callers need no version's packet classes on their own side.
     */
    void sendPacket(Player player, Object... packets);

    void teleportEntity(Entity entity, Location location);
}
