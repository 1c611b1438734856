/*
 * Registers the global HolographicDisplays placeholder next_zookeeper, which shows when the pets
 * module's zookeeper comes next. The constructor installs this object as the module's version hook
 * and calls load only when the module is present and isEnabled(false) is true.
 */
package net.syneren.common.v1_18.modules.pets;

import me.filoghost.holographicdisplays.api.HolographicDisplaysAPI;

import net.syneren.common.Core;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.PetsVersionHook;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.time.DurationFormatter;

public class v1_18_Zookeeper implements PetsVersionHook {

    public v1_18_Zookeeper() {
        Core.getModuleManager().getModule(PetsModule.class).ifPresent(m -> {
            if (m.isEnabled(false)) {
                m.setVersionHook(this);
                this.load(m);
            }
        });
    }

    @Override
    public void load(PetsModule module) {

        // The text is recomputed by this function. The setting check comes first, so a disabled
        // zookeeper shows Never even if it is active. Otherwise it shows Now active, or the
        // formatted difference to getNextZooKeeper().
        HolographicDisplaysAPI.get(Core.getInstance()).registerGlobalPlaceholder("next_zookeeper", 1, s -> {
            if (!module.getSettings().isUsingZooKeeper()) {
                return Util.color("&cNever");
            }
            if (module.getZooKeeper().isActive()) {
                return Util.color("&a&lNow active");
            }
            return DurationFormatter.LONG.formatDateDiffMillis(module.getZooKeeper().getNextZooKeeper());
        });

    }
}
