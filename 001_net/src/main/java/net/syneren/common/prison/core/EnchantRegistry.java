package net.syneren.common.prison.core;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * The prison's enchants by their internal name.
 */
public class EnchantRegistry {

    /**
     * Linked, so getEnchants keeps the order of registration.
     */
    private final Map<String, PrisonEnchant> enchants = Maps.newLinkedHashMap();

    public void addEnchant(PrisonEnchant enchant) {
        // Keys are upper-cased internal names; a later enchant with the same name replaces the
        // earlier one.
        enchants.put(enchant.getInternalName().toUpperCase(Locale.ROOT), enchant);
    }

    /**
     * The enchant of that internal or display name (any case, spaces as '_'), or null.
     */
    public PrisonEnchant getPrisonEnchant(String name) {
        // Normalised the way the keys are first. Display names are compared only when that fails,
        // in registration order.
        PrisonEnchant enchant = enchants.get(name.toUpperCase(Locale.ROOT).replace(' ', '_'));
        if (enchant == null) {
            enchant = enchants.values().stream().filter(e -> e.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
        return enchant;
    }

    public Collection<PrisonEnchant> getEnchants() {
        return enchants.values();
    }
}
