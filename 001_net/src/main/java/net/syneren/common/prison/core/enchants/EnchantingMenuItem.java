package net.syneren.common.prison.core.enchants;

import net.syneren.common.utils.menu.SynerenMenu;

import org.bukkit.inventory.ItemStack;

/**
 * An icon of an enchanting menu in its slot; with an action, clicking it runs the action.
 */
public class EnchantingMenuItem {

    private final ItemStack icon;
    private final int slot;
    private final Runnable action;

    public EnchantingMenuItem(ItemStack icon, int slot) {
        this(icon, slot, null);
    }

    public EnchantingMenuItem(ItemStack icon, int slot, Runnable action) {
        this.icon = icon;
        this.slot = slot;
        this.action = action;
    }

    public void addToMenu(SynerenMenu<?> menu) {
        // Without an action the icon is only shown. With one, a click runs the action and the
        // click event itself is not looked at.
        if (action == null) {
            menu.setItem(slot, icon);
        } else {
            menu.addMenuClick(icon, click -> action.run(), slot);
        }
    }
}
