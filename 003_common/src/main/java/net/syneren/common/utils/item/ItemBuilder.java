package net.syneren.common.utils.item;

import com.cryptomorin.xseries.XMaterial;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.ConfigItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds an item by chained calls; name and lore keep their '&' codes until the item is made.
 */
public class ItemBuilder {

    private Material material;
    private int amount;
    /**
     * 0 unless set; it is the data value that picks a variant before 1.13.
     */
    private short durability;
    private String name;
    private List<String> lore;
    private String skullOwner;
    private final Map<Enchantment, Integer> enchantments = Maps.newLinkedHashMap();
    private int slot = -1;
    private ItemStack base;
    private boolean hideAttributes;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this.material = material;
        this.amount = amount;
    }

    /**
     * 1.8's form: a material with its data value, such as a dye's colour.
     */
    public ItemBuilder(Material material, short durability) {
        // Called with an int literal, such as new ItemBuilder(wool, 14), the amount constructor is
        // chosen. Cast to short to pass a data value.
        this(material, 1);
        this.durability = durability;
    }

    /**
     * The material of the server's version; before 1.13 with its data value.
     */
    public ItemBuilder(XMaterial material) {
        // From 1.13 each variant is its own material, so the data value is 0. Before that,
        // XMaterial's data byte picks the variant.
        this(material.parseMaterial(), (short) (XMaterial.supports(13) ? 0 : material.getData()));
    }

    /**
     * A builder of a copy of the item, which keeps the item's lore; added lore lines come after it.
     */
    public ItemBuilder(ItemStack item) {
        this(item.getType(), item.getAmount());
        this.durability = item.getDurability();
        // The clone keeps the item's meta and enchantments for toItemStack. Its name stays unless
        // setName is called.
        this.base = item.clone();
        if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
            this.lore = Lists.newArrayList(item.getItemMeta().getLore());
        }
    }

    /**
     * The item of a config item, with the config item's placeholders filled in its name, lore and head.
     */
    public static ItemBuilder of(ConfigItem item) {
        // Without a placeholder builder, placeholder keys stay in the text as written.
        return of(item, item.getPlaceholderBuilder() == null ? Maps.newHashMap() : item.getPlaceholderBuilder().getPlaceholders());
    }

    /**
     * The item of a config item ("MATERIAL" or "MATERIAL:data"), with these placeholders filled in its name, lore and
     * head.
     */
    public static ItemBuilder of(ConfigItem item, Map<String, String> placeholders) {
        // XMaterial also reads the "MATERIAL:data" form; an unknown material becomes STONE. The
        // config item's slot is carried over.
        ItemBuilder builder = new ItemBuilder(XMaterial.matchXMaterial(item.getMaterial()).orElse(XMaterial.STONE))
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
        // Copies the list, so later added lines do not change the caller's list.
        this.lore = Lists.newArrayList(lore);
        return this;
    }

    public ItemBuilder setLore(List<String> lore, PlaceholderBuilder placeholders) {
        return setLore(Util.placeholders(lore, placeholders.getPlaceholders()));
    }

    public ItemBuilder addLoreLine(String line) {
        return addLoreLines(line);
    }

    public ItemBuilder addLoreLines(List<String> lines) {
        return addLoreLines(lines.toArray(new String[0]));
    }

    public ItemBuilder setType(Material material) {
        this.material = material;
        return this;
    }

    public ItemBuilder setDurability(short durability) {
        this.durability = durability;
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Hides the enchantments and attributes in the tooltip.
     */
    public ItemBuilder hideAttributes() {
        this.hideAttributes = true;
        return this;
    }

    /**
     * Creates the list on the first line added, so lines added before setLore are replaced by it.
     */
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
        // Unsafe means levels above the maximum, and enchantments the item cannot normally take,
        // are allowed. A second call for the same enchantment replaces the level; they are applied
        // in the order first added.
        enchantments.put(enchantment, level);
        return this;
    }

    public ItemBuilder setSlot(int slot) {
        this.slot = slot;
        return this;
    }

    /**
     * Builds a new item on each call, so the builder can be reused.
     */
    public ItemStack toItemStack() {
        ItemStack item = base == null ? new ItemStack(material, amount, durability) : base.clone();
        // Type, amount and durability are set on a copied base too, so the builder's values
        // override the base's.
        item.setType(material);
        item.setAmount(amount);
        item.setDurability(durability);
        // Needs a material that has meta; air has none.
        ItemMeta meta = item.getItemMeta();
        if (hideAttributes) {
            // All flags, which hides enchantments as well as attributes.
            meta.addItemFlags(ItemFlag.values());
        }
        if (name != null) {
            meta.setDisplayName(Util.color(name));
        }
        if (lore != null) {
            meta.setLore(lore.stream().map(Util::color).collect(Collectors.toList()));
        }
        // The owner is applied only to skull meta, and is dropped for other items.
        if (skullOwner != null && meta instanceof SkullMeta) {
            ((SkullMeta) meta).setOwner(skullOwner);
        }
        item.setItemMeta(meta);
        // Added after setItemMeta so that writing the meta does not replace them.
        enchantments.forEach(item::addUnsafeEnchantment);
        return item;
    }

    public ConfigItem toConfigItem() {
        // Gives "WOOL:14" for WOOL with data 14, the form of() reads back. Amount, enchantments,
        // flags and skull owner are not kept, and the lore list is handed over without a copy.
        ConfigItem item = new ConfigItem(material.name() + (durability == 0 ? "" : ":" + durability), name,
                lore == null ? Lists.newArrayList() : lore);
        item.setSlot(slot);
        return item;
    }
}
