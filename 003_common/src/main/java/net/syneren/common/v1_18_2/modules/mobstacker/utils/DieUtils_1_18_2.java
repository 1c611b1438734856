/*
 * Runs a living entity's loot-drop logic on demand for the mob stacker. Two declared methods of
 * EntityLiving are found by name and parameter types when the class loads, made accessible, and
 * invoked through reflection with a damage source and an int taken from the killer. One shared
 * instance is exposed through getInstance.
 */
package net.syneren.common.v1_18_2.modules.mobstacker.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.item.enchantment.EnchantmentManager;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class DieUtils_1_18_2 extends DieUtils {

    /**
     * Created eagerly; the class keeps no state between calls, so one instance can serve every
     * caller.
     */
    private static final DieUtils_1_18_2 instance = new DieUtils_1_18_2();

    private static Method DROP_DEATH_LOOT, DROP_FROM_LOOT_TABLE, DROP_CUSTOM_DEATH_LOOT;

    // Protected loot-drop methods of the server entity, looked up by their obfuscated names
    static {
        try {
            // Both methods are named "a", so only the parameter lists (DamageSource, int, boolean)
            // and (DamageSource, boolean) tell them apart.
            DROP_CUSTOM_DEATH_LOOT = EntityLiving.class.getDeclaredMethod("a", DamageSource.class, int.class, boolean.class);
            DROP_CUSTOM_DEATH_LOOT.setAccessible(true);
            DROP_FROM_LOOT_TABLE = EntityLiving.class.getDeclaredMethod("a", DamageSource.class, boolean.class);
            DROP_FROM_LOOT_TABLE.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void kill(LivingEntity entity, Player killer) {
        DamageSource damageSource;
        EntityLiving entityLiving = ((CraftLivingEntity) entity).getHandle();
        // Without a killer, the drops run with DamageSource.o and an int of 0.
        damageSource = DamageSource.o;

        int lootingLevel = 0;

        if (killer != null) {
            final EntityPlayer entityPlayer = ((CraftPlayer) killer).getHandle();
            // With a killer, the damage source comes from the player's handle and the int argument
            // from EnchantmentManager.g on that player.
            damageSource = DamageSource.d(entityPlayer);

            if (entityPlayer != null) {
                lootingLevel = EnchantmentManager.g(entityPlayer);
            }
        }

        boolean allowDrops = true;
        try {
            // The two-argument method runs before the three-argument one, and both receive true as
            // their boolean.
            DROP_FROM_LOOT_TABLE.invoke(entityLiving, damageSource, allowDrops);
            DROP_CUSTOM_DEATH_LOOT.invoke(entityLiving, damageSource, lootingLevel, allowDrops);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures and exceptions thrown inside the drop methods are rethrown
            // unchecked, so the caller sees the failure.
            throw new RuntimeException(e);
        }
    }


    @Override
    public void cleanup() {
    }

    public static DieUtils_1_18_2 getInstance() {
        return instance;
    }
}
