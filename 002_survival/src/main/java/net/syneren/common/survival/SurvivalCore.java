/*
 * Sets up the survival plug-in when it is enabled: members are stored in the survival_members
 * table and built by a factory from a player's name and uuid, five server modules are registered,
 * and then the player level and pet listeners. The crate pet listener is added only when the
 * crates plug-in is present, and the player level listener is handed the auction house plug-in's
 * enable event by hand when that plug-in is already loaded.
 */
package net.syneren.common.survival;

import net.syneren.common.Core;
import net.syneren.common.survival.core.v1_19_3_EmptySurvivalMember;
import net.syneren.common.survival.listeners.SurvivalPlayerLevelListener;
import net.syneren.common.survival.listeners.pet.CratePetAbilitiesListener;
import net.syneren.common.survival.listeners.pet.SurvivalPetAbilitiesListener;
import net.syneren.common.survival.servermodules.antilectern.AntiLecternModule;
import net.syneren.common.survival.servermodules.firstjoin.FirstJoinModule;
import net.syneren.common.survival.servermodules.gravestones.GraveStonesModule;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderModule;
import net.syneren.common.survival.servermodules.portallinking.PortalLinkingModule;

import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;

/**
 * The survival plug-in's main class: registers the survival members, modules and listeners.
 */
public class SurvivalCore extends Core {

    @Override
    public String getMemberTable() {
        return "survival_members";
    }

    @Override
    public void enable() {
        registerMemberFactory(player -> new v1_19_3_EmptySurvivalMember(player.getName(), player.getUniqueId()));
        getModuleManager().registerModule(new KeyfinderModule());
        getModuleManager().registerModule(new PortalLinkingModule());
        getModuleManager().registerModule(new AntiLecternModule());
        getModuleManager().registerModule(new FirstJoinModule());
        getModuleManager().registerModule(new GraveStonesModule());

        // Kept in a variable so the same listener instance can be given the auction house event
        // below.
        SurvivalPlayerLevelListener levelListener = new SurvivalPlayerLevelListener();
        registerListener(levelListener);
        registerListener(new SurvivalPetAbilitiesListener());
        // The crate listener needs the crates plug-in; AuctionHouse may have been enabled before this plug-in.
        if (getServer().getPluginManager().getPlugin("FenvolixCrates") != null) {
            registerListener(new CratePetAbilitiesListener());
        }
        Plugin auctionHouse = getServer().getPluginManager().getPlugin("AuctionHouse");
        if (auctionHouse != null) {
            // A PluginEnableEvent is built for the plug-in found, so the listener runs the code it
            // would run on that event.
            levelListener.onPluginLoad(new PluginEnableEvent(auctionHouse));
        }
    }
}
