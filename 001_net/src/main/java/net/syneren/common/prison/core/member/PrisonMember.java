package net.syneren.common.prison.core.member;

import com.cryptomorin.xseries.XSound;

import java.math.BigDecimal;
import java.util.Map;

import net.syneren.common.member.interfaces.nms.v1_8_R3_Member;
import net.syneren.common.member.stats.Stat;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrency;
import net.syneren.common.modules.modules.pets.user.PetMember;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.rank.PrisonRank;
import net.syneren.common.prison.modules.prestige.PrestigeColor;

import org.bukkit.block.Block;

/**
 * A member of a prison server: money, tokens and crystals, prestige and its colour.
 */
public interface PrisonMember extends v1_8_R3_Member, PetMember {

    int getPrestige();

    /**
     * The enchants of the item in hand, as last read.
     */
    Map<PrisonEnchant, Integer> getLastKnownCustomEnchants();

    /**
     * The chosen prestige colour; null for none.
     */
    PrestigeColor getPrestigeColor();

    void setPrestigeColor(PrestigeColor color);

    /**
     * The money price of the member's next prestige.
     */
    double getPrestigeCost();

    /**
     * The next prestige's price in block currency.
     */
    int getPrestigeCostInBlockCurrency();

    PrisonRank getRank();

    VitalityData getVitalityData();

    /**
     * The vitality as a factor of sales: 1 is neutral.
     */
    default double getVitalityPercentage() {
        // The int is divided as a double: 100 gives 1.0, 150 gives 1.5, and 50 gives 0.5, not 0.
        return getVitalityData().getVitality() / 100D;
    }

    /**
     * Counts the items sold toward the member's item-sell level requirements.
     */
    void addItemSellRequirement(int amount);

    /**
     * The rank after the member's, or null at the last rank.
     */
    PrisonRank getNextRank();

    /**
     * Whether the member has reached the last rank, from where it can prestige.
     */
    boolean canPrestige();

    /**
     * Whether that prestige is within the limit.
     */
    boolean canPrestige(int newPrestige);

    /**
     * Called once the prestige has happened, to show it to the member.
     */
    void prestige();

    double getTokens();

    int getCrystals();

    void giveTokens(int amount, boolean countStat);

    /**
     * Gives tokens; with countStat they count as earned, silent sends no message.
     */
    void giveTokens(int amount, boolean countStat, boolean silent);

    void takeTokens(int amount);

    void giveCrystals(int amount);

    void takeCrystals(int amount);

    double getBalance();

    boolean hasMoney(double amount);

    void addMoney(double amount);

    void removeMoney(double amount);

    String format(double number);

    /**
     * Tells the member of a reward it found.
     */
    void addReward(String id, String displayName, int amount);

    /**
     * A negative amount takes currency away.
     */
    void addCurrency(BlockCurrency currency, long amount);

    void breakCurrencyBlock(BlockCurrency currency, Block block);

    /**
     * The member's extra chance for enchants to proc, as a fraction: 0.2 raises a chance by a fifth.
     */
    double getExtraProcChance();

    /**
     * Mails the member a voucher of that id.
     */
    void sendVoucherToMail(String voucherId);

    void addStat(Stat stat, int amount);

    void setStat(Stat stat, BigDecimal value);

    long getLastTicked(String key);

    void setLastTicked(String key);

    void setLastTicked(String key, long millis);

    long getLastTickedTimeLeft(String key);

    long getLastTickedNew(String key);

    void msgPrefix(String color, String message);

    void playSound(XSound sound);

    void playSound(XSound sound, float volume, float pitch);
}
