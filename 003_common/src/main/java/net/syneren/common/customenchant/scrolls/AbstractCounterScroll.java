package net.syneren.common.customenchant.scrolls;

/**
 * A scroll put on an item that counts something done with it, under its name in the item's tag.
 */
public abstract class AbstractCounterScroll extends AbstractScroll {
}
