package net.syneren.common.modules.modules.glowcolor.api;

/**
 * The colour a player glows in, stored by id; NONE is no glow.
 */
public enum GlowColor {
    NONE, BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE;

    /**
     * The id is the ordinal, so reordering or inserting constants changes the colour of every
     * stored id.
     */
    public int getId() {
        return ordinal();
    }

    /**
     * The colour of that id; NONE for an unknown id.
     */
    public static GlowColor getFromId(int id) {
        // Ids below 1 or past the last constant give NONE. Id 0 is NONE anyway.
        return id > 0 && id < values().length ? values()[id] : NONE;
    }
}
