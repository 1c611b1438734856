// Stand-in for the Minecraft server's (Bukkit's) Enchantment: enchantments by their legacy names.
package org.bukkit.enchantments;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An enchantment.
 */
public final class Enchantment implements Serializable {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS");
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS");
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    private Object readResolve() {
        return BY_NAME.get(name);
    }

    /**
     * Only the seven names declared above are known to this stub, so any other legacy name gives
     * null here, whereas Bukkit's own registry knows many more.
     */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }
}
