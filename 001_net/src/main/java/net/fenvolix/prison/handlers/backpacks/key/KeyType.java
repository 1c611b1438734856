package net.fenvolix.prison.handlers.backpacks.key;

/**
 * The crate keys a key backpack holds.
 */
public enum KeyType {
    /**
     * Names are written into the stored backpack JSON and read back with valueOf, so renaming one
     * breaks stored backpacks.
     */
    RANKUP, MINING, TOKEN
}
