// Stand-in for the Minecraft server's (Bukkit's) ItemMeta, with Paper's component name and lore: an item's display
// name, lore, enchantments, flags, unbreakable flag, model data and the custom tag that the NBT-API stand-in writes.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * The data of an item beside its type and amount; texts are kept with '§' colour codes.
 */
public class ItemMeta implements Cloneable, Serializable {

    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();

    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Integer customModelData;
    private LinkedHashMap<String, Object> tag = new LinkedHashMap<>();

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void displayName(Component name) {
        this.displayName = name == null ? null : LEGACY.serialize(name);
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public List<Component> lore() {
        return lore == null ? null : lore.stream().map(LEGACY::deserialize).collect(Collectors.toList());
    }

    public void lore(List<Component> lore) {
        this.lore = lore == null ? null : lore.stream().map(LEGACY::serialize).collect(Collectors.toList());
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    /**
     * Every level is stored and true is returned here, whatever the flag. Bukkit rejects a level
     * outside the enchantment's range unless the restriction is ignored, and returns whether the
     * meta changed.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
        return true;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    /**
     * An unset value gives null here. Bukkit's getCustomModelData returns an int and throws when
     * hasCustomModelData is false.
     */
    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    /**
     * The item's custom tag (the server's NBT), as the NBT-API stand-in reads and writes it.
     */
    public Map<String, Object> getTag() {
        return tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.copyOf(getItemFlags());
            copy.tag = (LinkedHashMap<String, Object>) deepCopy(tag);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only nested maps are copied, with their keys turned into strings; lists and other values
     * stay shared between the copies. Bukkit's ItemMeta has no such map.
     */
    private static Object deepCopy(Object value) {
        if (value instanceof Map) {
            LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, child) -> copy.put(String.valueOf(key), deepCopy(child)));
            return copy;
        }
        return value;
    }
}
