/*
 * Keeps the prison-wide part of a member: balance, prestige colour, block currency counts,
 * vitality and autominer data, written by getData and restored by handleResultSet under the same
 * keys. Tokens and crystals live in the subclass, and each give or take here reads the current
 * amount and writes the sum back through its setter. The autominer field is only set in
 * handleResultSet, so that must run before it is used.
 */
package net.syneren.common.prison.core.member.impl;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.Core;
import net.syneren.common.member.impl.CommonDataMemberImpl;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrency;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrencyModule;
import net.syneren.common.modules.modules.maildelivery.MailDeliveryModule;
import net.syneren.common.modules.modules.minesuit.MineSuit;
import net.syneren.common.modules.modules.minesuit.MineSuitModule;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;
import net.syneren.common.prison.core.PrisonSettings;
import net.syneren.common.prison.core.PrisonStats;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.core.member.VitalityData;
import net.syneren.common.prison.modules.autominer.AutoMinerMember;
import net.syneren.common.prison.modules.autominer.AutoMinerMemberData;
import net.syneren.common.prison.modules.autominer.AutoMinerModule;
import net.syneren.common.prison.modules.prestige.PrestigeColor;
import net.syneren.common.prison.modules.prestige.PrestigeModule;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The data of a prison member beside its plug-in's own: its balance, prestige colour and block currencies, and the
 * prison's money, token and crystal calls.
 */
public abstract class PrisonMemberImpl extends CommonDataMemberImpl implements PrisonMember, AutoMinerMember {

    /**
     * One shared Gson converts the block currency map and autominer data to and from JSON text
     * columns.
     */
    private static final Gson GSON = new Gson();

    private double balance;
    private PrestigeColor prestigeColor;
    /**
     * Keyed by currency name so the map turns into plain JSON; being final, it is cleared and
     * refilled on load instead of replaced.
     */
    private final Map<String, Integer> blockCurrency = Maps.newHashMap();
    @Getter
    @Setter
    private transient double extraProcChance;
    @Getter
    @Setter
    private long autoMinerTime;
    @Getter
    private AutoMinerMemberData autoMinerMemberData;
    @Getter
    private final VitalityData vitalityData = new VitalityData();

    public PrisonMemberImpl(String name, UUID uuid) {
        super(name, uuid);
    }

    /**
     * The subclass owns token storage; giveTokens and takeTokens go through this setter.
     */
    public abstract void setTokens(double tokens);

