package net.syneren.common.utils;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * A kind of item: a material with its data value (its id).
 */
@Getter
@EqualsAndHashCode
public class CustomItem {

    /**
     * Equality covers material, id and block, so items differing only in block are not equal.
     */
    private final org.bukkit.Material material;
    private final short id;
    private final boolean block;

    public CustomItem(org.bukkit.Material material, short id, boolean block) {
        this.material = material;
        this.id = id;
        this.block = block;
    }
}
