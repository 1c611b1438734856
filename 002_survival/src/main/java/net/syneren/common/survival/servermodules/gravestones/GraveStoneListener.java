/*
 * Bukkit listener that creates graves on death and guards them afterwards. Every handler turns a
 * block into a whole-coordinate Location and looks it up in the module's shared map, so the keys
 * made in onPlayerDeath and the lookups here must be built alike. Clicking opens a grave only for
 * its owner or a holder of the bypass permission. Player breaks and explosions are kept from
 * removing it.
 */
package net.syneren.common.survival.servermodules.gravestones;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.servermodules.gravestones.setting.GravestoneSetting;
import net.syneren.common.utils.PlaceholderBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class GraveStoneListener implements Listener {

    /**
     * Shared module; this listener reads its grave map on every event and writes to it on death.
     */
    private final GraveStonesModule module;

    /**
     * LOWEST runs this before other listeners, so the cancellation is already in place when they
     * see the event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onClickBlock(PlayerInteractEvent e) {
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() != null) {
            SurvivalMember member = Members.getMember(e.getPlayer(), SurvivalMember.class);
            if (member == null) {
                return;
            }

            // Rebuilt from only the world and block coordinates so it equals the map keys, whose
            // yaw and pitch are zero.
            Location chestLocation = new Location(e.getClickedBlock().getWorld(),
                    e.getClickedBlock().getLocation().getBlockX(),
                    e.getClickedBlock().getLocation().getBlockY(),
                    e.getClickedBlock().getLocation().getBlockZ());
            GraveStone graveStone = module.getGraveStones().get(chestLocation);
            if (graveStone == null) {
                return;
            }

            // Non-owners without the bypass permission get the "not yours" message and the chest
            // stays shut.
            if (!graveStone.getOwner().equals(member.getUuid())
                    && !member.hasPermission("syneren.gravestones.bypass")) {
                module.msg(member, "gravestone-notyours");
                e.setCancelled(true);
                return;
            }

            // Owners also get the event cancelled so the plain chest does not open; the grave's
            // own inventory opens two ticks later from the scheduler instead.
            e.setCancelled(true);

            new BukkitRunnable() {
                @Override
                public void run() {
                    graveStone.openChestInventory(member);
                }
            }.runTaskLater(Core.getPlugin(), 2);
        }
    }

    @EventHandler
    public void onBlockExplode(BlockExplodeEvent e) {
        // Any block that is a grave is taken out of the explosion's list, so it survives while the
        // other blocks are destroyed as usual.
        e.blockList().removeIf(b -> {
            Location chestLocation = new Location(b.getWorld(),
                    b.getLocation().getBlockX(),
                    b.getLocation().getBlockY(),
                    b.getLocation().getBlockZ());
            GraveStone graveStone = module.getGraveStones().get(chestLocation);
            if (graveStone != null) {
                return true;
            }
            return false;
        });
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent e) {
        // Same filter as onBlockExplode, applied to explosions caused by entities.
        e.blockList().removeIf(b -> {
            Location chestLocation = new Location(b.getWorld(),
                    b.getLocation().getBlockX(),
                    b.getLocation().getBlockY(),
                    b.getLocation().getBlockZ());

            GraveStone graveStone = module.getGraveStones().get(chestLocation);
            if (graveStone != null) {
                return true;
            }

            return false;
        });
    }

    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent e) {
        SurvivalMember member = Members.getMember(e.getPlayer(), SurvivalMember.class);
        // Breaks by players without a SurvivalMember record return here, before the grave check.
        if (member == null) {
            return;
        }

        Location chestLocation = new Location(e.getBlock().getWorld(),
                e.getBlock().getLocation().getBlockX(),
                e.getBlock().getLocation().getBlockY(),
                e.getBlock().getLocation().getBlockZ());

        GraveStone graveStone = module.getGraveStones().get(chestLocation);
        if (graveStone == null) {
            return;
        }

        // Every member, the owner included, is stopped from breaking a grave block.
        e.setCancelled(true);
    }

    /**
     * Listens to PlayerDeathEvent and checks if Player has a Token. Then it will spawn a Grave holding the drops.
     *
     * @param e PlayerDeathEvent
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        // Checks run in order: member record, allowed world, at least one token, any drops, then
        // the member's gravestone setting. Failing any of them returns before the drops are
        // touched.
        SurvivalMember member = Members.getMember(e.getEntity(), SurvivalMember.class);
        if (member == null) {
            return;
        }

        if (!module.getSettings().getAllowedWorlds().contains(member.getWorld().getName())) {
            return;
        }

        int tokens = member.getGraveStones();
        if (tokens <= 0) {
            return;
        }

        if (e.getDrops().isEmpty()) {
            return;
        }

        if (!member.getSetting(GravestoneSetting.getInstance())) return;

        Location chestLocation = new Location(member.getLocation().getWorld(),
                member.getLocation().getBlockX(),
                member.getLocation().getBlockY(),
                member.getLocation().getBlockZ());
        // When the block below is AIR, for example after dying mid-fall, the chest goes one block
        // above the highest block in that column.
        if (member.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR
                && chestLocation.getWorld() != null) {
            chestLocation = chestLocation.getWorld().getHighestBlockAt(chestLocation).getLocation().clone().add(0, 1, 0);
        }
        // A grave that still stands there is kept: the new chest goes on top of it.
        while (module.getGraveStones().containsKey(chestLocation)) {
            // add mutates chestLocation in place: with graves at y 64 and 65, a new one lands at y
            // 66.
            chestLocation.add(0, 1, 0);
        }

        GraveStone graveStone = new GraveStone();
        graveStone.setOwner(member.getUuid());
        graveStone.setOwnerName(member.getName());
        graveStone.setLocation(chestLocation);

        // Both calls depend only on location, which is set above.
        graveStone.updateHologram(module);
        graveStone.spawnChest(member, e.getDrops());


        // One token is spent per grave; the {tokens} placeholder below then shows what is left.
        member.removeGraveStones(1);

        PlaceholderBuilder placeholderBuilder = new PlaceholderBuilder();
        placeholderBuilder.add("{tokens}", member.getGraveStones());
        placeholderBuilder.add("{x}", graveStone.getLocation().getBlockX());
        placeholderBuilder.add("{y}", graveStone.getLocation().getBlockY());
        placeholderBuilder.add("{z}", graveStone.getLocation().getBlockZ());
        placeholderBuilder.add("{store}", Core.getType().getStore());

        module.msg(member, "gravestone-spawned", placeholderBuilder);
        module.msg(member, "gravestone-location", placeholderBuilder);
        module.msg(member, "gravestone-tokens-left", placeholderBuilder);

        // Cleared so the items exist only in the grave and are not also dropped on the ground.
        e.getDrops().clear();

        // Registered last, under the final stacked location, once the chest block exists.
        module.getGraveStones().put(chestLocation, graveStone);
    }

    public GraveStoneListener(GraveStonesModule module) {
        this.module = module;
    }
}
