/*
 * Holds one prison player's progress and runs the per-block mining rewards. handleResultSet fills
 * the persisted fields from a database row (or sets defaults for a new player), and getData writes
 * the same keys back. blockBreak runs for every mined batch and updates block counts, session
 * times, token and crystal drops, key finds and pickaxe NBT. realBlockBreak handles lootbox and
 * gem-box milestones. getSellMultiplier reads the session times and cached enchants that
 * blockBreak stores. promote, canPromote and prestige move the player along the rank ladder using
 * the rank handler and the costs for the current prestige.
 */
package net.fenvolix.prison.core.member;

import com.cryptomorin.xseries.XSound;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.syneren.common.Core;
import net.syneren.common.SynerenProperties;
import net.syneren.common.customenchant.scrolls.AbstractCounterScroll;
import net.syneren.common.customenchant.scrolls.check.ScrollCheckManager;
import net.syneren.common.member.Members;
import net.syneren.common.member.stats.StatsableTyped;
import net.syneren.common.member.stats.StatsableTypedImpl;
import net.syneren.common.member.stats.time.StatIntervalImpl;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrency;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrencyModule;
import net.syneren.common.modules.modules.maildelivery.MailDeliveryModule;
import net.syneren.common.modules.modules.minesuit.MineSuit;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.PrisonSettings;
import net.syneren.common.prison.core.PrisonStats;
import net.syneren.common.prison.core.PrisonTokenStash;
import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.prison.core.member.impl.PrisonMemberImpl;
import net.syneren.common.prison.core.statistics.GeneralPrisonStatistics;
import net.syneren.common.prison.events.PrisonBlockBreakEvent;
import net.syneren.common.prison.modules.enchantable.pickaxe.PickaxeUtil;
import net.syneren.common.prison.modules.enchantgem.EnchantGemMemberData;
import net.syneren.common.prison.modules.enchantgem.EnchantGemTier;
import net.syneren.common.prison.modules.keyfinder.KeyfinderData;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.prison.utils.LootboxTier;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.CustomItem;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.nbt.SafeNBT;
import net.raldenix.gangs.SynerenGangsPlugin;
import net.raldenix.gangs.core.cache.GangPlayer;
import net.fenvolix.antimobaura.Main;
import net.fenvolix.antimobaura.handler.AntiMobAuraHandler;
import net.fenvolix.antimobaura.player.AmaUser;
import net.fenvolix.crates.FenvolixCratesPlugin;
import net.fenvolix.crates.object.Crate;
import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.FenvolixPrisonCore;
import net.fenvolix.prison.ce.CE;
import net.fenvolix.prison.handlers.backpacks.Backpack;
import net.fenvolix.prison.handlers.backpacks.KeyBackpack;
import net.fenvolix.prison.handlers.backpacks.key.KeyType;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.fenvolix.prison.modules.enchantments.scrolls.FenvolixScrollHandler;
import net.fenvolix.prison.modules.rank.objects.FenvolixPrisonDonatorRank;
import net.fenvolix.prison.modules.rank.objects.FenvolixPrisonRank;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;

/**
 * Member state for the Fenvolix prison mode: persisted counters like prestige, tokens, crystals,
 * rank and per-mine block counts, plus transient mining-session state that is rebuilt after login.
 * Transient fields are not written out by getData and start at zero or null on each load.
 */
public class FenvolixPrisonMemberImpl extends PrisonMemberImpl implements FenvolixPrisonMember {

    /**
     * One shared generator, used for the 1–100 crystal roll and the 2-or-3 base crystal amount.
     */
    private final static Random RANDOM = new Random();
    /**
     * Time added to the current moment after a crystal drop. No further drop is allowed until that
     * moment has passed.
     */
    private static long CRYSTAL_COOLDOWN = TimeUnit.MINUTES.toMillis(30);
    /**
     * Persisted under the keys "prestige" and "crystals".
     */
    private int prestige, crystals;
    private double tokens;
    /**
     * lastCrystalsReceived holds the earliest time the next crystal drop may happen (now plus
     * CRYSTAL_COOLDOWN), not the time of the last drop.
     */
    private long lastCrystalsReceived, lastLuckyFound;
    private FenvolixPrisonRank rank;
    /**
     * Blocks mined per mine. The key is the mine name in lower case, as written by
     * addBlockBreakInMine.
     */
    private Map<String, Double> blocksBrokenIn = new HashMap<>();
    private List<String> collectorCommands = new ArrayList<>();
    /**
     * Lifetime block total. It grows by the full breakAmount of each blockBreak call and is
     * persisted as "broken_blocks".
     */
    private double brokenBlocks;
    private KeyfinderData keyfinderData = new KeyfinderData();
    private long extraBackpacks;
    private boolean findingKey = false;
    private EnchantGemMemberData enchantGemMemberData;
    /**
     * Session counters. crystalBlocksBroken rises by one per blockBreak call, while
     * nowBrokenBlocks and afkBrokenBlocks rise by breakAmount.
     */
    private transient int crystalBlocksBroken, nowBrokenBlocks, afkBrokenBlocks;
    /**
     * Millisecond timestamps. A zero in timeOfFirstMinedBlock or lastAfkCheck means "not started
     * yet", and blockBreak sets it on the next break.
     */
    private transient long timeOfFirstMinedBlock, timeOfLastMinedBlock, lastAfkCheck;
    /**
     * Enchant levels of the held tool. Filled lazily by getLastKnownCustomEnchants and replaced on
     * every blockBreak.
     */
    private transient Map<PrisonEnchant, Integer> lastKnownCustomEnchants;
    private transient Location validLocation;
    private transient boolean luckyOnSell;
    private transient PrisonTokenStash tokenStash = null;
    private transient GangPlayer gangPlayer;
    /**
     * Counts realBlockBreak calls toward the next lootbox. It is reset to zero when one is
     * awarded.
     */
    private transient int rawLootboxBroken;
    /** Donator */
    private FenvolixPrisonDonatorRank donatorRank;

