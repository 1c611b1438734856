/*
 * Stat keys for prison members; counted tokens add to TOKENS_EARNED.
 */
package net.syneren.common.prison.core;

import net.syneren.common.member.stats.Stat;

/**
 * The prison's stats.
 */
public enum PrisonStats implements Stat {
    PRESTIGE, TIMES_SOLD, TOKENS_SPENT, TOKENS_EARNED
}
