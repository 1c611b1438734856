/*
 * Builds and edits a Bukkit ItemStack through chained calls that each return the same builder.
 * Most edits go through the two itemMetaAction overloads. These read the stack's meta, or a fresh
 * one from the item factory, hand it to a consumer and write it back. Amount, unsafe enchantments
 * and NBT edits act on the stack directly. The builder keeps one stack for its whole life, and
 * toItemStack hands out that live stack, so later builder calls still change an item already
 * handed out unless the cloning variant is used.
 */
package net.syneren.common.v1_18;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import de.tr7zw.changeme.nbtapi.NBTCompound;
import de.tr7zw.changeme.nbtapi.NBTItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.NonNull;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.jetbrains.annotations.NotNull;

public class ItemBuilder1_18 {

    /**
     * The one stack every method edits; depending on the constructor it may be the caller's own
     * object.
     */
    private final ItemStack stack;

    /**
     * With single true the caller's stack is cloned and left untouched; with false every edit
     * lands on the caller's stack itself.
     */
    public ItemBuilder1_18(ItemStack stack, boolean single) {
        if (single) {
            this.stack = stack.clone();
        } else {
            this.stack = stack;
        }
    }

    /**
     * Defaults to cloning, so the passed stack is never changed by this builder.
     */
    public ItemBuilder1_18(ItemStack stack) {
        this(stack, true);
    }

    /**
     * A freshly made stack has no other holder, so no copy is taken.
     */
    public ItemBuilder1_18(Material material, int amount) {
        this(new ItemStack(material, amount), false);
    }

    public ItemBuilder1_18(Material type) {
        this(new ItemStack(type), false);
    }

    public ItemBuilder1_18 setAmount(int amount) {
        stack.setAmount(amount);
        return this;
    }

    public ItemBuilder1_18 setName(Component name) {
        return itemMetaAction(meta -> meta.displayName(name));
    }

    /**
     * The & codes become section-sign codes first, then the whole string is wrapped as one plain
     * text component, e.g. "&cSword" yields a component whose content is "§cSword".
     */
    public ItemBuilder1_18 setNameLegacy(@NotNull String name) {
        return setName(Component.text(ChatColor.translateAlternateColorCodes('&', name)));
    }

    public ItemBuilder1_18 setLore(List<Component> lore) {
        return itemMetaAction(meta -> meta.lore(lore));
    }

    public ItemBuilder1_18 setLore(Component... lore) {
        return setLore(Arrays.asList(lore));
    }

    /**
     * Converts each line the same way as setNameLegacy and replaces the whole lore.
     */
    public ItemBuilder1_18 setLoreLegacy(@NotNull List<String> lore) {
        return setLore(lore.stream().map(s -> Component.text(ChatColor.translateAlternateColorCodes('&', s))).collect(Collectors.toList()));
    }

    public ItemBuilder1_18 setLoreLegacy(@NotNull String... lore) {
        return setLore(Arrays.stream(lore).map(s -> Component.text(ChatColor.translateAlternateColorCodes('&', s))).collect(Collectors.toList()));
    }

    /**
     * Appends after any existing lore. A null list leaves the lore as it is, and an item without
     * lore starts from an empty list. The list is set back on the meta so the change applies
     * whether or not meta.lore() returned a copy.
     */
    public ItemBuilder1_18 addLore(List<Component> lore) {
        return itemMetaAction(meta -> {
            List<Component> newLore = meta.lore();

            if (newLore == null) {
                newLore = new ArrayList<>();
            }
            if (lore != null) {
                newLore.addAll(lore);
            }
            meta.lore(newLore);
        });
    }

    public ItemBuilder1_18 addLore(@NotNull Component... lore) {
        return addLore(Arrays.asList(lore));
    }

    public ItemBuilder1_18 addLoreLegacy(@NotNull List<String> lore) {
        return addLore(lore.stream().map(s -> Component.text(ChatColor.translateAlternateColorCodes('&', s))).collect(Collectors.toList()));
    }

