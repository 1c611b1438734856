package net.syneren.common.survival.core;

import com.google.gson.JsonParser;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.glowcolor.api.GlowColor;
import net.syneren.common.modules.modules.pets.user.PetMember;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderData;
import net.syneren.common.survival.servermodules.wizard.events.SurvivalCurrencyEarnEvent;

import org.bukkit.Bukkit;

/**
 * A member of the survival server: its grave-stone tokens, extra player shops, survival currency, glow colour and
 * keyfinder cooldowns, with its pet and player level.
 */
public interface SurvivalMember extends Member, PetMember, PlayerLevelMember {

    /**
     * Grave-stone tokens.
     */
    int getGraveStones();

    int getExtraPlayerShops();

    int getSurvivalCurrency();

    GlowColor getGlowColor();

    KeyfinderData getKeyfinderData();

    void setGraveStones(int graveStones);

    void setExtraPlayerShops(int extraPlayerShops);

    void setSurvivalCurrency(int survivalCurrency);

    void setGlowColor(GlowColor glowColor);

    void setKeyfinderData(KeyfinderData keyfinderData);

    /**
     * Adds the amount; with callEvent, SurvivalCurrencyEarnEvent may change it first, and nothing is added when it is
     * cancelled.
     */
    default void addSurvivalCurrency(int amount, boolean callEvent) {
        if (callEvent) {
            SurvivalCurrencyEarnEvent event = new SurvivalCurrencyEarnEvent(this, amount);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            // The event's amount replaces the argument, so a listener can raise, lower or zero the
            // gain.
            amount = event.getAmount();
        }
        // Nothing here checks the sign of the amount.
        setSurvivalCurrency(getSurvivalCurrency() + amount);
    }

    default void removeGraveStones(int amount) {
        // Nothing here checks against the current count.
        setGraveStones(getGraveStones() - amount);
    }

    /**
     * The keyfinder data as JSON for the member's row.
     */
    default String serializeKeyfinderData() {
        // No data is stored as null, not as an empty JSON object.
        return getKeyfinderData() == null ? null : getKeyfinderData().serialize().toString();
    }

    /**
     * The keyfinder data of the JSON from the member's row; new data when the column is empty.
     */
    default KeyfinderData deserializeKeyfinderData(String json) {
        // A null column gives fresh data, so a member saved without data comes back with data
        // rather than null.
        return json == null ? new KeyfinderData() : KeyfinderData.deserialize(JsonParser.parseString(json));
    }
}
