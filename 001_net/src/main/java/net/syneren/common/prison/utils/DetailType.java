package net.syneren.common.prison.utils;

/**
 * What a pickaxe counts in its tag.
 */
public enum DetailType {
    /**
     * The declared order sets ordinal() and the order of values().
     */
    PRESTIGE, EXPERIENCE, LEVEL
}
