package net.syneren.common.modules.modules.chat;

/**
 * A version's chat hook.
 */
public interface Chat {
}
