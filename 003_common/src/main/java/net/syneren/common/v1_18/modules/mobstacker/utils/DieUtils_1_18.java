/*
 * Runs the loot part of a death for the mob stacker. Two EntityLiving methods, both named a and
 * told apart only by their parameter lists, are looked up once in the static block and made
 * accessible. kill then invokes them with a damage source and a looting level derived from the
 * optional killer. One shared instance is handed out by getInstance.
 */
package net.syneren.common.v1_18.modules.mobstacker.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.item.enchantment.EnchantmentManager;

import org.bukkit.craftbukkit.v1_18_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_18_R1.entity.CraftPlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class DieUtils_1_18 extends DieUtils {

   private static final DieUtils_1_18 instance = new DieUtils_1_18();

   private static Method DROP_DEATH_LOOT;
   private static Method DROP_CUSTOM_DEATH_LOOT;
   private static Method DROP_FROM_LOOT_TABLE;

   static {
      try {
         // getDeclaredMethod also finds non-public methods, which is why setAccessible follows
         // each lookup. This overload takes the source, an int and the drop flag; the next one
         // takes only the source and the flag.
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
      // generate loot
      final EntityLiving entityLiving = ((CraftLivingEntity) entity).getHandle();
      // Without a killer, the static DamageSource.o and a looting level of 0 are used.
      DamageSource damageSource = DamageSource.o;
      int lootingLevel = 0;
      if (killer != null) {
         final EntityPlayer entityPlayer = ((CraftPlayer) killer).getHandle();
         // With a killer, the source is built from the player's server handle, and
         // EnchantmentManager.g's result for that player becomes the int passed to the second
         // call.
         damageSource = DamageSource.d(entityPlayer);
         if (entityPlayer != null) {
            lootingLevel = EnchantmentManager.g(entityPlayer);
         }
      }
      boolean allowDrops = true;

      try {
         // The two-argument overload runs before the one taking the level. If either throws, the
         // error is rethrown unchecked, and a failure in the first means the second never runs.
         DROP_FROM_LOOT_TABLE.invoke(entityLiving, damageSource, allowDrops);
         DROP_CUSTOM_DEATH_LOOT.invoke(entityLiving, damageSource, lootingLevel, allowDrops);
      } catch (IllegalAccessException | InvocationTargetException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public void cleanup() {

   }

   public static DieUtils_1_18 getInstance() {
      return instance;
   }
}
