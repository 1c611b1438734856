package net.syneren.common.modules.modules.customcrops;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

/**
 * Custom crops, placed through the version's block util when CUSTOM_HOOK is set.
 */
public class CustomCropsModule extends Module {

    public static boolean CUSTOM_HOOK;

    @Getter
    @Setter
    private BlockUtil blockUtil;

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }
}
