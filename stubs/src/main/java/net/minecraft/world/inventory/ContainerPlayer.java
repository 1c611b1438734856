// Stand-in for the Minecraft server's ContainerPlayer: a player's own inventory screen.
package net.minecraft.world.inventory;

/**
 * The screen with the player's 2x2 crafting grid.
 */
public class ContainerPlayer {

    private final InventoryCrafting crafting = new InventoryCrafting(4);

    /**
     * The crafting grid.
     */
    public InventoryCrafting q() {
        return crafting;
    }
}
