package net.syneren.common.modules.modules.minesuit;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Mine suits, on when "enabled": a piece is worn armour whose tag holds "minesuit" (the MineSuitBoostType it boosts)
 * and may hold "minesuit_enchant" (a suit enchant).
 */
public class MineSuitModule extends Module {

    /**
     * This flag is static and shared, and it is on by default.
     */
    public static boolean ENABLED;

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                file.addDefault("enabled", true);
            }
        };
    }

    @Override
    public void onEnable() {
        loadConfig();
    }

    @Override
    public void loadConfig() {
        ENABLED = getConfig().getBoolean("enabled", true);
    }

    /**
     * The pieces of that boost the member wears.
     */
    public int getPiecesWearing(Member member, MineSuitBoostType type) {
        // The count runs from 0 to the number of armour slots. For example, a MONEY helmet and
        // MONEY boots give 2.
        int pieces = 0;
        for (ItemStack armor : member.getInventory().getArmorContents()) {
            SafeNBT nbt = SafeNBT.get(armor);
            // Pieces without a tag, or with another boost type, add nothing.
            pieces += nbt != null && type.name().equals(nbt.getString("minesuit")) ? 1 : 0;
        }
        return pieces;
    }

    /**
     * The suit of the pieces the member wears, with their enchants; null when it wears none.
     */
    public MineSuit getWearingMineSuit(Member member) {
        MineSuit suit = null;
        // Any piece with a "minesuit" tag counts here, whatever its boost type.
        for (ItemStack armor : member.getInventory().getArmorContents()) {
            SafeNBT nbt = SafeNBT.get(armor);
            if (nbt != null && nbt.hasKey("minesuit")) {
                // The suit is made on the first tagged piece. Tagged pieces with no enchant still
                // make the result non-null.
                suit = suit == null ? new MineSuit() : suit;
                if (nbt.hasKey("minesuit_enchant")) {
                    suit.getEnchants().add(nbt.getString("minesuit_enchant"));
                }
            }
        }
        return suit;
    }
}
