package net.syneren.common.modules.modules.minesuit;

import com.google.common.collect.Sets;

import java.util.Set;

import lombok.Getter;

/**
 * A suit of mining armour and the names of its enchants.
 */
@Getter
public class MineSuit {

    /**
     * A set is used, so an enchant worn on two pieces is listed once.
     */
    private final Set<String> enchants = Sets.newHashSet();
}