    public ItemBuilder1_18 addLoreLegacy(@NotNull String... lore) {
        return addLore(Arrays.stream(lore).map(s -> Component.text(ChatColor.translateAlternateColorCodes('&', s))).collect(Collectors.toList()));
    }

    /**
     * Adds every ItemFlag value, so enchantments and other tooltip parts are hidden as well as
     * attributes.
     */
    public ItemBuilder1_18 hideAttributes() {
        return itemMetaAction(meta -> {
            for (ItemFlag value : ItemFlag.values()) {
                meta.addItemFlags(value);
            }
        });
    }

    public ItemBuilder1_18 addAttributes(@NotNull ItemFlag attribute) {
        return itemMetaAction(meta -> meta.addItemFlags(attribute));
    }

    public ItemBuilder1_18 setUnbreakable(boolean unbreakable) {
        return itemMetaAction(meta -> meta.setUnbreakable(unbreakable));
    }

    /**
     * Uses the typed itemMetaAction, so on an item whose meta is not LeatherArmorMeta the error is
     * printed and the item is left unchanged.
     */
    public ItemBuilder1_18 setLeatherArmorColor(Color color) {
        return itemMetaAction(meta -> meta.setColor(color), LeatherArmorMeta.class);
    }

    public ItemBuilder1_18 addEnchantment(@NotNull Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return itemMetaAction(meta -> meta.addEnchant(enchantment, level, ignoreLevelRestriction));
    }

    public ItemBuilder1_18 addEnchantment(@NotNull Enchantment enchantment, int level) {
        return addEnchantment(enchantment, level, true);
    }

    /**
     * Goes straight to the stack, not the meta, and applies the level as given.
     */
    public ItemBuilder1_18 addEnchantmentUnsafe(@NotNull Enchantment enchantment, int level) {
        stack.addUnsafeEnchantment(enchantment, level);
        return this;
    }


    public ItemBuilder1_18 addEnchantmentGlow() {
        return addEnchantmentUnsafe(Enchantment.DURABILITY, 1)
                .addAttributes(ItemFlag.HIDE_ENCHANTS);
    }

    /**
     * @param textureEncoded The full texture value <b>base64</b> encoded
     * @param keepProfile    if the texture profile should be generated new or recycled <br>
     *                       <br> <b>True</b> the profile of existing meta get used <br> <b>False</b> a new profile gets used
     * @return this ItemBuilder
     */
    public ItemBuilder1_18 setTexture(@NotNull UUID uuid, @NotNull String textureEncoded, boolean keepProfile) {
        // A new profile under uuid is made when the skull has no owner or keepProfile is false;
        // otherwise the existing profile gets the new textures property. Non-skull items are
        // skipped by the typed itemMetaAction.
        return itemMetaAction(meta -> {
            PlayerProfile profile;
            if (!meta.hasOwner() || !keepProfile) {
                profile = Bukkit.createProfile(uuid);
            } else {
                profile = meta.getPlayerProfile();
            }
            if (profile != null) {
                profile.setProperty(new ProfileProperty("textures", textureEncoded));
            }
            meta.setPlayerProfile(profile);
        }, SkullMeta.class);
    }

    public ItemBuilder1_18 setTexture(@NotNull String textureEncoded, boolean keepProfile) {
        return setTexture(UUID.randomUUID(), textureEncoded, keepProfile);
    }

    /**
     * keepProfile is true here, so the random UUID is used only when the skull has no owner yet.
     */
    public ItemBuilder1_18 setTexture(@NotNull String textureEncoded) {
        return setTexture(UUID.randomUUID(), textureEncoded, true);
    }

    public ItemBuilder1_18 setModelData(int data) {
        this.itemMetaAction(meta -> meta.setCustomModelData(data));
        return this;
    }