    /** Block Currency Module */
    private static BlockCurrencyModule blockCurrencyModule;

    /**
     * Only stores name and UUID through the parent. All prison values stay unset until
     * handleResultSet runs.
     */
    public FenvolixPrisonMemberImpl(String name, UUID uuid) {
        super(name, uuid);
    }

    /**
     * Sends the message only to online prison members who have the rankup-message setting enabled.
     */
    private static void broadcastRankup(String message) {
        for (FenvolixPrisonMember member : Members.getMemberList(FenvolixPrisonMember.class)) {
            if (member.getSetting(PrisonSettings.getRankupMessageSetting()))
                member.msg(message);
        }
    }

    /**
     * Same filter as broadcastRankup, but uses the prestige-message setting.
     */
    private static void broadcastPrestige(String message) {
        for (FenvolixPrisonMember member : Members.getMemberList(FenvolixPrisonMember.class)) {
            if (member.getSetting(PrisonSettings.getPrestigeMessageSetting()))
                member.msg(message);
        }
    }

    @Override
    public List<StatsableTyped> getStatsTypes() {
        // Built once on first call with the TOTAL, MONTHLY and WEEKLY intervals. Later calls
        // return the same list.
        if (statsableTypes == null) {
            statsableTypes = Lists.newArrayList();
            statsableTypes.add(new StatsableTypedImpl(StatIntervalImpl.TOTAL));
            statsableTypes.add(new StatsableTypedImpl(StatIntervalImpl.MONTHLY));
            statsableTypes.add(new StatsableTypedImpl(StatIntervalImpl.WEEKLY));
        }
        return statsableTypes;
    }

    @Override
    public Map<String, Object> getData() {
        // Starts from the parent's map and adds prison keys. These names must match the columns
        // read in handleResultSet.
        Map<String, Object> map = super.getData();

        map.put("broken_blocks", getBrokenBlocks());
        map.put("prestige", getPrestige());
        map.put("tokens", getTokens());
        map.put("crystals", getCrystals());
        map.put("last_crystals", getLastCrystalsReceived());
        map.put("last_lucky", getLastLuckyFound());
        // getRank() must be non-null here. handleResultSet always assigns one, using rank id 1 for
        // new players.
        map.put("rank", getRank().getId());
        map.put("broken_blocks_info", serializeBlocksBrokenIn());
        map.put("collector_commands", serializeCollectorCommands());
        map.put("keyfinder", serializeKeyfinderData());
        map.put("extra_backpacks", getExtraBackpacks());
        map.put("gem_boxes", serializeEnchantGemMemberData());
        map.put("backpacks", FenvolixPrisonCore.i().getBackpackModule().serialize(this));
        // Weekly and monthly stats are saved only when stats listeners are enabled.
        // handleResultSet reads them under the same flag, so both sides stay in step.
        if (SynerenProperties.ENABLE_STATS_LISTENERS) {
            map.put("weekly_stats", serializeStats(StatIntervalImpl.WEEKLY));
            map.put("monthly_stats", serializeStats(StatIntervalImpl.MONTHLY));
        }
        return map;
    }

    @Override
    public void handleResultSet(ResultSet rs, Connection connection) throws SQLException {
        // The parent load runs first because hasUserId, checked below, is set by it.
        super.handleResultSet(rs, connection);
        // Backpacks are always deserialized. A player without a stored row passes null instead of
        // a column value.
        FenvolixPrisonCore.i().getBackpackModule().deserialize(this, hasUserId ? rs.getString("backpacks") : null);

        if (hasUserId) {
            setBrokenBlocks(rs.getDouble("broken_blocks"));
            setPrestige(rs.getInt("prestige"));
            setTokens(rs.getDouble("tokens"));
            setCrystals(rs.getInt("crystals"));
            setLastCrystalsReceived(rs.getLong("last_crystals"));
            setLastLuckyFound(rs.getLong("last_lucky"));
            setRank(FenvolixPrisonCore.i().getRankHandler().getById(rs.getInt("rank")));
            setBlocksBrokenIn(deserializeBlocksBrokenIn(rs.getString("broken_blocks_info")));
            setCollectorCommands(deserializeCollectorCommands(rs.getString("collector_commands")));
            setKeyfinderData(deserializeKeyfinderData(rs.getString("keyfinder")));
            setExtraBackpacks(rs.getLong("extra_backpacks"));
            if (SynerenProperties.ENABLE_STATS_LISTENERS) {
                setStats(StatIntervalImpl.WEEKLY, rs.getString("weekly_stats"));
                setStats(StatIntervalImpl.MONTHLY, rs.getString("monthly_stats"));
            }
            setEnchantGemMemberData(deserializeEnchantGemMemberData(rs.getString("gem_boxes")));
        } else {
            // New-player defaults. blocksBrokenIn, collectorCommands and keyfinderData keep their
            // field initializers here.
            setBrokenBlocks(0.0);
            setPrestige(0);
            setTokens(0.0);
            setCrystals(0);
            setLastCrystalsReceived(0L);
            setRank(FenvolixPrisonCore.i().getRankHandler().getById(1));
            setLastLuckyFound(0L);
            setPrestigeColor(null);
            setExtraBackpacks(0);
            setEnchantGemMemberData(new EnchantGemMemberData());
        }
    }

