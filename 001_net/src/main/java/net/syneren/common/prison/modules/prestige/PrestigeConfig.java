/*
 * Supplies the prestige module's default configuration: menu titles and sizes, the four main menu
 * buttons, three starter prestige colors, the color menu's name and lore templates, and the
 * messages and sounds the commands send. Each block of defaults is guarded by a contains check on
 * its own path. A section the file already has therefore receives none of that block's defaults,
 * even for keys it lacks. Messages and sounds are added through addMessage and addSound with no
 * such check. PrestigeSettings.load reads these same paths.
 */
package net.syneren.common.prison.modules.prestige;

import java.util.Arrays;

import net.syneren.common.modules.core.ModuleConfig;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;

public class PrestigeConfig extends ModuleConfig {

    public PrestigeConfig(PrestigeModule module) {
        super(module);
    }

    @Override
    public void addToFile(FileConfiguration file) {
        // This check is on "menu" while the next is on "menu.items", so a file with a menu title
        // but no items still gets the default items.
        if (!file.contains("menu")) {
            file.addDefault("menu.gui-title", "Prison Prestige");
            file.addDefault("menu.gui-size", 4);
        }

        if (!file.contains("menu.items")) {
            file.addDefault("menu.items.prestige.material", "STAINED_CLAY:13");
            file.addDefault("menu.items.prestige.name", "&a&lPrestige &8► &7I want to prestige.");
            file.addDefault("menu.items.prestige.lore", Arrays.asList(
                    "",
                    "&7Are you ready to prestige?",
                    "&7Please note that you can not",
                    "&7go back after prestiging.",
                    "",
                    "&a&lClick here&a to prestige"
            ));
            // The four button slots (11, 13, 15, 22) are read back by PrestigeCommand through
            // getSlot.
            file.addDefault("menu.items.prestige.slot", 11);

            file.addDefault("menu.items.info.material", "NAME_TAG");
            file.addDefault("menu.items.info.name", "&e&lPrestige &8► &7Information about Prestige.");
            file.addDefault("menu.items.info.lore", Arrays.asList(
                    "",
                    "&7Every prestige the rankup",
                    "&7price will increase by 50%",
                    "&7you will also get &e0.1 sell multiplier",
                    "&7and &e250 tokens&7 + &d20 Crystals&7!",
                    "&7Some prestige will give you access",
                    "&7to new enchants or higher enchant levels!"
            ));
            file.addDefault("menu.items.info.slot", 13);

            file.addDefault("menu.items.cancel.material", "STAINED_CLAY:1");
            file.addDefault("menu.items.cancel.name", "&c&lClose &8► &7Close the menu.");
            file.addDefault("menu.items.cancel.lore", Arrays.asList(
                    "",
                    "&a&lClick here&a to close"
            ));
            file.addDefault("menu.items.cancel.slot", 15);

            file.addDefault("menu.items.settings.material", "REDSTONE_COMPARATOR");
            file.addDefault("menu.items.settings.name", "&b&lSettings &8► &7Manage Prestige Settings.");
            file.addDefault("menu.items.settings.lore", Arrays.asList(
                    "",
                    "&7Prestiging gives you acces",
                    "&7to new prestige colors.",
                    "&7With a &e&lGodFather &7rank you",
                    "&7will be able to select",
                    "&7any unlocked color.",
                    "",
                    "&a&lClick here&a to open"
            ));
            file.addDefault("menu.items.settings.slot", 22);
            // This permission gates both the settings button and the prestigecolor command.
            file.addDefault("menu.items.settings.permission", "group.godfather");
        }

        // Each child key under prestige-colors becomes a color id. Its starting-from is the lowest
        // prestige that unlocks it, so the defaults unlock Gray at 0, White at 1 and Yellow at 3.
        if (!file.contains("prestige-colors")) {
            file.addDefault("prestige-colors.1.starting-from", 0);
            file.addDefault("prestige-colors.1.color", "&7");
            file.addDefault("prestige-colors.1.name", "Gray");
            file.addDefault("prestige-colors.1.item.material", "INK_SACK:8");

            file.addDefault("prestige-colors.2.starting-from", 1);
            file.addDefault("prestige-colors.2.starting-from", 1);
            file.addDefault("prestige-colors.2.color", "&f");
            file.addDefault("prestige-colors.2.name", "White");
            file.addDefault("prestige-colors.2.item.material", "INK_SACK:15");

            file.addDefault("prestige-colors.3.starting-from", 3);
            file.addDefault("prestige-colors.3.color", "&e");
            file.addDefault("prestige-colors.3.name", "Yellow");
            file.addDefault("prestige-colors.3.item.material", "INK_SACK:11");
        }

        if (!file.contains("prestige-settings")) {
            // The color menu's title and size live under prestige-menu, the path PrestigeSettings
            // passes to loadMenu for the "prestige-settings" menu key.
            file.addDefault("prestige-settings.prestige-menu.gui-title", "Prestige Color");
            file.addDefault("prestige-settings.prestige-menu.gui-size", 5);
            // {color} and {name} are filled per color when the settings load, giving for example
            // "&eYellow &7Prestige Color" for the default Yellow.
            file.addDefault("prestige-settings.name", "{color}{name} &7Prestige Color");
            // This lore is passed to ItemBuilder.of with the color's placeholders when the menu is
            // built; {prestige} is the color's starting-from, so Yellow's preview line becomes
            // "&eP3".
            file.addDefault("prestige-settings.lore", Arrays.asList(
                    "",
                    "&7The higher your prestige the",
                    "&7more colors you can select!",
                    "",
                    " &8▪ &7Preview: {color}P{prestige}",
                    "",
                    "&a&lClick here&a to select this color"
            ));
            file.addDefault("prestige-settings.selected-lore", Arrays.asList(
                    "",
                    "&eThis is already your active color"
            ));
            // Shown instead of select-lore while the member's prestige is below the color's
            // starting-from.
            file.addDefault("prestige-settings.locked-lore", Arrays.asList(
                    "",
                    "&cYou do not own this color yet.",
                    "&cReach &6Prestige {prestige}&c to unlock"
            ));
            file.addDefault("prestige-settings.select-lore", Arrays.asList(
                    "",
                    "&a&lClick here&a to select"
            ));
        }

        // These message keys match those the commands pass to sendMessage.
        addMessage("max-prestige", "&c&l✘&f You need to have the maximum rank before you can prestige.");
        addMessage("settings-norank", "&c&l✘&f You need to own a &c&lBrutal&f rank in order to use this.");
        addMessage("settings-storelink", "&fUpgrade to &c&lBrutal &frank today at &eshop.example");
        addMessage("prestige-color-locked", "&c&l✘&f Your prestige is not high enough to select this color.");
        addMessage("prestige-color-selected", "&c&l✘&f You already selected this color");
        addMessage("prestige-color-select", "&a✚&f You have selected the prestige color &r{color}&a.");

        // Sounds are stored by enum constant name, for example "ORB_PICKUP".
        addSound("prestige-color-cantuse", Sound.ENDERMAN_TELEPORT.name());
        addSound("prestige-color-select", Sound.ORB_PICKUP.name());
    }

}
