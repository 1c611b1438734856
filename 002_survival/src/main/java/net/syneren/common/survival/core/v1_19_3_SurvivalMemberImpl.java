/*
 * Adds survival player data on top of the common member: a grave stone count, extra player shops,
 * a currency kept under the "goldcoins" key, a glow color and keyfinder data. load fails at once
 * without a Polar connection; otherwise it runs on an async task, loading the user id first when
 * needed and then calling the parent load. handleResultSet reads these values from a row, or
 * resets them when there is no user id. getData puts them into the parent's map under the same
 * keys, so the two must change together. Keyfinder and weekly or monthly stats are handled only
 * when their module or property is enabled.
 */
package net.syneren.common.survival.core;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.syneren.common.Core;
import net.syneren.common.SynerenProperties;
import net.syneren.common.member.interfaces.load.ResponseStatus;
import net.syneren.common.member.interfaces.load.WaitingLoader;
import net.syneren.common.member.stats.StatsableTyped;
import net.syneren.common.member.stats.StatsableTypedImpl;
import net.syneren.common.member.stats.time.StatIntervalImpl;
import net.syneren.common.modules.modules.glowcolor.api.GlowColor;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderData;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderModule;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.item.Item;
import net.syneren.common.v1_19_3.v1_19_3_CommonDataMemberImpl;
import net.raldenix.polar.api.PolarAPI;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public abstract class v1_19_3_SurvivalMemberImpl extends v1_19_3_CommonDataMemberImpl implements SurvivalMember {

    private int graveStones;
    private int extraPlayerShops;
    private int survivalCurrency;

    private GlowColor glowColor;

    private KeyfinderData keyfinderData;

    public v1_19_3_SurvivalMemberImpl(String name, UUID uuid) {
        super(name, uuid);
    }

    @Override
    public void load(WaitingLoader loader) {

        // Without a connection the loader is told FAILED straight away, and no async task is
        // scheduled.
        if (!PolarAPI.getInstance().isConnected()) {
            loader.verifyResponse(ResponseStatus.FAILED);
            return;
        }

        // loadId and super.load run in this one task off the calling thread, so the id load always
        // comes before the parent load.
        Core.getScheduler().runTaskAsynchronously(() -> {

            if (isUserIdNotLoaded()) {
                loadId(loader);
            }

            super.load(loader);
        });
    }

    @Override
    public List<StatsableTyped> getStatsTypes() {
        // The list is built on the first call and kept in the inherited field. Later calls return
        // that same list, holding TOTAL, MONTHLY and WEEKLY in that order.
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

        Map<String, Object> map = super.getData();

        map.put("gravestones", getGraveStones());
        map.put("goldcoins", getSurvivalCurrency());
        map.put("extra_playershops", getExtraPlayerShops());
        // A null glow color is stored as NONE's id, so handleResultSet turns it back into NONE
        // through getFromId.
        map.put("glowcolor", glowColor != null ? glowColor.getId() : GlowColor.NONE.getId());

        // With the module disabled the "keyfinder" key is left out of the map altogether.
        if (Core.getModuleManager().isEnabled(KeyfinderModule.class)) {
            map.put("keyfinder", serializeKeyfinderData());
        }

        // Only weekly and monthly stats are written here, and TOTAL is not written by this method.
        if (SynerenProperties.ENABLE_STATS_LISTENERS) {

            map.put("weekly_stats", serializeStats(StatIntervalImpl.WEEKLY));
            map.put("monthly_stats", serializeStats(StatIntervalImpl.MONTHLY));
        }

        return map;
    }

    @Override
    public void handleResultSet(ResultSet rs, Connection connection) throws SQLException {

        // The parent's columns are read first. hasUserId then decides whether the survival columns
        // are read from this row.
        super.handleResultSet(rs, connection);

        if (hasUserId) {

            setGraveStones(rs.getInt("gravestones"));
            setSurvivalCurrency(rs.getInt("goldcoins"));
            setExtraPlayerShops(rs.getInt("extra_playershops"));
            setGlowColor(GlowColor.getFromId(rs.getInt("glowcolor")));

            if (Core.getModuleManager().isEnabled(KeyfinderModule.class)) {
                // The stored string is read only while the module is enabled, which matches
                // getData writing it under the same condition.
                setKeyfinderData(deserializeKeyfinderData(rs.getString("keyfinder")));
            }

            if (SynerenProperties.ENABLE_STATS_LISTENERS) {
                setStats(StatIntervalImpl.WEEKLY, rs.getString("weekly_stats"));
                setStats(StatIntervalImpl.MONTHLY, rs.getString("monthly_stats"));
            }

        } else {
            // With no user id every survival value goes back to zero or NONE and the keyfinder
            // data starts empty, so no earlier values stay on the member.
            setGraveStones(0);
            setSurvivalCurrency(0);
            setExtraPlayerShops(0);
            setGlowColor(GlowColor.NONE);

            keyfinderData = new KeyfinderData();
        }
    }

    @Override
    public void sendHoverClickCommandMessage(String msg, String hover, String command, ChatColor baseColor) {

        // An empty root carries the base color, so the text added as extra below inherits it.
        TextComponent t = new TextComponent("");

        if (baseColor != null) {
            t.setColor(baseColor.asBungee());
        }

        t.addExtra(new TextComponent(Util.color(msg)));

        if (hover != null) {

            List<String> lore = Lists.newArrayList();

            // The hover text is cut into pieces of 100 characters, and each piece becomes one lore
            // line. For example, a 250-character hover gives lines of 100, 100 and 50 characters.
            for (String s : Splitter.fixedLength(100).split(hover)) {
                lore.add(Util.color(s));
            }

            // The hover is shown as the tooltip of a stone item named "&r", so the lore lines
            // appear beneath that name.
            t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new BaseComponent[]{getItemText(Item.getItem(Material.STONE, "&r", lore))}));
        }

        // With no command the message has no click action.
        if (command != null) t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));

        this.sendMessage(t);

    }

    @Override
    public int getGraveStones() {
        return graveStones;
    }

    @Override
    public int getExtraPlayerShops() {
        return extraPlayerShops;
    }

    @Override
    public int getSurvivalCurrency() {
        return survivalCurrency;
    }

    @Override
    public GlowColor getGlowColor() {
        return glowColor;
    }

    @Override
    public KeyfinderData getKeyfinderData() {
        return keyfinderData;
    }

    @Override
    public void setGraveStones(int graveStones) {
        this.graveStones = graveStones;
    }

    @Override
    public void setExtraPlayerShops(int extraPlayerShops) {
        this.extraPlayerShops = extraPlayerShops;
    }

    @Override
    public void setSurvivalCurrency(int survivalCurrency) {
        this.survivalCurrency = survivalCurrency;
    }

    @Override
    public void setGlowColor(GlowColor glowColor) {
        this.glowColor = glowColor;
    }

    @Override
    public void setKeyfinderData(KeyfinderData keyfinderData) {
        this.keyfinderData = keyfinderData;
    }
}
