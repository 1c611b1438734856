package net.syneren.common.v1_18.patches;

import net.syneren.common.modules.modules.patches.Patch;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Shulker box items cannot be placed.
 */
public class PatchAntiShulkerItems extends Patch {

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        // The suffix match catches the plain box and every coloured one, e.g. RED_SHULKER_BOX.
        if (event.getItemInHand().getType().name().endsWith("SHULKER_BOX")) {
            event.setCancelled(true);
        }
    }
}