    @Override
    public void alertFullInventory() {
        // Stops early if the player has turned off the full-inventory alert.
        if (!getSetting(PrisonSettings.getInventoryFullSetting()))
            return;

        // Throttle: the next line stores a moment 10 seconds ahead. While getLastTickedTimeLeft
        // reports a positive value, repeated calls send nothing.
        if (getLastTickedTimeLeft("inventoryFull") > 0L)
            return;
        setLastTicked("inventoryFull", System.currentTimeMillis() + 10000L);
        sendTitle(Util.color("&4[✖] &c&lINVENTORY FULL &4[✖]"),
                Util.color("&e&oItems won't fit in your inventory!"));
        msg("");
        msg("&4[✖] &c&lINVENTORY FULL &4[✖]");
        msg("&e&oItems won't fit in your inventory!");
        msg("");
        playSound(getLocation(), Sound.NOTE_PLING, 3f, 0f);
    }

    @Override
    public FenvolixPrisonDonatorRank getDonatorRank() {
        // Scans only while no rank has been cached. It keeps the permitted rank with the highest
        // id, so a player with two groups gets the higher one. A null result is rescanned on every
        // call.
        if (donatorRank == null) {
            for (FenvolixPrisonDonatorRank rank : FenvolixPrisonDonatorRank.CACHE) {
                if (hasPermission("group." + rank.getName().toLowerCase())) {
                    if (donatorRank == null || rank.getId() > donatorRank.getId())
                        donatorRank = rank;
                }
            }
        }
        return donatorRank;
    }

    @Override
    public double getSellMultiplier() {
        // The multiplier is built in this order: base 1, plus the donator bonus, then the purity
        // bonus scaled by the running value, then a cap of 4, then +0.1 per prestige. Example:
        // donator 0.5 gives 1.5; a full purity bonus of 1.0 adds 1.5 for 3.0; 3 prestiges give
        // 3.3.
        double multiplier = 1D;

        FenvolixPrisonDonatorRank donatorRank = getDonatorRank();
        if (donatorRank != null) {
            multiplier += donatorRank.getSellMultiplier();
        }


        /** Purity */

        Map<PrisonEnchant, Integer> ce = getLastKnownCustomEnchants();
        if (ce != null) {
            if (ce.containsKey(PickaxeCE.PURITY)) {
                // A max-level pickaxe earns up to 2 extra here, split evenly across levels.
                int level = ce.get(PickaxeCE.PURITY);
                /** The value of this double is what it can give extra at its highest level */
                double maxMultiplier = 2;
                /** The value is multiplied for every level */
                double purityMultiplier = (maxMultiplier / PickaxeCE.PURITY.getMaxLevel()) * level;
                /** Timing */
                long maxTiming = 3600; // 1 hour
                long intervalTiming = 300; // Every 5 minutes
                // 3600 / 300 = 12 intervals, so each full 5-minute interval adds one twelfth of
                // this level's share.
                long intervalValue = (maxTiming / intervalTiming);
                purityMultiplier /= intervalValue;

                // The session runs from its first to its last mined block; blockBreak starts a new
                // one after 5 idle minutes. The purity bonus therefore only grows while the player
                // keeps mining, and is 0 before the first block.
                long millisSinceFirst = getTimeOfLastMinedBlock() - getTimeOfFirstMinedBlock();
                // Integer division drops partial seconds, and later partial intervals, so a
                // 4-minute session earns nothing.
                long secondsSinceFirst = millisSinceFirst / 1000;

                // Caps the session at one hour, which means at most 12 intervals count.
                if (secondsSinceFirst >= maxTiming)
                    secondsSinceFirst = maxTiming;  // Makes sure timing can't go beyond the set maximum timing

                long intervalsMined = secondsSinceFirst / intervalTiming;

                // Example: max level over 30 minutes gives 2/12 × 6 = 1.0 extra. Level 5 of 10
                // over 30 minutes gives 1/12 × 6 = 0.5.
                purityMultiplier *= intervalsMined;
                if (purityMultiplier > maxMultiplier)
                    purityMultiplier = maxMultiplier;
                // The bonus multiplies the value reached so far, so it compounds with the donator
                // bonus instead of being added flat.
                multiplier += purityMultiplier * multiplier;
            }
        }

        // The cap of 4 applies before the prestige step, so prestige can push the result above 4.
        if (multiplier >= 4)
            multiplier = 4;

        /** Prestige */
        if (getPrestige() > 0) {
            // Adds 0.1 per prestige level, one step at a time. Util.round with 2 below evens out
            // the floating-point sum.
            for (int i = 0; i < getPrestige(); i++) {
                multiplier += 0.1D;
            }
        }

        // Returns the total passed through Util.round with 2 places.
        return Util.round(multiplier, 2);
    }

