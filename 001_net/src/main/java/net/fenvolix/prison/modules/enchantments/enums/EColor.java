package net.fenvolix.prison.modules.enchantments.enums;

/**
 * The colour of an enchant's lore line by how far its level is: gray, green, yellow, gold, and red at the maximum.
 */
public enum EColor {
    LOW("&7"), MEDIUM("&a"), HIGH("&e"), VERY_HIGH("&6"), MAX("&c&l");

    private final String code;

    EColor(String code) {
        this.code = code;
    }

    public static String check(int level, int maxLevel) {
        // A maxLevel of zero or less returns MAX, which also keeps the division below from
        // dividing by zero.
        if (maxLevel <= 0 || level >= maxLevel) {
            return MAX.code;
        }
        // With maxLevel 100: levels 0-24 LOW, 25-49 MEDIUM, 50-74 HIGH, 75-99 VERY_HIGH, 100 MAX.
        return values()[Math.min(3, level * 4 / maxLevel)].code;
    }
}
