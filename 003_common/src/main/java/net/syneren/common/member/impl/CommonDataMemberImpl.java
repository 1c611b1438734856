/*
 * Loads and saves one player's data over the PolarAPI connection and forwards player calls to the
 * online player. load first resolves the users-table id, selecting by UUID and inserting a row
 * when there is none. It then selects the member's row by user_id and passes it to
 * handleResultSet; a member without a row is saved at once so it gets one. save turns the map from
 * getData into one upsert keyed on user_id, so handleResultSet and getData are the two places a
 * column is read and written. The tick map lives only in memory.
 */
package net.syneren.common.member.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cryptomorin.xseries.XSound;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;

import net.md_5.bungee.api.chat.BaseComponent;
import net.raldenix.polar.api.PolarAPI;
import net.syneren.common.Core;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.load.ResponseStatus;
import net.syneren.common.member.interfaces.load.WaitingLoader;
import net.syneren.common.member.settings.Setting;
import net.syneren.common.member.stats.Stat;
import net.syneren.common.member.stats.StatsableTyped;
import net.syneren.common.member.stats.StatsMember;
import net.syneren.common.member.stats.time.StatIntervalImpl;
import net.syneren.common.modules.modules.pets.Pet;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;
import net.syneren.common.modules.modules.pets.user.PetMember;
import net.syneren.common.modules.modules.pets.user.SelectedPet;
import net.syneren.common.modules.modules.playerlevel.PlayerLevelModule;
import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;
import net.syneren.common.modules.modules.playerlevel.abstraction.player.PlayerLevelMember;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.gson.JsonBuilder;
import net.syneren.common.utils.logging.Logger;
import net.syneren.common.utils.time.Time;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The base of every member: its user id in the "users" table, its row in the plug-in's member table (the columns are
 * the keys of getData), its settings, stats, player level and selected pet, and the player calls handed to the
 * server's player.
 */
public abstract class CommonDataMemberImpl implements Member, PetMember, PlayerLevelMember, StatsMember {

    /**
     * One Gson for the settings, level progress, pet extra data and stats JSON.
     */
    private static final Gson GSON = new Gson();

    private final String name;
    private final UUID uuid;
    /**
     * Stays 0 until loadId finds or creates the users row, so 0 means not loaded.
     */
    private int userId;

    /**
     * Whether the member table holds a row for this member; set by load before handleResultSet.
     */
    protected boolean hasUserId;
    /**
     * Never set in this class; while null, getStatsTypes gives an empty list and the stat methods
     * change nothing.
     */
    protected List<StatsableTyped> statsableTypes;
    /**
     * Keyed by a setting's internal name; holds only values that were set or read from the row,
     * while others come from the setting's default.
     */
    private final Map<String, Boolean> settings = Maps.newHashMap();
    private final Map<String, Integer> requirementProgress = Maps.newHashMap();
    /**
     * 1 is both the starting level and the level used when the member has no row.
     */
    private int playerLevel = 1;
    private SelectedPet selectedPet;
    private final List<Mail> mail = Lists.newArrayList();
    /**
     * Moments in milliseconds by key: a start from setLastTicked(key) or an end from
     * setLastTicked(key, millis). They are not part of getData, so save never writes them.
     */
    private final Map<String, Long> ticks = Maps.newHashMap();

