package net.syneren.common.prison.core.manager;

import com.google.common.collect.Maps;

import java.util.Map;

import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.inventory.ItemStack;

/**
 * The prison enchants on items: their levels live in the item's tag under `enchant_<internal name>`.
 */
public final class PrisonEnchantManager {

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
        return nbt == null ? 0 : nbt.getInteger("enchant_" + enchant.getInternalName());
    }

    /**
     * The registered enchants the item has, with their levels.
     */
    public Map<PrisonEnchant, Integer> getEnchants(ItemStack item, PrisonMember member) {
        Map<PrisonEnchant, Integer> enchants = Maps.newLinkedHashMap();
        for (PrisonEnchant enchant : PrisonCore.getEnchantRegistry().getEnchants()) {
            int level = getLevel(item, enchant, member);
            if (level > 0) {
                enchants.put(enchant, level);
            }
        }
        return enchants;
    }
}
