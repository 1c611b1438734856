// Stand-in for the anti-mob-aura plug-in's main class: its users by player.
package net.fenvolix.antimobaura;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.antimobaura.player.AmaUser;

import org.bukkit.entity.Player;

/**
 * The anti-mob-aura plug-in.
 */
public final class Main {

    private static final Main INSTANCE = new Main();
    private final Map<UUID, AmaUser> users = new HashMap<>();

    private Main() {
    }

    public static Main getInstance() {
        return INSTANCE;
    }

    public AmaUser getOrCreateUser(Player player) {
        return users.computeIfAbsent(player.getUniqueId(), uuid -> new AmaUser());
    }
}
