/*
 * Supplies the 1.18 behaviour behind CompatibilityAPI. Most methods return the modern Material
 * names or pass straight to the Bukkit and Paper API. setName, setBlockSuperFast and
 * teleportEntity instead work on the server's internal world, chunk and entity objects through the
 * CraftBukkit v1_18_R1 handles. No mutable state is shared: the hex pattern is static and the sign
 * material set is computed once per instance.
 */
package net.syneren.common.v1_18;

import com.destroystokyo.paper.profile.CraftPlayerProfile;
import com.google.common.collect.ImmutableSet;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.syneren.common.CompatibilityAPI;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.helper.metadata.Metadata;
import net.syneren.common.utils.helper.metadata.MetadataMap;
import net.syneren.common.utils.mob.AIUtils;
import net.minecraft.core.BlockPosition;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntityChest;
import net.minecraft.world.level.block.entity.TileEntityHopper;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.lighting.LightEngine;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_18_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_18_R1.util.CraftMagicNumbers;
import org.bukkit.craftbukkit.v1_18_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class v1_18_Compatibility implements CompatibilityAPI {

    /**
     * Matches & followed by # and six word characters; group 1 keeps the # and the six characters
     * for the hex color lookup.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("&(#\\w{6})");
    /**
     * Every non-legacy block material whose name ends in SIGN, such as OAK_SIGN and OAK_WALL_SIGN;
     * the LEGACY_ prefix filter keeps the old aliases out.
     */
    private final ImmutableSet<Material> SIGN_MATERIALS = ImmutableSet.copyOf(Arrays.stream(Material.values()).filter(material -> !material.name().startsWith("LEGACY_"))
            .filter(material -> material.name().endsWith("SIGN")).filter(Material::isBlock).collect(Collectors.toSet()));

    @Override
    public Material getWoodenButton() {
        return Material.OAK_BUTTON;
    }

    @Override
    public Material getPortal() {
        return Material.NETHER_PORTAL;
    }

    @Override
    public ItemStack getPlayerHeadStack() {
        return new ItemStack(Material.PLAYER_HEAD, 1);
    }

    @Override
    public Material getPlayerHead() {
        return Material.PLAYER_HEAD;
    }

    @Override
    public Material getSkullBlock() {
        return Material.PLAYER_HEAD;
    }

    @Override
    public Material getFarmLand() {
        return Material.FARMLAND;
    }

    @Override
    public Material getExpBottle() {
        return Material.EXPERIENCE_BOTTLE;
    }

    @Override
    public Material getMobSpawner() {
        return Material.SPAWNER;
    }

    @Override
    public Material getDefaultStainedGlass() {
        return Material.WHITE_STAINED_GLASS;
    }

    @Override
    public Material getMovingPiston() {
        return Material.MOVING_PISTON;
    }

    @Override
    public Material getDefaultStainedGlassPane() {
        return Material.WHITE_STAINED_GLASS_PANE;
    }

    @Override
    public Material getComparator() {
        return Material.COMPARATOR;
    }

    @Override
    public ImmutableSet<Material> getSignMaterials() {
        return SIGN_MATERIALS;
    }

    @Override
    public Block getTargetBlock(Member member, int range) {
        // Passes null as the set of see-through materials to the member's own getTargetBlock.
        return member.getTargetBlock((Set<Material>) null, range);
    }

    @Override
    public void setPlayerListHeaderFooter(Player player, String header, String footer) {
        player.setPlayerListHeaderFooter(header, footer);
    }

    @Override
    public void actionbar(Player player, String message) {
        player.sendActionBar(message);
    }

    @Override
    public ItemStack setSkullTextures(ItemStack is, String texture, UUID uuid) {
        // The cast throws ClassCastException for an item whose meta is not SkullMeta. The profile
        // gets a null name and only the textures property; the given stack is changed in place and
        // also returned.
        SkullMeta headMeta = (SkullMeta) is.getItemMeta();
        GameProfile profile = new GameProfile(uuid, null);
        profile.getProperties().put("textures", new Property("textures", texture));
        CraftPlayerProfile craftPlayerProfile = new CraftPlayerProfile(profile);
        headMeta.setPlayerProfile(craftPlayerProfile);
        is.setItemMeta(headMeta);
        return is;
    }

    @Override
    public ItemStack setCustomModelData(ItemStack is, Integer data) {
        // Edits a copy of the meta and writes it back; the stack passed in is changed and
        // returned.
        ItemMeta itemMeta = is.getItemMeta();
        itemMeta.setCustomModelData(data);
        is.setItemMeta(itemMeta);
        return is;
    }

    @Override
    public void setName(Block block, String name) {
        WorldServer nmsWorld = ((CraftWorld) block.getLocation().getWorld()).getHandle();
        TileEntity te = nmsWorld
                .getBlockEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()), false);

        // Only chests and hoppers receive the name; any other block entity, or none, leaves the
        // block as it was.
        if(te instanceof TileEntityChest) {
            ((TileEntityChest) te).a(IChatBaseComponent.a(name));
        } else if(te instanceof TileEntityHopper) {
            ((TileEntityHopper) te).a(IChatBaseComponent.a(name));
        }
    }

    @Override
    public void setBlockSuperFast(Block b, Material type, byte data, boolean applyLightUpdate) {
        WorldServer nmsWorld = ((CraftWorld) b.getWorld()).getHandle();
        // Chunk coordinates come from an arithmetic shift by 4, so x=35 gives chunk 2 and x=-1
        // gives chunk -1, matching 16-block chunks for negative positions too.
        Chunk nmsChunk = nmsWorld.d(b.getX() >> 4, b.getZ() >> 4);
        BlockPosition bp = new BlockPosition(b.getX(), b.getY(), b.getZ());
        IBlockData ibd = CraftMagicNumbers.getBlock(type).n();
        ChunkProviderServer chunkProvider = nmsWorld.k();
        nmsChunk.a(bp, ibd, false);
        // The light-engine call runs only when applyLightUpdate is true; the final chunk provider
        // call runs either way.
        if(applyLightUpdate) {
            LightEngine engine = chunkProvider.a();
            engine.a(bp);
        }
        chunkProvider.a(bp);
    }

    @Override
    public void updateAi(LivingEntity le) {
        // Living entities that are not mobs are left alone. A mob is made aware only when its
        // metadata holds AIUtils.MOB_AI as true; no metadata, or no such entry, makes it unaware.
        if(le instanceof Mob) {
            Mob mob = (Mob) le;
            Optional<MetadataMap> optional = Metadata.getForEntity(le);
            if (optional.isPresent()) {
                MetadataMap map = optional.get();
                mob.setAware(map.getOrDefault(AIUtils.MOB_AI, false));
            } else {
                mob.setAware(false);
            }
        }
    }

    @Override
    public ItemStack getItemInLeftHand(Member member) {
        return member.getInventory().getItemInOffHand();
    }

    @Override
    public String color(String name) {
        // Legacy & codes are translated first. "&#" is not a color code, so hex markers survive
        // that step and are then swapped for Bungee hex colors, e.g. "&#ff0000Hi" becomes the hex
        // color sequence for ff0000 followed by "Hi".
        Matcher matcher = HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', name));
        StringBuffer buffer = new StringBuffer();
        while(matcher.find()) {
            matcher.appendReplacement(buffer, net.md_5.bungee.api.ChatColor.of(matcher.group(1)).toString());
        }
        return matcher.appendTail(buffer).toString();
    }

    @Override
    public void setGlowing(Member member, boolean glowing) {
        member.setGlowing(glowing);
    }

    @Override
    public void sendPacket(Player player, Object... packets) {
        // Null or empty input returns at once, and a player with no v1_18_R1_Member registered
        // gets nothing. Otherwise the packets go out in the order given.
        if (packets == null || packets.length < 1) return;
        v1_18_R1_Member member = Members.getMember(player, v1_18_R1_Member.class);
        if (member != null) {
            for (Object p : packets) {
                member.sendPacket(p);
            }
        }
    }

    /**
     * Writes position, yaw and pitch straight onto the server-side entity instead of going through
     * Bukkit's teleport.
     */
    @Override
    public void teleportEntity(Entity entity, Location location) {
        ((CraftEntity) entity).getHandle().setLocation(
                location.getX(),
                location.getY(),
                location.getZ(),
                location.getYaw(),
                location.getPitch()
        );
    }
}
