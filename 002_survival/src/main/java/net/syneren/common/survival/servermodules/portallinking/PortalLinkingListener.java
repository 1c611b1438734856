/*
 * Redirects portal travel for worlds that the portal-linking module links to another world. A
 * player entering a portal has its kind looked up by teleport cause. If the module has a link for
 * that kind, the player is sent to the linked world at the same coordinates and facing. In a world
 * with a nether link, every kind without its own link is cancelled. If the linked world is not
 * loaded, travel is refused, and the player may be pushed one block back and told why. Entities
 * follow the nether link only, and only when the module allows entities to teleport.
 */
package net.syneren.common.survival.servermodules.portallinking;

import net.syneren.common.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.PortalType;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

/**
 * Forwards nether-portal travel out of a linked world to the world it is linked to, at the same coordinates.
 */
public class PortalLinkingListener implements Listener {

    /**
     * Gives the world links and the message, bounce-back and entity flags, which are read on every
     * event so a reloaded config applies at once.
     */
    private final PortalLinkingModule module;

    public PortalLinkingListener(PortalLinkingModule module) {
        this.module = module;
    }

    /**
     * ignoreCancelled skips portal events that another listener has already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerPortal(PlayerPortalEvent event) {
        Location from = event.getFrom();
        String world = from.getWorld().getName();
        // Portals other than nether and end ones map to CUSTOM, so they travel only if the module
        // returns a link for that kind.
        String link = module.getWorldLink(world, portalType(event.getCause()));
        if (link == null) {
            // In a linked world only nether portals travel: the others are disabled there.
            if (module.getWorldLink(world, PortalType.NETHER) != null) {
                // The nether link marks the world as linked, so an end portal in spawn is blocked
                // when spawn links only to survival; a world without any link keeps the server's
                // normal portals.
                event.setCancelled(true);
                if (module.isSendingDisabledPortalMessage()) {
                    event.getPlayer().sendMessage(Util.color("&cThis portal is disabled in this world."));
                }
            }
            return;
        }
        World target = Bukkit.getWorld(link);
        if (target == null) {
            event.setCancelled(true);
            if (module.isUsingBounceBack()) {
                // One block back against the way the player faces.
                double yaw = Math.toRadians(from.getYaw());
                // The facing direction is (-sin yaw, 0, cos yaw), so this steps the opposite way:
                // at yaw 0 the offset is (0, 0, -1), moving a player at z -8 to z -9.
                event.getPlayer().teleport(from.clone().add(Math.sin(yaw), 0, -Math.cos(yaw)));
            }
            if (module.isSendingNoDestinationMessage()) {
                event.getPlayer().sendMessage(Util.color("&cThis portal leads to " + link + ", which does not exist."));
            }
            return;
        }
        // Coordinates are copied unscaled, so a portal at 16 70 -8 leads to 16 70 -8 in the target
        // world.
        event.setTo(at(target, from));
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityPortal(EntityPortalEvent event) {
        // Entities are checked against the nether link whatever portal they use.
        String link = module.getWorldLink(event.getFrom().getWorld().getName(), PortalType.NETHER);
        if (link == null) {
            return;
        }
        World target = Bukkit.getWorld(link);
        // A missing target world and switched-off entity teleporting both cancel the trip, so
        // linked worlds never fall back to the server's own destination for entities.
        if (target == null || !module.isTeleportingEntities()) {
            event.setCancelled(true);
        } else {
            event.setTo(at(target, event.getFrom()));
        }
    }

    private static PortalType portalType(TeleportCause cause) {
        return cause == TeleportCause.NETHER_PORTAL ? PortalType.NETHER : cause == TeleportCause.END_PORTAL ? PortalType.ENDER : PortalType.CUSTOM;
    }

    private static Location at(World world, Location from) {
        // Keeps yaw and pitch so the player faces the same way after the jump.
        return new Location(world, from.getX(), from.getY(), from.getZ(), from.getYaw(), from.getPitch());
    }
}
