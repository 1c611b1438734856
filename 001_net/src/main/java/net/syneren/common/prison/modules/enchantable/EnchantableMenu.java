/*
 * Builds the chest menu for buying enchant levels on a held item, plus side menus for gems, orbs
 * and label colors. load() checks the item type, then installs an update handler. On each pass the
 * handler redraws the fixed icons, one icon per purchasable enchant, and any subclass extras.
 * Clicking an enchant goes through handleClick to openLevelSelect, whose buttons charge tokens or
 * crystals and write the new level back into the member's inventory slot. Purchases and removals
 * first call isItemGone, so they stop when the tracked slot no longer holds the item. Subclasses
 * supply the enchant list, level reading, scroll and stat handling, and can return icons from the
 * get...Icon hooks to show the gem, orb, coloring and prestige entries.
 */
package net.syneren.common.prison.modules.enchantable;

import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.Core;
import net.syneren.common.core.entity.AbstractItemMenu;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;
import net.syneren.common.modules.modules.pets.user.PetMember;
import net.syneren.common.plugin.ServerType;
import net.syneren.common.prison.CommonPrison;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.PrisonStats;
import net.syneren.common.prison.core.enchants.EnchantType;
import net.syneren.common.prison.core.enchants.EnchantingMenuItem;
import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.events.CrystalsSpentEvent;
import net.syneren.common.prison.events.TokensSpentEvent;
import net.syneren.common.prison.modules.enchantgem.EnchantGem;
import net.syneren.common.prison.modules.enchantgem.EnchantGemModule;
import net.syneren.common.prison.modules.enchantorb.EnchantOrbModule;
import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;
import net.syneren.common.prison.modules.enchantstorage.EnchantStorageModule;
import net.syneren.common.prison.modules.enchantstorage.check.PrisonEnchantManagerStorage;
import net.syneren.common.prison.modules.enchantstorage.models.EnchantColorType;
import net.syneren.common.prison.modules.enchantstorage.models.EnchantStorage;
import net.syneren.common.utils.ColoringUtil;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.item.ItemBuilder;
import net.syneren.common.utils.item.ItemNames;
import net.syneren.common.utils.menu.SynerenMenu;
import net.syneren.common.utils.nbt.SafeNBT;
import net.syneren.common.utils.time.Time;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * The member, the tracked item and its inventory slot come from AbstractItemMenu, and enchantType
 * sets the menu title and height.
 */
public abstract class EnchantableMenu extends AbstractItemMenu<PrisonMember> {
    
    /**
     * Sets the title text and the row count, 6 for PICKAXE and 3 otherwise. It is also the type
     * load() checks with isCorrect before anything is drawn.
     */
    @Getter private final EnchantType enchantType;
    
    /**
     * Looks the module up in Core on every call; none of these four static getters keeps its own
     * reference.
     */
    public static EnchantGemModule getGemModule() {
        return Core.getModule(EnchantGemModule.class);
    }
    
    public static EnchantOrbModule getOrbModule() {
        return Core.getModule(EnchantOrbModule.class);
    }
    
    /**
     * Supplies the shared settings: the upgrade lore templates, the lore format and the message
     * keys sent through sendMessage in this class.
     */
    public static EnchantableModule getEnchantableModule() {
        return Core.getModule(EnchantableModule.class);
    }
    
    public static EnchantStorageModule getEnchantStorageModule() {
        return Core.getModule(EnchantStorageModule.class);
    }
    
    public EnchantableMenu(PrisonMember member, EnchantType enchantType) {
        // The row count is chosen here from the type, so a pickaxe gets six rows and every other
        // type three.
        super(member, "Enchanting your " + enchantType.getName(), enchantType == EnchantType.PICKAXE ? 6 : 3);
        this.enchantType = enchantType;
    }
    
    public EnchantableMenu(PrisonMember member, EnchantType enchantType, ItemStack itemStack) {
        super(member, "Enchanting your " + enchantType.getName(), enchantType == EnchantType.PICKAXE ? 6 : 3, itemStack);
        this.enchantType = enchantType;
    }
    
    /**
     * Pairs the upgrading icon with its slot. Both updateMainItems and openLevelSelect place this
     * pair, so overriding getUpgradingIcon or getUpgradingSlot changes both menus.
     */
    protected EnchantingMenuItem getCurrentItemIcon() {
        return new EnchantingMenuItem(getUpgradingIcon(), getUpgradingSlot());
    }
    
    protected int getUpgradingSlot() {
        return 4;
    }
    
    /**
     * With the default null, updateMainItems leaves the prestige entry out. The gem, coloring and
     * orb hooks below work the same way until a subclass returns an icon.
     */
    protected EnchantingMenuItem getPrestigeIcon() {
        return null;
    }
    