    @Override
    public void blockBreak(Mine mine, int breakAmount, List<CustomItem> blocks, Map<DetailType, Long> detailTypes, Map<PrisonEnchant, Integer> prisonEnchants) {
        // Counts blocks toward the periodic mob-aura check, which runs at most once every 30
        // minutes per player.
        afkBrokenBlocks += breakAmount;
        long now = System.currentTimeMillis();
        if (lastAfkCheck == 0) {
            setLastAfkCheck(now);
        }
        // The check tests the player only if at least 5000 blocks were counted and the held tool
        // has Purity. Either way, the check time moves forward.
        if (now >= getLastAfkCheck() + TimeUnit.MINUTES.toMillis(30)) {
            if (afkBrokenBlocks >= 5000)
                if (prisonEnchants.containsKey(PickaxeCE.PURITY)) {
                    AmaUser amaUser = Main.getInstance().getOrCreateUser(this);
                    amaUser.setCheckForAllBlocks(true);
                    AntiMobAuraHandler.getInstance().testPlayer(this);
                }
            setLastAfkCheck(now);
        }

        // Restart the mining session after 5 minutes without mining
        if (now >= getTimeOfLastMinedBlock() + TimeUnit.MINUTES.toMillis(5)) {
            setTimeOfFirstMinedBlock(0);
        }
        if (getTimeOfFirstMinedBlock() == 0) {
            setTimeOfFirstMinedBlock(now);
        }
        setTimeOfLastMinedBlock(now);
        // Caches the enchants of this batch so getSellMultiplier uses the tool the player is
        // mining with.
        setLastKnownCustomEnchants(prisonEnchants);

        brokenBlocks += breakAmount;
        // Fires PrisonBlockBreakEvent only for batches of two or more, with one block taken off. A
        // batch of 4 fires the event with 3, and a batch of 1 fires nothing.
        if (breakAmount - 1 > 0) {
            PrisonBlockBreakEvent event = new PrisonBlockBreakEvent(this, breakAmount - 1, blocks);
            Bukkit.getPluginManager().callEvent(event);
        }

        addBlockBreakInMine(mine, breakAmount);

        nowBrokenBlocks += breakAmount;
        ItemStack item = getItemInHand();

        // Every 3000 blocks in the session there is one tokenBoost try. The counter goes back to
        // 0, not to the overshoot, so blocks past 3000 in the same batch do not carry over.
        if (nowBrokenBlocks >= 3000) {
            tokenBoost(prisonEnchants);
            nowBrokenBlocks = 0;
        }

        // Grows by one per call, not by breakAmount. After 5000 calls, every later call rolls
        // until a drop resets it.
        crystalBlocksBroken++;
        if (crystalBlocksBroken >= 5000) {
            int chance = RANDOM.nextInt(100) + 1;
            // A drop needs a roll of 1–5 out of 100 (5%) and the cooldown moment stored in
            // lastCrystalsReceived to have passed.
            if (now > lastCrystalsReceived && chance <= 5) {
                int crystals = RANDOM.nextBoolean() ? 2 : 3;
                // Donator ranks 1–3 add 0–2 crystals, and ranks 4–6 add 2–4. Any other value adds
                // nothing.
                if (getDonatorRank() != null) {
                    switch (getDonatorRank()) {
                        case RANK_1:
                        case RANK_2:
                        case RANK_3:
                            crystals += new Random().nextInt(3);
                            break;
                        case RANK_4:
                        case RANK_5:
                        case RANK_6:
                            crystals += new Random().nextInt(3) + 2;
                            break;
                        default: break;
                    }
                }
                // Each Crystal Digger level adds 5. Example: base 3, rank 5 bonus 2 and level 2
                // give 3 + 2 + 10 = 15 crystals.
                int extraCrystals = PrisonEnchantManager.getInstance().getLevel(item, PickaxeCE.CRYSTAL_DIGGER, this) * 5;
                crystals += extraCrystals;
                addReward("PrisonCurrency", "&dCrystals", crystals);
                giveCrystals(crystals);
                playSound(XSound.ENTITY_VILLAGER_YES, 3f, 0f);
                crystalBlocksBroken = 0;
                // Stores the next allowed drop time (now plus 30 minutes), which is the value the
                // check above compares against.
                lastCrystalsReceived = now + CRYSTAL_COOLDOWN;
                // Crystal Counter
                AbstractCounterScroll counter = FenvolixScrollHandler.CRYSTAL_COUNTER;
                if (counter != null) {
                    if (ScrollCheckManager.getInstance().isActive(counter, item, this)) {
                        ScrollCheckManager.getInstance().addCounter(counter, item, crystals);
                    }
                }
            }
        }

        // Key finding, the block counter scroll and pickaxe NBT run only when the held item's
        // material name contains PICKAXE.
        if (item != null && item.getType().name().contains("PICKAXE")) {
            doKeyFinderCheck(this, prisonEnchants);
            // Extra Keys
            doExtraKeysHandle();
            // Block Breaker
            AbstractCounterScroll counter = FenvolixScrollHandler.BLOCK_COUNTER;
            if (counter != null) {
                if (ScrollCheckManager.getInstance().isActive(counter, item, this)) {
                    ScrollCheckManager.getInstance().addCounter(counter, item, breakAmount);
                }
            }
            // Track broken blocks on the pickaxe and add pickaxe exp
            SafeNBT safeNBT = SafeNBT.get(item);
            // Adds this batch to the running blocks_broken NBT total (starting from 0 if the tag
            // is missing) before the updated NBT is applied to the item.
            long blocksBroken = breakAmount;
            if (safeNBT.hasKey("blocks_broken"))
                blocksBroken += safeNBT.getLong("blocks_broken");
            safeNBT.setLong("blocks_broken", blocksBroken);

            // Passes the NBT and the item returned by safeNBT.apply, along with the detail types
            // and batch size, to the pickaxe experience update.
            PickaxeUtil.getApi().increasePickaxeExp(this, safeNBT, safeNBT.apply(item), detailTypes, breakAmount);
        }
    }

