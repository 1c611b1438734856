package net.syneren.common.customenchant.scrolls;

/**
 * The scrolls every server offers.
 */
public final class ScrollHandler {

    /**
     * Keeps the item it is on from taking damage.
     */
    public static final AbstractScroll IMMORTAL = new AbstractScroll() {
        @Override
        public String getName() {
            // Its tag key is therefore "scroll_immortal".
            return "immortal";
        }
    };

    private ScrollHandler() {
    }
}
