/*
 * Registers the holographic placeholder "next_zookeeper" for the pets module. The constructor
 * installs this object as the module's version hook and calls load, but only when the module is
 * present and isEnabled(false) returns true.
 */
package net.syneren.common.v1_19_3.modules.pets;

import me.filoghost.holographicdisplays.api.HolographicDisplaysAPI;

import net.syneren.common.Core;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.PetsVersionHook;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.time.DurationFormatter;

public class v1_19_Zookeeper implements PetsVersionHook {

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
		// The lambda rereads the module settings on every refresh, so turning the zoo keeper off
		// shows "Never" without registering again.
		HolographicDisplaysAPI.get(Core.getInstance()).registerGlobalPlaceholder("next_zookeeper", 1, s -> {
			if (!module.getSettings().isUsingZooKeeper()) {
				return Util.color("&cNever");
			}

			if (module.getZooKeeper().isActive()) {
				return Util.color("&a&lNow active");
			}
			// Otherwise shows the time remaining until getNextZooKeeper() in the long format. The
			// disabled case is checked before the active case.
			return DurationFormatter.LONG.formatDateDiffMillis(module.getZooKeeper().getNextZooKeeper());
		});
	}
}
