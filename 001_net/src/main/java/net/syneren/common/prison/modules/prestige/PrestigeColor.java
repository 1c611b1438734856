package net.syneren.common.prison.modules.prestige;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.syneren.common.utils.config.ConfigItem;

/**
 * A colour of the prestige in the name tag, open from a prestige on, with its menu icon.
 */
@Getter
@AllArgsConstructor
public class PrestigeColor {

    private final String id;
    private final String name;
    private final String color;
    /**
     * The constructor takes the fields in declaration order: id, name, color, startingFrom, icon.
     */
    private final int startingFrom;
    private final ConfigItem icon;
}