    @Override
    public void realBlockBreak(Map<PrisonEnchant, Integer> prisonEnchants) {
        ItemStack item = getItemInHand();
        if (item != null && item.getType().name().contains("PICKAXE")) {
            // Sets a held pickaxe's durability to 0 on every real break.
            item.setDurability((short) 0);
        }
        rawLootboxBroken++;

        // Lootbox threshold in real breaks. It becomes 7000 when a mine suit is worn and the
        // Stellar suit enchant applies.
        int neededBlocks = 7500;
        MineSuit wearingMineSuit = getWearingMineSuit();
        if (wearingMineSuit != null) {
            if (CE.SUIT_STELLAR.isMineSuitEnchanted(this)) {
                neededBlocks -= 500;
            }
        }

        // When the threshold is reached, the counter resets even if LootboxTier.getRandom returns
        // null. In that case no voucher or reward is sent, but the star crate counter scroll still
        // counts one.
        if (rawLootboxBroken >= neededBlocks) {
            rawLootboxBroken = 0;
            LootboxTier tier = LootboxTier.getRandom();
            if (tier != null) {
                sendVoucherToMail(tier.getVoucher());
                addReward("StarCrate" + tier.ordinal(), tier.getColor() + tier.getName(), 1);
            }
            // Star Counter
            AbstractCounterScroll counter = FenvolixScrollHandler.STAR_CRATE_COUNTER;
            if (counter != null) {
                if (ScrollCheckManager.getInstance().isActive(counter, item, this)) {
                    ScrollCheckManager.getInstance().addCounter(counter, item, 1L);
                }
            }
        }

        // One voucher, reward entry and counter step for each gem tier whose progress was reached
        // in this break. Several tiers can pay out at once.
        List<EnchantGemTier> gemTiers = addGemBoxBlock(prisonEnchants);
        for (EnchantGemTier gemTier : gemTiers) {
            addReward("GemBox"+gemTier.ordinal(), gemTier.getColor() + gemTier.getName(), 1);
            sendVoucherToMail(gemTier.getVoucher());
            // Gem Box Counter
            AbstractCounterScroll counter = FenvolixScrollHandler.GEM_BOX_COUNTER;
            if (counter != null) {
                if (ScrollCheckManager.getInstance().isActive(counter, item, this)) {
                    ScrollCheckManager.getInstance().addCounter(counter, item, 1L);
                }
            }
        }
    }

    /**
     * Adds one block to every gem tier's progress. It returns the tiers whose scaled requirement
     * is met and resets only those tiers' progress.
     */
    public List<EnchantGemTier> addGemBoxBlock(Map<PrisonEnchant, Integer> prisonEnchants) {
        List<EnchantGemTier> tiers = Lists.newArrayList();
        // Creates empty gem data for members loaded without it, so addBlock below has a target.
        if (getEnchantGemMemberData() == null)
            setEnchantGemMemberData(new EnchantGemMemberData());
        /** Gem Booster lowers the required blocks */
        double percentage = 100;
        if (prisonEnchants.containsKey(PickaxeCE.GEM_BOOSTER)) {
            Integer level = prisonEnchants.get(PickaxeCE.GEM_BOOSTER);
            int maxLevel = PickaxeCE.GEM_BOOSTER.getMaxLevel();
            // Gem Booster removes up to 20% of each requirement, in equal steps per level. Half of
            // the max level removes 10%.
            double percentageToRemove = 20D / maxLevel * level;
            if (percentageToRemove > 0)
                percentage -= percentageToRemove;
        }
        for (EnchantGemTier enchantGemTier : EnchantGemTier.CACHE) {
            getEnchantGemMemberData().addBlock(enchantGemTier);

            long blocksRequired = enchantGemTier.getBlocksMined();
            // Example: a tier needing 10000 blocks at 90% needs round(100 × 90) = 9000.
            blocksRequired = Math.round((blocksRequired / 100D) * percentage);

            if (getEnchantGemMemberData().getBlocks(enchantGemTier) >= blocksRequired) {
                getEnchantGemMemberData().resetBlocks(enchantGemTier);
                tiers.add(enchantGemTier);
            }
        }
        return tiers;
    }

    @Override
    public void tokenBoost(Map<PrisonEnchant, Integer> prisonEnchants) {
        // The chance check uses Chance.chance with 60. On a fail, nothing is given and the token
        // counter scroll is untouched.
        if (!Chance.chance(60))
            return;

        // Base amount 0–14. Soul Amplifier adds 0–4 plus its level.
        int extraTokens = new Random().nextInt(15);
        if (prisonEnchants.containsKey(PickaxeCE.SOUL_AMPLIFIER)) {
            extraTokens += new Random().nextInt(5) + prisonEnchants.get(PickaxeCE.SOUL_AMPLIFIER);
        }

        int tokenGreed = 0;
        if (prisonEnchants.containsKey(PickaxeCE.TOKEN_GREED)) {
            int level = prisonEnchants.get(PickaxeCE.TOKEN_GREED);
            // Token Greed adds round(75 / maxLevel × level), so the max level gives 75. The amount
            // is also added to the global statistic.
            double chancePercentage = 75D / PickaxeCE.TOKEN_GREED.getMaxLevel();
            tokenGreed = (int) Math.round(chancePercentage * level);
            GeneralPrisonStatistics.tokenGreedTokens += tokenGreed;
        }

        // The total is fixed here, before the clamp below, so the clamp changes only the value
        // sent to the token counter scroll.
        int totalTokens = extraTokens + tokenGreed;

        // Add to Actual Counter
        if (extraTokens < 1)
            extraTokens = 1;


        ItemStack item = getItemInHand();

        if (item != null) {
            // Token Counter
            AbstractCounterScroll counter = FenvolixScrollHandler.TOKEN_COUNTER;
            if (counter != null) {
                if (ScrollCheckManager.getInstance().isActive(counter, item, this)) {
                    ScrollCheckManager.getInstance().addCounter(counter, item, extraTokens);
                }
            }
        }

        // Gives the combined amount from Soul Amplifier, the base and Token Greed.
        giveTokens(totalTokens, true, false);
    }

    @Override
    public FenvolixPrisonRank getNextRank() {
        // Returns the rank with the next id. This is null at the top of the ladder if the handler
        // has no such id, which canPromote checks.
        return FenvolixPrisonCore.i().getRankHandler().getById(getRank().getId() + 1);
    }

    @Override
    public FenvolixPrisonRank getPreviousRank() {
        return FenvolixPrisonCore.i().getRankHandler().getById(getRank().getId() - 1);
    }

