// Stand-in for the Minecraft server's LightEngine; the stand-in's worlds have no light levels, so a check changes nothing.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPosition;

/**
 * Light updates.
 */
public class LightEngine {

    /**
     * Checks the light at the position.
     */
    public void a(BlockPosition position) {
    }
}
