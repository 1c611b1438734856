/*
 * Makes a living entity drop its death loot by calling two EntityLiving methods reflectively. Both
 * are looked up by signature once, when the class loads. kill() turns the optional Bukkit killer
 * into a damage source and an int level, then invokes the two methods in a fixed order on the
 * entity's server handle. A single shared instance is exposed through getInstance().
 */
package net.syneren.common.v1_19_1.modules.mobstacker.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.item.enchantment.EnchantmentManager;

import org.bukkit.craftbukkit.v1_19_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class DieUtils_1_19 extends DieUtils {

    private static final DieUtils_1_19 instance = new DieUtils_1_19();
    private static Method DROP_CUSTOM_DEATH_LOOT;
    private static Method DROP_FROM_LOOT_TABLE;

    static {
        try {
            // Both methods are named "a" and are told apart only by their parameter lists:
            // (DamageSource, int, boolean) here and (DamageSource, boolean) below.
            DROP_CUSTOM_DEATH_LOOT = EntityLiving.class.getDeclaredMethod("a", DamageSource.class, int.class, boolean.class);
            //dropCustomDeathLoot
            DROP_CUSTOM_DEATH_LOOT.setAccessible(true);

            DROP_FROM_LOOT_TABLE = EntityLiving.class.getDeclaredMethod("a", DamageSource.class, boolean.class);
            DROP_FROM_LOOT_TABLE.setAccessible(true);
        } catch (NoSuchMethodException e){
            e.printStackTrace();
        }
    }

    @Override
    public void kill(LivingEntity entity, Player killer) {
        EntityLiving entityLiving = ((CraftLivingEntity) entity).getHandle();
        // Without a killer, the default source DamageSource.o is used and the int level stays 0.
        DamageSource damageSource = DamageSource.o;
        int lootingLevel = 0;
        if (killer != null) {
            EntityPlayer entityPlayer = ((CraftPlayer) killer).getHandle();
            // With a killer, the damage source is built from the player's handle and the level
            // comes from EnchantmentManager.g for that player.
            damageSource = DamageSource.d(entityPlayer);
            if (entityPlayer != null) {
                lootingLevel = EnchantmentManager.g(entityPlayer);
            }
        }
        boolean allowDrops = true;
        try {
            // The loot-table drop runs first, then the custom death drop, both with drops allowed.
            DROP_FROM_LOOT_TABLE.invoke(entityLiving, damageSource, allowDrops);
            DROP_CUSTOM_DEATH_LOOT.invoke(entityLiving, damageSource, lootingLevel, allowDrops);

        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures surface unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void cleanup() {
    }

    public static DieUtils_1_19 getInstance() {
        return instance;
    }
}
