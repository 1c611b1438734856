package net.syneren.common.survival;

import net.syneren.common.Core;
import net.syneren.common.survival.core.v1_19_3_EmptySurvivalMember;
import net.syneren.common.survival.servermodules.antilectern.AntiLecternModule;
import net.syneren.common.survival.servermodules.firstjoin.FirstJoinModule;
import net.syneren.common.survival.servermodules.gravestones.GraveStonesModule;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderModule;
import net.syneren.common.survival.servermodules.portallinking.PortalLinkingModule;

/**
 * The survival plug-in's main class: registers the survival members and modules.
 */
public class SurvivalCore extends Core {

    @Override
    public void enable() {
        registerMemberFactory(player -> new v1_19_3_EmptySurvivalMember(player.getName(), player.getUniqueId()));
        getModuleManager().registerModule(new KeyfinderModule());
        getModuleManager().registerModule(new PortalLinkingModule());
        getModuleManager().registerModule(new AntiLecternModule());
        getModuleManager().registerModule(new FirstJoinModule());
        getModuleManager().registerModule(new GraveStonesModule());
    }
}