    protected EnchantingMenuItem getGemsIcon() {
        return null;
    }
    
    protected EnchantingMenuItem getColoringIcon() {
        return null;
    }
    
    protected EnchantingMenuItem getOrbsIcon() {
        return null;
    }
    
    /**
     * Array order is slot order: the update handler puts each purchasable enchant into the first
     * empty slot of getEnchantSlots.
     */
    public abstract PrisonEnchant[] getEnchants();
    
    /**
     * Templates keyed by names such as "name", "costs", "current", "level-max" and
     * "prestige-error". The update handler reads them with get(...) and no null check, so the
     * settings need every key that the lore format reaches.
     */
    protected Map<String, List<String>> getUpgradeLores() {
        return getEnchantableModule().getSettings().getUpgradeLores();
    }
    
    protected List<String> getLoreFormat() {
        return getEnchantableModule().getSettings().getLoreFormat();
    }
    
    protected ItemStack getUpgradingIcon() {
        // Copies the tracked item and titles the copy with ItemNames.lookup of it. It is rebuilt
        // on each redraw, so the shown name follows the item as purchases change it.
        return new ItemBuilder(itemStack)
                .setName("&fUpgrading: " + ItemNames.lookup(itemStack))
                .addLoreLine("")
                .addLoreLine("&f&oYou are currently upgrading")
                .addLoreLine("&f&othis pickaxe.")
                .hideAttributes()
                .toItemStack();
    }
    
