/*
 * Drops a living entity's death loot on demand for the mob stacker. The static block looks up two
 * declared EntityLiving methods once by signature and makes them accessible. kill picks a damage
 * source, tied to the killer when one is given, and a lootingLevel from that player, then invokes
 * both drop methods. kill only triggers drops and does not change the entity's health; one shared
 * instance comes from getInstance.
 */
package net.syneren.common.v1_19_3.modules.mobstacker.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.item.enchantment.EnchantmentManager;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class DieUtils_1_19 extends DieUtils {

	private static final DieUtils_1_19 instance = new DieUtils_1_19();
	private static Method DROP_CUSTOM_DEATH_LOOT;
	private static Method DROP_FROM_LOOT_TABLE;

	static {
		try {
			// The two overloads named "a" are told apart only by their parameter lists:
			// (DamageSource, int, boolean) versus (DamageSource, boolean).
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
		EntityLiving entityLiving = ((CraftLivingEntity) entity).getHandle();

		// Create the damage source
		DamageSource damageSource = DamageSource.o;
		// Stays 0 when there is no killer.
		int lootingLevel = 0;

		// Without a killer the default DamageSource.o is kept.
		if (killer != null) {
			EntityPlayer entityPlayer = ((CraftPlayer) killer).getHandle();
			damageSource = DamageSource.d(entityPlayer);
			if (entityPlayer != null) {
				lootingLevel = EnchantmentManager.g(entityPlayer);
			}
		}

		boolean allowDrops = true;
		// The loot-table drop runs first and the custom drop second. Both get allowDrops = true
		// and the same damage source.
		try {
			// Drop items
			DROP_FROM_LOOT_TABLE.invoke(entityLiving, damageSource, allowDrops);
			// Drop custom stuff
			DROP_CUSTOM_DEATH_LOOT.invoke(entityLiving, damageSource, lootingLevel, allowDrops);
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Also wraps exceptions thrown inside the drop methods themselves, since invoke
			// reports those as InvocationTargetException.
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
