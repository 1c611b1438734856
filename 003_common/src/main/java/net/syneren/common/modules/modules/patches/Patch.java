package net.syneren.common.modules.modules.patches;

import org.bukkit.event.Listener;

/**
 * A fix for a server quirk, made of event handlers.
 */
public abstract class Patch implements Listener {
}
