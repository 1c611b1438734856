/*
 * Answers the gravestones command either with chat messages or with a menu, chosen by the module's
 * menu setting. Both paths build placeholders from the member's gravestone tokens, the server
 * type's store, the member's setting and active graves, and for each grave from its block
 * position, expiry and extend cost. From the main menu, the all item opens a menu of active
 * graves, each a button that extends that grave, and the setting item flips the member's
 * gravestone setting; each action reopens its menu so the items show the new values.
 */
package net.syneren.common.survival.servermodules.gravestones.command;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.syneren.common.Core;
import net.syneren.common.commands.core.Command;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.servermodules.gravestones.GraveStone;
import net.syneren.common.survival.servermodules.gravestones.GraveStonesModule;
import net.syneren.common.survival.servermodules.gravestones.config.GraveStonesModuleSettings;
import net.syneren.common.survival.servermodules.gravestones.setting.GravestoneSetting;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.config.ConfigItem;
import net.syneren.common.utils.item.ItemBuilder;
import net.syneren.common.utils.menu.SynerenMenu;
import net.syneren.common.utils.time.DurationFormatter;

import org.bukkit.inventory.ItemStack;

/**
 * The players' gravestones command: their tokens and active graves, in the menu ("menu.*") when it is enabled, where
 * the setting item toggles the gravestone setting and a grave's item extends its timer by 5 minutes for
 * "extendable-cost" survival currency.
 */
public class GraveStoneCommand extends Command<SurvivalMember> {

    private final GraveStonesModule module;

    public GraveStoneCommand(GraveStonesModule module) {
        super("gravestones");
        addAliases("gravestone");
        this.module = module;
    }

    @Override
    public void onPlayerCommand(SurvivalMember member, String label, String[] args) {
        // With the menu on, the chat messages are not sent.
        if (module.getSettings().isMenuEnabled()) {
            openMenu(member);
            return;
        }
        module.msg(member, "gravestone-amount", placeholders(member));
        for (GraveStone graveStone : module.getActiveGraveStones(member)) {
            module.msg(member, "gravestone-active", graveStonePlaceholders(graveStone));
        }
    }

    private PlaceholderBuilder placeholders(SurvivalMember member) {
        // Amount and tokens both hold the member's gravestone tokens, so config texts may use
        // either key; player name and texture likewise share the name.
        return new PlaceholderBuilder()
                .add("{amount}", member.getGraveStones())
                .add("{tokens}", member.getGraveStones())
                .add("{store}", Core.getType().getStore())
                .add("{player-name}", member.getName())
                .add("{player-texture}", member.getName())
                .add("{gravestone-amount}", module.getActiveGraveStones(member).size())
                .add("{gravestone-setting}", member.getSetting(GravestoneSetting.getInstance()) ? "&aEnabled" : "&cDisabled");
    }

    private PlaceholderBuilder graveStonePlaceholders(GraveStone graveStone) {
        // A grave expires its timer in minutes after its spawn time: with a 10-minute timer, a
        // grave spawned at 1,000,000 ms ends at 1,600,000 ms.
        long end = graveStone.getSpawnTime() + TimeUnit.MINUTES.toMillis(module.getSettings().getTimer());
        return new PlaceholderBuilder()
                .add("{x}", graveStone.getLocation().getBlockX())
                .add("{y}", graveStone.getLocation().getBlockY())
                .add("{z}", graveStone.getLocation().getBlockZ())
                .add("{gravestone-x}", graveStone.getLocation().getBlockX())
                .add("{gravestone-y}", graveStone.getLocation().getBlockY())
                .add("{gravestone-z}", graveStone.getLocation().getBlockZ())
                .add("{gravestone-expiration}", DurationFormatter.LONG.formatDateDiffMillis(end))
                .add("{extend-costs}", module.getSettings().getExtendableCost());
    }

    private ItemStack item(String key, PlaceholderBuilder placeholders) {
        // The ConfigItem comes from the shared settings and its placeholders are replaced on each
        // call, so it is built into a stack at once, before another call sets different ones.
        ConfigItem item = module.getSettings().getItems().get(key);
        item.setPlaceholderBuilder(placeholders);
        return ItemBuilder.of(item).toItemStack();
    }

    private void openMenu(SurvivalMember member) {
        SynerenMenu<SurvivalMember> menu = new SynerenMenu<>("&8Gravestones", 3);
        PlaceholderBuilder placeholders = placeholders(member);
        menu.setItem(module.getSettings().getItems().get("player").getSlot(), item("player", placeholders));
        menu.addMenuClick(item("all", placeholders), type -> openActiveMenu(member), module.getSettings().getItems().get("all").getSlot());
        menu.addMenuClick(item("setting", placeholders), type -> {
            member.setSetting(GravestoneSetting.getInstance(), !member.getSetting(GravestoneSetting.getInstance()));
            openMenu(member);
        }, module.getSettings().getItems().get("setting").getSlot());
        menu.openMenu(member);
    }

    private void openActiveMenu(SurvivalMember member) {
        List<GraveStone> graveStones = module.getActiveGraveStones(member);
        // One row per nine graves, rounded up and at least one: no graves give 1 row, and 10
        // graves give (10 + 8) / 9 = 2.
        SynerenMenu<SurvivalMember> menu = new SynerenMenu<>("&8Active Gravestones", Math.max(1, (graveStones.size() + 8) / 9));
        for (int slot = 0; slot < graveStones.size() && slot < 54; slot++) {
            GraveStone graveStone = graveStones.get(slot);
            // Each click handler closes over its own grave, so a click extends the grave shown in
            // that slot.
            menu.addMenuClick(item("gravestone", graveStonePlaceholders(graveStone)), type -> extend(member, graveStone), slot);
        }
        menu.openMenu(member);
    }

    private void extend(SurvivalMember member, GraveStone graveStone) {
        GraveStonesModuleSettings settings = module.getSettings();
        // Clicks do nothing when extending is turned off in the settings.
        if (!settings.isExtendable()) {
            return;
        }
        if (member.getSurvivalCurrency() < settings.getExtendableCost()) {
            member.msg("&cExtending a gravestone costs " + settings.getExtendableCost() + ".");
            return;
        }
        member.setSurvivalCurrency(member.getSurvivalCurrency() - settings.getExtendableCost());
        // Moving the spawn time 5 minutes forward moves the expiry by the same amount, since the
        // expiry is computed from it.
        graveStone.setSpawnTime(graveStone.getSpawnTime() + TimeUnit.MINUTES.toMillis(5));
        // The hologram is redrawn and the menu reopened so both show the new expiry.
        graveStone.updateHologram(module);
        openActiveMenu(member);
    }
}