    @Override
    public String getFancyPercentage() {
        // store fancy rankup percentage in a string
        double percentage = (getBalance() * 100) / getNextRank().getCosts(getPrestige());
        if (percentage > 100)
            percentage = 100;
        double i = 0;
        // Each of the 25 bars stands for 4%. Example: 50% gives i = 12.5, so bars 0–12 stay green
        // and "&8" is placed before each bar from 13 on.
        if (percentage > 0)
            i = percentage / 4;
        StringBuilder sb = new StringBuilder();
        // At 0% no green code is added, so all 25 bars are grey.
        if (i > 0) {
            sb.append("&a");
        }
        for (int j = 0; j < 25; j++) {
            if (j >= i) {
                sb.append("&8");
            }
            sb.append("|");
        }
        return Util.color("&e" + (int) percentage + "% &8- " + sb);
    }

    /**
     * The same bar as the no-argument version, but measured against the given prestige cost
     * instead of the next rank.
     */
    public String getFancyPercentage(double prestigeCosts) {
        // store fancy prestige percentage in a string
        double percentage = (getBalance() * 100) / prestigeCosts;
        if (percentage > 100)
            percentage = 100;
        double i = 0;
        if (percentage > 0)
            i = percentage / 4;
        StringBuilder sb = new StringBuilder();
        if (i > 0) {
            sb.append("&a");
        }
        for (int j = 0; j < 25; j++) {
            if (j >= i) {
                sb.append("&8");
            }
            sb.append("|");
        }
        return Util.color("&e" + (int) percentage + "% &8- " + sb);
    }

    @Override
    public void promote(boolean silent, boolean noWarp) {
        FenvolixPrisonCore core = FenvolixPrisonCore.i();
        // The global rankup count grows before the rank changes, on every call.
        GeneralPrisonStatistics.rankups += 1;

        setRank(getNextRank());
        if (!noWarp) {
            // The warp is sent as a chat command using the new rank's name.
            chat("/warp " + getRank().getName());
        }

        // give keyback key
        List<Backpack> backpacks = core.getBackpackModule().getBackpacks(this, null);
        // Only key backpacks may take the rankup key.
        backpacks.removeIf(b -> !b.isKeyBackpack());

        boolean addKey = true;
        if (backpacks.isEmpty()) {
            addKey = false;
            if (isSeeingKeyMessages()) {
                msg("&c&l(!)&c Your rankup key was not added as you did not have an available Key Backpack.");
            }
        }

        // Drops key backpacks that cannot take one more key. The key is added only on even rank
        // ids, to the first backpack left.
        backpacks.removeIf(b -> ((KeyBackpack) b).getCurrentCapacity() + 1 > ((KeyBackpack) b).getKeyCapacity());
        if (getRank().getId() % 2 == 0 && addKey) {
            if (backpacks.isEmpty()) {
                if (isSeeingKeyMessages()) {
                    msg("&c&l(!)&c  Your rankup key was not added as there is no space in your key backpack. Upgrade it now.");
                }
            } else {
                ((KeyBackpack) backpacks.iterator().next()).addAmount(KeyType.RANKUP, 1);
            }
        }
        // The broadcast runs only when getLastTicked for RANKUP_BROADCAST exceeds 5000 and the
        // player's own setting is on. Otherwise the player gets a private message unless silent.
        if (getLastTicked("RANKUP_BROADCAST") > 5000 && getSetting(PrisonSettings.getRankupMessageSetting())) {
            broadcastRankup("&e&l>&6&l>&6 " + getPlayer().getName() + " &7ranked up to rank " + getRank().getDisplay());
            setLastTicked("RANKUP_BROADCAST");
        } else if (!silent) {
            msg("&e&l>&6&l>&6 You &7ranked up to rank " + getRank().getDisplay());
        }
    }

    @Override
    public void promote(boolean silent) {
        promote(silent, false);
    }

    @Override
    public void promote() {
        promote(false);
    }

    @Override
    public boolean canPromote() {
        // False at the top rank. Otherwise the player needs the next rank's cost at the current
        // prestige.
        FenvolixPrisonRank next = getNextRank();
        if (next == null)
            return false;
        return hasMoney(next.getCosts(getPrestige()));
    }

