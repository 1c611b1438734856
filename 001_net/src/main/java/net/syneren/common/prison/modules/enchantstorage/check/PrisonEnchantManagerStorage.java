/*
 * A single shared instance that reads an item's prestige and level. Prestige comes from
 * PrisonEnchantManager, while level is read directly from the item's tag.
 */
package net.syneren.common.prison.modules.enchantstorage.check;

import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.inventory.ItemStack;

/**
 * An item's prestige and level from its tag ("prestige", "level").
 */
public final class PrisonEnchantManagerStorage {

    /**
     * Eagerly created, with a private constructor, so getInstance always returns this one object.
     */
    private static final PrisonEnchantManagerStorage INSTANCE = new PrisonEnchantManagerStorage();

    private PrisonEnchantManagerStorage() {
    }

    public static PrisonEnchantManagerStorage getInstance() {
        return INSTANCE;
    }

    public int getPrestige(ItemStack item) {
        // Delegates prestige to PrisonEnchantManager instead of reading the tag here.
        return PrisonEnchantManager.getInstance().getPrestige(item);
    }

    public long getLevel(ItemStack item) {
        SafeNBT nbt = SafeNBT.get(item);
        // An item without a tag has level 0.
        return nbt == null ? 0 : nbt.getLong("level");
    }
}
