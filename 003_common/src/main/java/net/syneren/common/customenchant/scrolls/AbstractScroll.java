package net.syneren.common.customenchant.scrolls;

/**
 * A scroll put on an item, under its name in the item's tag.
 */
public abstract class AbstractScroll {

    /**
     * Becomes part of the tag key "scroll_<name>", so it must be unique among scrolls.
     */
    public abstract String getName();
}
