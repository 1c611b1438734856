/*
 * A Bukkit event fired when a member's active orb triggers on a block break. It carries the member
 * and the orb.
 */
package net.syneren.common.prison.modules.enchantorb;

import lombok.Getter;

import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;

import org.bukkit.event.Event;

/**
 * The active orb of a member's item is activated.
 */
@Getter
public class EnchantOrbActivateEvent extends Event {

    /**
     * The member whose item holds the orb.
     */
    private final PrisonMember member;
    /**
     * The orb that was activated.
     */
    private final EnchantOrb orb;

    /**
     * Called by EnchantOrbModule after the activation roll succeeds.
     */
    public EnchantOrbActivateEvent(PrisonMember member, EnchantOrb orb) {
        this.member = member;
        this.orb = orb;
    }
}
