package net.syneren.common.v1_18.entity;

import net.syneren.common.modules.modules.pets.EntityPetSpawn;

/**
 * Spawns pet entities on 1.18.
 */
public class CustomEntitySpawn_1_18 implements EntityPetSpawn {
}
