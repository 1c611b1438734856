/*
 * Holds the prestige module's config-derived state and rebuilds it in load(): the color menu
 * templates, the two command toggles, the sorted list of prestige colors with ready-made icons,
 * the main menu buttons and the settings permission. The commands read all of it through getters
 * after load has run. Order inside load matters: the name and lore templates are read before the
 * colors because each color's icon is built from them. The list is sorted only once all colors are
 * added.
 */
package net.syneren.common.prison.modules.prestige;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

import net.syneren.common.modules.core.ModuleConfigSettings;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.Config;
import net.syneren.common.utils.config.ConfigItem;

public class PrestigeSettings extends ModuleConfigSettings<PrestigeModule> {

    /**
     * The same list instance survives reloads, and getColors hands it out directly, so callers see
     * the cleared and rebuilt contents.
     */
    private final List<PrestigeColor> colors = Lists.newArrayList();
    private ConfigItem confirmPrestige, infoPrestige, closePrestige, settingsPrestige;
    private String settingsPermission;
    private String prestigeColorName;
    private List<String> prestigeColorLore;
    private List<String> prestigeLoreSelected;
    private List<String> prestigeLoreSelect;
    private List<String> prestigeLoreLocked;
    private boolean usePrestigeCommand, usePrestigeColorCommand;

    public PrestigeSettings(PrestigeModule module) {
        super(module);
    }

    @Override
    public void load() {
        final Config config = getConfig();

        // Clearing first keeps a reload from appending a second copy of every color.
        colors.clear();

        // Without this section the template fields keep their values from the previous load, or
        // stay null on the first load.
        if (config.contains("prestige-settings")) {
            setPrestigeColorLore(config.getStringList("prestige-settings.lore"));
            setPrestigeLoreSelect(config.getStringList("prestige-settings.select-lore"));
            setPrestigeLoreSelected(config.getStringList("prestige-settings.selected-lore"));
            setPrestigeLoreLocked(config.getStringList("prestige-settings.locked-lore"));
            setPrestigeColorName(config.getString("prestige-settings.name"));
        }

        // When the keys are absent, the prestige command defaults to on and the color command to
        // off.
        setUsePrestigeCommand(config.getBoolean("settings.use-prestige-command", true));
        setUsePrestigeColorCommand(config.getBoolean("settings.use-prestige-color-command", false));

        if (config.contains("prestige-colors")) {
            // getKeys(false) lists only the direct children, such as "1", "2" and "3" in the
            // defaults, and each key becomes the color's id.
            for (final String key : config.getConfigurationSection("prestige-colors").getKeys(false)) {
                final int startingFrom = config.getInt("prestige-colors." + key + ".starting-from");
                final String name = config.getString("prestige-colors." + key + ".name");
                final String color = config.getString("prestige-colors." + key + ".color");
                // For the default key "3" this maps {color} to "&e", {prestige} to 3 and {name} to
                // "Yellow".
                final PlaceholderBuilder placeholderBuilder = new PlaceholderBuilder().append("{color}", color).append("{prestige}", startingFrom).append("{name}", name);
                final ConfigItem item = new ConfigItem(config.getConfigurationSection("prestige-colors." + key), "item");
                item.setPlaceholderBuilder(placeholderBuilder);
                // The name is resolved now; with the default template the Yellow icon is named
                // "&eYellow &7Prestige Color".
                item.setName(Util.placeholder(prestigeColorName, placeholderBuilder.getPlaceholders()));
                // Every icon is given the same lore template, whose placeholders stay unresolved
                // until the commands pass the color's placeholders to ItemBuilder.of.
                item.setLore(prestigeColorLore);

                colors.add(new PrestigeColor(key, name, color, startingFrom, item));
            }
        }

        loadMessages();
        loadSounds();

        loadMenu("menu");
        // The keys prestige, info, cancel and settings match the defaults PrestigeConfig writes
        // under menu.items.
        setConfirmPrestige(new ConfigItem(getConfig().getConfigurationSection("menu.items"), "prestige"));
        setInfoPrestige(new ConfigItem(getConfig().getConfigurationSection("menu.items"), "info"));
        setClosePrestige(new ConfigItem(getConfig().getConfigurationSection("menu.items"), "cancel"));
        setSettingsPrestige(new ConfigItem(getConfig().getConfigurationSection("menu.items"), "settings"));

        // Registers the color menu under key "prestige-settings", using the title and size at
        // prestige-settings.prestige-menu.
        loadMenu("prestige-settings", "prestige-settings.prestige-menu");
        setSettingsPermission(config.getString("menu.items.settings.permission"));

        // List.sort is stable, so colors with equal starting-from keep their key order; the
        // defaults at 0, 1 and 3 end up as Gray, White, Yellow.
        getColors().sort(Comparator.comparingInt(PrestigeColor::getStartingFrom));
    }

    public List<PrestigeColor> getColors() {
        return colors;
    }

    public ConfigItem getConfirmPrestige() {
        return confirmPrestige;
    }

    public ConfigItem getInfoPrestige() {
        return infoPrestige;
    }

    public ConfigItem getClosePrestige() {
        return closePrestige;
    }

    public ConfigItem getSettingsPrestige() {
        return settingsPrestige;
    }

    public String getSettingsPermission() {
        return settingsPermission;
    }

    public String getPrestigeColorName() {
        return prestigeColorName;
    }

    public List<String> getPrestigeColorLore() {
        return prestigeColorLore;
    }

    public List<String> getPrestigeLoreSelected() {
        return prestigeLoreSelected;
    }

    public List<String> getPrestigeLoreSelect() {
        return prestigeLoreSelect;
    }

    public List<String> getPrestigeLoreLocked() {
        return prestigeLoreLocked;
    }

    public boolean isUsePrestigeCommand() {
        return usePrestigeCommand;
    }

    public boolean isUsePrestigeColorCommand() {
        return usePrestigeColorCommand;
    }

    public void setConfirmPrestige(ConfigItem confirmPrestige) {
        this.confirmPrestige = confirmPrestige;
    }

    public void setInfoPrestige(ConfigItem infoPrestige) {
        this.infoPrestige = infoPrestige;
    }

    public void setClosePrestige(ConfigItem closePrestige) {
        this.closePrestige = closePrestige;
    }

    public void setSettingsPrestige(ConfigItem settingsPrestige) {
        this.settingsPrestige = settingsPrestige;
    }

    public void setSettingsPermission(String settingsPermission) {
        this.settingsPermission = settingsPermission;
    }

    public void setPrestigeColorName(String prestigeColorName) {
        this.prestigeColorName = prestigeColorName;
    }

    public void setPrestigeColorLore(List<String> prestigeColorLore) {
        this.prestigeColorLore = prestigeColorLore;
    }

    public void setPrestigeLoreSelected(List<String> prestigeLoreSelected) {
        this.prestigeLoreSelected = prestigeLoreSelected;
    }

    public void setPrestigeLoreSelect(List<String> prestigeLoreSelect) {
        this.prestigeLoreSelect = prestigeLoreSelect;
    }

    public void setPrestigeLoreLocked(List<String> prestigeLoreLocked) {
        this.prestigeLoreLocked = prestigeLoreLocked;
    }

    public void setUsePrestigeCommand(boolean usePrestigeCommand) {
        this.usePrestigeCommand = usePrestigeCommand;
    }

    public void setUsePrestigeColorCommand(boolean usePrestigeColorCommand) {
        this.usePrestigeColorCommand = usePrestigeColorCommand;
    }
}