    public void load() {
        // A wrong item type ends here with the "not-holding" message; no handler is set and no
        // menu opens.
        if (!enchantType.isCorrect(itemStack)) {
            getEnchantableModule().getSettings().sendMessage(member, "not-holding", new PlaceholderBuilder()
                    .append("{type}", enchantType.getName())
            );
            return;
        }
        // The handler rebuilds every icon from the item's current state, so levels, costs and lock
        // states follow each purchase.
        setUpdateHandler(() -> {
            // When the tracked slot no longer holds the item, the inventory is closed and the rest
            // of the redraw is skipped.
            if (isItemGone()) {
                member.closeInventory();
                return;
            }
            updateMainItems();
            // The level map is read once per pass. Enchants missing from it count as level 0.
            Map<PrisonEnchant, Integer> levels = getLevels(getItemStack());
            for (PrisonEnchant ce : getEnchants()) {
                Integer level = levels.getOrDefault(ce, 0);
                // A maxLevel of -1 means uncapped: the {maxlevel} line and every max-level check
                // in this class are skipped for it.
                long maxLevel = ce.getMaxLevel(getPickaxePrestige());
                List<String> realLore = new ArrayList<>();
                // Item prestige comes from the storage manager and is compared with
                // getNeededPrestige for the locked lore and name. The maxLevel above uses
                // getPickaxePrestige instead.
                int prestige = PrisonEnchantManagerStorage.getInstance().getPrestige(getItemStack());
                // Enchants that are not purchasable get no icon and take no slot.
                if (ce.isPurchasable()) {
                    // Each format line is either a whole-line token, matched ignoring case, that
                    // expands to zero or more template lines, or plain text that is copied
                    // unchanged.
                    for (String l : getLoreFormat()) {
                        if (l.equalsIgnoreCase("{status}")) {
                            if (!ce.isEnabled()) {
                                // For an enabled enchant this token adds nothing. A disabled one
                                // gets the "disabled" lines plus a blank spacer.
                                realLore.addAll(getUpgradeLores().get("disabled"));
                                realLore.add("");
                            }
                            continue;
                        }
                        if (l.equalsIgnoreCase("{desc}")) {
                            for (String desc : getEnchantDescription(ce)) {
                                realLore.add("&f" + desc);
                            }
                            continue;
                        }
                        if (l.equalsIgnoreCase("{costs}")) {
                            // Shows getCosts(level), the price of the single next level from the
                            // current one. Crystal prices use the red codes and the crystal name;
                            // token prices use the aqua codes and "Tokens".
                            realLore.addAll(Util.placeholders(getUpgradeLores().get("costs"), new PlaceholderBuilder()
                                    .append("{upgrade_costs}", ce.getCosts(level))
                                    .append("{upgrade_currency_dark}", (ce.costsPrisonCurrency() ? "&4" : "&3"))
                                    .append("{upgrade_currency_light}", (ce.costsPrisonCurrency() ? "&c" : "&b"))
                                    .append("{upgrade_currency_name}", (ce.costsPrisonCurrency() ? CommonPrison.getCrystalsName(ce.getCosts(level)) : "Tokens"))
                                    .getPlaceholders()
                            ));
                            continue;
                        }
                        if (l.equalsIgnoreCase("{level}")) {
                            realLore.addAll(Util.placeholders(getUpgradeLores().get("current"), new PlaceholderBuilder()
                                    .append("{current_level}", level)
                                    .getPlaceholders()
                            ));
                            continue;
                        }
                        if (l.equalsIgnoreCase("{maxlevel}")) {
                            if (maxLevel != -1) {
                                realLore.addAll(Util.placeholders(getUpgradeLores().get("maxlevel"), new PlaceholderBuilder()
                                        .append("{max_level}", maxLevel)
                                        .getPlaceholders()
                                ));
                            }
                            continue;
                        }
                        if (l.equalsIgnoreCase("{needblocks}")) {
                            // Only a positive block requirement is shown. Zero or less means none,
                            // and nothing is added.
                            if (ce.getNeededBlocksMined() > 0L) {
                                realLore.addAll(Util.placeholders(getUpgradeLores().get("blocks"), new PlaceholderBuilder()
                                        .append("{blocks_needed}", Util.format(ce.getNeededBlocksMined()))
                                        .getPlaceholders()
                                ));
                            }
                            continue;
                        }
                        if (l.equalsIgnoreCase("{needprestige}")) {
                            // Any nonzero needed prestige shows both the requirement lines and the
                            // tip lines.
                            if (ce.getNeededPrestige() != 0) {
                                realLore.addAll(Util.placeholders(getUpgradeLores().get("prestige"), new PlaceholderBuilder()
                                        .append("{prestige_needed}", Util.format(ce.getNeededPrestige()))
                                        .getPlaceholders()
                                ));
                                realLore.addAll(getUpgradeLores().get("prestige-tip"));
                            }
                            continue;
                        }
                        if (l.equalsIgnoreCase("{upgrade}")) {
                            // Only the first matching state is shown: prestige too low, then at
                            // max, then upgradable. Example: with max 100, current level 100 and
                            // prestige met, the level-max lines appear.
                            if (ce.getNeededPrestige() != 0) {
                                if (prestige < ce.getNeededPrestige()) {
                                    realLore.addAll(Util.placeholders(getUpgradeLores().get("prestige-error"), new PlaceholderBuilder()
                                            .append("{prestige}", ce.getNeededPrestige())
                                            .getPlaceholders()
                                    ));
                                    continue;
                                }
                            }
                            // An uncapped enchant (-1) never shows the "level-max" text.
                            if (maxLevel != -1 && level >= maxLevel) {
                                realLore.addAll(getUpgradeLores().get("level-max"));
                                continue;
                            }
                            realLore.addAll(getUpgradeLores().get("level-upgrade"));
                            continue;
                        }
                        realLore.add(l);
                    }
                    // The title comes from the first line of the "name" template, with {enchant}
                    // replaced.
                    ItemBuilder builder = new ItemBuilder(ce.getIcon())
                            .setName(Util.placeholder(getUpgradeLores().get("name").get(0), new PlaceholderBuilder()
                                    .append("{enchant}", ce.getName())
                                    .getPlaceholders()
                            ));
                    builder.setLore(realLore);
                    // A prestige-locked enchant keeps the lore built above. Its title switches to
                    // the "name-prestige" template and its icon to an INK_SACK with damage 8.
                    if (ce.getNeededPrestige() != 0) {
                        if (prestige < ce.getNeededPrestige()) {
                            builder.setName(Util.placeholder(getUpgradeLores().get("name-prestige").get(0), new PlaceholderBuilder()
                                    .append("{enchant}", ce.getName())
                                    .getPlaceholders()
                            ));
                            builder.setType(Material.INK_SACK);
                            builder.setDurability((short) 8);
                        }
                    }
                    // The block count is captured when the icon is drawn, so the click checks use
                    // the value from the last refresh.
                    long finalBlocksBroken = getBlocksBroken();
                    addMenuClick(builder.hideAttributes(), clickType -> {
                        // The click also gets this pass's maxLevel and a fresh getPickaxePrestige
                        // read; the enchant's current level is reread inside handleClick.
                        handleClick(clickType, finalBlocksBroken, ce, maxLevel, getPickaxePrestige());
                    }, firstEmpty(getEnchantSlots()));
                }
            }
            // Subclass hooks run after the enchant icons have taken their slots, and
            // postMenuUpdate runs last.
            updateSubItems();
            postMenuUpdate();
        });
        setAutoUpdate();
        openMenu(member);
    }
    
    public List<String> getEnchantDescription(PrisonEnchant enchant) {
        return enchant.getDescription();
    }
    
    protected abstract Map<PrisonEnchant, Integer> getLevels(ItemStack itemStack);
    
