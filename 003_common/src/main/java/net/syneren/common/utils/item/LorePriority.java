package net.syneren.common.utils.item;

import java.util.List;

/**
 * Something shown as a line of an item's lore, ordered by priority.
 */
public interface LorePriority {

    /**
     * The index of its line in the lore, or -1.
     */
    int getActiveIndex(List<String> lore);

    /**
     * Lower values come first in LorePriorityHandler.getSorted.
     */
    int getPriority();
}
