// Stand-in for the Citizens plug-in's Equipment trait: what an NPC holds and wears.
package net.citizensnpcs.api.trait.trait;

import java.util.EnumMap;
import java.util.Map;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.inventory.ItemStack;

/**
 * An NPC's equipment by slot.
 */
public class Equipment extends Trait {

    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    public void set(EquipmentSlot slot, ItemStack item) {
        items.put(slot, item);
    }

    @Override
    public String toString() {
        return "equipment " + items;
    }

    /**
     * Two slots only; Citizens has more.
     */
    public enum EquipmentSlot {
        HAND, HELMET
    }
}
