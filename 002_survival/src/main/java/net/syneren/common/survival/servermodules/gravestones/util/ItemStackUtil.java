/*
 * Converts item stacks to and from JSON objects for storing gravestone contents. itemStackToJson
 * writes the material name and amount, plus the display name, lore, skull owner and enchantments
 * when present. getItemStackFromJson reads those keys back into an ItemBuilder and translates &
 * colour codes in the name and lore; the caller builds the final item.
 */
package net.syneren.common.survival.servermodules.gravestones.util;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.syneren.common.utils.gson.JsonBuilder;
import net.syneren.common.utils.item.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStackUtil {


    /**
     * With null, JSON null or no material key, the result is a stone builder when defaultValue is
     * true and null otherwise. An unknown material name makes Material.valueOf throw
     * IllegalArgumentException.
     */
    public static ItemBuilder getItemStackFromJson(final JsonObject object, final boolean defaultValue) {
        if (object == null || object.isJsonNull()) return defaultValue ? new ItemBuilder(Material.STONE) : null;


        // Amount falls back to 1 when the key is absent.
        int amount = 1;
        if (object.has("amount")) amount = object.get("amount").getAsInt();

        if (!object.has("material")) {
            return defaultValue ? new ItemBuilder(Material.STONE) : null;
        }

        final String material = object.get("material").getAsString();

        final ItemBuilder builder = new ItemBuilder(Material.valueOf(material.toUpperCase()), amount);
        if (object.has("name")) {
            final String name = object.get("name").getAsString();
            if (name != null) builder.setName(ChatColor.translateAlternateColorCodes('&', name));
        }

        if (object.has("lore")) {
            final List<String> lore = Lists.newArrayList();
            final JsonArray array = object.get("lore").getAsJsonArray();
            array.forEach(jsonElement -> {
                final String line = jsonElement.getAsString();
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            });
            builder.setLore(lore);
        }

        if (object.has("skullOwner")) {
            builder.setSkullOwner(object.get("skullOwner").getAsString());
        }


        if (object.has("enchants")) {
            final JsonArray array = object.get("enchants").getAsJsonArray();

            array.forEach(jsonElement -> {
                final String enchant = jsonElement.getAsString();
                // Entries without a colon are skipped. "DAMAGE_ALL:5" splits into the name
                // DAMAGE_ALL and level 5. A non-numeric level makes Integer.parseInt throw
                // NumberFormatException.
                if (enchant.contains(":")) {
                    builder.addUnsafeEnchantment(Enchantment.getByName(enchant.split(":")[0]), Integer.parseInt(enchant.split(":")[1]));
                }
            });
        }

        return builder;
    }

    /**
     * Writes the same keys getItemStackFromJson reads: material, amount, name, lore, skullOwner and
     * enchants.
     */
    public static JsonObject itemStackToJson(final ItemStack item) {
        final JsonBuilder.JsonObjectBuilder builder = JsonBuilder.object();


        builder.add("material", item.getType().name());
        builder.add("amount", item.getAmount());

        // Name, lore and skull owner live in the item meta, so an item without meta yields only
        // material, amount and enchantments.
        if (item.hasItemMeta() && item.getItemMeta() != null) {


            if (item.getItemMeta().hasDisplayName())
                builder.add("name",  item.getItemMeta().getDisplayName());

            if (item.getItemMeta().hasLore() && item.getItemMeta().getLore() != null) {
                final JsonArray array = new JsonArray();
                for (final String line : item.getItemMeta().getLore()) {
                    array.add(line);
                }
                builder.add("lore", array);
            }

            // The skull owner is written only for skull meta that has an owner, so other items
            // never get the key.
            if (item.getItemMeta() instanceof SkullMeta) {
                final SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
                if (skullMeta.hasOwner()) {
                  builder.add("skullOwner", skullMeta.getOwner());
                }
            }

        }

        if (!item.getEnchantments().isEmpty()) {
            final JsonArray array = new JsonArray();
            // Each enchantment becomes "NAME:level", for example "DURABILITY:3", which the reader
            // splits on the colon.
            item.getEnchantments().forEach((enchantment, level) -> array.add(String.format("%s:%s", enchantment.getName(), level)));

            builder.add("enchants", array);
        }

        return builder.build();

    }
}
