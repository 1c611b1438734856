package net.syneren.common.v1_19_1.modules.pets;

import me.filoghost.holographicdisplays.api.HolographicDisplaysAPI;

import net.syneren.common.Core;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.PetsVersionHook;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.time.DurationFormatter;

/**
 * Feeds a Holographic Displays global placeholder, "next_zookeeper", that shows the pets module's
 * zookeeper status.
 */
public class v1_19_Zookeeper implements PetsVersionHook {

    /**
     * The hook registers itself and the placeholder only when the pets module exists and reports
     * itself enabled.
     */
    public v1_19_Zookeeper() {
        Core.getModuleManager().getModule(PetsModule.class).ifPresent(m -> {
            if (m.isEnabled(false)) {
                m.setVersionHook(this);
                load(m);
            }
        });
    }

    @Override
    public void load(PetsModule module) {
        // The text is recomputed on every refresh (interval 1). It shows red "Never" when the
        // zookeeper is not used, "Now active" while it runs, and otherwise the time until the next
        // zookeeper in long form.
        HolographicDisplaysAPI.get(Core.getInstance()).registerGlobalPlaceholder("next_zookeeper", 1, s -> {
            if (!module.getSettings().isUsingZooKeeper())
                return Util.color("&cNever");
            if (module.getZooKeeper().isActive()) return Util.color("&a&lNow active");
            return DurationFormatter.LONG.formatDateDiffMillis(module.getZooKeeper().getNextZooKeeper());
        });
    }
}
