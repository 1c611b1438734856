/*
 * Forwards each uncancelled portal creation to a static handler set elsewhere, and does nothing
 * while no handler is set.
 */
package net.syneren.common.modules.modules.portalpatch;

import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.PortalCreateEvent;

/**
 * Hands portal creations to the version's check.
 */
public class PortalCreationListener implements Listener {

    /**
     * Static, so every instance of this listener shares the one handler.
     */
    public static Consumer<PortalCreateEvent> CONSUMER;

    @EventHandler(ignoreCancelled = true)
    public void onPortalCreate(PortalCreateEvent event) {
        if (CONSUMER != null) {
            CONSUMER.accept(event);
        }
    }
}
