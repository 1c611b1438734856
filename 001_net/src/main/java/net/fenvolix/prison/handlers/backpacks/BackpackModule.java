/*
 * Keeps every member's backpacks in memory by UUID and converts them to and from the JSON array
 * stored with the member. deserialize is what fills the map for a member, replacing any earlier
 * list; getBackpacks on a member never loaded stores an empty list instead. getBackpacks returns a
 * new list, so filtering or adding to it leaves the stored list alone, while the backpacks in it
 * are the stored objects, so changing their contents does change the member's data.
 */
package net.fenvolix.prison.handlers.backpacks;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.handlers.backpacks.key.KeyType;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.utils.CustomItem;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * The members' backpacks, kept with the member's data ("backpacks"); a member with none stored starts with the
 * starter kit's item and key backpacks of the capacities in the config (0 for none).
 */
public class BackpackModule extends ServerModule {

    /**
     * Keyed by member UUID; after a load with no data, each list holds the starter item backpack
     * before the starter key backpack.
     */
    private final Map<UUID, List<Backpack>> backpacks = Maps.newHashMap();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // Starting capacities; a value of 0 or below leaves that backpack out of the
                // starter kit.
                file.addDefault("starter-kit.item-backpack", 2000);
                file.addDefault("starter-kit.key-backpack", 10);
            }
        };
    }

    @Override
    public void onEnable() {
    }

    /**
     * A new list of the member's backpacks of that kind (all for null).
     */
    public List<Backpack> getBackpacks(FenvolixPrisonMember member, Class<? extends Backpack> type) {
        // computeIfAbsent stores an empty list for a member with none, so even a read registers
        // the member here.
        List<Backpack> list = Lists.newArrayList(backpacks.computeIfAbsent(member.getUniqueId(), uuid -> Lists.newArrayList()));
        // A null type keeps every backpack; otherwise only instances of that class or its
        // subclasses remain.
        list.removeIf(backpack -> type != null && !type.isInstance(backpack));
        return list;
    }

    /**
     * The member's item backpacks.
     */
    public List<ItemBackpack> getBackpacks(FenvolixPrisonMember member) {
        // The class filter runs before the cast, so every element passed to the cast is an
        // ItemBackpack.
        return getBackpacks(member, ItemBackpack.class).stream().map(ItemBackpack.class::cast).collect(Collectors.toList());
    }

    /**
     * Empties the player's item backpacks.
     */
    public void clearBackpacks(Player player) {
        // getOrDefault adds nothing for an unknown player, unlike getBackpacks; key backpacks keep
        // their keys.
        for (Backpack backpack : backpacks.getOrDefault(player.getUniqueId(), Lists.newArrayList())) {
            if (backpack instanceof ItemBackpack) {
                ((ItemBackpack) backpack).getItems().clear();
            }
        }
    }

    /**
     * The member's backpacks as stored with its data.
     */
    public String serialize(FenvolixPrisonMember member) {
        JsonArray array = new JsonArray();
        for (Backpack backpack : getBackpacks(member, null)) {
            JsonObject json = new JsonObject();
            JsonObject content = new JsonObject();
            // Anything that is not a KeyBackpack is cast to ItemBackpack, so only these two kinds
            // can be written.
            if (backpack instanceof KeyBackpack) {
                json.addProperty("capacity", ((KeyBackpack) backpack).getKeyCapacity());
                ((KeyBackpack) backpack).getKeys().forEach((type, amount) -> content.addProperty(type.name(), amount));
                json.add("keys", content);
            } else {
                json.addProperty("capacity", ((ItemBackpack) backpack).getCapacity());
                ((ItemBackpack) backpack).getItems().forEach((kind, item) -> content.addProperty(kind.getMaterial() + ":" + kind.getId(), item.getAmount()));
                json.add("items", content);
            }
            array.add(json);
        }
        return array.toString();
    }

    /**
     * Gives the member the backpacks stored with its data, or the starter kit when none are.
     */
    public void deserialize(FenvolixPrisonMember member, String data) {
        List<Backpack> list = Lists.newArrayList();
        // The new list replaces whatever the member had before, even if parsing below stops
        // part-way.
        backpacks.put(member.getUniqueId(), list);
        if (data == null) {
            // With the defaults of 2000 and 10, a new member gets an item backpack holding 2000
            // items and a key backpack holding 10 keys.
            if (getConfig().getInt("starter-kit.item-backpack") > 0) {
                list.add(new ItemBackpack(getConfig().getInt("starter-kit.item-backpack")));
            }
            if (getConfig().getInt("starter-kit.key-backpack") > 0) {
                list.add(new KeyBackpack(getConfig().getInt("starter-kit.key-backpack")));
            }
            return;
        }
        for (JsonElement element : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject json = element.getAsJsonObject();
            int capacity = json.get("capacity").getAsInt();
            // Whether "keys" is present decides the kind, matching how serialize writes key
            // backpacks; any other entry must carry "items".
            if (json.has("keys")) {
                KeyBackpack backpack = new KeyBackpack(capacity);
                // KeyType.valueOf throws on a name that is not a KeyType.
                json.getAsJsonObject("keys").entrySet().forEach(e -> backpack.addAmount(KeyType.valueOf(e.getKey()), e.getValue().getAsInt()));
                list.add(backpack);
            } else {
                ItemBackpack backpack = new ItemBackpack(capacity);
                json.getAsJsonObject("items").entrySet().forEach(e -> {
                    // Splits the "material:id" name written by serialize; the id part must parse
                    // as a short.
                    String[] kind = e.getKey().split(":");
                    CustomItem item = new CustomItem(Material.valueOf(kind[0]), Short.parseShort(kind[1]), false);
                    backpack.getItems().put(item, new BackpackItem(item, e.getValue().getAsInt()));
                });
                list.add(backpack);
            }
        }
    }
}
