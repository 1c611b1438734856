/*
 * Sets up the pickaxe enchants: each enchant in PickaxeCE.CACHE gets a description and an Enabled
 * default, is registered on enable, and then has its lore loaded from the config. The handler is
 * registered as a listener.
 */
package net.fenvolix.prison.modules.enchantments;

import lombok.Getter;

import net.fenvolix.prison.modules.enchantments.handlers.EnchantHandler;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.ModuleCommand;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The pickaxe enchants: registers them and reads their descriptions and Enabled from "Enchantments.<Name>";
 * "adminenchantments reload" reads them again. Its EnchantHandler works them when members mine.
 */
public class EnchantmentsModule extends ServerModule {

    @Getter
    private final EnchantHandler handler = new EnchantHandler();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                for (PickaxeCE enchant : PickaxeCE.CACHE) {
                    // Defaults only fill keys the file lacks, so descriptions edited in the file
                    // are kept.
                    file.addDefault("Enchantments." + enchant.getName() + ".Description", enchant.getDefaultDescription());
                    file.addDefault("Enchantments." + enchant.getName() + ".Enabled", true);
                }
            }
        };
    }

    @Override
    public void onEnable() {
        // Every enchant is registered before the first loadConfig call, which loads the lore.
        for (PickaxeCE enchant : PickaxeCE.CACHE) {
            enchant.register();
        }
        loadConfig();
        ModuleCommand<Member> admin = new ModuleCommand<>("adminenchantments", this);
        admin.registerReloadCommand();
        registerCommand(admin);
        registerListener(handler);
    }

    @Override
    public void loadConfig() {
        // Reloading goes through this method, which only reloads the lore.
        PickaxeCE.loadLore();
    }
}
