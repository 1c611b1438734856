package net.syneren.common.prison.core.enchants;

import org.bukkit.inventory.ItemStack;

/**
 * The kinds of item that take prison enchants.
 */
public enum EnchantType {
    PICKAXE("Pickaxe"),
    BACKPACK("Backpack");

    private final String name;

    EnchantType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether the item is of this kind: a pickaxe, or a backpack (a chest item).
     */
    public boolean isCorrect(ItemStack item) {
        // Goes by the material name's ending, so every pickaxe material counts, and any material
        // ending in CHEST is a backpack. Null is neither.
        return item != null && (this == PICKAXE ? item.getType().name().endsWith("PICKAXE") : item.getType().name().endsWith("CHEST"));
    }
}