    @Override
    public void prestige() {
        double baseCosts = 81005207150000d;
        double prestigeCosts = baseCosts;
        // The cost grows by 65% of the base for each prestige already held. At prestige 2 the cost
        // is base × (1 + 2 × 0.65) = 2.3 × base.
        if (getPrestige() > 0)
            prestigeCosts = baseCosts + ((baseCosts*prestige) * 0.65);

        // Checks are ordered: money, then max prestige, then beacons. Nothing is removed until all
        // three pass, and beacons are removed before money.
        if (!hasMoney(prestigeCosts)) {
            msg("");
            msg(" &c&lCOULD NOT PRESTIGE");
            msg(" &7&oYou do not have enough cash to afford a prestige.");
            msg(" &7Rankup costs: &a$" + format(prestigeCosts));
            msg(" &7Current balance: &a$" + format(getBalance()));
            msg("");
            msg("  &8► " + getFancyPercentage(prestigeCosts));
            msg("");
            return;
        }

        int newPrestige = getPrestige() + 1;
        if (!canPrestige(newPrestige)) {
            msg("&c&l(!)&c Max prestige reached.");
            return;
        }
        // Beacons
        if (BlockCurrencyModule.ENABLED) {
            BlockCurrencyModule module = Core.getModuleManager().get(BlockCurrencyModule.class);
            if (module != null) {
                // The beacon cost comes from getPrestigeCostInBlockCurrency. This step runs only
                // when the block currency module is enabled and loaded.
                int costs = getPrestigeCostInBlockCurrency();
                BlockCurrency currency = module.fromMaterial(Material.BEACON);
                if (getBlockBalance(currency) < costs) {
                    msg("&c&l(!)&c You need &l"+  Util.format(costs) +" Beacons&c in order to prestige. Mine beacons in the PvP mine.");
                    return;
                }

                removeCurrency(currency, costs);
            }
        }
        GeneralPrisonStatistics.prestiges += 1;
        setPrestige(newPrestige);
        // Prestiging sends the player back to rank id 1 and records the new prestige as a stat.
        setRank(FenvolixPrisonCore.i().getRankHandler().getById(1));
        setStat(PrisonStats.PRESTIGE, new BigDecimal(prestige));
        removeMoney(prestigeCosts);
        giveTokens(125, true);
        giveCrystals(10);
        if (getSetting(PrisonSettings.getPrestigeMessageSetting())) {
            broadcastPrestige("&e&l>&6&l> &6"+getName()+" &7reached &cPrestige "+getPrestige());
        }
        // The prestige crate key is mailed only when mail delivery is enabled and a crate named
        // Prestige exists.
        MailDeliveryModule mailDeliveryModule = Core.getModuleManager().get(MailDeliveryModule.class);
        if (mailDeliveryModule.isEnabled()) {
            Crate prestigeCrate = FenvolixCratesPlugin.getPlugin().getCrateByName("Prestige");
            if (prestigeCrate != null) {
                ItemStack key = prestigeCrate.getKey(1);
                mailDeliveryModule.sendItemAsServer(this, "You have received 1x Prestige Key for reaching Prestige "+getPrestige(), key.clone());
            }
        }
        // The message shows the multiplier after the increase, since prestige was already set
        // above.
        msg(new String[] {"&e&l(!)&e Congratulations on reaching this prestige", "&8►&7 Your sell multiplier is now &6"+getSellMultiplier()+"x&7."});
        // The parent prestige runs last, after every change in this class.
        super.prestige();
    }

    private void addBlockBreakInMine(Mine mine, int breakAmount) {
        // Counts are kept per lower-cased mine name, so mines whose names differ only in case
        // share one entry.
        String name = mine.getName().toLowerCase();
        double blocksBroken = getBlocksBrokenIn().getOrDefault(name, 0D);
        blocksBroken += breakAmount;
        getBlocksBrokenIn().put(name, blocksBroken);
    }

    @Override
    public GangPlayer getGangPlayer() {
        // Looked up once from the gangs plugin and then cached. A null lookup is repeated on later
        // calls.
        if (gangPlayer == null) {
            gangPlayer = SynerenGangsPlugin.getInstance().getPlayers().getByPlayer(getPlayer());
        }
        return gangPlayer;
    }

    private static BlockCurrencyModule getBlockCurrencyModule() {
        // Loaded lazily into the static field. Later calls reuse the first non-null module.
        if (blockCurrencyModule == null) {
            synchronized (BlockCurrencyModule.class) {
                blockCurrencyModule = Core.getModuleManager().get(BlockCurrencyModule.class);
            }
        }
        return blockCurrencyModule;
    }

    @Override
    public Map<PrisonEnchant, Integer> getLastKnownCustomEnchants() {
        // Enchants are read from the held item once and then cached until a mined block sets them
        // again.
        if (lastKnownCustomEnchants == null) {
            lastKnownCustomEnchants = PrisonEnchantManager.getInstance().getEnchants(getItemInHand(), this);
        }
        return lastKnownCustomEnchants;
    }

    public boolean addKey(KeyType keyType, int amount) {
        FenvolixPrisonCore core = FenvolixPrisonCore.i();

        // give keyback key
        List<Backpack> backpacks = core.getBackpackModule().getBackpacks(this, null);
        // Only key backpacks are considered. With none, the player is told (if key messages are
        // on) and false is returned.
        backpacks.removeIf(b -> !b.isKeyBackpack());

        if (backpacks.isEmpty()) {
            if (isSeeingKeyMessages()) {
                msg("&c&l(!)&c You just found a key but sadly enough you do not have any key backpacks, claim one for free using the starter kit.");
            }
            return false;
        }

        // Keeps only backpacks with room for the whole amount. The keys go to the first one left,
        // and true is returned.
        backpacks.removeIf(b -> ((KeyBackpack) b).getCurrentCapacity() + amount > ((KeyBackpack) b).getKeyCapacity());
        if (backpacks.isEmpty()) {
            if (isSeeingKeyMessages()) {
                msg("&c&l(!)&c You found a key but sadly enough there is no space in your key backpack. Upgrade it now.");
            }
            return false;
        }
        ((KeyBackpack) backpacks.iterator()
                .next())
                .addAmount(keyType, amount);
        return true;
    }

    @Override
    public void doExtraKeysHandle(boolean override) {
        // Tokens
        if (Chance.chance(1) || override) {
            // generate tokens
            int tokens = Chance.randomInt(1, 5);
            if (getTokenStash() == null)
                setTokenStash(new PrisonTokenStash());
            getTokenStash().addTokens(tokens);
            giveTokens(tokens, true, true);
        }
        // Mining Key
        if (Chance.chance(0.01) || override) {
            // The reward entry is recorded only if a key backpack actually took the key.
            if (addKey(KeyType.MINING, 1)) {
                addReward("MiningKey", "&2Mining Key", 1);
            }
        }
        // Token Key
        if (Chance.chance(0.04) || override) {
            // The token key uses the same backpack rules as the mining key.
            if (addKey(KeyType.TOKEN, 1)) {
                addReward("TokenKey", "&eToken Key", 1);
            }
        }
    }

    @Override
    public int getPrestige() {
        return prestige;
    }

    @Override
    public int getCrystals() {
        return crystals;
    }

    @Override
    public double getTokens() {
        return tokens;
    }