    /**
     * Reads the whole level map through getLevels and picks one enchant, with 0 when it is absent.
     * Each call reads the item again.
     */
    protected Integer getLevel(PrisonEnchant enchant, ItemStack itemStack) {
        return getLevels(itemStack).getOrDefault(enchant, 0);
    }
    
    public void postMenuUpdate() {
    }
    
    /**
     * Places each non-null hook icon. Each getter is called twice, once for the check and once to
     * add, so a hook that builds a new icon per call builds two.
     */
    public void updateMainItems() {
        if (getGemsIcon() != null) {
            getGemsIcon().addToMenu(this);
        }
    
        if (getColoringIcon() != null) {
            getColoringIcon().addToMenu(this);
        }
    
        if (getOrbsIcon() != null) {
            getOrbsIcon().addToMenu(this);
        }
        if (getPrestigeIcon() != null) {
            getPrestigeIcon().addToMenu(this);
        }
    
        EnchantingMenuItem currentItemIcon = getCurrentItemIcon();
        if (currentItemIcon != null) {
            currentItemIcon.addToMenu(this);
        }
    }
    
    public void updateSubItems() {
    }
    
    protected void openGemsMenu() {
        // A one-row menu with entries from slot 2. Each gem-slot setting maps a gem slot id to the
        // item level that slot needs.
        SynerenMenu<Member> menu = new SynerenMenu<>(
                getEnchantType().getName() + " Gems", 1
        );
        int slot = 2;
        Map<Integer, EnchantGem> gems = getGemModule().getGemsFromItemSlotted(itemStack);
        long level = PrisonEnchantManagerStorage.getInstance().getLevel(itemStack);
        for (Map.Entry<Integer, Integer> entry : getGemModule().getSettings().getGemSlots().entrySet()) {
            int neededLevel = entry.getValue();
            // Example: at item level 40, a slot needing 50 shows the locked item with
            // {current_level} 40 and {needed_level} 50.
            if (level < neededLevel) {
                menu.setItem(slot++, ItemBuilder.of(
                        getGemModule().getSettings().getLockedSlot(), new PlaceholderBuilder()
                                .append("{current_level}", level)
                                .append("{needed_level}", neededLevel)
                                .getPlaceholders()
                ));
            } else {
                // An unlocked slot shows the slotted gem as a removable entry, or the inactive
                // item when no gem sits in it.
                if (gems.containsKey(entry.getKey())) {
                    EnchantGem gem = gems.get(entry.getKey());
                    PlaceholderBuilder placeholders = new PlaceholderBuilder()
                            .append("{tier_color}", gem.getTier().getColor())
                            .append("{tier}", gem.getTier().getName())
                            .append("{enchant}", gem.getEnchant().getName())
                            .append("{boost}", gem.getOriginalBoost());
                    menu.addMenuClick(ItemBuilder.of(
                            getGemModule().getSettings().getGemItemAdded(), placeholders.getPlaceholders()
                    ).setName(Util.placeholder(
                            getGemModule().getSettings().getGemItemAdded().getName(), placeholders.getPlaceholders()
                    )), clickType -> {
                        // The handler closes the menu first, then stops if the item moved, so
                        // removal acts only on the item still in the tracked slot.
                        getMember().closeInventory();
                        if (isItemGone()) {
                            return;
                        }
                        // this.slot is the item's inventory slot, not the local menu counter. The
                        // rebuilt item, carrying every other gem, replaces it before the gem item
                        // is handed back.
                        ItemStack newPickaxe = getGemModule().applyOthersExcept(gem, itemStack);
                        member.getInventory().setItem(this.slot, newPickaxe);
                        Util.giveItemStack(getMember(), getGemModule().getFromAppliedGem(gem));
                    }, slot++);
                } else {
                    menu.setItem(slot++, ItemBuilder.of(
                            getGemModule().getSettings().getInactiveSlot()
                    ));
                }
            }
        }
        menu.openMenu(member);
    }
    
