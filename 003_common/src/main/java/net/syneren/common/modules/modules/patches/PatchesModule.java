/*
 * Keeps a static list of Patch classes, and on enable creates each one through its no-argument
 * constructor and registers it as a listener. Patches added after that enable are not picked up by
 * it.
 */
package net.syneren.common.modules.modules.patches;

import com.google.common.collect.Lists;

import java.util.List;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.utils.logging.Logger;

/**
 * Applies the patches that the version adds.
 */
public class PatchesModule extends Module {

    private static final List<Class<? extends Patch>> PATCHES = Lists.newArrayList();

    public static void addPatch(Class<? extends Patch> patch) {
        // Repeated classes are ignored, so each patch is created once per enable.
        if (!PATCHES.contains(patch)) {
            PATCHES.add(patch);
        }
    }

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        for (Class<? extends Patch> patch : PATCHES) {
            try {
                registerListener(patch.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // A patch with no usable no-argument constructor, or whose constructor throws, is
                // logged and skipped, and the rest still apply.
                Logger.severe("Could not apply " + patch.getSimpleName(), e);
            }
        }
    }
}
