package net.syneren.common.modules.modules.pets;

/**
 * A version's way to spawn pet entities.
 */
public interface EntityPetSpawn {
}
