/*
 * A module with the default config and no startup work. Its one service builds a new
 * EnchantStorage from an item.
 */
package net.syneren.common.prison.modules.enchantstorage;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.prison.modules.enchantstorage.models.EnchantStorage;

import org.bukkit.inventory.ItemStack;

/**
 * What items keep of their looks.
 */
public class EnchantStorageModule extends ServerModule {

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }

    /**
     * Returns a new storage each call, read from the item as it is at that moment.
     */
    public EnchantStorage getStorage(ItemStack item) {
        return new EnchantStorage(item);
    }
}
