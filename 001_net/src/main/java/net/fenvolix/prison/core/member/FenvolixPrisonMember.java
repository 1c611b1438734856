/*
 * Declares the data and actions of a prison member on top of PrisonMember: rank and promotion,
 * mining and the enchants worked on each break, keys and the key finder, tokens, prestige and
 * gem-box progress. Most members are plain getters and setters over the member's state. The
 * default methods add the key-finder roll and a serialize and deserialize pair for each field
 * stored as text. These turn that state into JSON strings and back with the shared Gson, and a
 * null string gives a starting value instead of failing.
 */
package net.fenvolix.prison.core.member;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.handlers.backpacks.key.KeyType;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.fenvolix.prison.modules.rank.objects.FenvolixPrisonDonatorRank;
import net.fenvolix.prison.modules.rank.objects.FenvolixPrisonRank;
import net.raldenix.gangs.core.cache.GangPlayer;
import net.syneren.common.modules.modules.minesuit.MineSuit;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.PrisonTokenStash;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantgem.EnchantGemMemberData;
import net.syneren.common.prison.modules.enchantgem.EnchantGemTier;
import net.syneren.common.prison.modules.keyfinder.KeyfinderData;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.CustomItem;
import net.syneren.common.utils.time.Time;

import org.bukkit.Location;

/**
 * A member of the Fenvolix prison: its rank, mining, keys, gem boxes and the writing of its data.
 */
public interface FenvolixPrisonMember extends PrisonMember {

    /**
     * Shared by the default serializers below; as an interface field it is implicitly public,
     * static and final.
     */
    Gson GSON = new Gson();

    void alertFullInventory();

    FenvolixPrisonDonatorRank getDonatorRank();

    double getSellMultiplier();

    void blockBreak(Mine mine, int breakAmount, List<CustomItem> blocks, Map<DetailType, Long> detailTypes, Map<PrisonEnchant, Integer> prisonEnchants);

    void realBlockBreak(Map<PrisonEnchant, Integer> prisonEnchants);

    void tokenBoost(Map<PrisonEnchant, Integer> prisonEnchants);

    @Override
    FenvolixPrisonRank getNextRank();

    FenvolixPrisonRank getPreviousRank();

    String getFancyPercentage();

    void promote(boolean silent, boolean noWarp);

    void promote(boolean silent);

    void promote();

    boolean canPromote();

    GangPlayer getGangPlayer();

    Map<PrisonEnchant, Integer> getLastKnownCustomEnchants();

    void setLastKnownCustomEnchants(Map<PrisonEnchant, Integer> enchants);

    void doExtraKeysHandle(boolean override);

    /**
     * The plain call passes false for override.
     */
    default void doExtraKeysHandle() {
        doExtraKeysHandle(false);
    }

    /**
     * Puts keys into the first key backpack with room for them; false, with a message, when none has.
     */
    boolean addKey(KeyType keyType, int amount);

    void giveTokens(int amount);

    MineSuit getWearingMineSuit();

    boolean isSeeingKeyMessages();

    /**
     * With the Key Finder enchant, and the key finding free, a chance of the level in 100 per break to find a mining
     * key, after which key finding waits a minute.
     */
    default void doKeyFinderCheck(FenvolixPrisonMember member, Map<PrisonEnchant, Integer> prisonEnchants) {
        // Null when the pickaxe lacks Key Finder, which ends the check at once.
        Integer level = prisonEnchants.get(PickaxeCE.KEY_FINDER);
        KeyfinderData data = member.getKeyfinderData();
        // The checks run in order, so the chance is only rolled when the level exists and finding
        // is free; level 5 gives Chance.chance(0.05), a 5 in 100 chance.
        if (level == null || !data.canFind() || !Chance.chance(level / 100D)) {
            return;
        }
        // The one-minute cooldown starts before the key is added, so a member whose key backpacks
        // are all full still has to wait a minute.
        data.setCooldown(Time.nowMillis() + 60000);
        // Works on the member passed in, not on this; the reward line is only added when a
        // backpack took the key.
        if (member.addKey(KeyType.MINING, 1)) {
            member.addReward("MiningKey", "&2Mining Key", 1);
        }
    }

    int getPrestige();

    void setPrestige(int prestige);

    void setCrystals(int crystals);

    void setTokens(double tokens);

    long getLastCrystalsReceived();

    void setLastCrystalsReceived(long time);

    long getLastLuckyFound();

    void setLastLuckyFound(long time);

    FenvolixPrisonRank getRank();

    void setRank(FenvolixPrisonRank rank);

    Map<String, Double> getBlocksBrokenIn();

    void setBlocksBrokenIn(Map<String, Double> blocksBrokenIn);

    List<String> getCollectorCommands();

    void setCollectorCommands(List<String> commands);

    double getBrokenBlocks();

    void setBrokenBlocks(double brokenBlocks);

    KeyfinderData getKeyfinderData();

    void setKeyfinderData(KeyfinderData data);

    long getExtraBackpacks();

    void setExtraBackpacks(long extraBackpacks);

    EnchantGemMemberData getEnchantGemMemberData();

    void setEnchantGemMemberData(EnchantGemMemberData data);

    long getTimeOfFirstMinedBlock();

    void setTimeOfFirstMinedBlock(long time);

    long getTimeOfLastMinedBlock();

    void setTimeOfLastMinedBlock(long time);

    Location getValidLocation();

    void setValidLocation(Location location);

    boolean isLuckyOnSell();

    void setLuckyOnSell(boolean luckyOnSell);

    PrisonTokenStash getTokenStash();

    void setTokenStash(PrisonTokenStash stash);

    /**
     * The blocks broken per mine as JSON, for the member's row.
     */
    default String serializeBlocksBrokenIn() {
        return GSON.toJson(getBlocksBrokenIn());
    }

    default Map<String, Double> deserializeBlocksBrokenIn(String json) {
        // A null column gives an empty HashMap rather than null, so callers can put into it
        // straight away.
        return json == null ? Maps.newHashMap() : GSON.fromJson(json, new TypeToken<Map<String, Double>>() { }.getType());
    }

    default String serializeCollectorCommands() {
        return GSON.toJson(getCollectorCommands());
    }

    default List<String> deserializeCollectorCommands(String json) {
        // A null column gives an empty ArrayList, matching the blocks-broken case.
        return json == null ? Lists.newArrayList() : GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    default String serializeKeyfinderData() {
        return getKeyfinderData().serialize().toString();
    }

    default KeyfinderData deserializeKeyfinderData(String json) {
        // A null column starts fresh key-finder data.
        return json == null ? new KeyfinderData() : KeyfinderData.deserialize(JsonParser.parseString(json));
    }

    default String serializeEnchantGemMemberData() {
        // Null stays null here, and deserialize turns a null string back into null, so members
        // without gem data round-trip without any.
        return getEnchantGemMemberData() == null ? null : GSON.toJson(getEnchantGemMemberData().getBlocks());
    }

    /**
     * The gem box progress of the JSON from the member's row; null for none.
     */
    default EnchantGemMemberData deserializeEnchantGemMemberData(String json) {
        if (json == null) {
            return null;
        }
        EnchantGemMemberData data = new EnchantGemMemberData();
        // The TypeToken makes Gson read the keys as EnchantGemTier values, and they are copied
        // into the new data's own map rather than replacing it.
        Map<EnchantGemTier, Long> blocks = GSON.fromJson(json, new TypeToken<Map<EnchantGemTier, Long>>() { }.getType());
        data.getBlocks().putAll(blocks);
        return data;
    }
}