    protected void openOrbsMenu() {
        SynerenMenu<Member> menu = new SynerenMenu<>(
                getEnchantType().getName() + " Orbs", 1
        );
        // Orb entries start at slot 3, one per configured orb slot in settings order.
        int slot = 3;
        Map<Integer, EnchantOrb> orbs = PrisonEnchantManager.getInstance().getOrbs(itemStack, getMember());
        for (Integer orbSlot : getOrbModule().getSettings().getOrbSlots()) {
            if (orbs.containsKey(orbSlot)) {
                // A filled slot uses the "active" icon variant when it is the item's active orb
                // slot for this member.
                menu.addMenuClick(orbs.get(orbSlot).toMenuIcon(getOrbModule(), (
                                PrisonEnchantManager.getInstance().getActiveOrbSlot(itemStack, member) == orbSlot
                        ) ? getOrbModule().getSettings().getOrbItemAddedActive() : getOrbModule().getSettings().getOrbItemAdded()),
                        clickType -> {
                            // Right click removes the orb: the member is given the orb item first,
                            // then the tracked slot gets the item returned by removeOrb.
                            if (clickType.isRightClick()) {
                                getMember().closeInventory();
                                if (isItemGone()) {
                                    return;
                                }
                                member.playSound(XSound.BLOCK_ANVIL_USE);
                                Util.giveItemStack(member, orbs.get(orbSlot).toItem(getOrbModule()));
                                member.getInventory().setItem(this.slot, PrisonEnchantManager.getInstance().removeOrb(itemStack, orbSlot, member));
                                return;
                            }
                            // Any other click toggles. On the active slot it sets -1; on another
                            // slot it makes that slot active. The menu is then rebuilt to show the
                            // new state.
                            if (PrisonEnchantManager.getInstance().getActiveOrbSlot(itemStack, member) == orbSlot) {
                                PrisonEnchantManager.getInstance().setActiveOrbSlot(itemStack, member, -1);
                                member.playSound(XSound.UI_BUTTON_CLICK);
                            } else {
                                PrisonEnchantManager.getInstance().setActiveOrbSlot(itemStack, member, orbSlot);
                                member.playSound(XSound.ENTITY_EXPERIENCE_ORB_PICKUP);
                            }
                            openOrbsMenu();
                        }, slot++);
            } else {
                // An empty slot looks up its prestige requirement, -1 when none is set. Example: a
                // requirement of 3 with pickaxe prestige 2 shows the locked item with {prestige}
                // 3.
                Integer neededPrestige = getOrbModule().getSettings().getOrbSlotsPrestige().getOrDefault(orbSlot, -1);
                if (neededPrestige != -1) {
                    if (getPickaxePrestige() < neededPrestige) {
                        menu.setItem(slot++, ItemBuilder.of(
                                getOrbModule().getSettings().getLockedSlot(), new PlaceholderBuilder()
                                        .append("{prestige}", neededPrestige)
                                        .getPlaceholders()
                        ));
                    } else {
                        menu.setItem(slot++, ItemBuilder.of(
                                getOrbModule().getSettings().getInactiveSlot()
                        ));
                    }
                } else {
                    menu.setItem(slot++, ItemBuilder.of(
                            getOrbModule().getSettings().getInactiveSlot()
                    ));
                }
            }
        }
        menu.openMenu(member);
    }
    
    protected void openColoringMenu() {
        // Without the color permission the member only gets the rank message and no menu opens.
        if (!member.hasPermission("syneren.prison.pickaxe.color")) {
            member.msgPrefix("&c", "Your rank is not high enough to use this feature.");
            return;
        }
        SynerenMenu<Member> menu = new SynerenMenu<>("Select a type to color", 3);
        // One entry per EnchantColorType in CACHE, each placed in the first empty slot; clicking
        // one opens that type's color list.
        for (EnchantColorType enchantColorType : EnchantColorType.CACHE) {
            menu.addMenuClick(new ItemBuilder(enchantColorType.getMaterial())
                            .setName(enchantColorType.getDefaultColor() + "&l" + enchantColorType.getName() + " Label Color")
                            .addLoreLines("", (
                                    Core.getType() == ServerType.PIKA ? "&e► Click to change this color" : "&a&lClick here&a to change this color"
                            ))
                    , clickType -> {
                        openColoringSubMenu(enchantColorType);
                    }, menu.firstEmpty(menu.slots));
        }
        menu.openMenu(member);
    }
    
    protected void openColoringSubMenu(EnchantColorType type) {
        SynerenMenu<Member> menu = new SynerenMenu<>(getEnchantType().getName() + " Colors", 5);
        // The storage is read from the item once, when the menu opens. The click handlers change
        // this same object.
        EnchantStorage storage = getEnchantStorageModule().getStorage(getItemStack());
        for (ColoringUtil coloringUtil : ColoringUtil.CACHE) {
            menu.addMenuClick(new ItemBuilder(coloringUtil.getColorItem())
                            .setName(coloringUtil.toChatColor() + "&l" + coloringUtil.getFancyName() + " Color")
                            .addLoreLines("", (
                                    storage.getEnchantColorStorage().getColor(type) == coloringUtil ?
                                            (Core.getType() == ServerType.PIKA ? "&a► You selected this color" :
                                                    "&6&lSelected!&7 You selected this color") :
                                            (Core.getType() == ServerType.PIKA ? "&e► Click to select this color" :
                                                    "&a&lClick here&7 to select this color")
                            ))
                    , clickType -> {
                        // Clicking the color already chosen for this type does nothing and leaves
                        // the menu open.
                        if (storage.getEnchantColorStorage().getColor(type) == coloringUtil) {
                            return;
                        }
                        // Puts the choice into the storage's color map, then passes the menu's
                        // item to storage.updateItem so the change reaches the item.
                        storage.getEnchantColorStorage().getColors().put(type, coloringUtil);
                        storage.updateItem(getItemStack());
                        member.playSound(XSound.ENTITY_EXPERIENCE_ORB_PICKUP);
                        member.closeInventory();
                    }, menu.firstEmpty(menu.slots));
        }
        menu.openMenu(member);
    }
    
