package net.fenvolix.prison.handlers.backpacks;

/**
 * A member's backpack.
 */
public interface Backpack {

    /**
     * True for key backpacks; the shown serializer tells kinds apart with instanceof instead.
     */
    boolean isKeyBackpack();
}
