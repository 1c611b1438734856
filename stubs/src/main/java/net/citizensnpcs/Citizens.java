// Stand-in for the Citizens plug-in ("Citizens"): its NPC registry, NPCs that are not flying falling a block a tick
// onto what is under them, and the command "npcs" listing each NPC with its place, skin, equipment and arm swings.
package net.citizensnpcs;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Citizens plug-in.
 */
public class Citizens extends JavaPlugin {

    @Override
    public void onEnable() {
        CitizensAPI.setNPCRegistry(new net.citizensnpcs.api.npc.NPCRegistry());
        // Falling here is one block a tick; in Citizens, server physics moves the NPC.
        getServer().getScheduler().runTaskTimer(this, () -> {
            for (NPC npc : CitizensAPI.getNPCRegistry().getNPCs()) {
                Player entity = (Player) npc.getEntity();
                if (entity != null && !entity.isFlying() && entity.getLocation().getY() > 0
                        && entity.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.AIR) {
                    entity.teleport(entity.getLocation().subtract(0, 1, 0));
                }
            }
        }, 1L, 1L);
        getServer().getCommandMap().register(getName(), new Command("npcs") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                for (NPC npc : CitizensAPI.getNPCRegistry().getNPCs()) {
                    sender.sendMessage(npc.toString());
                }
                return true;
            }
        });
    }
}
