package net.syneren.common.prison.modules.enchantorb.model;

import java.util.Map;

import lombok.Getter;

import net.syneren.common.prison.modules.enchantorb.EnchantOrbModule;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbDrugMania;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbDukingNuke;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbMegaTornado;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbTurboBlackHole;
import net.syneren.common.utils.config.ConfigItem;
import net.syneren.common.utils.item.ItemBuilder;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * An orb that sits in a slot of an item.
 */
@Getter
public class EnchantOrb {

    private final String name;

    public EnchantOrb(String name) {
        this.name = name;
    }

    /**
     * The orb of that name: one of the types when it names one.
     */
    public static EnchantOrb of(String name) {
        // Names are matched with their exact case. Any other name gives a plain EnchantOrb of that
        // name, so unknown orbs still load.
        switch (name) {
            case "DrugMania":
                return new EnchantOrbDrugMania();
            case "DukingNuke":
                return new EnchantOrbDukingNuke();
            case "MegaTornado":
                return new EnchantOrbMegaTornado();
            case "TurboBlackHole":
                return new EnchantOrbTurboBlackHole();
            default:
                return new EnchantOrb(name);
        }
    }

    /**
     * The orb's icon in the orbs menu: the config item with {orb} filled.
     */
    public ItemStack toMenuIcon(EnchantOrbModule module, ConfigItem icon) {
        // {orb} gets the bare name, e.g. "MegaTornado", without the " Orb" that toItem adds.
        return ItemBuilder.of(icon, Map.of("{orb}", name)).toItemStack();
    }

    /**
     * The orb as an item: magma cream named after it, with its name in its tag.
     */
    public ItemStack toItem(EnchantOrbModule module) {
        ItemStack item = new ItemBuilder(Material.MAGMA_CREAM).setName("&6" + name + " Orb").toItemStack();
        SafeNBT nbt = SafeNBT.get(item);
        // The tag keeps the name, which of() maps back to the type.
        nbt.setString("orb", name);
        return nbt.apply(item);
    }
}
