/*
 * Builds named shops from the module config and registers a "sellall" command that picks one of
 * them and hands the selling to the PrisonShopAPI given to the constructor. onEnable loads the
 * config before it registers the command, and each loadConfig rebuilds both the shops map and the
 * shared set of shop materials from scratch. A player's shop is the one named after the mine at
 * its location, or after its rank name when it stands in no mine.
 */
package net.syneren.common.prison.modules.shop;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.fenvolix.mines.FenvolixMinesAPI;
import net.fenvolix.mines.data.Mine;
import net.syneren.common.commands.core.Command;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.shop.shopitems.ShopItem;
import net.syneren.common.prison.modules.shop.shopitems.ShopItems;
import net.syneren.common.prison.modules.shop.shopitems.ShopPrison;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The shops, from "shops.<name>.items.<key>" (material, data, sell-price, item-name), and the prison plug-in's shop
 * that sells to them: "sellall" sells the player's items to the shop of the mine it is in, else of its rank.
 */
public class ShopModule extends ServerModule {

    /**
     * Keyed by the config section name, in config order; lookups are exact, so a mine or rank name
     * must match a key exactly, case included.
     */
    private final Map<String, ShopPrison> shops = Maps.newLinkedHashMap();
    private final PrisonShopAPI shop;

    public ShopModule(PrisonShopAPI shop) {
        this.shop = shop;
    }

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // Sample items are added only when the file has no "shops" key at all, so once any
                // shops section exists nothing is added here.
                if (!file.contains("shops")) {
                    item(file, "stone", Material.STONE, 1, "&7Stone");
                    item(file, "coal", Material.COAL_ORE, 3, "&8Coal Ore");
                    item(file, "iron", Material.IRON_INGOT, 5, "&fIron Ingot");
                    item(file, "gold", Material.GOLD_INGOT, 10, "&6Gold Ingot");
                }
            }

            // Adds four defaults under one item key of the sample shop "A", with data always 0;
            // for example coal becomes shops.A.items.coal with material COAL_ORE, data 0,
            // sell-price 3.0 and its name.
            private void item(FileConfiguration file, String key, Material material, double price, String name) {
                file.addDefault("shops.A.items." + key + ".material", material.name());
                file.addDefault("shops.A.items." + key + ".data", 0);
                file.addDefault("shops.A.items." + key + ".sell-price", price);
                file.addDefault("shops.A.items." + key + ".item-name", name);
            }
        };
    }

    @Override
    public void onEnable() {
        // Shops are loaded before the command is registered, so the first sellall can already find
        // them.
        loadConfig();
        registerCommand(new Command<PrisonMember>("sellall") {
            @Override
            public void onPlayerCommand(PrisonMember member, String label, String[] args) {
                // Inside a mine the shop named after the mine is the only one tried; if it has
                // none, the rank's shop is not tried and the player is told there is no shop.
                Mine mine = FenvolixMinesAPI.getMine(member.getLocation());
                ShopPrison shopPrison = getShop(mine != null ? mine.getName() : member.getRank().getName());
                if (shopPrison == null) {
                    member.msg("&c&l(!)&c There is no shop here.");
                } else {
                    shop.sellAllItems(member, shopPrison, null);
                }
            }
        });
    }

    @Override
    public void loadConfig() {
        // Both are cleared first so a reload replaces rather than adds; the material set must be
        // cleared too because every ShopItem constructor adds its material to it.
        shops.clear();
        ShopItem.allShopMaterials.clear();
        // A "shops" section must exist, and each shop under it needs an "items" subsection.
        ConfigurationSection section = getConfig().getConfigurationSection("shops");
        for (String name : section.getKeys(false)) {
            List<ShopItem> items = Lists.newArrayList();
            ConfigurationSection itemsSection = section.getConfigurationSection(name + ".items");
            for (String key : itemsSection.getKeys(false)) {
                ConfigurationSection item = itemsSection.getConfigurationSection(key);
                // The material string must match a Material constant name exactly, since valueOf
                // throws otherwise and stops the load; data must fit in a byte, -128 to 127, as
                // the cast keeps only the low eight bits.
                items.add(new ShopItem(Material.valueOf(item.getString("material")), (byte) item.getInt("data"),
                        item.getDouble("sell-price"), item.getString("item-name")));
            }
            // The shop's name is its config key, the same string getShop is later asked for.
            shops.put(name, new ShopPrison(name, new ShopItems(items)));
        }
    }

    /**
     * The shop of that name, or null.
     */
    public ShopPrison getShop(String name) {
        // Null when no section had that name, which sellall reports as no shop here.
        return shops.get(name);
    }
}
