/*
 * Fills the shared EnchantableMenu for pickaxes. It supplies the enchant list, reads the held
 * item's levels through PrisonEnchantManager, and builds four fixed icons. Three of the icons open
 * sub-menus of the base class; the prestige icon only shows a value. The base menu drives the
 * flow, and this class answers its hooks.
 */
package net.syneren.common.prison.modules.enchantable.pickaxe;

import java.util.Arrays;
import java.util.Map;

import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.enchants.EnchantType;
import net.syneren.common.prison.core.enchants.EnchantingMenuItem;
import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantable.EnchantableMenu;
import net.syneren.common.utils.item.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The enchant menu of the pickaxe the member holds: its pickaxe enchants, and icons that open its gems (slot 0),
 * colours (2) and orbs (6) and show its prestige (8).
 */
public class PickaxeEnchantMenu extends EnchantableMenu {

    /**
     * Fixes the enchant type to PICKAXE for the base menu.
     */
    public PickaxeEnchantMenu(PrisonMember member) {
        super(member, EnchantType.PICKAXE);
    }

    @Override
    public PrisonEnchant[] getEnchants() {
        // Keeps only the PICKAXE entries of PickaxeCE.CACHE and returns a new array on every call.
        return Arrays.stream(PickaxeCE.CACHE).filter(enchant -> enchant.getEnchantType() == EnchantType.PICKAXE).toArray(PrisonEnchant[]::new);
    }

    @Override
    protected Map<PrisonEnchant, Integer> getLevels(ItemStack itemStack) {
        // Reads the enchant levels for this member's item from PrisonEnchantManager.
        return PrisonEnchantManager.getInstance().getEnchants(itemStack, member);
    }

    @Override
    protected EnchantingMenuItem getGemsIcon() {
        // Slot 0. A click runs the base menu's openGemsMenu.
        return new EnchantingMenuItem(icon(Material.EMERALD, "&a&lGems"), 0, this::openGemsMenu);
    }

    @Override
    protected EnchantingMenuItem getColoringIcon() {
        // Slot 2. A click opens the colouring menu.
        return new EnchantingMenuItem(icon(Material.INK_SACK, "&d&lColours"), 2, this::openColoringMenu);
    }

    @Override
    protected EnchantingMenuItem getOrbsIcon() {
        // Slot 6. A click opens the orbs menu.
        return new EnchantingMenuItem(icon(Material.MAGMA_CREAM, "&6&lOrbs"), 6, this::openOrbsMenu);
    }

    @Override
    protected EnchantingMenuItem getPrestigeIcon() {
        // Slot 8, with no click action. The prestige number is read when the icon is built, so it
        // reflects the value at that moment.
        return new EnchantingMenuItem(icon(Material.NETHER_STAR, "&e&lPrestige " + getPickaxePrestige()), 8);
    }

    /**
     * Builds an icon with just a material and a display name, and no lore.
     */
    private static ItemStack icon(Material material, String name) {
        return new ItemBuilder(material).setName(name).toItemStack();
    }

    /**
     * Left empty: pickaxe upgrades record no stats here.
     */
    @Override
    public void handleStats(PrisonEnchant enchant, int level) {
    }

    /**
     * Left empty: pickaxes do nothing with scroll costs here.
     */
    @Override
    public void handleScrolls(int cost, PrisonMember prisonMember) {
    }
}