    /**
     * Returns true after playing the failure sound and sending messages. Prestige is checked
     * before blocks, so a member short on both only hears about prestige. It runs on the enchant
     * click, when the level menu opens and on each purchase.
     */
    private boolean cannotPurchase(long blocksBroken, PrisonEnchant ce, long maxLevel, long pickaxePrestige) {
        int prestige = PrisonEnchantManagerStorage.getInstance().getPrestige(getItemStack());
        if (ce.getNeededPrestige() != 0) {
            if (prestige < ce.getNeededPrestige()) {
                member.playSound(XSound.ENTITY_ENDERMAN_TELEPORT, 3, 0);
                getEnchantableModule().getSettings().sendMessage(member, "enchant-not-allowed");
                return true;
            }
        }
        // check blocks
        if (ce.getNeededBlocksMined() > 0L) {
            // Example: a need of 10,000 blocks with 2,500 broken sends "enchant-no-blocks", then
            // "enchant-blocks-needed" with both counts formatted.
            if (blocksBroken < ce.getNeededBlocksMined()) {
                member.playSound(XSound.ENTITY_ENDERMAN_TELEPORT, 3, 0);
                getEnchantableModule().getSettings().sendMessage(member, "enchant-no-blocks");
                getEnchantableModule().getSettings().sendMessage(member, "enchant-blocks-needed", new PlaceholderBuilder()
                        .append("{needed_blocks}", Util.format(ce.getNeededBlocksMined()))
                        .append("{current_blocks}", Util.format(blocksBroken))
                );
                return true;
            }
        }
        return false;
    }
    
    private void handleClick(ClickType click, long blocksBroken, PrisonEnchant ce, long maxLevel, long pickaxePrestige) {
        if (isItemGone()) {
            member.closeInventory();
            return;
        }
        // An operator shift click sets a capped enchant straight to maxLevel for free, and ends
        // the click there.
        if (click.isShiftClick() && member.isOp() && maxLevel != -1) {
            int level = (int) maxLevel;
            member.msg("&a&l(!)&a Set enchant " + ce.getName() + " to level " + level);
            // This path skips the requirement checks, the cooldown, handleScrolls and handleStats.
            // afterEnchanting gets the max level as both the added and the applied level.
            PrisonEnchantManager.getInstance().addEnchantment(member, ce, itemStack, level);
            member.getInventory().setItem(slot, itemStack);
            member.playSound(XSound.BLOCK_ANVIL_USE, 3, 2.5f);
            afterEnchanting(ce, level, level);
            return;
        }
        // Requirements are checked before the level, so a locked enchant at max level reports the
        // lock.
        if (cannotPurchase(blocksBroken, ce, maxLevel, pickaxePrestige)) {
            return;
        }
        // Read from the item at click time, not from the drawn icon, so a level bought since the
        // last refresh is counted.
        Integer currentLevel = getLevel(ce, itemStack);
        if (maxLevel != -1) {
            // At the cap the level menu does not open. Below the cap, openLevelSelect still
            // refuses any button that would go past it.
            if (currentLevel >= maxLevel) {
                member.playSound(XSound.ENTITY_ENDERMAN_TELEPORT, 3, 0);
                getEnchantableModule().getSettings().sendMessage(member, "enchant-max-level", new PlaceholderBuilder()
                        .append("{enchant}", ce.getName())
                );
                return;
            }
        }
        openLevelSelect(blocksBroken, ce, maxLevel, pickaxePrestige);
    }
    
