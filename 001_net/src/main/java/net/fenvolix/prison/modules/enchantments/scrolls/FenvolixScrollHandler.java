package net.fenvolix.prison.modules.enchantments.scrolls;

import net.syneren.common.customenchant.scrolls.AbstractCounterScroll;

/**
 * The counter scrolls the server offers; a scroll that is not offered is null.
 */
public final class FenvolixScrollHandler {

    /**
     * Public and not final: each field stays null until it is set, so check it before use.
     */
    public static AbstractCounterScroll CRYSTAL_COUNTER;
    public static AbstractCounterScroll BLOCK_COUNTER;
    public static AbstractCounterScroll STAR_CRATE_COUNTER;
    public static AbstractCounterScroll GEM_BOX_COUNTER;
    public static AbstractCounterScroll TOKEN_COUNTER;

    private FenvolixScrollHandler() {
    }
}