    @Override
    public long getLastCrystalsReceived() {
        // The value is a future moment during the cooldown, not the time of the last drop.
        return lastCrystalsReceived;
    }

    @Override
    public long getLastLuckyFound() {
        return lastLuckyFound;
    }

    @Override
    public FenvolixPrisonRank getRank() {
        return rank;
    }

    @Override
    public Map<String, Double> getBlocksBrokenIn() {
        // Returns the live map. Changes made by callers go straight into saved data.
        return blocksBrokenIn;
    }

    @Override
    public List<String> getCollectorCommands() {
        return collectorCommands;
    }

    @Override
    public double getBrokenBlocks() {
        return brokenBlocks;
    }

    @Override
    public KeyfinderData getKeyfinderData() {
        return keyfinderData;
    }

    @Override
    public long getExtraBackpacks() {
        return extraBackpacks;
    }

    public boolean isFindingKey() {
        return findingKey;
    }

    @Override
    public EnchantGemMemberData getEnchantGemMemberData() {
        return enchantGemMemberData;
    }

    public int getCrystalBlocksBroken() {
        return crystalBlocksBroken;
    }

    public int getNowBrokenBlocks() {
        return nowBrokenBlocks;
    }

    public int getAfkBrokenBlocks() {
        return afkBrokenBlocks;
    }

    @Override
    public long getTimeOfFirstMinedBlock() {
        return timeOfFirstMinedBlock;
    }

    @Override
    public long getTimeOfLastMinedBlock() {
        return timeOfLastMinedBlock;
    }

    public long getLastAfkCheck() {
        return lastAfkCheck;
    }

    @Override
    public Location getValidLocation() {
        return validLocation;
    }

    @Override
    public boolean isLuckyOnSell() {
        // Transient flag. It resets to false on each load.
        return luckyOnSell;
    }

    @Override
    public PrisonTokenStash getTokenStash() {
        return tokenStash;
    }

    public int getRawLootboxBroken() {
        return rawLootboxBroken;
    }

    @Override
    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }

    @Override
    public void setCrystals(int crystals) {
        this.crystals = crystals;
    }

    @Override
    public void setTokens(double tokens) {
        this.tokens = tokens;
    }

    @Override
    public void setLastCrystalsReceived(long lastCrystalsReceived) {
        this.lastCrystalsReceived = lastCrystalsReceived;
    }

    @Override
    public void setLastLuckyFound(long lastLuckyFound) {
        this.lastLuckyFound = lastLuckyFound;
    }

    @Override
    public void setRank(FenvolixPrisonRank rank) {
        this.rank = rank;
    }

    @Override
    public void setBlocksBrokenIn(Map<String, Double> blocksBrokenIn) {
        // Replaces the map outright. handleResultSet passes the deserialized map here.
        this.blocksBrokenIn = blocksBrokenIn;
    }

    @Override
    public void setCollectorCommands(List<String> collectorCommands) {
        this.collectorCommands = collectorCommands;
    }

    @Override
    public void setBrokenBlocks(double brokenBlocks) {
        this.brokenBlocks = brokenBlocks;
    }

    @Override
    public void setKeyfinderData(KeyfinderData keyfinderData) {
        this.keyfinderData = keyfinderData;
    }

    @Override
    public void setExtraBackpacks(long extraBackpacks) {
        this.extraBackpacks = extraBackpacks;
    }

    public void setFindingKey(boolean findingKey) {
        this.findingKey = findingKey;
    }

    @Override
    public void setEnchantGemMemberData(EnchantGemMemberData enchantGemMemberData) {
        this.enchantGemMemberData = enchantGemMemberData;
    }

    public void setCrystalBlocksBroken(int crystalBlocksBroken) {
        // Setting this to 0 restarts the 5000-call wait before crystal rolls resume.
        this.crystalBlocksBroken = crystalBlocksBroken;
    }

    public void setNowBrokenBlocks(int nowBrokenBlocks) {
        this.nowBrokenBlocks = nowBrokenBlocks;
    }

    public void setAfkBrokenBlocks(int afkBrokenBlocks) {
        this.afkBrokenBlocks = afkBrokenBlocks;
    }

    @Override
    public void setTimeOfFirstMinedBlock(long timeOfFirstMinedBlock) {
        // Setting 0 makes the next blockBreak start a new session, which resets the purity timer.
        this.timeOfFirstMinedBlock = timeOfFirstMinedBlock;
    }

    @Override
    public void setTimeOfLastMinedBlock(long timeOfLastMinedBlock) {
        this.timeOfLastMinedBlock = timeOfLastMinedBlock;
    }

    public void setLastAfkCheck(long lastAfkCheck) {
        this.lastAfkCheck = lastAfkCheck;
    }

    @Override
    public void setLastKnownCustomEnchants(Map<PrisonEnchant, Integer> lastKnownCustomEnchants) {
        // Setting null makes getLastKnownCustomEnchants read the held item again on its next call.
        this.lastKnownCustomEnchants = lastKnownCustomEnchants;
    }

    @Override
    public void setValidLocation(Location validLocation) {
        this.validLocation = validLocation;
    }

    @Override
    public void setLuckyOnSell(boolean luckyOnSell) {
        this.luckyOnSell = luckyOnSell;
    }

    @Override
    public void setTokenStash(PrisonTokenStash tokenStash) {
        this.tokenStash = tokenStash;
    }

    public void setGangPlayer(GangPlayer gangPlayer) {
        this.gangPlayer = gangPlayer;
    }

    public void setRawLootboxBroken(int rawLootboxBroken) {
        this.rawLootboxBroken = rawLootboxBroken;
    }

    public void setDonatorRank(FenvolixPrisonDonatorRank donatorRank) {
        // Setting null makes getDonatorRank rescan permissions on its next call.
        this.donatorRank = donatorRank;
    }
}
