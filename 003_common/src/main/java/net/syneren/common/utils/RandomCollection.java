package net.syneren.common.utils;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

import lombok.ToString;

/**
 * Entries picked at random in proportion to their weights.
 */
@ToString
public class RandomCollection<E> {

    private final NavigableMap<Double, E> map = new TreeMap<>();
    @ToString.Exclude
    private final Random random = new Random();
    private double total = 0;

    /**
     * Adds an entry; a weight of 0 or less is never picked and is not kept.
     */
    public RandomCollection<E> add(double weight, E result) {
        if (weight > 0) {
            total += weight;
            // Keys are running totals: weights 1 and 3 give keys 1 and 4, so a roll below 1 picks
            // the first and 1 up to 4 the second.
            map.put(total, result);
        }
        return this;
    }

    public void clear() {
        map.clear();
        total = 0;
    }

    /**
     * A weighted pick, or null when the collection is empty.
     */
    public E next() {
        if (map.isEmpty()) {
            return null;
        }
        // higherEntry takes the first key above the roll. The roll stays below total, the last
        // key, so an entry is always found.
        return map.higherEntry(random.nextDouble() * total).getValue();
    }
}
