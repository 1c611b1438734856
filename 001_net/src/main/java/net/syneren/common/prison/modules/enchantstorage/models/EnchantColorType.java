package net.syneren.common.prison.modules.enchantstorage.models;

import lombok.Getter;

import org.bukkit.Material;

/**
 * The labels of an item that players can colour: its name and its enchant lines.
 */
@Getter
public enum EnchantColorType {
    NAME("Name", Material.NAME_TAG, "&f"),
    /**
     * The constant name is part of the tag key "color_<NAME>", so renaming a constant loses the
     * colours already stored.
     */
    ENCHANT("Enchant", Material.ENCHANTED_BOOK, "&7");

    public static final EnchantColorType[] CACHE = values();

    private final String name;
    private final Material material;
    private final String defaultColor;

    EnchantColorType(String name, Material material, String defaultColor) {
        this.name = name;
        this.material = material;
        this.defaultColor = defaultColor;
    }
}