    public abstract void setCrystals(int crystals);

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> data = super.getData();
        data.put("balance", balance);
        // Stored as the colour's id, or null when none is chosen; handleResultSet maps the id back
        // through the prestige module.
        data.put("prestige_color", prestigeColor == null ? null : prestigeColor.getId());
        data.put("block_currency", GSON.toJson(blockCurrency));
        data.put("vitality", vitalityData.getVitality());
        data.put("autominer_time", autoMinerTime);
        data.put("autominer", GSON.toJson(autoMinerMemberData));
        return data;
    }

    @Override
    public void handleResultSet(ResultSet rs, Connection connection) throws SQLException {
        // The superclass loads first; hasUserId then decides whether each column below is read or
        // its default used: balance 0, no colour, empty currencies, vitality 100, autominer time 0
        // and fresh autominer data.
        super.handleResultSet(rs, connection);
        blockCurrency.clear();
        balance = hasUserId ? rs.getDouble("balance") : 0;
        PrestigeModule prestige = Core.getModule(PrestigeModule.class);
        // The colour stays null when the prestige module is not loaded, even if an id is stored.
        prestigeColor = hasUserId && rs.getString("prestige_color") != null && prestige != null
                ? prestige.fromId(rs.getString("prestige_color")) : null;
        if (hasUserId && rs.getString("block_currency") != null) {
            // The TypeToken gives Gson the full generic type so the values come back as Integer.
            blockCurrency.putAll(GSON.<Map<String, Integer>>fromJson(rs.getString("block_currency"), new TypeToken<Map<String, Integer>>() { }.getType()));
        }
        vitalityData.setVitality(hasUserId ? rs.getInt("vitality") : 100);
        autoMinerTime = hasUserId ? rs.getLong("autominer_time") : 0;
        AutoMinerModule autoMiner = Core.getModule(AutoMinerModule.class);
        // Without a stored value the autominer module creates the miner info, so that module must
        // be loaded.
        autoMinerMemberData = hasUserId && rs.getString("autominer") != null
                ? GSON.fromJson(rs.getString("autominer"), AutoMinerMemberData.class) : new AutoMinerMemberData(autoMiner.newMinerInfo());
        // Runs for both stored and new data so the miner info always points back at this member.
        autoMinerMemberData.getMinerInfo().setMember(this);
    }

    /**
     * Runs after the member's plug-in raised the prestige and paid it out: the member is shown the new prestige.
     */
    @Override
    public void prestige() {
        // getPrestige is read here, so it must already hold the new value.
        sendTitle(Util.color("&6&lPRESTIGE " + getPrestige()), Util.color("&7Your ranks start again."));
    }

    @Override
    public boolean canPrestige() {
        return getNextRank() == null;
    }

    /**
     * Within "settings.max-prestige" of the prestige module (20 when absent).
     */
    @Override
    public boolean canPrestige(int newPrestige) {
        PrestigeModule module = Core.getModule(PrestigeModule.class);
        // The bound is inclusive: with a limit of 20, prestige 20 passes and 21 does not.
        return newPrestige <= (module == null ? 20 : module.getConfig().getInt("settings.max-prestige", 20));
    }

    /**
     * 81,005,207,150,000 for the first prestige, 65% of it more for each prestige after.
     */
    @Override
    public double getPrestigeCost() {
        double baseCosts = 81005207150000d;
        // At prestige 2 this is base + base × 2 × 0.65 = 2.3 × base; prestige 0 takes the plain
        // base, which the formula would also give.
        return getPrestige() > 0 ? baseCosts + baseCosts * getPrestige() * 0.65 : baseCosts;
    }

    @Override
    public int getPrestigeCostInBlockCurrency() {
        BlockCurrencyModule module = Core.getModule(BlockCurrencyModule.class);
        // Grows linearly with the next prestige: a module cost of 100 at prestige 2 gives 300;
        // without the module it is 0.
        return module == null ? 0 : module.getPrestigeCost() * (getPrestige() + 1);
    }

    public int getBlockBalance(BlockCurrency currency) {
        return blockCurrency.getOrDefault(currency.getName(), 0);
    }

    @Override
    public void addCurrency(BlockCurrency currency, long amount) {
        // merge starts an absent currency at amount and otherwise adds to it; the long is narrowed
        // to int first.
        blockCurrency.merge(currency.getName(), (int) amount, Integer::sum);
    }

    /**
     * The member mined a block of the currency: it gets one of it, and the block turns to air.
     */
    @Override
    public void breakCurrencyBlock(BlockCurrency currency, Block block) {
        addCurrency(currency, 1L);
        BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
    }

    public void removeCurrency(BlockCurrency currency, int amount) {
        // Taking is adding a negative amount, with no floor at zero.
        addCurrency(currency, -amount);
    }

    @Override
    public PrestigeColor getPrestigeColor() {
        return prestigeColor;
    }

    @Override
    public void setPrestigeColor(PrestigeColor color) {
        this.prestigeColor = color;
    }

    @Override
    public void giveTokens(int amount, boolean countStat) {
        giveTokens(amount, countStat, false);
    }

    @Override
    public void giveTokens(int amount, boolean countStat, boolean silent) {
        // Token totals are doubles while amounts are ints; the sum is written back through the
        // subclass setter.
        setTokens(getTokens() + amount);
        if (countStat) {
            addStat(PrisonStats.TOKENS_EARNED, amount);
        }
        if (!silent) {
            msg("&e&l+ &e" + Util.format((long) amount) + " Tokens");
        }
    }

    /**
     * Counts the tokens as earned and sends the message.
     */
    public void giveTokens(int amount) {
        giveTokens(amount, true, false);
    }

    @Override
    public void takeTokens(int amount) {
        setTokens(getTokens() - amount);
    }

    @Override
    public void giveCrystals(int amount) {
        setCrystals(getCrystals() + amount);
    }

    @Override
    public void takeCrystals(int amount) {
        setCrystals(getCrystals() - amount);
    }

    @Override
    public double getBalance() {
        return balance;
    }

    @Override
    public boolean hasMoney(double amount) {
        return balance >= amount;
    }

    @Override
    public void addMoney(double amount) {
        balance += amount;
    }

    @Override
    public void removeMoney(double amount) {
        // Subtracts without a check; the balance can go below zero if a caller has not checked
        // hasMoney.
        balance -= amount;
    }

    @Override
    public void addReward(String id, String displayName, int amount) {
        msg("&a&l+ &f" + amount + "x " + displayName);
    }

    /**
     * Mails a voucher: paper named after it, with its id in its tag.
     */
    @Override
    public void sendVoucherToMail(String voucherId) {
        ItemStack voucher = new ItemStack(Material.PAPER);
        ItemMeta meta = voucher.getItemMeta();
        meta.setDisplayName(Util.color("&e" + voucherId + " Voucher"));
        // The voucher id is kept in the item's tag under "voucher", apart from the display name.
        meta.getTag().put("voucher", voucherId);
        voucher.setItemMeta(meta);
        MailDeliveryModule mail = Core.getModule(MailDeliveryModule.class);
        // Mail is used only when the module is loaded and enabled; otherwise the paper goes
        // straight to the member.
        if (mail != null && mail.isEnabled()) {
            mail.sendItemAsServer(this, "Your " + voucherId + " voucher", voucher);
        } else {
            Util.giveItemStack(this, voucher);
        }
    }

    public boolean isSeeingKeyMessages() {
        return getSetting(PrisonSettings.getKeyMessagesSetting());
    }

    /**
     * The mine suit the member wears, or null.
     */
    public MineSuit getWearingMineSuit() {
        MineSuitModule module = Core.getModule(MineSuitModule.class);
        return module == null ? null : module.getWearingMineSuit(this);
    }

    @Override
    public void addItemSellRequirement(int amount) {
        // Progress is added once per item per matching requirement: 3 items and two ITEM_SELL
        // requirements make 6 calls.
        for (LevelEntity entity : getActiveLevelEntities()) {
            if (entity.hasActiveRequirement(RequirementTypeImpl.ITEM_SELL)) {
                for (LevelRequirement requirement : entity.getAvailableRequirements().get(RequirementTypeImpl.ITEM_SELL)) {
                    for (int i = 0; i < amount; i++) {
                        entity.addRequirementProgress(requirement, this);
                    }
                }
            }
        }
    }

    @Override
    public int getMaxMiners() {
        // Reads the autominer module without a null check, so it must be loaded.
        return Core.getModule(AutoMinerModule.class).getPrisonConfig().getMaxMiners();
    }

    @Override
    public void sendPacket(Object packet) {
        // Without an online player the packet is dropped; otherwise it is written and flushed on
        // the player's network channel directly.
        if (getPlayer() != null) {
            ((CraftPlayer) getPlayer()).getHandle().networkManager.m.writeAndFlush(packet);
        }
    }
}
