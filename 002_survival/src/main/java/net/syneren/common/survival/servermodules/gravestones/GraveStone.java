/*
 * Represents one death chest: an owner, a block location, the dropped stacks, a live chest
 * inventory and two holograms above it. The listener builds a new grave by setting owner and
 * location, then calling updateHologram and spawnChest. The JSON constructor rebuilds a saved
 * grave, restoring fields and inventory but leaving the holograms to the first updateHologram
 * call. Lifetime is spawnTime plus the module's timer in minutes. expire() decides whether the
 * grave goes, and delete() tears down the block, holograms and saved file. Identity rests on the
 * random id alone.
 */
package net.syneren.common.survival.servermodules.gravestones;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import me.filoghost.holographicdisplays.api.HolographicDisplaysAPI;
import me.filoghost.holographicdisplays.api.hologram.Hologram;

import net.syneren.common.Core;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.servermodules.gravestones.util.ItemStackUtil;
import net.syneren.common.survival.servermodules.gravestones.util.LocationUtil;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.gson.GsonSerializable;
import net.syneren.common.utils.gson.JsonBuilder;
import net.syneren.common.utils.item.ItemBuilder;
import net.syneren.common.utils.time.DurationFormatter;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GraveStone implements GsonSerializable {

    /**
     * Random per grave; the module names the save file after it, and it is the only field equals
     * and hashCode use.
     */
    private UUID id;
    private UUID owner;
    private String ownerName;
    private Location location;

    /**
     * Epoch milliseconds of creation; both the expiry moment and the hologram countdown are
     * computed from it.
     */
    private long spawnTime;


    // The drops the grave was made with; what is left of them in the inventory is serialized.
    private List<ItemStack> itemStacks = Lists.newArrayList();

    // Ignored
    private transient Hologram hologram;
    private transient Hologram hologramTimer;
    private transient Inventory inventory;

    public GraveStone() {
        this.id = UUID.randomUUID();
        this.spawnTime = System.currentTimeMillis();
    }



    /**
     * Only a null or JSON-null element raises UnsupportedOperationException, which the module
     * treats as an invalid file. A missing field instead fails with a NullPointerException from
     * get(...).getAsString() and lands in the module's general error handler.
     */
    public GraveStone(JsonElement readElement) {
        if(readElement == null || readElement.isJsonNull()) {
            throw new UnsupportedOperationException();
        }
        JsonObject readObject = readElement.getAsJsonObject();
        this.setId(UUID.fromString(readObject.get("id").getAsString()));
        this.setOwner(UUID.fromString(readObject.get("owner").getAsString()));
        this.setOwnerName(readObject.get("ownerName").getAsString());
        this.setLocation(LocationUtil.stringToLocation(readObject.get("location").getAsString()));
        this.setSpawnTime(readObject.get("spawnTime").getAsLong());
        // "items" is optional, so a grave saved without it loads with an empty inventory.
        if (readObject.has("items")) {
            JsonArray array = readObject.get("items").getAsJsonArray();
            for (JsonElement e : array) {
                itemStacks.add(ItemStackUtil.getItemStackFromJson(e.getAsJsonObject(), true).toItemStack());
            }
        }
        // The inventory is rebuilt from the saved stacks.
        this.inventory = Bukkit.createInventory(null, getInventorySize(), this.getOwnerName() + "'s Gravestone");
        for (ItemStack itemStack : this.getItemStacks()) {
            inventory.addItem(itemStack);
        }
    }

    /**
     * Called once when the grave is created and then every second by the module's task. The upper
     * hologram, 2.6 blocks up, holds the owner's head and the configured lines; it is built only
     * on the first call, so its lines are never refreshed. The lower one, 1.25 blocks up, is
     * cleared and refilled each time so its {time} countdown stays current. The 0.5 offsets centre
     * both over the block.
     */
    public void updateHologram(GraveStonesModule module) {
        if (hologram == null) {
            hologram = HolographicDisplaysAPI.get(Core.getPlugin()).createHologram(location.clone().add(0.5, 2.6, 0.5));
            hologram.getLines().appendItem(new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner(this.getOwnerName()).toItemStack());
            this.appendHologramLines(module, this.hologram, module.getSettings().getHoloLines());
        }

        if (hologramTimer != null) {
            hologramTimer.getLines().clear();
        }else {
            hologramTimer = HolographicDisplaysAPI.get(Core.getPlugin()).createHologram(location.clone().add(0.5, 1.25, 0.5));
        }
        this.appendHologramLines(module, hologramTimer, module.getSettings().getHoloTimerLines());
    }

    /**
     * Works on a copy of the template list, fills in {player} and {time}, then colour-codes each
     * line before appending it.
     */
    private void appendHologramLines(GraveStonesModule module, Hologram holo, List<String> templateLines) {
        PlaceholderBuilder builder = getHoloPlaceHolders(module);
        List<String> lines = new ArrayList<>(templateLines);
        lines = Util.placeholders(lines, builder.getPlaceholders());

        for (String line : lines) {
            holo.getLines().appendText(Util.color(line));
        }
    }

    /**
     * Turns the block at location into a chest and fills a fresh inventory from the drops;
     * location must be set first.
     */
    public void spawnChest(SurvivalMember member, List<ItemStack> items) {
        location.getBlock().setType(Material.CHEST);

        // Do only add non-empty items
        for (ItemStack itemStack : items) {
            if(itemStack == null) continue;
            if (itemStack.getType() == Material.AIR) continue;

            // Stacks are appended, so itemStacks keeps any it already held.
            itemStacks.add(itemStack);
        }

        // Sized after filtering, so each kept stack has a slot of its own.
        this.inventory = Bukkit.createInventory(null, getInventorySize(), Component.text(this.getOwnerName() + "'s Gravestone"));
        for (ItemStack itemStack : this.getItemStacks()) {
            inventory.addItem(itemStack);
        }
    }

    /**
     * 36 slots, or as many rows as the stacks need: armour and the off-hand item can take the drops past 36.
     */
    private int getInventorySize() {
        // Adding 8 before the integer division rounds up to a full row: 41 stacks give (41 + 8) /
        // 9 * 9 = 45 slots, and 10 stacks give 18, raised to the minimum of 36.
        return Math.max(36, (this.getItemStacks().size() + 8) / 9 * 9);
    }

    private PlaceholderBuilder getHoloPlaceHolders(GraveStonesModule module) {
        PlaceholderBuilder builder = new PlaceholderBuilder();
        builder.add("{player}", this.ownerName);

        // The formatter receives the expiry instant, not a duration: with a 30-minute timer it
        // gets spawnTime + 1,800,000 ms.
        String timeLeft = DurationFormatter.LONG.formatDateDiffMillis(this.spawnTime + TimeUnit.MINUTES.toMillis(module.getSettings().getTimer()));
        builder.add("{time}", timeLeft);
        return builder;
    }


    public boolean isExpired(GraveStonesModule module) {
        // True only once now is strictly later than the deadline. The timer is re-read on each
        // call, so a changed setting moves the deadlines of existing graves too.
        return System.currentTimeMillis() > (spawnTime + TimeUnit.MINUTES.toMillis(module.getSettings().getTimer()));
    }

    @Override
    public boolean equals(Object obj) {
        // Two graves with the same id are equal whatever their other fields; any other object
        // falls back to identity comparison.
        if (obj instanceof GraveStone) {
            return id.equals(((GraveStone) obj).getId());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Nonnull
    @Override
    public JsonElement serialize() {
        JsonBuilder.JsonArrayBuilder items = JsonBuilder.array();
        // Saves the current inventory contents, so items players took out are gone after a reload;
        // empty slots come back as null and are skipped.
        for (ItemStack itemStack : this.getInventory().getContents()) {
            if (itemStack == null) continue;
            items.add(ItemStackUtil.itemStackToJson(itemStack));
        }

        // These keys must stay in step with the JSON constructor, which reads the same names.
        return JsonBuilder.object()
                .add("id", this.getId().toString())
                .add("owner", this.getOwner().toString())
                .add("ownerName", this.getOwnerName())
                .add("location", LocationUtil.locationToString(this.getLocation()))
                .add("items", items.build())
                .add("spawnTime", spawnTime)
                .build();
    }


    public void openChestInventory(SurvivalMember member) {
        // Closes whatever the member has open, then shows the grave's inventory; every viewer gets
        // the same Inventory object.
        member.closeInventory();
        member.openInventory(inventory);
    }

    /**
     * Returns true when the grave was deleted: either its time is up, or it is still running but
     * every slot is null or AIR. The module's task drops the map entry on true. While items remain
     * before the deadline it returns false and nothing changes.
     */
    public boolean expire(GraveStonesModule module) {
        if (!isExpired(module)) {
            boolean found = false;
            for (ItemStack itemStack : inventory.getContents()) {
                if (itemStack == null) continue;
                if (itemStack.getType() == Material.AIR) continue;

                found = true;
                break;
            }

            if (!found) {
                // CLEANUP
                delete(module);
                return true;
            }

            return false;
        }

        // CLEANUP
        delete(module);
        return true;
    }

    /**
     * Clears the block, deletes whichever holograms exist and removes the saved file. The map
     * entry is not touched here; in the task, removeIf takes it out.
     */
    public void delete(GraveStonesModule module) {
        getLocation().getBlock().setType(Material.AIR);
        if (hologram != null) {
            hologram.delete();
        }
        if (hologramTimer != null) {
            hologramTimer.delete();
        }
        module.deleteSingle(this);
    }



    // -------------- GETTER STUFF --------------- //

    public UUID getId() {
        return id;
    }

    public UUID getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Location getLocation() {
        return location;
    }

    public long getSpawnTime() {
        return spawnTime;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ItemStack> getItemStacks() {
        return itemStacks;
    }

    public Hologram getHologram() {
        return hologram;
    }

    public Hologram getHologramTimer() {
        return hologramTimer;
    }

    /**
     * Null until spawnChest or the JSON constructor has run.
     */
    public Inventory getInventory() {
        return inventory;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setSpawnTime(long spawnTime) {
        this.spawnTime = spawnTime;
    }

    public void setItemStacks(List<ItemStack> itemStacks) {
        this.itemStacks = itemStacks;
    }

    public void setHologram(Hologram hologram) {
        this.hologram = hologram;
    }

    public void setHologramTimer(Hologram hologramTimer) {
        this.hologramTimer = hologramTimer;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }
}
