// Stand-in for the Minecraft server's EnchantmentManager.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.player.EntityHuman;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * Enchantment look-ups.
 */
public final class EnchantmentManager {

    private EnchantmentManager() {
    }

    /**
     * The looting level of the item in a player's main hand; 0 for other entities.
     */
    public static int g(EntityLiving entity) {
        // Non-players get 0 here, unlike the server.
        if (!(entity instanceof EntityHuman)) {
            return 0;
        }
        ItemStack held = ((EntityHuman) entity).getBukkitEntity().getInventory().getItemInMainHand();
        return held == null ? 0 : held.getEnchantments().getOrDefault(Enchantment.LOOT_BONUS_MOBS, 0);
    }
}
