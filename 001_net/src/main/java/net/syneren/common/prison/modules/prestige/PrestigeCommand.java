/*
 * Handles the "prestige" and "prestiges" commands by opening the main prestige menu for the
 * member. openMenu builds that menu from four configured items: a confirm button that prestiges
 * the member when allowed, an info item with no click action, a close button, and a settings
 * button that opens the prestige color menu. Every click handler captures the member. The prestige
 * and permission checks run when a button is clicked, not when the menu opens.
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

public class PrestigeCommand extends Command<PrisonMember> {

    private final PrestigeModule module;

    public PrestigeCommand(PrestigeModule module) {
        super("prestige");
        this.addAliases("prestiges");
        this.module = module;
    }

    @Override
    public void onPlayerCommand(PrisonMember member, String label, String[] args) {
        openMenu(member);
    }

    /**
     * Public so that code outside the command can open the same menu; the menu itself comes from
     * getMenu under key "menu".
     */
    public void openMenu(final PrisonMember member) {
        SynerenMenu<Member> menu = module.getSettings().getMenu(member, "menu");
        // Costs are read once here, so the confirm lore shows the cost as it stood when the menu
        // opened; {money_cost} passes through member.format before insertion.
        PlaceholderBuilder builder = new PlaceholderBuilder()
                .append("{block_currency}", member.getPrestigeCostInBlockCurrency())
                .append("{money_cost}", member.format(member.getPrestigeCost()));

        // The confirm item's lore is replaced by the configured lore with these placeholders
        // filled in, and its slot comes from menu.items.prestige.slot (default 11).
        menu.addMenuClick(ItemBuilder.of(module.getSettings().getConfirmPrestige()).setLore(module.getSettings().getConfirmPrestige().getLore(), builder), type -> {
            // When the member cannot prestige, only the "max-prestige" message is sent and the
            // menu stays open.
            if(!member.canPrestige()) {
                module.getSettings().sendMessage(member, "max-prestige");
                return;
            }

            member.closeInventory();
            member.prestige();
        }, module.getSettings().getConfirmPrestige().getSlot());

        // setItem places the info item without a click handler, so clicking it triggers nothing
        // here.
        menu.setItem(module.getSettings().getInfoPrestige().getSlot(), ItemBuilder.of(module.getSettings().getInfoPrestige()));

        menu.addMenuClick(ItemBuilder.of(module.getSettings().getClosePrestige()), type -> member.closeInventory(), module.getSettings().getClosePrestige().getSlot());

        // The permission is checked on click rather than when building the main menu, so every
        // member sees the settings button.
        menu.addMenuClick(ItemBuilder.of(module.getSettings().getSettingsPrestige()), type -> {
            if (!member.hasPermission(module.getSettings().getSettingsPermission())) {
                module.getSettings().sendMessage(member, "settings-norank");
                module.getSettings().sendMessage(member, "settings-storelink");
                return;
            }
            // From here the color menu is built the same way PrestigeColorCommand builds it:
            // locked, select or selected lore per color, one icon per first empty slot, and the
            // same checks repeated on click.
            final SynerenMenu<Member> settingsMenu = module.getSettings().getMenu(member, "prestige-settings");
            for (final PrestigeColor color : module.getSettings().getColors()) {
                final ConfigItem item = color.getIcon();
                final ItemBuilder itemBuilder = ItemBuilder.of(item, item.getPlaceholderBuilder().getPlaceholders());
                // Example with the default colors: a member at prestige 1 sees Gray and White as
                // selectable or selected, and Yellow, which starts at 3, as locked.
                if (member.getPrestige() >= color.getStartingFrom()) {
                    if (member.getPrestigeColor() != null && member.getPrestigeColor().getId().equals(color.getId()))
                        itemBuilder.addLoreLines(Util.placeholders(module.getSettings().getPrestigeLoreSelected(), item.getPlaceholderBuilder().getPlaceholders()));
                    else
                        itemBuilder.addLoreLines(Util.placeholders(module.getSettings().getPrestigeLoreSelect(), item.getPlaceholderBuilder().getPlaceholders()));
                } else
                    itemBuilder.addLoreLines(Util.placeholders(module.getSettings().getPrestigeLoreLocked(), item.getPlaceholderBuilder().getPlaceholders()));

                settingsMenu.addMenuClick(itemBuilder.toItemStack(), type2 -> {
                    if (member.getPrestige() >= color.getStartingFrom()) {
                        if (member.getPrestigeColor() != null && member.getPrestigeColor().getId().equals(color.getId())) {
                            module.getSettings().sendMessage(member, "prestige-color-selected");
                            module.getSettings().playSound(member, "prestige-color-cantuse", 2.0f, 2.0f);
                            return;
                        }
                        member.setPrestigeColor(color);
                        module.getSettings().sendMessage(member, "prestige-color-select", new PlaceholderBuilder().append("{color}", color.getColor() + color.getName()));
                        module.getSettings().playSound(member, "prestige-color-select", 2.0f, 2.0f);
                        // getPlugin returns null when NametagEdit is absent, and the tag is
                        // reapplied only when the plugin is present.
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
        }, module.getSettings().getSettingsPrestige().getSlot());

        // Opens the main menu; the color menu is opened separately, from the settings click
        // handler.
        member.openInventory(menu);
    }
}
