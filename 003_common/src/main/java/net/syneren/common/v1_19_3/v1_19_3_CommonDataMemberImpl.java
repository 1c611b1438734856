/*
 * Member data for a 1.19.3 server that can render an item as the text a SHOW_ITEM hover reads and
 * can push raw server packets to its player's connection. getItemText builds the item string by
 * hand from the Bukkit type, amount and meta, with text turning each name or lore line into a JSON
 * text component. sendPacket casts to the 1.19.3 CraftPlayer before handing the packet on.
 * Subclasses must still supply sendHoverClickCommandMessage.
 */
package net.syneren.common.v1_19_3;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.network.protocol.Packet;
import net.md_5.bungee.api.chat.TextComponent;
import net.syneren.common.member.impl.CommonDataMemberImpl;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The data member of a 1.19.3 server; without its player online it keeps its data and sends nothing.
 */
public abstract class v1_19_3_CommonDataMemberImpl extends CommonDataMemberImpl implements v1_19_R2_Member {

    public v1_19_3_CommonDataMemberImpl(String name, UUID uuid) {
        super(name, uuid);
    }

    /**
     * The item as a 1.19.3 client reads it in a SHOW_ITEM hover: its id, count and display tag.
     */
    public BaseComponent getItemText(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // A display name "Blade" gives Name:'{"text":"Blade"}'; with no name this part starts
        // empty.
        String display = meta.hasDisplayName() ? "Name:'" + text(meta.getDisplayName()) + "'" : "";
        if (meta.hasLore()) {
            // The comma goes in only when a name came first. Lore lines a and b add
            // Lore:['{"text":"a"}','{"text":"b"}'].
            display += (display.isEmpty() ? "" : ",") + "Lore:[" + meta.getLore().stream().map(line -> "'" + text(line) + "'")
                    .collect(Collectors.joining(",")) + "]";
        }
        // Locale.ROOT keeps the lower-casing the same in every locale. Two diamond swords named
        // Blade with no lore give
        // {id:"minecraft:diamond_sword",Count:2b,tag:{display:{Name:'{"text":"Blade"}'}}}, and
        // with neither name nor lore the display part is {}.
        return new TextComponent("{id:\"minecraft:" + item.getType().name().toLowerCase(Locale.ROOT) + "\",Count:"
                + item.getAmount() + "b,tag:{display:{" + display + "}}}");
    }

    @Override
    public void sendPacket(Object packet) {
        if (getPlayer() != null) {
            ((CraftPlayer) getPlayer()).getHandle().b.a((Packet<?>) packet);
        }
    }

    /**
     * Gson writes the line as a JSON string, escaping quotes and backslashes, so any text yields a
     * valid component.
     */
    private static String text(String line) {
        JsonObject object = new JsonObject();
        object.addProperty("text", line);
        return object.toString();
    }
}
