package net.syneren.common.modules.modules.customcrops.crop;

import lombok.Getter;

import net.syneren.common.modules.modules.customcrops.crop.state.CropState;

import org.bukkit.inventory.ItemStack;

/**
 * What a harvested crop gives: its item, by the state it was in.
 */
@Getter
public class CropLoot {

    /**
     * The state is the crop's growth at the moment it was harvested.
     */
    private final CropState state;
    private final ItemStack item;

    public CropLoot(CropState state, ItemStack item) {
        this.state = state;
        this.item = item;
    }
}
