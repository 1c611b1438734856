package net.syneren.common.customenchant;

/**
 * What a custom enchant is for.
 */
public enum CEType {
    PICKAXE, UTILITY
}
