package net.syneren.common.utils.item;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

/**
 * The known lore entries, in the order of their priority.
 */
public final class LorePriorityHandler {

    /**
     * Duplicates are not checked, so an entry added twice is listed twice. A plain list, so add
     * from one thread.
     */
    private static final List<LorePriority> ENTRIES = Lists.newArrayList();

    private LorePriorityHandler() {
    }

    public static void add(LorePriority entry) {
        ENTRIES.add(entry);
    }

    public static List<LorePriority> getSorted() {
        // A copy, so sorting and changing it leaves the registry as it is.
        List<LorePriority> sorted = Lists.newArrayList(ENTRIES);
        // List.sort is stable, so entries of equal priority keep the order they were added in.
        sorted.sort(Comparator.comparingInt(LorePriority::getPriority));
        return sorted;
    }
}
