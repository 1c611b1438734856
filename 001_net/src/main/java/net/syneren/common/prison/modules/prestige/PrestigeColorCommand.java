/*
 * Handles the "prestigecolor" command by filling the "prestige-settings" menu with one icon per
 * configured prestige color and opening it. Members without the settings permission get two
 * messages and no menu. Each icon's lore shows whether its color is locked, selectable or already
 * active. Each click handler re-checks those conditions before storing the color and asking
 * NametagEdit, if loaded, to reapply the member's tag. PrestigeCommand's settings button builds
 * this same menu.
 */
package net.syneren.common.prison.modules.prestige;

import com.nametagedit.plugin.NametagEdit;

import net.syneren.common.commands.core.Command;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.ConfigItem;
import net.syneren.common.utils.item.ItemBuilder;
import net.syneren.common.utils.menu.SynerenMenu;

import org.bukkit.Bukkit;

public class PrestigeColorCommand extends Command<PrisonMember> {

    private final PrestigeModule module;

    public PrestigeColorCommand(PrestigeModule module) {
        super("prestigecolor");
        this.module = module;
    }

    @Override
    public void onPlayerCommand(PrisonMember member, String label, String[] args) {
        // The permission string comes from menu.items.settings.permission in the module config.
        if (!member.hasPermission(module.getSettings().getSettingsPermission())) {
            module.getSettings().sendMessage(member, "settings-norank");
            module.getSettings().sendMessage(member, "settings-storelink");
            return;
        }
        final SynerenMenu<Member> settingsMenu = module.getSettings().getMenu(member, "prestige-settings");
        // Colors arrive sorted by starting-from ascending, so icons appear in unlock order.
        for (final PrestigeColor color : module.getSettings().getColors()) {
            final ConfigItem item = color.getIcon();
            final ItemBuilder itemBuilder = ItemBuilder.of(item, item.getPlaceholderBuilder().getPlaceholders());
            // A color unlocks once prestige reaches its starting-from value: with the default
            // Yellow at 3, prestige 2 shows the locked lore and prestige 3 shows the select lore.
            if (member.getPrestige() >= color.getStartingFrom()) {
                // The null check covers members with no color chosen, and colors are matched by id
                // (their config key) rather than by object identity.
                if (member.getPrestigeColor() != null && member.getPrestigeColor().getId().equals(color.getId()))
                    itemBuilder.addLoreLines(Util.placeholders(module.getSettings().getPrestigeLoreSelected(), item.getPlaceholderBuilder().getPlaceholders()));
                else
                    itemBuilder.addLoreLines(Util.placeholders(module.getSettings().getPrestigeLoreSelect(), item.getPlaceholderBuilder().getPlaceholders()));
            } else
                itemBuilder.addLoreLines(Util.placeholders(module.getSettings().getPrestigeLoreLocked(), item.getPlaceholderBuilder().getPlaceholders()));

            // Each icon takes the first empty slot, so icons fill the menu in list order.
            settingsMenu.addMenuClick(itemBuilder.toItemStack(), type -> {
                // Conditions are evaluated again at click time instead of reusing the lore
                // decision, because prestige or selection may change while the menu stays open.
                if (member.getPrestige() >= color.getStartingFrom()) {
                    if (member.getPrestigeColor() != null && member.getPrestigeColor().getId().equals(color.getId())) {
                        module.getSettings().sendMessage(member, "prestige-color-selected");
                        module.getSettings().playSound(member, "prestige-color-cantuse", 2.0f, 2.0f);
                        return;
                    }
                    member.setPrestigeColor(color);
                    module.getSettings().sendMessage(member, "prestige-color-select", new PlaceholderBuilder().append("{color}", color.getColor() + color.getName()));
                    module.getSettings().playSound(member, "prestige-color-select", 2.0f, 2.0f);
                    // getPlugin yields null when NametagEdit is not installed, and the next check
                    // handles that case.
                    final NametagEdit nametagEdit = (NametagEdit) Bukkit.getPluginManager().getPlugin("NametagEdit");
                    if (nametagEdit != null) {
                        nametagEdit.getHandler().applyTagToPlayer(member, false);
                    }
                } else {
                    module.getSettings().sendMessage(member, "prestige-color-locked");
                    module.getSettings().playSound(member, "prestige-color-cantuse", 2.0f, 2.0f);
                }
            }, settingsMenu.firstEmpty(settingsMenu.slots));
        }
        settingsMenu.openMenu(member);
    }

}
