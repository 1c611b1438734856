package net.syneren.common.modules.modules.pets;

/**
 * A version's additions to the pets module.
 */
public interface PetsVersionHook {

    /**
     * Called with the pets module so a version can add to it.
     */
    void load(PetsModule module);
}
