package net.syneren.common.modules.modules.mobstacker;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

import org.bukkit.entity.LivingEntity;

/**
 * Stacks mobs; killing one of a stack goes through the version's DieUtils.
 */
public class MobStacker<T extends LivingEntity> extends Module {

    /**
     * The default config is used, and enabling registers nothing.
     */
    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }
}
