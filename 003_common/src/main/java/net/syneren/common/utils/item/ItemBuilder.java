package net.syneren.common.utils.item;

import com.cryptomorin.xseries.XMaterial;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.ConfigItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds an item by chained calls; name and lore keep their '&' codes until the item is made.
 */
public class ItemBuilder {

    private final Material material;
    private final int amount;
    private String name;
    private List<String> lore;
    private String skullOwner;
    private final Map<Enchantment, Integer> enchantments = Maps.newLinkedHashMap();
    private int slot = -1;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this.material = material;
        this.amount = amount;
    }

    public ItemBuilder(XMaterial material) {
        this(material.parseMaterial());
    }

    /**
     * The item of a config item, with the config item's placeholders filled in its name, lore and head.
     */
    public static ItemBuilder of(ConfigItem item) {
        Map<String, String> placeholders = item.getPlaceholderBuilder() == null ? Maps.newHashMap()
                : item.getPlaceholderBuilder().getPlaceholders();
        ItemBuilder builder = new ItemBuilder(XMaterial.matchXMaterial(item.getMaterial()).map(XMaterial::parseMaterial).orElse(Material.STONE))
                .setName(Util.placeholder(item.getName(), placeholders))
                .setLore(Util.placeholders(item.getLore(), placeholders));
        if (item.getPlayerhead() != null) {
            builder.setSkullOwner(Util.placeholder(item.getPlayerhead(), placeholders));
        }
        return builder.setSlot(item.getSlot());
    }

    public ItemBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        this.lore = Lists.newArrayList(lore);
        return this;
    }

    public ItemBuilder addLoreLines(String... lines) {
        if (lore == null) {
            lore = Lists.newArrayList();
        }
        lore.addAll(Arrays.asList(lines));
        return this;
    }

    public ItemBuilder setSkullOwner(String owner) {
        this.skullOwner = owner;
        return this;
    }

    public ItemBuilder addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
        return this;
    }

    public ItemBuilder setSlot(int slot) {
        this.slot = slot;
        return this;
    }

    public ItemStack toItemStack() {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        if (name != null) {
            meta.setDisplayName(Util.color(name));
        }
        if (lore != null) {
            meta.setLore(lore.stream().map(Util::color).collect(Collectors.toList()));
        }
        if (skullOwner != null && meta instanceof SkullMeta) {
            ((SkullMeta) meta).setOwner(skullOwner);
        }
        item.setItemMeta(meta);
        enchantments.forEach(item::addUnsafeEnchantment);
        return item;
    }

    public ConfigItem toConfigItem() {
        ConfigItem item = new ConfigItem(material.name(), name, lore == null ? Lists.newArrayList() : lore);
        item.setSlot(slot);
        return item;
    }
}