    protected CommonDataMemberImpl(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    /**
     * The table of the member rows, keyed by user_id: the plug-in's.
     */
    protected String getTable() {
        // load's SELECT and save's MERGE both build their SQL from this name, so overriding it
        // moves both.
        return Core.getInstance().getMemberTable();
    }

    public List<StatsableTyped> getStatsTypes() {
        // Returns the field itself when set, not a copy.
        return statsableTypes == null ? Collections.emptyList() : statsableTypes;
    }

    public boolean isUserIdNotLoaded() {
        return userId == 0;
    }

    /**
     * Finds the member's id in the users table by UUID, adding the member when it has none.
     */
    public void loadId(WaitingLoader loader) {
        // On an SQLException the loader is answered with FAILED and userId stays 0, which load
        // checks.
        try (Connection connection = PolarAPI.getInstance().getConnection()) {
            try (PreparedStatement select = connection.prepareStatement("SELECT id FROM users WHERE uuid = ?")) {
                select.setString(1, uuid.toString());
                try (ResultSet rs = select.executeQuery()) {
                    if (rs.next()) {
                        userId = rs.getInt("id");
                        // Found: the insert below is skipped.
                        return;
                    }
                }
            }
            // No row for this UUID: adds one with the current name and takes the generated key as
            // the id.
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO users (uuid, name) VALUES (?, ?)",
                    Statement.RETURN_GENERATED_KEYS)) {
                insert.setString(1, uuid.toString());
                insert.setString(2, name);
                insert.executeUpdate();
                try (ResultSet keys = insert.getGeneratedKeys()) {
                    keys.next();
                    userId = keys.getInt(1);
                }
            }
        } catch (SQLException e) {
            Logger.severe("Could not load the user id of " + name, e);
            // Only a failure answers the loader here; on success load goes on and answers it
            // later.
            loader.verifyResponse(ResponseStatus.FAILED);
        }
    }

    /**
     * Finds the user id when it is not loaded yet, then reads the member's row through handleResultSet; a member
     * without a row gets its defaults written as a new row.
     */
    public void load(WaitingLoader loader) {
        if (isUserIdNotLoaded()) {
            loadId(loader);
            // loadId already answered FAILED, so returning keeps the loader from getting a second
            // answer.
            if (isUserIdNotLoaded()) {
                return;
            }
        }
        // SELECT * brings every column of the row, so any override of handleResultSet can read
        // columns beyond those read here.
        try (Connection connection = PolarAPI.getInstance().getConnection();
             PreparedStatement select = connection.prepareStatement("SELECT * FROM " + getTable() + " WHERE user_id = ?")) {
            select.setInt(1, userId);
            try (ResultSet rs = select.executeQuery()) {
                // Set before handleResultSet, which reads columns only when it is true; true also
                // leaves rs on the row.
                hasUserId = rs.next();
                // The connection is still open during this call, so an override can run more
                // queries on it.
                handleResultSet(rs, connection);
            }
        } catch (SQLException e) {
            Logger.severe("Could not load " + name, e);
            loader.verifyResponse(ResponseStatus.FAILED);
            // A failed read neither saves defaults nor reports SUCCESS.
            return;
        }
        if (!hasUserId) {
            // A new member's defaults become its row at once; save logs its own errors without
            // reporting them, so SUCCESS follows either way.
            save();
        }
        // In MemberListener this answer is what adds the member to Members.
        loader.verifyResponse(ResponseStatus.SUCCESS);
    }

    /**
     * Reads the member's columns from its row (here its settings), or sets the defaults when hasUserId is false.
     */
    public void handleResultSet(ResultSet rs, Connection connection) throws SQLException {
        // Clearing first means a second load does not keep values from the first, and a member
        // without a row ends with empty maps and no pet.
        settings.clear();
        requirementProgress.clear();
        selectedPet = null;
        playerLevel = hasUserId ? rs.getInt("player_level") : 1;
        if (hasUserId && rs.getString("settings") != null) {
            // The settings column is a JSON object of names to booleans; a name missing here falls
            // back to its default in getSetting.
            settings.putAll(GSON.<Map<String, Boolean>>fromJson(rs.getString("settings"), new TypeToken<Map<String, Boolean>>() { }.getType()));
        }
        if (hasUserId && rs.getString("level_progress") != null) {
            requirementProgress.putAll(GSON.<Map<String, Integer>>fromJson(rs.getString("level_progress"),
                    new TypeToken<Map<String, Integer>>() { }.getType()));
        }
        mail.clear();
        if (hasUserId && rs.getString("mail") != null) {
            // Each element is an object with a message and a Base64 item, as Mail.serialize writes
            // it.
            for (JsonElement letter : JsonParser.parseString(rs.getString("mail")).getAsJsonArray()) {
                mail.add(Mail.deserialize(letter.getAsJsonObject()));
            }
        }
        PetsModule pets = Core.getModule(PetsModule.class);
        // Without the PetsModule the stored pet is not read, so selectedPet stays null and the
        // next save writes a null pet.
        if (hasUserId && rs.getString("pet") != null && pets != null) {
            JsonObject pet = JsonParser.parseString(rs.getString("pet")).getAsJsonObject();
            Pet kind = pets.getPet(pet.get("id").getAsString());
            // An id the module does not know drops the selection, and the next save writes null
            // for it.
            selectedPet = kind == null ? null : new SelectedPet(kind, pet.get("level").getAsInt());
            if (selectedPet != null && pet.has("extra")) {
                // Each extra entry is copied as a string into the pet's extra data.
                pet.getAsJsonObject("extra").entrySet().forEach(e -> selectedPet.getData().getExtraData().put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    /**
     * The member's columns and their values, as save writes them.
     */
    public Map<String, Object> getData() {
        // Every key becomes a column in save's MERGE, in this insertion order.
        Map<String, Object> data = Maps.newLinkedHashMap();
        data.put("settings", GSON.toJson(settings));
        data.put("player_level", playerLevel);
        data.put("level_progress", GSON.toJson(requirementProgress));
        JsonArray letters = new JsonArray();
        mail.forEach(letter -> letters.add(letter.serialize()));
        data.put("mail", letters.toString());
        // Written as {"id":...,"level":...,"extra":{...}}, the shape handleResultSet reads back;
        // null when no pet is selected.
        data.put("pet", selectedPet == null ? null : JsonBuilder.object().add("id", selectedPet.getPet().getId())
                .add("level", selectedPet.getData().getLevel()).add("extra", GSON.toJsonTree(selectedPet.getData().getExtraData())).build().toString());
        return data;
    }

    /**
     * The member's mail that is not collected yet.
     */
    public List<Mail> getMail() {
        // The list itself, so adding or removing letters changes what the next save writes.
        return mail;
    }

    /**
     * The milliseconds since setLastTicked(key), or Long.MAX_VALUE when it never was.
     */
    public long getLastTicked(String key) {
        Long tick = ticks.get(key);
        // Example: set at 1000 and read at 4000 gives 3000; a key never set gives Long.MAX_VALUE,
        // so an "at least N ms ago" check passes.
        return tick == null ? Long.MAX_VALUE : Time.nowMillis() - tick;
    }

    public void setLastTicked(String key) {
        ticks.put(key, Time.nowMillis());
    }

    /**
     * Stores a moment, such as the end of a cooldown.
     */
    public void setLastTicked(String key, long millis) {
        // Shares the map with setLastTicked(key), so each key should be read with the getter that
        // matches how it was stored.
        ticks.put(key, millis);
    }

    /**
     * The milliseconds until the moment stored with setLastTicked(key, millis); 0 once it passed or when none is.
     */
    public long getLastTickedTimeLeft(String key) {
        // Example: an end of 10000 read at 7500 gives 2500; once past, or for a missing key (0
        // minus now), max clamps it to 0.
        return Math.max(0, ticks.getOrDefault(key, 0L) - Time.nowMillis());
    }

    /**
     * Adds to the stat of every interval.
     */
    @Override
    public void addStat(Stat stat, int amount) {
        for (StatsableTyped typed : getStatsTypes()) {
            // Merge adds to the stored value or starts it at the amount, keyed by the stat's enum
            // name.
            typed.getStats().merge(stat.name(), BigDecimal.valueOf(amount), BigDecimal::add);
        }
    }

    /**
     * Sets the stat of every interval.
     */
    public void setStat(Stat stat, BigDecimal value) {
        for (StatsableTyped typed : getStatsTypes()) {
            // Overwrites the value in every interval rather than adding to it.
            typed.getStats().put(stat.name(), value);
        }
    }

    public String format(double number) {
        return Util.format(number);
    }

    /**
     * A message behind the "(!)" mark in the colour.
     */
    public void msgPrefix(String color, String message) {
        // Example: ("&c", "Done") sends "&c&l(!)&c Done"; the colour after &l ends the bold, so
        // only the mark is bold.
        msg(color + "&l(!)" + color + " " + message);
    }

    /**
     * The moment stored with setLastTicked(key, millis), or 0.
     */
    public long getLastTickedNew(String key) {
        // Unlike getLastTicked, this is the stored moment itself, with no subtraction.
        return ticks.getOrDefault(key, 0L);
    }

    public void msg(String... lines) {
        for (String line : lines) {
            msg(line);
        }
    }

    public void playSound(XSound sound) {
        playSound(sound, 1, 1);
    }

    public void playSound(XSound sound, float volume, float pitch) {
        // Plays at the member's own location, so only an online member can use it.
        playSound(getLocation(), sound.parseSound(), volume, pitch);
    }

    @Override
    public SelectedPet getSelectedPet() {
        return selectedPet;
    }

    public void setSelectedPet(SelectedPet selectedPet) {
        this.selectedPet = selectedPet;
    }

    @Override
    public void usedPetAbility(PetAbilityType type) {
        // Expects a selected pet: selectedPet is used without a null check.
        selectedPet.used(type);
    }

    @Override
    public Iterable<LevelEntity> getActiveLevelEntities() {
        PlayerLevelModule module = Core.getModule(PlayerLevelModule.class);
        // A missing or disabled module, or no level defined for the current number, gives an empty
        // list; otherwise there is exactly one entry.
        LevelEntity level = module == null || !module.isEnabled() ? null : module.getLevel(playerLevel);
        return level == null ? Collections.emptyList() : Collections.singletonList(level);
    }

    @Override
    public void setPlayerLevel(int level) {
        this.playerLevel = level;
    }

    @Override
    public Map<String, Integer> getRequirementProgress() {
        return requirementProgress;
    }

    @Override
    public void sendMessage(BaseComponent component) {
        spigot().sendMessage(component);
    }

    /**
     * A mailed item and its message.
     */
    @Getter
    public static final class Mail {

        private final String message;
        private final ItemStack item;

        public Mail(String message, ItemStack item) {
            this.message = message;
            this.item = item;
        }

        JsonObject serialize() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The item is written with Java object serialization and stored as Base64 text
                // under "item".
                out.writeObject(item);
            } catch (IOException e) {
                // Rethrown unchecked; save catches only SQLException, so this leaves save.
                throw new IllegalStateException(e);
            }
            return JsonBuilder.object().add("message", message).add("item", Base64.getEncoder().encodeToString(bytes.toByteArray())).build();
        }

        static Mail deserialize(JsonObject object) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(object.get("item").getAsString())))) {
                return new Mail(object.get("message").getAsString(), (ItemStack) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // load catches only SQLException, so this leaves load without an answer to the
                // loader.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public boolean getSetting(Setting setting) {
        // A setting never set or loaded gives its default, and the default is not stored in the
        // map.
        return settings.getOrDefault(setting.getInternalName(), setting.getDefaultValue());
    }

    @Override
    public void setSetting(Setting setting, boolean value) {
        settings.put(setting.getInternalName(), value);
    }

    @Override
    public void save() {
        Map<String, Object> data = getData();
        List<String> columns = Lists.newArrayList("user_id");
        columns.addAll(data.keySet());
        // Example with only this class's columns: MERGE INTO <table> (user_id, settings,
        // player_level, level_progress, mail, pet) KEY (user_id) VALUES (?, ?, ?, ?, ?, ?). This
        // inserts the row or replaces the one with that user_id.
        String sql = "MERGE INTO " + getTable() + " (" + String.join(", ", columns) + ") KEY (user_id) VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        try (Connection connection = PolarAPI.getInstance().getConnection();
             PreparedStatement merge = connection.prepareStatement(sql)) {
            merge.setInt(1, userId);
            // Values start at parameter 2 after user_id and follow the same map, so they line up
            // with the column names.
            int index = 2;
            for (Object value : data.values()) {
                merge.setObject(index++, value);
            }
            merge.executeUpdate();
            // From here on the member counts as having a row.
            hasUserId = true;
        } catch (SQLException e) {
            // Failures are only logged; hasUserId keeps its old value.
            Logger.severe("Could not save " + name, e);
        }
    }

    private Map<String, BigDecimal> statsOf(StatIntervalImpl interval) {
        for (StatsableTyped typed : getStatsTypes()) {
            if (typed.getInterval() == interval) {
                return typed.getStats();
            }
        }
        // No matching interval gives a fresh map that is not kept: serializeStats then gives "{}"
        // and setStats changes nothing.
        return Maps.newHashMap();
    }

    /**
     * The stats of that interval as JSON, for the member's row.
     */
    public String serializeStats(StatIntervalImpl interval) {
        return GSON.toJson(statsOf(interval));
    }

    /**
     * Replaces the stats of that interval by those of the JSON from the member's row; null leaves them empty.
     */
    public void setStats(StatIntervalImpl interval, String json) {
        Map<String, BigDecimal> stats = statsOf(interval);
        // Cleared in place, so the interval's own map is what changes; null JSON leaves it empty.
        stats.clear();
        if (json != null) {
            stats.putAll(GSON.<Map<String, BigDecimal>>fromJson(json, new TypeToken<Map<String, BigDecimal>>() { }.getType()));
        }
    }

    public Player getPlayer() {
        // Looked up by name on every call and null when no online player matches, so the
        // forwarding methods below need the player online.
        return Bukkit.getPlayer(name);
    }

    @Override
    public void msg(String message) {
        // Translates colour codes before sending, so callers pass '&' codes.
        sendMessage(Util.color(message));
    }

    @Override
    public void sendMessage(String message) {
        getPlayer().sendMessage(message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPermission(String permission) {
        return getPlayer().hasPermission(permission);
    }

    @Override
    public boolean isOp() {
        return getPlayer().isOp();
    }

    @Override
    public boolean isSneaking() {
        return getPlayer().isSneaking();
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        getPlayer().playEffect(location, effect, data);
    }

    @Override
    public boolean getAllowFlight() {
        return getPlayer().getAllowFlight();
    }

    @Override
    public void setAllowFlight(boolean flight) {
        getPlayer().setAllowFlight(flight);
    }

    @Override
    public boolean isFlying() {
        return getPlayer().isFlying();
    }

    @Override
    public void setFlying(boolean flying) {
        getPlayer().setFlying(flying);
    }

    @Override
    public GameMode getGameMode() {
        return getPlayer().getGameMode();
    }

    @Override
    public boolean hasPlayedBefore() {
        return getPlayer().hasPlayedBefore();
    }

    @Override
    public Spigot spigot() {
        return getPlayer().spigot();
    }

    @Override
    public ItemStack getItemInHand() {
        return getPlayer().getItemInHand();
    }

    @Override
    public void updateInventory() {
        getPlayer().updateInventory();
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        getPlayer().sendTitle(title, subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        getPlayer().playSound(location, sound, volume, pitch);
    }

    @Override
    public void chat(String message) {
        getPlayer().chat(message);
    }

    @Override
    public void setPlayerListHeaderFooter(String header, String footer) {
        getPlayer().setPlayerListHeaderFooter(header, footer);
    }

    @Override
    public void sendActionBar(String message) {
        getPlayer().sendActionBar(message);
    }

    @Override
    public boolean isGlowing() {
        return getPlayer().isGlowing();
    }

    @Override
    public void setGlowing(boolean glowing) {
        getPlayer().setGlowing(glowing);
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return getPlayer().getTargetBlock(transparent, maxDistance);
    }

    @Override
    public EntityType getType() {
        // A constant that needs no player lookup, so it works offline too.
        return EntityType.PLAYER;
    }

    @Override
    public Player getKiller() {
        return getPlayer().getKiller();
    }

    @Override
    public PlayerInventory getInventory() {
        return getPlayer().getInventory();
    }

    @Override
    public void openInventory(Inventory inventory) {
        getPlayer().openInventory(inventory);
    }

    @Override
    public Inventory getOpenInventory() {
        return getPlayer().getOpenInventory();
    }

    @Override
    public void closeInventory() {
        getPlayer().closeInventory();
    }

    @Override
    public Location getLocation() {
        return getPlayer().getLocation();
    }

    @Override
    public World getWorld() {
        return getPlayer().getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        return getPlayer().teleport(location);
    }
}
