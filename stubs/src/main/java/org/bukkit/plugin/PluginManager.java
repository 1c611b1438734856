// Stand-in for the Minecraft server's (Bukkit's) PluginManager: the enabled plug-ins and the event dispatch.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Keeps the plug-ins by name and the registered listener methods, and calls events on them by priority.
 */
public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    /**
     * The loaded plug-ins, enabled or not.
     */
    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * The enabled plug-in of that name, or null.
     */
    public Plugin getPlugin(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled() ? plugin : null;
    }

    public boolean isPluginEnabled(String name) {
        return getPlugin(name) != null;
    }

    /**
     * The plugin argument is ignored, and only public methods are scanned. Bukkit throws when the
     * plug-in is not enabled, and also registers the listener class's own non-public handler
     * methods.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                registrations.add(new Registration(listener, method, handler));
            }
        }
    }

    public void unregisterEvents(Listener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    public void unregisterAll() {
        registrations.clear();
    }

    public void callEvent(Event event) {
        List<Registration> matching = new ArrayList<>();
        for (Registration registration : registrations) {
            // A handler taking an event class also gets its subclasses here, so a
            // PlayerTeleportEvent handler receives PlayerPortalEvent. Bukkit dispatches through
            // each event class's own handler list instead.
            if (registration.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(registration);
            }
        }
        matching.sort(Comparator.comparing(registration -> registration.handler.priority()));
        for (Registration registration : matching) {
            if (registration.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registration.method.invoke(registration.listener, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + ": " + cause, cause);
            }
        }
    }

    private static final class Registration {
        private final Listener listener;
        private final Method method;
        private final EventHandler handler;

        private Registration(Listener listener, Method method, EventHandler handler) {
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }
}
