// Stand-in for the Minecraft server's EnumHand: a = the main hand, b = the off hand.
package net.minecraft.world;

/**
 * A hand.
 */
public enum EnumHand {
    a, b
}
