/*
 * Registers the "enchant" command, which opens the held pickaxe's enchant menu. It declares
 * default upgrade lores, a lore layout and messages. The module owns one EnchantableSettings,
 * which is created in onEnable and refilled by every loadConfig call. Because loadConfig reads
 * into that object, the object must exist before loadConfig runs.
 */
package net.syneren.common.prison.modules.enchantable;

import java.util.List;

import lombok.Getter;

import net.syneren.common.commands.core.Command;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantable.pickaxe.PickaxeEnchantMenu;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The enchant menu of the held pickaxe, opened with "enchant".
 */
public class EnchantableModule extends ServerModule {

    /**
     * Exposed for the menu classes. It stays null until onEnable runs.
     */
    @Getter
    private EnchantableSettings settings;

    /**
     * Writes defaults with addDefault, so values already in the file are not replaced.
     */
    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // The lore lines can use placeholders such as {enchant}, {current_level} and
                // {upgrade_costs}. The menu fills these in.
                lore(file, "name", "&b&l{enchant}");
                lore(file, "name-prestige", "&8&l{enchant}");
                lore(file, "disabled", "&c&lDisabled");
                lore(file, "costs", " &8▪ &7Costs: {upgrade_currency_light}{upgrade_costs} {upgrade_currency_name}");
                lore(file, "current", " &8▪ &7Level: &6{current_level}");
                lore(file, "maxlevel", " &8▪ &7Max level: &6{max_level}");
                lore(file, "blocks", " &8▪ &7Needs &e{blocks_needed}&7 blocks mined");
                lore(file, "prestige", " &8▪ &7Needs pickaxe prestige &e{prestige_needed}");
                lore(file, "prestige-tip", "&8&oPrestige your pickaxe to unlock it.");
                lore(file, "prestige-error", "&cLocked until pickaxe prestige {prestige}");
                lore(file, "level-max", "&6&lMax level reached");
                lore(file, "level-upgrade", "&a&lClick &7to upgrade");
                // Sets the order of an icon's lore: each entry names a lore part, and an empty
                // string gives a blank line.
                file.addDefault("lore-format", List.of("{status}", "{desc}", "", "{costs}", "{level}", "{maxlevel}", "{needblocks}",
                        "{needprestige}", "", "{upgrade}"));
                // Message keys used when an enchant fails or succeeds; {type} names the item kind.
                addMessage("not-holding", "&c&l(!)&c Hold your {type} to enchant it.");
                addMessage("enchant-not-allowed", "&c&l(!)&c Your pickaxe's prestige is too low for this enchant.");
                addMessage("enchant-no-blocks", "&c&l(!)&c Your pickaxe has not mined enough blocks for this enchant.");
                addMessage("enchant-blocks-needed", "&7It needs &e{needed_blocks}&7, it has &e{current_blocks}&7.");
                addMessage("enchant-max-level", "&c&l(!)&c {enchant} is at its max level.");
                addMessage("enchant-max-level-exceed", "&c&l(!)&c That would take {enchant} past its max level.");
                addMessage("enchant-tokens-invalid", "&c&l(!)&c You cannot afford {enchant} with your {currency}.");
                addMessage("enchant-tokens-needed", "&7You need &e{tokens}&7 {currency}.");
                addMessage("enchant-added", "&a&l(!)&a Added {level} of {enchant} to your {type}.");
            }

            // Stores one line as a one-element list under "upgrade-lores.<key>".
            // EnchantableSettings.load reads each child of that section as a string list.
            private void lore(FileConfiguration file, String key, String line) {
                file.addDefault("upgrade-lores." + key, List.of(line));
            }
        };
    }

    @Override
    public void onEnable() {
        // Created before loadConfig, because loadConfig calls settings.load() and would hit a null
        // field otherwise.
        settings = new EnchantableSettings(this);
        loadConfig();
        // Every use opens a new PickaxeEnchantMenu for the member, and the arguments are ignored.
        registerCommand(new Command<PrisonMember>("enchant") {
            @Override
            public void onPlayerCommand(PrisonMember member, String label, String[] args) {
                new PickaxeEnchantMenu(member).load();
            }
        });
    }

    /**
     * Refills the settings on each reload, replacing the previous values.
     */
    @Override
    public void loadConfig() {
        settings.load();
    }
}
