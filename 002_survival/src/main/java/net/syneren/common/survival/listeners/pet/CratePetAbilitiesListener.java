/*
 * Doubles a crate reward when the player's selected pet has the JACKPOT ability and its roll
 * succeeds. The crate plugin's reward event passes through checks in order: the event is not
 * cancelled, the pets module is present and enabled, the player has a pet member with a selected
 * pet, and the ability is allowed to activate. Then comes a chance roll using the ability's base
 * chance plus the pet's extra level chance. On success the use is recorded, the event's item is
 * replaced by a copy with doubled amount and doubled command list, and the player gets a chat
 * notice.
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
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.Util;
import net.fenvolix.crates.events.PlayerCrateRewardEvent;
import net.fenvolix.crates.object.CrateItem;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CratePetAbilitiesListener implements Listener {

    /**
     * HIGHEST priority runs this after lower-priority listeners, so a reward one of them cancelled
     * is skipped by the check below.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCrateReward(PlayerCrateRewardEvent event) {
        if (event.isCancelled())
            return;
        if (!isPetModuleEnabled())
            return;
        PetMember member = Members.getMember(event.getPlayer(), PetMember.class);
        if (member == null || member.getSelectedPet() == null)
            return;
        if (member.getSelectedPet().hasAbility(PetAbilityType.JACKPOT)) {
            PetAbility ability = member.getSelectedPet().getAbility(PetAbilityType.JACKPOT);
            if (!member.getSelectedPet().canAbilityActivate(member, ability)) {
                return;
            }
            double chance = ability.getChance() + member.getSelectedPet().getData().getExtraLevelChance(PetAbilityType.JACKPOT);
            if (!Chance.chance(chance)) {
                return;
            }

            member.usedPetAbility(PetAbilityType.JACKPOT);
            //boost
            CrateItem oldItem = event.getItem();
            // The new amount is twice the old stack size, e.g. a stack of 3 becomes 6; the builder
            // is cloned below so the old item keeps its amount.
            int amount = (oldItem.getItemBuilder().toItemStack().getAmount() * 2);
            // Commands are copied and then appended once more, so [a, b] becomes [a, b, a, b] and
            // each command runs twice.
            List<String> commands = new ArrayList<>(oldItem.getCommands());
            commands.addAll(oldItem.getCommands());


            CrateItem newItem = new CrateItem(
                    oldItem.getName(),
                    oldItem.getItemBuilder().clone().setAmount(amount),
                    oldItem.getChance(),
                    commands,
                    oldItem.getSlot(),
                    oldItem.isOneTimeReward(),
                    oldItem.isOneTimeRewardHidden(),
                    oldItem.getMaxRewardsPossible()
            );

            // From here the event carries the new item; name, chance, slot and the one-time and
            // max-reward settings are copied unchanged from the old one.
            event.setItem(newItem);
            TextComponent msg = new TextComponent(TextComponent.fromLegacyText(Util.color(PetAbilityType.JACKPOT.getColor() +
                    "&lPet Boost! &7Your " + member.getSelectedPet().getPet().getType() + " Pet &7boosted your crate rewards!")));
            msg.setColor(ChatColor.GRAY);
            member.sendMessage(msg);
        }
    }

    /**
     * Both a registered module and its enabled flag are required; a missing module counts as
     * disabled.
     */
    private boolean isPetModuleEnabled() {
        PetsModule petsModule = Core.getModule(PetsModule.class);
        return petsModule != null && petsModule.isEnabled();
    }
}
