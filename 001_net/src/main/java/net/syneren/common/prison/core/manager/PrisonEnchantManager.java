package net.syneren.common.prison.core.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;
import net.syneren.common.prison.modules.enchantstorage.models.EnchantStorage;
import net.syneren.common.prison.modules.enchantstorage.models.LevelData;
import net.syneren.common.utils.item.LorePriority;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The prison enchants on items: their levels live in the item's tag under "enchant_<internal name>", with the item's
 * prestige and orbs.
 */
public final class PrisonEnchantManager {

    /**
     * Created eagerly; the class holds no state of its own.
     */
    private static final PrisonEnchantManager INSTANCE = new PrisonEnchantManager();

    private PrisonEnchantManager() {
    }

    public static PrisonEnchantManager getInstance() {
        return INSTANCE;
    }

    /**
     * The level of the enchant on the item; 0 for none or no item.
     */
    public int getLevel(ItemStack item, PrisonEnchant enchant, PrisonMember member) {
        SafeNBT nbt = SafeNBT.get(item);
        // No tag means no level: 0.
        return nbt == null ? 0 : nbt.getInteger("enchant_" + enchant.getInternalName());
    }

    /**
     * Sets the enchant's level on the item and its lore line: the line naming the enchant is replaced, or one is
     * added.
     */
    public ItemStack addEnchantment(PrisonMember member, PrisonEnchant enchant, ItemStack item, int level) {
        SafeNBT nbt = SafeNBT.get(item);
        // The tag is applied to the item before its meta is read. Taking the meta first and
        // setting it back would drop the new level.
        nbt.setInteger("enchant_" + enchant.getInternalName(), level);
        nbt.apply(item);
        ItemMeta meta = item.getItemMeta();
        // A new list when the item has no lore, so the enchant line becomes its only line.
        List<String> lore = meta.hasLore() ? meta.getLore() : Lists.newArrayList();
        // Only an enchant that implements LorePriority can find its old line. Any other enchant
        // always appends a new line.
        int index = enchant instanceof LorePriority ? ((LorePriority) enchant).getActiveIndex(lore) : -1;
        if (index < 0) {
            lore.add(enchant.getEnchantLore(level));
        } else {
            lore.set(index, enchant.getEnchantLore(level));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The prestige of the item ("prestige" in its tag).
     */
    public int getPrestige(ItemStack item) {
        SafeNBT nbt = SafeNBT.get(item);
        return nbt == null ? 0 : nbt.getInteger("prestige");
    }

    /**
     * The orbs on the item by their slot ("orb_<slot>" in its tag).
     */
    public Map<Integer, EnchantOrb> getOrbs(ItemStack item, PrisonMember member) {
        Map<Integer, EnchantOrb> orbs = Maps.newHashMap();
        SafeNBT nbt = SafeNBT.get(item);
        // Slots 0 to 8. The tag check in the loop condition skips them all when there is no tag.
        for (int slot = 0; nbt != null && slot < 9; slot++) {
            if (nbt.hasKey("orb_" + slot)) {
                // Only slots that have a key appear, so an empty slot is absent from the map, not
                // null.
                orbs.put(slot, EnchantOrb.of(nbt.getString("orb_" + slot)));
            }
        }
        return orbs;
    }

    /**
     * The slot of the item's active orb; -1 for none.
     */
    public int getActiveOrbSlot(ItemStack item, PrisonMember member) {
        SafeNBT nbt = SafeNBT.get(item);
        // -1 when there is no tag or no key.
        return nbt != null && nbt.hasKey("active_orb") ? nbt.getInteger("active_orb") : -1;
    }

    public void setActiveOrbSlot(ItemStack item, PrisonMember member, int slot) {
        SafeNBT nbt = SafeNBT.get(item);
        nbt.setInteger("active_orb", slot);
        nbt.apply(item);
    }

    /**
     * The item without the orb of that slot.
     */
    public ItemStack removeOrb(ItemStack item, int slot, PrisonMember member) {
        // Works on a copy; the given item keeps its orb.
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        meta.getTag().remove("orb_" + slot);
        // Read from the original item, which still has both keys; removing the active orb also
        // clears the active mark.
        if (getActiveOrbSlot(item, member) == slot) {
            meta.getTag().remove("active_orb");
        }
        copy.setItemMeta(meta);
        return copy;
    }

    /**
     * The registered enchants the item has, with their levels.
     */
    public Map<PrisonEnchant, Integer> getEnchants(ItemStack item, PrisonMember member) {
        Map<PrisonEnchant, Integer> enchants = Maps.newLinkedHashMap();
        for (PrisonEnchant enchant : PrisonCore.getEnchantRegistry().getEnchants()) {
            int level = getLevel(item, enchant, member);
            // Only levels above 0 are listed, in registry order.
            if (level > 0) {
                enchants.put(enchant, level);
            }
        }
        return enchants;
    }

    /**
     * The enchants of the item, whose storage is read already.
     */
    public Map<PrisonEnchant, Integer> getEnchants(EnchantStorage storage, ItemStack item, PrisonMember member) {
        return getEnchants(item, member);
    }

    /**
     * The prestige, experience and level in the storage; all 0 without one.
     */
    public LevelData getLevelData(EnchantStorage storage) {
        // Without a storage, prestige, experience and level are all 0.
        return storage == null ? new LevelData(0, 0, 0) : storage.getLevelData();
    }

    public long getExperience(ItemStack item) {
        // A null item counts as no storage, so 0.
        return getLevelData(item == null ? null : new EnchantStorage(item)).getExperience();
    }

    public long getLevel(ItemStack item) {
        return getLevelData(item == null ? null : new EnchantStorage(item)).getLevel();
    }
}
