package net.syneren.common.prison.modules.enchantable.pickaxe;

import java.util.Map;

import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.inventory.ItemStack;

/**
 * Pickaxe progress kept in the pickaxe's tag.
 */
public final class PickaxeUtil {

    private static final PickaxeUtil API = new PickaxeUtil();

    private PickaxeUtil() {
    }

    public static PickaxeUtil getApi() {
        return API;
    }

    /**
     * Adds the broken blocks to the pickaxe's "experience" and writes the tag into the item.
     */
    public void increasePickaxeExp(PrisonMember member, SafeNBT nbt, ItemStack item, Map<DetailType, Long> details, int amount) {
        // For example, experience 1200 plus 35 blocks stores 1235. The long sum leaves room past
        // the int range.
        nbt.setLong("experience", nbt.getLong("experience") + amount);
        // The changed tag reaches the item through this apply.
        nbt.apply(item);
    }
}
