package net.syneren.common.modules.modules.blockcurrency;

import lombok.Getter;

import org.bukkit.Material;

/**
 * A currency of blocks that players mine, such as beacons.
 */
@Getter
public class BlockCurrency {

    /**
     * The name is the key under "currencies", kept as written in the config.
     */
    private final String name;
    private final Material material;

    public BlockCurrency(String name, Material material) {
        this.name = name;
        this.material = material;
    }
}
