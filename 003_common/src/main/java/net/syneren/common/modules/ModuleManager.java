package net.syneren.common.modules;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.syneren.common.modules.core.Module;
import net.syneren.common.utils.logging.Logger;

/**
 * The plug-in's modules by class, in the order they were registered.
 */
public class ModuleManager {

    /**
     * A linked map keeps registration order, which disableAll reverses. There is one module per
     * class, and a second module of the same class replaces the first.
     */
    private final Map<Class<? extends Module>, Module> modules = Maps.newLinkedHashMap();
    private final List<String> disabledModules;

    /**
     * The modules named in the list (by class name, such as PetsModule) are kept but not enabled.
     */
    public ModuleManager(List<String> disabledModules) {
        this.disabledModules = disabledModules;
    }

    /**
     * Keeps the module and enables it, unless it is disabled: its config is read and its defaults written before
     * onEnable.
     */
    public void registerModule(Module module) {
        // The module is kept even when disabled, so get still finds it while isEnabled reports
        // false.
        modules.put(module.getClass(), module);
        // Matched by simple class name, exactly as written in the list.
        if (disabledModules.contains(module.getName())) {
            Logger.log(module.getName() + " is disabled.");
            return;
        }
        module.enable();
    }

    public <T extends Module> T get(Class<T> type) {
        // Null when no module of exactly that class is registered; a parent class does not find a
        // subclass.
        return type.cast(modules.get(type));
    }

    public <T extends Module> Optional<T> getModule(Class<T> type) {
        return Optional.ofNullable(get(type));
    }

    public boolean isEnabled(Class<? extends Module> type) {
        Module module = modules.get(type);
        return module != null && module.isEnabled();
    }

    /**
     * Disables the enabled modules in the reverse order of their registration.
     */
    public void disableAll() {
        // Later registrations are disabled before earlier ones.
        for (Module module : Lists.reverse(Lists.newArrayList(modules.values()))) {
            if (module.isEnabled()) {
                module.disable();
            }
        }
    }
}
