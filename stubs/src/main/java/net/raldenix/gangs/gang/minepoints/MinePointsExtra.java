// Stand-in for the gangs plug-in's MinePointsExtra: the perks a gang buys with its mine points.
package net.raldenix.gangs.gang.minepoints;

/**
 * A gang perk.
 */
public enum MinePointsExtra {
    INCOME_BOOST
}
