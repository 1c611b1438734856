package net.syneren.common.v1_18.modules.fireworkdamage;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Fireworks deal no damage.
 */
public class FireworkDamageModule extends Module implements Listener {

    @Override
    public ModuleConfig setupConfig() {
        // Only the default settings; the module has none of its own.
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        registerListener(this);
    }

    /**
     * Events already cancelled by another listener are skipped.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        // Only the direct damager counts, so firework damage to players and mobs alike is
        // cancelled.
        if (event.getDamager().getType() == EntityType.FIREWORK) {
            event.setCancelled(true);
        }
    }
}
