package net.fenvolix.prison.ce;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.modules.modules.minesuit.MineSuit;

/**
 * The enchants of mine suits.
 */
public enum CE {
    /**
     * Matched by name() against the suit's enchant strings, so renaming a constant stops it
     * matching existing suits.
     */
    SUIT_STELLAR, SUIT_EXCAVATION, SUIT_INTUITIVE;

    /**
     * Whether the mine suit the member wears has this enchant.
     */
    public boolean isMineSuitEnchanted(FenvolixPrisonMember member) {
        // A member wearing no mine suit has none of these enchants.
        MineSuit suit = member.getWearingMineSuit();
        return suit != null && suit.getEnchants().contains(name());
    }
}