    /**
     * Serializes the live stack. Try-with-resources closes the object stream before the byte array
     * is read, so all written data is in it. Any failure is rethrown as an IllegalStateException.
     */
    public String toBase64() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream)) {
            dataOutput.writeObject(this.toItemStack());
        } catch (Exception e) {
            throw new IllegalStateException("Unable to save item stacks.", e);
        }
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

    public ItemStack toItemStack(boolean clone) {
        if (clone) {
            return stack.clone();
        } else {
            return stack;
        }
    }

    /**
     * Wraps the live stack in an NBTItem with the given renew flag and lets the consumer edit it;
     * the one-argument overload passes true.
     */
    public ItemBuilder1_18 itemNbtAction(@NotNull Consumer<NBTItem> nbtConsumer, boolean renew) {
        NBTItem nbt = new NBTItem(stack, renew);
        nbtConsumer.accept(nbt);

        return this;
    }

    public ItemBuilder1_18 itemNbtAction(@NotNull Consumer<NBTItem> nbtConsumer) {
        return itemNbtAction(nbtConsumer, true);
    }

    /**
     * Returns the builder's own stack, not a copy; use toItemStack(true) for an independent item.
     */
    @NonNull
    public ItemStack toItemStack() {
        return this.stack;
    }

    /**
     * Reads the existing meta or, when the stack has none, a default meta for its type from the
     * item factory. The cast happens before the consumer runs, so a wrong metaType leaves the
     * stack untouched and only prints the ClassCastException.
     */
    public <T extends ItemMeta> ItemBuilder1_18 itemMetaAction(@NotNull Consumer<T> metaConsumer, Class<T> metaType) {
        try {
            T meta = metaType.cast(stack.hasItemMeta() ? stack.getItemMeta() : Bukkit.getItemFactory().getItemMeta(stack.getType()));
            metaConsumer.accept(meta);
            stack.setItemMeta(meta);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Same read-modify-write as the typed overload, without the cast. setItemMeta must follow the
     * consumer, because getItemMeta hands out a copy that is not tied to the stack until written
     * back.
     */
    public ItemBuilder1_18 itemMetaAction(@NotNull Consumer<ItemMeta> metaConsumer) {
        ItemMeta meta = stack.hasItemMeta() ? stack.getItemMeta() : Bukkit.getItemFactory().getItemMeta(stack.getType());
        metaConsumer.accept(meta);
        stack.setItemMeta(meta);
        return this;
    }

    /**
     * Stores value under key by its runtime type. Strings and wrapper numbers go to the matching
     * setter, a UUID is stored as its string, a Map becomes a nested compound filled recursively,
     * and anything else goes to setObject. For example, {"a": 1, "b": {"c": "x"}} under key "k"
     * yields compound k holding int a and compound b with string c. Map keys are cast to String,
     * so any other key type throws ClassCastException.
     */
    private ItemBuilder1_18 applyPolarNBT(NBTCompound nbtItem, String key, Object value) {
        if (value instanceof String) {
            nbtItem.setString(key, (String) value);
        } else if (value instanceof Byte) {
            nbtItem.setByte(key, (Byte) value);
        } else if (value instanceof Short) {
            nbtItem.setShort(key, (Short) value);
        } else if (value instanceof Integer) {
            nbtItem.setInteger(key, (Integer) value);
        } else if (value instanceof Long) {
            nbtItem.setLong(key, (Long) value);
        } else if (value instanceof Float) {
            nbtItem.setFloat(key, (Float) value);
        } else if (value instanceof Double) {
            nbtItem.setDouble(key, (Double) value);
        } else if (value instanceof UUID) {
            nbtItem.setString(key, value.toString());
        } else if (value instanceof Map) {
            NBTCompound nbtCompound = nbtItem.addCompound(key);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                applyPolarNBT(nbtCompound, (String) entry.getKey(), entry.getValue());
            }
        } else {
            nbtItem.setObject(key, value);
        }
        return this;
    }

}
