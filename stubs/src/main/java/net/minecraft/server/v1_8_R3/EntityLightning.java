// Stand-in for the 1.8 Minecraft server's EntityLightning: a lightning bolt, or only its effect.
package net.minecraft.server.v1_8_R3;

/**
 * A lightning bolt (1.8).
 */
public class EntityLightning extends Entity {

    private final boolean isEffect;

    public EntityLightning(World world, double x, double y, double z, boolean isEffect) {
        super(world, x, y, z);
        this.isEffect = isEffect;
    }

    @Override
    public String toString() {
        return super.toString() + (isEffect ? " (effect)" : "");
    }
}
