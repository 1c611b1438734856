/*
 * Writes the gravestone module's default config values: hologram text, grave timer and extension
 * cost, player messages, allowed worlds, and the items of the gravestone menu. The hologram,
 * messages and allowed-worlds defaults are only added when that section is absent. If a file
 * already has any key under one of those sections, none of that section's defaults are added. The
 * settings and menu defaults are added on every call.
 */
package net.syneren.common.survival.servermodules.gravestones.config;

import com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;
import java.util.Collections;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.survival.servermodules.gravestones.GraveStonesModule;
import net.syneren.common.utils.config.ConfigItem;
import net.syneren.common.utils.item.ItemBuilder;

import org.bukkit.configuration.file.FileConfiguration;

public class GraveStonesConfig extends ModuleConfig {
    public GraveStonesConfig(final GraveStonesModule module) {
        super(module);
    }

    @Override
    public void addToFile(final FileConfiguration file) {
        // Checking the whole section, not each key, means an existing hologram section never gains
        // missing keys such as skull-item.
        if (!file.contains("hologram")) {
            file.addDefault("hologram.skull-item", true);
            file.addDefault("hologram.lines", Arrays.asList("&4☠ &cGravestone &4☠", "&7{player}"));
            file.addDefault("hologram.timer", Collections.singletonList("&e{time}"));
        }

        // The timer default of 15 and extendable-cost default of 500 match the fallbacks the
        // settings loader uses when these keys are absent.
        file.addDefault("settings.timer", 15);
        file.addDefault("settings.extendable", true);
        file.addDefault("settings.extendable-cost", 500);

        if (!file.contains("messages")) {
            file.addDefault("messages.gravestone-amount", "&a► You have &l{amount}.\n&7You can purchase more tokens at &6{store}&7.");
            file.addDefault("messages.gravestone-active", " &b◆ &fActive Gravestone at &7X: {x} Y: {y} Z: {z}&f.");
            file.addDefault("messages.gravestone-notyours", "&c► This is not your Gravestone.");
            file.addDefault("messages.gravestone-spawned", "\n &4☠ &cYour items have been saved in your Gravestone.");
            file.addDefault("messages.gravestone-location", "&cThe gravestone is located at &7X: {x} Y: {y} Z: {z}&c.");
            // Sent after a grave spawned, with the tokens left.
            file.addDefault("messages.gravestone-tokens-left", "&7You now have &d{tokens} Gravestone Tokens&7 left. Get your tokens at &6{store}&7.\n ");
        }


        // A missing list would load as an empty allowed-worlds list, so this default names one
        // world.
        if (!file.contains("allowed-worlds")) file.addDefault("allowed-worlds", Collections.singletonList("spawn"));

        file.addDefault("menu.enabled", true);
        // The head's name and lore carry placeholders such as {tokens} and {store}, and its skin
        // comes from the {player-texture} placeholder set below.
        final ConfigItem playerHead = new ItemBuilder(XMaterial.PLAYER_HEAD)
                .setName("&6&l{player-name}")
                .addLoreLines("&7You currently have", "&d{tokens}", "&7left. Get your tokens at", "&6{store}&7.")
                .toConfigItem();
        // Slots 11, 13 and 15 spread the player, overview and toggle items across one menu row.
        playerHead.setSlot(11);
        playerHead.setPlayerhead("{player-texture}");
        addItemToFile("menu.player", playerHead);

        addItemToFile("menu.all", new ItemBuilder(XMaterial.COBBLESTONE_WALL)
                .setName("&a&lGravestones")
                .addLoreLines("&7You currently have", "&a{gravestone-amount} &7active.", "", "&a&lClick &ato see active gravestones")
                .setSlot(13)
                .toConfigItem());
        // The {gravestone-setting} placeholder in this lore uses the same text as the toggle
        // setting's internal name.
        addItemToFile("menu.setting", new ItemBuilder(XMaterial.BARRIER)
                .setName("&e&lToggle Gravestones")
                .addLoreLines("&7Enable or disable whether", "&7to spawn a gravestone", "&7when you die.", "", "&7Setting: {gravestone-setting}", "", "&a&lClick &ato toggle this setting")
                .setSlot(15)
                .toConfigItem());

        // No slot is set here, so this template is written without one; its placeholders describe
        // one grave's coordinates, expiry and extension cost.
        addItemToFile("menu.gravestone", new ItemBuilder(XMaterial.CHEST)
                .setName("&a&lGravestone")
                .addLoreLines("&b◆ &fCoordinates: &6x{gravestone-x}, y{gravestone-y}, z{gravestone-z}", "&b◆ &fTime remaining: &c{gravestone-expiration}", "", "&e► Click to extend time.", "  &7(+5 minutes = ${extend-costs})")
                .toConfigItem());
    }
}
