/*
 * Publishes the zookeeper status as a HolographicDisplays placeholder. The constructor finds the
 * PetsModule, and only when the module is present and isEnabled(false) is true does it register
 * itself as the version hook and call load. load registers "next_zookeeper", whose text is worked
 * out from the module's settings and zookeeper on each refresh.
 */
package net.syneren.common.v1_18_2.modules.pets;

import me.filoghost.holographicdisplays.api.HolographicDisplaysAPI;

import net.syneren.common.Core;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.PetsVersionHook;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.time.DurationFormatter;

public class v1_18_Zookeeper implements PetsVersionHook {

    public v1_18_Zookeeper() {
        Core.getModuleManager().getModule(PetsModule.class).ifPresent(module -> {
            if (module.isEnabled(false)) {
                module.setVersionHook(this);
                load(module);
            }
        });
    }

    @Override
    public void load(PetsModule module) {
        // The 1 is the refresh interval in ticks; the lambda ignores its argument, so every use of
        // the placeholder shows the same text.
        HolographicDisplaysAPI.get(Core.getInstance()).registerGlobalPlaceholder("next_zookeeper", 1, string -> {
            // Checked first: with the zookeeper off in settings, the active state and the timer
            // aren't read.
            if (!module.getSettings().isUsingZooKeeper()) {
                return Util.color("&cNever");
            }

            if (module.getZooKeeper().isActive()) {
                return Util.color("&a&lNow active");
            } else {
                // Formats the millisecond value from getNextZooKeeper() as a long duration string.
                return DurationFormatter.LONG.formatDateDiffMillis(module.getZooKeeper().getNextZooKeeper());
            }
        });
    }


}
