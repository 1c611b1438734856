package net.syneren.common.prison.core.member;

import lombok.Getter;
import lombok.Setter;

/**
 * A member's vitality in percent: 100 is neutral, more raises its sales, less lowers them.
 */
@Getter
@Setter
public class VitalityData {

    /**
     * New members start at 100, which is neutral; loaded members take the stored value.
     */
    private int vitality = 100;
}
