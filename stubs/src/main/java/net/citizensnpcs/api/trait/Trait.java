// Stand-in for the Citizens plug-in's Trait: something an NPC has.
package net.citizensnpcs.api.trait;

/**
 * A trait of an NPC.
 */
public abstract class Trait {
}
