/*
 * Applies three survival pet abilities at the moments they can fire. Breaking a log can roll
 * MONEY_TREE for one extra unit of survival currency, and earning currency can roll
 * COIN_MULTIPLIER to scale the earned amount. Breaking an ore can roll KEY_FINDER to hand out one
 * crate key through a console command, gated by keyfinder cooldowns. Each handler returns early on
 * a cancelled event, a missing pet member or selected pet, or an ability that cannot activate, and
 * records the ability use and messages the player only once a reward is given.
 */
package net.syneren.common.survival.listeners.pet;

import java.util.ArrayList;
import java.util.List;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.ability.PetAbility;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;
import net.syneren.common.modules.modules.pets.user.PetMember;
import net.syneren.common.plugin.ServerType;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderData;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderModule;
import net.syneren.common.survival.servermodules.keyfinder.config.KeyfinderSettings;
import net.syneren.common.survival.servermodules.wizard.events.SurvivalCurrencyEarnEvent;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.time.Time;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.util.NumberConversions;

public class SurvivalPetAbilitiesListener implements Listener {

    /**
     * Both this handler and onBlockBreak receive every block break; this one acts only on logs,
     * which the name test below picks out.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLogBreak(BlockBreakEvent e) {
        if (e.isCancelled())
            return;
        if (!isPetModuleEnabled())
            return;
        PetMember member = Members.getMember(e.getPlayer(), PetMember.class);
        if (member == null || member.getSelectedPet() == null)
            return;
        // Any material whose enum name contains LOG qualifies, e.g. OAK_LOG.
        if (!e.getBlock().getType().name().contains("LOG"))
            return;
        if (member.getSelectedPet().hasAbility(PetAbilityType.MONEY_TREE)) {
            PetAbility ability = member.getSelectedPet().getAbility(PetAbilityType.MONEY_TREE);
            if (!member.getSelectedPet().canAbilityActivate(member, ability))
                return;
            double chance = ability.getChance() + member.getSelectedPet().getData().getExtraLevelChance(PetAbilityType.MONEY_TREE);
            // A successful roll still gives nothing, and records no use, when the player has no
            // survival member.
            if (Chance.chance(chance)) {
                SurvivalMember survivalMember = Members.getMember(e.getPlayer(), SurvivalMember.class);
                if (survivalMember != null) {
                    // Exactly one unit of currency is added per successful roll.
                    survivalMember.addSurvivalCurrency(1, true);
                    member.usedPetAbility(PetAbilityType.MONEY_TREE);
                    // The currency is named Gold Coins on the PIKA server type and Ruby on any
                    // other, in both the text and its hover summary.
                    TextComponent msg = new TextComponent(TextComponent.fromLegacyText(Util.color(PetAbilityType.MONEY_TREE.getColor() +
                            "&lPet Boost! &7Your " + member.getSelectedPet().getPet().getType() + " Pet &7gave you a " +
                            (Core.getInstance().getServerType() == ServerType.PIKA ? "&6Gold Coins" : "&cRuby") + "&7.")));
                    msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            new ComponentBuilder(Util.color("&ePet Boost Summary:\n &fExtra Drops: "
                                    + (Core.getInstance().getServerType() == ServerType.PIKA ? "&6x1 Gold Coins" : "&cx1 Ruby"))).create()));
                    msg.setColor(ChatColor.GRAY);
                    member.sendMessage(msg);
                }
            }
        }
    }

    /**
     * The pet member comes straight from the event rather than from a player lookup, so a null one
     * ends the handler.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCurrencyEarn(SurvivalCurrencyEarnEvent event) {
        if (event.isCancelled())
            return;
        if (!isPetModuleEnabled())
            return;
        PetMember member = event.getMember();
        if (member == null || member.getSelectedPet() == null)
            return;
        if (member.getSelectedPet().hasAbility(PetAbilityType.COIN_MULTIPLIER)) {
            PetAbility ability = member.getSelectedPet().getAbility(PetAbilityType.COIN_MULTIPLIER);
            if (!member.getSelectedPet().canAbilityActivate(member, ability)) {
                return;
            }
            double multiplier = ability.getMultiplier();
            // Unlike the multiplier, the chance adds the pet's extra level chance to the ability's
            // base chance.
            double chance = ability.getChance() + member.getSelectedPet().getData().getExtraLevelChance(PetAbilityType.COIN_MULTIPLIER);
            if (!Chance.chance(chance)) {
                return;
            }

            member.usedPetAbility(PetAbilityType.COIN_MULTIPLIER);
            //boost
            int boost = NumberConversions.round((event.getAmount() * multiplier) - event.getAmount());
            event.setAmount(event.getAmount() + boost);

            TextComponent msg = new TextComponent(TextComponent.fromLegacyText(Util.color(PetAbilityType.COIN_MULTIPLIER.getColor() +
                    "&lPet Boost! &7Your " + member.getSelectedPet().getPet().getType() + " Pet &7boosted your " +
                    (Core.getInstance().getServerType() == ServerType.PIKA ? "&6Gold Coins" : "&cRubies") + " &7earned by &a" + boost)));
            msg.setColor(ChatColor.GRAY);
            member.sendMessage(msg);
        }
    }

    /**
     * Ore breaks can roll KEY_FINDER; the ore test sits inside the ability check, so players
     * without the ability return before it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent e) {
        if (e.isCancelled())
            return;
        PetMember member = Members.getMember(e.getPlayer(), PetMember.class);
        if (member == null || member.getSelectedPet() == null)
            return;
        if (member.getSelectedPet().hasAbility(PetAbilityType.KEY_FINDER)) {
            // Any material whose enum name contains _ORE passes, e.g. IRON_ORE or
            // DEEPSLATE_IRON_ORE.
            if (!e.getBlock().getType().name().contains("_ORE"))
                return;
            PetAbility ability = member.getSelectedPet().getAbility(PetAbilityType.KEY_FINDER);
            if (!member.getSelectedPet().canAbilityActivate(member, ability))
                return;
            double multiplier = ability.getMultiplier();
            KeyfinderSettings keyfinderSettings = KeyfinderModule.get().getSettings();
            // The chance comes from keyfinder settings at the pet's level, not from the ability; a
            // level without an entry means the ability never fires.
            Double chance = keyfinderSettings.getLevelChance().getOrDefault(member.getSelectedPet().getData().getLevel(), null);
            if (chance == null)
                return;
            if (!Chance.chance(chance))
                return;

            // At most one key is given per roll: a normal key when its cooldown allows, otherwise
            // a good key when that one allows. If neither is ready, nothing is sent and no use is
            // recorded.
            SurvivalMember survivalMember = Members.getMember(e.getPlayer(), SurvivalMember.class);
            if (survivalMember != null) {
                KeyfinderData data = survivalMember.getKeyfinderData();
                boolean found = false;
                List<String> commands = new ArrayList<>();
                if (data.canFindNormal()) {
                    found = true;
                    String keyName = keyfinderSettings.getNormalKeys().next();
                    commands.add("crates give " + survivalMember.getName() + " " + keyName + " 1 virtual");
                    // The cooldown is stored as an end time in milliseconds, the current time plus
                    // the configured normal cooldown.
                    data.setNormalCooldown(Time.nowMillis() + keyfinderSettings.getNormalCooldown());
                }
                // The found flag keeps a good key from being added after a normal key in the same
                // roll.
                if (!found && data.canFindGood()) {
                    found = true;
                    String keyName = keyfinderSettings.getGoodKeys().next();
                    commands.add("crates give " + survivalMember.getName() + " " + keyName + " 1 virtual");
                    data.setGoodCooldown(Time.nowMillis() + keyfinderSettings.getGoodCooldown());
                }
                // Commands run from the console only after the tier choice, so the list holds one
                // entry at most.
                for (String cmd : commands) {
                    Util.console(cmd);
                }
                if (found) {
                    member.usedPetAbility(PetAbilityType.KEY_FINDER);
                    TextComponent msg = new TextComponent(TextComponent.fromLegacyText(Util.color(PetAbilityType.KEY_FINDER.getColor() +
                            "&lPet Boost! &7Your " + member.getSelectedPet().getPet().getType() + " Pet &7found a crate key&7.")));
                    msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            new ComponentBuilder(Util.color("&ePet Boost Summary:\n &fExtra Drops: &5x" + multiplier + "\n &fEarned Pet Experience: &5" + PetAbilityType.KEY_FINDER.getExpPoints())).create()));
                    msg.setColor(ChatColor.GRAY);
                    member.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Calls isEnabled(true), where the crate listener calls isEnabled(); a missing module again
     * counts as disabled.
     */
    private boolean isPetModuleEnabled() {
        PetsModule petsModule = Core.getModule(PetsModule.class);
        return petsModule != null && petsModule.isEnabled(true);
    }
}
