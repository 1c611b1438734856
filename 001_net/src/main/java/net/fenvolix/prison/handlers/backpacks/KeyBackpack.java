/*
 * Counts crate keys for each KeyType, and its used capacity is the total across all types.
 */
package net.fenvolix.prison.handlers.backpacks;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;

import net.fenvolix.prison.handlers.backpacks.key.KeyType;

/**
 * A backpack of crate keys, up to its capacity.
 */
public class KeyBackpack implements Backpack {

    @Getter
    private final int keyCapacity;
    @Getter
    private final Map<KeyType, Integer> keys = Maps.newEnumMap(KeyType.class);

    public KeyBackpack(int keyCapacity) {
        this.keyCapacity = keyCapacity;
    }

    @Override
    public boolean isKeyBackpack() {
        return true;
    }

    public int getCurrentCapacity() {
        return keys.values().stream().mapToInt(Integer::intValue).sum();
    }

    public void addAmount(KeyType type, int amount) {
        // Adds to an existing count or starts a new one; 3 RANKUP keys plus 2 more gives 5.
        keys.merge(type, amount, Integer::sum);
    }
}
