package net.syneren.common.prison.modules.shop.shopitems;

import com.google.common.collect.Sets;

import java.util.Set;

import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * An item a shop buys: its material and data, its sell price and its name.
 */
@Getter
public class ShopItem {

    /**
     * The materials of every shop's items.
     */
    public static final Set<Material> allShopMaterials = Sets.newHashSet();

    private final Material material;
    private final byte data;
    private final double sellPrice;
    private final String itemName;

    public ShopItem(Material material, byte data, double sellPrice, String itemName) {
        this.material = material;
        this.data = data;
        this.sellPrice = sellPrice;
        this.itemName = itemName;
        // Every construction adds to the shared set, so it holds the materials of all items built
        // since the last clear in ShopModule.loadConfig.
        allShopMaterials.add(material);
    }

    public ItemStack getItem() {
        // A single item with the data as its durability.
        return new ItemStack(material, 1, data);
    }
}