    private void openLevelSelect(long blocksBroken, PrisonEnchant ce, long maxLevel, long pickaxePrestige) {
        if (isItemGone()) {
            member.closeInventory();
            return;
        }
        // Requirements are checked again here because this method also runs again after each
        // purchase.
        if (cannotPurchase(blocksBroken, ce, maxLevel, pickaxePrestige)) {
            return;
        }
        Integer currentLevel = getLevel(ce, itemStack);
        SynerenMenu<PrisonMember> menu = new SynerenMenu<>(ce.getName(), 3);
        // Nine fixed steps for the nine slots of the second row. Each button takes the first empty
        // slot of slots, so they appear in step order.
        int[] slots = new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17};
        int[] levels = new int[]{1, 5, 10, 25, 50, 100, 250, 500, 1000};
        EnchantingMenuItem currentItemIcon = getCurrentItemIcon();
        if (currentItemIcon != null) {
            currentItemIcon.addToMenu(menu);
        }
        // Full price unless the selected pet has the enchant discount ability and its "enchant"
        // data names this enchant, ignoring case.
        double discount = 1.0D;
        PetMember petMember = Members.getMember(getMember(), PetMember.class);
        if (petMember != null && petMember.getSelectedPet() != null && 
                petMember.getSelectedPet().hasAbility(PetAbilityType.PRISON_ENCHANT_DISCOUNT) && 
                petMember.getSelectedPet().getData().getExtraData().containsKey("enchant") && 
                petMember.getSelectedPet().getData().getExtraData().get("enchant").equalsIgnoreCase(ce.getName())) 
        {
            double multiplier = petMember.getSelectedPet().getAbility(PetAbilityType.PRISON_ENCHANT_DISCOUNT).getMultiplier();
            // Example: a multiplier of 0.2 gives a discount factor of 0.8, so every price below is
            // 80 percent.
            discount = 1.0D - multiplier;
        }
        for (int level : levels) {
            // the cost is the sum of every level between the current and the new level
            int newLevel = currentLevel + level;
            long summedCosts = 0;
            // Sums the per-level cost for each level from the current one up to, not including,
            // the new level. Buying +5 from level 10 adds getCosts(10) through getCosts(14). The
            // sum is held in a long and capped at the largest int price, the price of the enchants
            // that cannot be bought.
            for (int i = currentLevel; i < newLevel; i++) {
                summedCosts += (ce.getCosts(i));
            }
            int cost = (int) Math.min(summedCosts, Integer.MAX_VALUE);
            // The discount is applied after the int cap and truncates. Example: 1,999 at a factor
            // of 0.8 gives 1599.2, stored as 1,599.
            cost = (int) ((cost) * discount);
            ItemBuilder upgrade = new ItemBuilder(Material.STAINED_GLASS_PANE, (short) 5)
                    .setName("&a&l+" + Util.format(level))
                    .addLoreLines("",
                            " &8▪ &7Costs: " + (ce.costsPrisonCurrency() ? "&c" + member.format(cost) + " Gems" : "&b" + member.format(cost) + " Tokens"),
                            " &8▪ &7New Level: &6" + Util.format(newLevel),
                            "",
                            "&a&lClick &7to purchase"
                    );
            // The stack size shows the step but is capped at 64, so +100 through +1000 all show
            // 64.
            upgrade.setAmount(Math.min(level, 64));
            final int fcost = cost;
            final double finalDiscount = discount;
            menu.addMenuClick(upgrade, clickType -> {
                        if (isItemGone()) {
                            member.closeInventory();
                            return;
                        }
                        // Each purchase stores now plus 100 ms under CE_PURCHASE_COOLDOWN. A click
                        // while time remains on that stamp is dropped before any charge.
                        long cooldown = Time.calculateRemaining(member.getLastTickedNew("CE_PURCHASE_COOLDOWN"));
                        if (cooldown > 0) {
                            return;
                        }
                        member.setLastTicked("CE_PURCHASE_COOLDOWN", System.currentTimeMillis() + 100);
                        // Requirements are checked a third time at purchase, since the item or
                        // member may have changed since the menu opened.
                        if (cannotPurchase(blocksBroken, ce, maxLevel, pickaxePrestige)) {
                            return;
                        }
                        // check max level
                        if (maxLevel != -1) {
                            // Example: at level 95 with max 100, the +5 button buys while +10 is
                            // refused, because the step would pass the cap.
                            if (newLevel > maxLevel) {
                                member.playSound(XSound.ENTITY_ENDERMAN_TELEPORT, 3, 0);
                                getEnchantableModule().getSettings().sendMessage(member, "enchant-max-level-exceed", new PlaceholderBuilder()
                                        .append("{enchant}", ce.getName())
                                );
                                return;
                            }
                        }
                        // Token balance by default. A crystal-priced enchant replaces this with
                        // the crystal balance.
                        boolean hasEnough = member.getTokens() >= fcost;
                        if (ce.costsPrisonCurrency()) {
                            hasEnough = member.getCrystals() >= fcost;
                        }
                        if (!hasEnough) {
                            member.playSound(XSound.ENTITY_ENDERMAN_TELEPORT, 3, 0);
                            getEnchantableModule().getSettings().sendMessage(member, "enchant-tokens-invalid", new PlaceholderBuilder()
                                    .append("{enchant}", ce.getName())
                                    .append("{currency}", (ce.costsPrisonCurrency() ? CommonPrison.getCrystalsName(2) : "tokens"))
                            );
                            getEnchantableModule().getSettings().sendMessage(member, "enchant-tokens-needed", new PlaceholderBuilder()
                                    .append("{currency}", (ce.costsPrisonCurrency() ? CommonPrison.getCrystalsName(2) : "tokens"))
                                    .append("{tokens}", member.format(fcost))
                            );
                            return;
                        }
                        // handleScrolls runs after the balance check and before the charge, and
                        // gets the discounted price.
                        handleScrolls(fcost, member);
                        if (finalDiscount < 1.0D) {
                            // The pet ability is marked used only when a discount applied and the
                            // member still has a selected pet.
                            if (member.getSelectedPet() != null) {
                                member.usedPetAbility(PetAbilityType.PRISON_ENCHANT_DISCOUNT);
                            }
                        }
                        if (ce.costsPrisonCurrency()) {
                            member.takeCrystals(fcost);
                        } else {
                            member.takeTokens(fcost);
                        }
                        getEnchantableModule().getSettings().sendMessage(member, "enchant-added", new PlaceholderBuilder()
                                .append("{level}", level + " Level" + (level > 1 ? "s" : ""))
                                .append("{enchant}", ce.getName())
                                .append("{type}", enchantType.getName())
                        );
                        // Target level is current plus step. A current level of 0 or below counts
                        // as 0, so buying +5 from 0 applies level 5.
                        int appliedLevel = (currentLevel <= 0 ? level : currentLevel + level);
                        PrisonEnchantManager.getInstance().addEnchantment(member, ce, itemStack, appliedLevel);
                        // Writes the enchanted stack back into the tracked slot.
                        member.getInventory().setItem(slot, itemStack);
                        member.playSound(XSound.BLOCK_ANVIL_USE, 3, 2.5f);
                        // The member's name goes into this menu's ignored-close set before
                        // openLevelSelect opens the replacement menu. The close handler below
                        // calls load().
                        menu.getIgnoredClose().add(member.getName());
                        afterEnchanting(ce, level, appliedLevel);
                        // Reopening rebuilds the buttons from the new level and rechecks the item
                        // and requirements.
                        openLevelSelect(blocksBroken, ce, maxLevel, pickaxePrestige);
                        // Spend events fire after the reopen. Token purchases also add the
                        // TOKENS_SPENT stat; crystal purchases only fire their event.
                        if (ce.costsPrisonCurrency()) {
                            Bukkit.getPluginManager().callEvent(new CrystalsSpentEvent(member, fcost));
                        } else {
                            member.addStat(PrisonStats.TOKENS_SPENT, fcost);
                            Bukkit.getPluginManager().callEvent(new TokensSpentEvent(member, fcost));
                        }
                        handleStats(ce, level);
                    },
                    menu.firstEmpty(slots));
        }
        // Closing the level menu runs load() again, which rechecks the item type and reopens the
        // main menu with a new update handler.
        menu.setCloseHandler(event -> {
            load();
        });
        menu.openMenu(member);
    }
    
    /**
     * Gone means the slot is empty or its item is not equal to the stored stack. Purchases write
     * the changed stack back to the slot, so equality holds afterwards.
     */
    @Override
    protected boolean isItemGone() {
        // member inv item was null or the item was not the same
        return (member.getInventory().getItem(slot) == null) || (!member.getInventory().getItem(slot).equals(itemStack));
    }
    
    public abstract void handleStats(PrisonEnchant enchant, int level);
    
    protected void afterEnchanting(PrisonEnchant ce, int level, int appliedLevel) {
    }
    
    public abstract void handleScrolls(int cost, PrisonMember prisonMember);
    
    /**
     * Prestige from PrisonEnchantManager. It sets each enchant's max level and the orb slot locks.
     */
    protected int getPickaxePrestige() {
        return PrisonEnchantManager.getInstance().getPrestige(getItemStack());
    }
    
    /**
     * Returns 0 when the item has no NBT or no blocks_broken key.
     */
    protected long getBlocksBroken() {
        long blocksBroken = 0L;
        SafeNBT safeNBT = SafeNBT.get(getItemStack());
        if (safeNBT != null) {
            if (safeNBT.hasKey("blocks_broken")) {
                blocksBroken = safeNBT.getLong("blocks_broken");
            }
        }
        return blocksBroken;
    }
    
    /**
     * Defaults to the base menu's slots. Subclasses can override it to limit where enchant icons
     * go.
     */
    public int[] getEnchantSlots() {
        return super.getSlots();
    }
}
