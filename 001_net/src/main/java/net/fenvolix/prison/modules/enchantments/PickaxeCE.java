/*
 * Defines each pickaxe and backpack enchantment as one enum constant. Each constant carries its
 * display name, icon, level cap, description lines and requirement, plus its own getCosts price
 * table keyed by the current level. All constructors funnel into one that stores these values and
 * adds the constant to LorePriorityHandler, so each constant is registered for lore ordering as
 * the enum class initializes. loadLore later overwrites the editable description, typed
 * descriptions and enabled flag from the EnchantmentsModule config, while getByName and
 * getByBukkitEnchantment scan the shared CACHE array. getMaxLevel lowers caps for players below
 * prestige 3, and the boolean predicates sort constants into toggle, auto miner, cell and key
 * backpack groups.
 */
package net.fenvolix.prison.modules.enchantments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syneren.common.Core;
import net.syneren.common.customenchant.CEType;
import net.syneren.common.customenchant.VanillaEnchant;
import net.syneren.common.modules.core.Module;
import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.core.PrisonEnchantPrestige;
import net.syneren.common.prison.core.enchants.EnchantRequirement;
import net.syneren.common.prison.core.enchants.EnchantType;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.Config;
import net.syneren.common.utils.item.LorePriority;
import net.syneren.common.utils.item.LorePriorityHandler;
import net.syneren.common.utils.logging.Logger;
import net.fenvolix.prison.modules.enchantments.enums.EColor;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Each constant overrides getCosts from CECostHandler, takes part in lore ordering through
 * LorePriority and exposes caps and gates through PrisonEnchantPrestige. Declaration order matters
 * because CACHE and both lookups scan in that order and return the first match.
 */
public enum PickaxeCE implements CECostHandler, LorePriority, PrisonEnchantPrestige {
  /**
   * Built with the 6-argument constructor, so it has no vanilla enchant, the PICKAXE enchant type
   * and a needed prestige of 0.
   */
  EXPLOSIVE(
      "Explosive",
      true,
      Material.TNT,
      5000,
      CEType.PICKAXE,
      new String[]{"Create explosion that will break", "extra blocks when mining."}) {
    // Returns a flat price per level band whose bounds are multiples of NEEDED_LEVEL_MULTIPLIER,
    // with the int level widened to double for each comparison. With the multiplier at 3.3 the
    // first band ends near level 330, so level 100 costs 50 and level 500 (below about 660) costs
    // 65; levels from about 3300 up fall through to 1500.
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 100.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 50;
      }
      if (currentLevel >= 100.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 200.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 65;
      }
      if (currentLevel >= 200.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 300.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 85;
      }
      if (currentLevel >= 300.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 400.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 115;
      }
      if (currentLevel >= 400.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 450.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 150;
      }
      if (currentLevel >= 450.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 600.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 250;
      }
      if (currentLevel >= 600.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 750.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 375;
      }
      if (currentLevel >= 750.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 850.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 750;
      }
      if (currentLevel >= 850.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 1000.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 1000;
      }
      return 1500;
    }
  },
  /**
   * Holds a separate copy of EXPLOSIVE's bands and prices, so editing one table does not change
   * the other.
   */
  JACKHAMMER(
      "Jackhammer",
      true,
      Material.HOPPER,
      5000,
      CEType.PICKAXE,
      new String[]{"Chance to remove a layer of blocks", "in the mine when mining."}) {
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 100.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 50;
      }
      if (currentLevel >= 100.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 200.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 65;
      }
      if (currentLevel >= 200.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 300.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 85;
      }
      if (currentLevel >= 300.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 400.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 115;
      }
      if (currentLevel >= 400.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 450.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 150;
      }
      if (currentLevel >= 450.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 600.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 250;
      }
      if (currentLevel >= 600.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 750.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 375;
      }
      if (currentLevel >= 750.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 850.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 750;
      }
      if (currentLevel >= 850.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 1000.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 1000;
      }
      return 1500;
    }
  },
  VEINMINER(
      "Veinminer",
      true,
      Material.GOLD_PICKAXE,
      5000,
      CEType.PICKAXE,
      new String[]{"Mines the nearby blocks of the", "same type of the block you break."}) {
    // Same multiplier-scaled bands as EXPLOSIVE with lower prices; level 700 lies in the band from
    // about 660 to 990 and costs 40, and the top price is 1250.
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 100.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 25;
      }
      if (currentLevel >= 100.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 200.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 30;
      }
      if (currentLevel >= 200.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 300.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 40;
      }
      if (currentLevel >= 300.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 400.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 60;
      }
      if (currentLevel >= 400.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 450.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 90;
      }
      if (currentLevel >= 450.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 600.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 130;
      }
      if (currentLevel >= 600.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 750.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 200;
      }
      if (currentLevel >= 750.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 850.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 400;
      }
      if (currentLevel >= 850.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 1000.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 700;
      }
      return 1250;
    }
  },
  /**
   * Its cap of 2000 matches a case in getMaxLevel, giving 500 per prestige step below prestige 3.
   */
  FORTUNE(
      "Fortune",
      true,
      Material.DIAMOND,
      2000,
      CEType.PICKAXE,
      new String[]{"Get extra drops while mining"}) {
    // Uses fixed half-open bounds rather than the multiplier, so level 49 costs 25, level 50 costs
    // 40 and 1500 or more costs 1500.
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 50) {
        return 25;
      }
      if (currentLevel >= 50 && currentLevel < 75) {
        return 40;
      }
      if (currentLevel >= 75 && currentLevel < 200) {
        return 60;
      }
      if (currentLevel >= 200 && currentLevel < 300) {
        return 75;
      }
      if (currentLevel >= 300 && currentLevel < 400) {
        return 115;
      }
      if (currentLevel >= 400 && currentLevel < 450) {
        return 165;
      }
      if (currentLevel >= 450 && currentLevel < 500) {
        return 325;
      }
      if (currentLevel >= 500 && currentLevel < 750) {
        return 500;
      }
      if (currentLevel >= 750 && currentLevel < 1000) {
        return 825;
      }
      if (currentLevel >= 1000 && currentLevel < 1500) {
        return 1000;
      }
      return 1500;
    }
  },
  /**
   * Passes its own display name together with a VanillaEnchant through the 8-argument constructor
   * with prestige 0, so getByBukkitEnchantment can resolve the vanilla efficiency enchantment to
   * this constant.
   */
  EFFICIENCY(
      "Efficiency",
      VanillaEnchant.EFFICIENCY,
      true,
      Material.IRON_PICKAXE,
      1800,
      CEType.PICKAXE,
      new String[]{"Breaks blocks faster."}, 0) {
    @Override
    public int getCosts(int currentLevel) {
      // Four bands, then 175 from level 1000 up; level 250 costs 40.
      if (currentLevel >= 0 && currentLevel < 100) {
        return 10;
      }
      if (currentLevel >= 100 && currentLevel < 250) {
        return 25;
      }
      if (currentLevel >= 250 && currentLevel < 500) {
        return 40;
      }
      if (currentLevel >= 500 && currentLevel < 1000) {
        return 85;
      }
      return 175;
    }
  },
  /**
   * HASTE is listed in isIgnoreForPickaxePrestige, so getMaxLevel returns its cap of 3 at every
   * prestige.
   */
  HASTE("Haste", true, Material.FEATHER, 3, CEType.PICKAXE, new String[]{"Gain haste when mining blocks"}) {
    @Override
    public int getCosts(int currentLevel) {
      // Priced by exact level: 0 costs 50, 1 costs 100 and any other level, including 2, costs
      // 150.
      if (currentLevel == 0) {
        return 50;
      }
      if (currentLevel == 1) {
        return 100;
      }
      return 150;
    }
  },
  NIGHT_VISION("Night Vision", true, Material.GOLDEN_CARROT, 1, CEType.PICKAXE, new String[]{"Gain nightvision when mining blocks"}) {
    @Override
    public int getCosts(int currentLevel) {
      // The level argument is ignored; with a cap of 1 only one purchase step exists.
      return 100;
    }
  },
  SPEED("Speed", true, Material.SUGAR, 3, CEType.PICKAXE, new String[]{"Gain speed when mining blocks"}) {
    @Override
    public int getCosts(int currentLevel) {
      // Linear in the level: level 0 costs 150, level 2 costs 450.
      return (currentLevel + 1) * 150;
    }
  },
  /**
   * A cap of 1500 has no case in getMaxLevel's switch, so below prestige 3 the default branch
   * gives 500, 1000 and 1500.
   */
  TOKEN_GREED(
      "Token Greed",
      true,
      Material.GOLD_INGOT,
      1500,
      CEType.PICKAXE,
      new String[]{
          "Chance to find extra tokens when mining",
      }) {
    @Override
    public int getCosts(int currentLevel) {
      // Half-open bands: level 99 costs 250, 100 costs 300 and anything from 1500 up costs 900.
      if (currentLevel >= 0 && currentLevel < 100) {
        return 250;
      }
      if (currentLevel >= 100 && currentLevel < 250) {
        return 300;
      }
      if (currentLevel >= 250 && currentLevel < 350) {
        return 350;
      }
      if (currentLevel >= 350 && currentLevel < 500) {
        return 400;
      }
      if (currentLevel >= 500 && currentLevel < 750) {
        return 435;
      }
      if (currentLevel >= 750 && currentLevel < 1000) {
        return 500;
      }
      if (currentLevel >= 1000 && currentLevel < 1500) {
        return 750;
      }
      return 900;
    }
  },
  /**
   * A cap of 75 falls to getMaxLevel's default branch, giving 25, 50 and 75 for prestige 0, 1 and
   * 2.
   */
  LUCKY(
      "Lucky",
      true,
      Material.CHEST,
      75,
      CEType.PICKAXE,
      new String[]{
          "Chance to find Lucky Crates when selling",
      }) {
    @Override
    public int getCosts(int currentLevel) {
      // Bounds are inclusive here, unlike the half-open bands above: level 10 still costs 200, 11
      // costs 350, 26 to 50 cost 500 and 51 up cost 1000.
      if (currentLevel <= 10) {
        return 200;
      } else if (currentLevel <= 25) {
        return 350;
      } else {
        if (currentLevel <= 50) {
          return 500;
        }
        return 1000;
      }
    }
  },
  /**
   * The trailing 1 is a needed prestige, which the 8-argument constructor wraps in a requirement
   * lambda. With a cap of 100, getMaxLevel returns 100 / (4 - prestige): 25, 33 and 50 for
   * prestige 0 to 2.
   */
  DRUG_LORD(
      "Drug Lord",
      true,
      Material.SOUL_SAND,
      100,
      CEType.PICKAXE,
      new String[]{
          "Chance to get extra drops when harvesting drugs",
      }, 1) {
    @Override
    public int getCosts(int currentLevel) {
      // TOKEN_GREED's price steps with every bound divided by ten; level 9 costs 250 and 150 or
      // more costs 900.
      if (currentLevel >= 0 && currentLevel < 10) {
        return 250;
      }
      if (currentLevel >= 10 && currentLevel < 25) {
        return 300;
      }
      if (currentLevel >= 25 && currentLevel < 35) {
        return 350;
      }
      if (currentLevel >= 35 && currentLevel < 50) {
        return 400;
      }
      if (currentLevel >= 50 && currentLevel < 75) {
        return 435;
      }
      if (currentLevel >= 75 && currentLevel < 100) {
        return 500;
      }
      if (currentLevel >= 100 && currentLevel < 150) {
        return 750;
      }
      return 900;
    }
  },
  /**
   * Needs prestige 2; a cap of 2500 gives 625 per prestige step in getMaxLevel.
   */
  LASER(
      "Laser",
      true,
      Material.REDSTONE_TORCH_ON,
      2500,
      CEType.PICKAXE,
      new String[]{
          "Chance to mine out a straight lines",
          "around you"
      }, 2) {
    @Override
    public int getCosts(int currentLevel) {
      // FORTUNE's table extended by a band at 2000 for levels 1500 to 1999, then 2500 from level
      // 2000 on.
      if (currentLevel >= 0 && currentLevel < 50) {
        return 25;
      }
      if (currentLevel >= 50 && currentLevel < 75) {
        return 40;
      }
      if (currentLevel >= 75 && currentLevel < 200) {
        return 60;
      }
      if (currentLevel >= 200 && currentLevel < 300) {
        return 75;
      }
      if (currentLevel >= 300 && currentLevel < 400) {
        return 115;
      }
      if (currentLevel >= 400 && currentLevel < 450) {
        return 165;
      }
      if (currentLevel >= 450 && currentLevel < 500) {
        return 325;
      }
      if (currentLevel >= 500 && currentLevel < 750) {
        return 500;
      }
      if (currentLevel >= 750 && currentLevel < 1000) {
        return 825;
      }
      if (currentLevel >= 1000 && currentLevel < 1500) {
        return 1000;
      }
      if (currentLevel >= 1500 && currentLevel < 2000) {
        return 2000;
      }
      return 2500;
    }
  },
  /**
   * Needs prestige 3 through the trailing argument.
   */
  PURITY(
      "Purity",
      true,
      Material.SIGN,
      1000,
      CEType.PICKAXE,
      new String[]{
          "Every 5 minutes of active mining will temporarily increase ",
          "your sell multiplier depending on the level"
      }, 3) {
    @Override
    public int getCosts(int currentLevel) {
      // Level 100 costs 350, and every level from 750 up costs 1000.
      if (currentLevel >= 0 && currentLevel < 100) {
        return 250;
      } else if (currentLevel >= 100 && currentLevel < 250) {
        return 350;
      } else if (currentLevel >= 250 && currentLevel < 350) {
        return 450;
      } else if (currentLevel >= 350 && currentLevel < 500) {
        return 600;
      } else if (currentLevel >= 500 && currentLevel < 750) {
        return 750;
      } else if (currentLevel >= 750 && currentLevel < 1000) {
        return 1000;
      } else {
        return 1000;
      }
    }
  },
  /**
   * Needs prestige 2; a cap of 100 gives 25, 33 and 50 below prestige 3 because of integer
   * division.
   */
  REJUVENATE(
      "Rejuvenate",
      true,
      Material.LONG_GRASS,
      100,
      CEType.PICKAXE,
      new String[]{
          "Chance to replace your crops as you are mining them"
      }, 2) {
    @Override
    public int getCosts(int currentLevel) {
      // Same inclusive bounds and prices as LUCKY.
      if (currentLevel <= 10) {
        return 200;
      } else if (currentLevel <= 25) {
        return 350;
      } else {
        if (currentLevel <= 50) {
          return 500;
        }
        return 1000;
      }
    }
  },
  /**
   * Needs prestige 3.
   */
  TREASURE_SEEKER(
      "Treasure Seeker",
      true,
      Material.SEA_LANTERN,
      1000,
      CEType.PICKAXE,
      new String[]{
          "Chance to find more treasures while mining"
      }, 3) {
    @Override
    public int getCosts(int currentLevel) {
      // Adds 350 for every whole hundred levels: floor(level / 100) counts the hundreds, so level
      // 0 costs 250 + 1 * 350 = 600 and level 150 costs 250 + 2 * 350 = 950.
      return (250 + ((int) (Math.floor(currentLevel / 100D) + 1) * 350));
    }
  },
  /**
   * Needs prestige 3; a cap of 750 uses the default branch of getMaxLevel, 250 per prestige step.
   */
  TREASURE_HUNTER(
      "Treasure Hunter",
      true,
      Material.EMERALD,
      750,
      CEType.PICKAXE,
      new String[]{
          "Chance to get more items from your treasures"
      }, 3) {
    @Override
    public int getCosts(int currentLevel) {
      // Inclusive bounds: 0 to 10 cost 350, 11 to 25 cost 500, 26 to 50 cost 1250, 51 to 90 cost
      // 1750 and anything above 90 costs 2000.
      if (currentLevel <= 10) {
        return 350;
      } else if (currentLevel <= 25) {
        return 500;
      } else {
        if (currentLevel <= 50) {
          return 1250;
        }
        if (currentLevel <= 90) {
          return 1750;
        }
        return 2000;
      }
    }
  },
  /**
   * Shares BOWLING_BALL's cap and price table but carries no prestige requirement.
   */
  FRISBEE(
      "Frisbee",
      true,
      Material.IRON_PLATE,
      100,
      CEType.PICKAXE,
      new String[]{
          "Throw a frisbee that",
          "destroys blocks"
      }) {
    @Override
    public int getCosts(int currentLevel) {
      // Inclusive bounds: up to 10 costs 750, up to 25 costs 1500, up to 50 costs 2500 and higher
      // levels cost 3500.
      if (currentLevel <= 10) {
        return 750;
      } else if (currentLevel <= 25) {
        return 1500;
      } else {
        if (currentLevel <= 50) {
          return 2500;
        }
        return 3500;
      }
    }
  },
  /**
   * Needs prestige 3.
   */
  BOWLING_BALL(
      "Bowling Ball",
      true,
      Material.SNOW_BALL,
      100,
      CEType.PICKAXE,
      new String[]{
          "Throw a bowling ball",
          "that destroys blocks"
      }, 3) {
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel <= 10) {
        return 750;
      } else if (currentLevel <= 25) {
        return 1500;
      } else {
        if (currentLevel <= 50) {
          return 2500;
        }
        return 3500;
      }
    }
  },
  /**
   * Needs prestige 5. A cap of 5 uses the default branch, where 5 / 3 = 1 is multiplied by
   * (prestige + 1), giving 1, 2 and 3 below prestige 3 and 5 from prestige 3 on.
   */
  GHOSTS(
      "Ghost",
      true,
      Material.GHAST_TEAR,
      5,
      CEType.PICKAXE,
      new String[]{
          "Spawn ghosts that",
          "will mine for you"
      }, 5) {
    @Override
    public int getCosts(int currentLevel) {
      // Linear in the level: 5000 for level 0 and 25000 for level 4.
      return 5000 * (currentLevel + 1);
    }
  },
  /**
   * Needs prestige 5; a cap of 50 gives 16, 32 and 48 below prestige 3.
   */
  COSMIC_BLAST(
      "Cosmic Blast",
      true,
      Material.NETHER_STAR,
      50,
      CEType.PICKAXE,
      new String[]{
          "A cosmic blast that",
          "destroys blocks"
      }, 5) {
    @Override
    public int getCosts(int currentLevel) {
      // Levels 0 to 4 cost 250 * (level + 1), reaching 1250 at level 4. From level 5 the price is
      // 1000 plus 500 per level above 4, so level 5 costs 1500 and level 6 costs 2000.
      if (currentLevel >= 0 && currentLevel < 5) {
        return 250 * (currentLevel + 1);
      }
      return 1000 + (500 * (currentLevel - 4));
    }
  },
  /**
   * Passes an explicit EnchantRequirement through the 7-argument constructor, so it gates on both
   * a mined-block count and a prestige.
   */
  GEM_BOOSTER(
      "Gem Booster",
      true,
      Material.EYE_OF_ENDER,
      1000,
      CEType.PICKAXE,
      new String[]{
          "Lower the amount of blocks needed to find a Loot Box"
      }, new EnchantRequirement() {
    // Read back through getNeededBlocksMined.
    @Override
    public long neededBlocksMined() {
      return 50000000;
    }

    // Read back through getNeededPrestige.
    @Override
    public int getNeededPrestige() {
      return 5;
    }
  }) {
    @Override
    public int getCosts(int currentLevel) {
      // Same table as PURITY and SNOW_MANIA.
      if (currentLevel >= 0 && currentLevel < 100) {
        return 250;
      } else if (currentLevel >= 100 && currentLevel < 250) {
        return 350;
      } else if (currentLevel >= 250 && currentLevel < 350) {
        return 450;
      } else if (currentLevel >= 350 && currentLevel < 500) {
        return 600;
      } else if (currentLevel >= 500 && currentLevel < 750) {
        return 750;
      } else if (currentLevel >= 750 && currentLevel < 1000) {
        return 1000;
      } else {
        return 1000;
      }
    }
  },
  /**
   * Its requirement asks for 10,000,000 mined blocks but prestige 0.
   */
  ORE_BOOSTER(
      "Ore Booster",
      true,
      Material.GOLD_ORE,
      1000,
      CEType.PICKAXE,
      new String[]{
          "Better chance of finding Rubies, Sapphires, Opals"
      }, new EnchantRequirement() {
    @Override
    public long neededBlocksMined() {
      return 10000000;
    }

    @Override
    public int getNeededPrestige() {
      return 0;
    }
  }) {
    @Override
    public int getCosts(int currentLevel) {
      // Starts lower than GEM_BOOSTER, at 100 below level 100, and reaches 1000 from level 750 up.
      if (currentLevel >= 0 && currentLevel < 100) {
        return 100;
      } else if (currentLevel >= 100 && currentLevel < 250) {
        return 250;
      } else if (currentLevel >= 250 && currentLevel < 350) {
        return 350;
      } else if (currentLevel >= 350 && currentLevel < 500) {
        return 500;
      } else if (currentLevel >= 500 && currentLevel < 750) {
        return 750;
      } else if (currentLevel >= 750 && currentLevel < 1000) {
        return 1000;
      } else {
        return 1000;
      }
    }
  },
  /**
   * Built with the 6-argument constructor, so its needed prestige is 0; its prices follow
   * EXPLOSIVE's multiplier-scaled bands.
   */
  BEACON_FINDER(
      "Beacon Finder",
      true,
      Material.BEACON,
      5000,
      CEType.PICKAXE,
      new String[]{
          "Chance to find Beacons as you mine"
      }) {
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 100.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 50;
      }
      if (currentLevel >= 100.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 200.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 65;
      }
      if (currentLevel >= 200.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 300.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 85;
      }
      if (currentLevel >= 300.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 400.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 115;
      }
      if (currentLevel >= 400.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 450.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 150;
      }
      if (currentLevel >= 450.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 600.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 250;
      }
      if (currentLevel >= 600.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 750.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 375;
      }
      if (currentLevel >= 750.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 850.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 750;
      }
      if (currentLevel >= 850.0 * NEEDED_LEVEL_MULTIPLIER && currentLevel < 1000.0 * NEEDED_LEVEL_MULTIPLIER) {
        return 1000;
      }
      return 1500;
    }
  },
  /**
   * Its requirement asks for 50,000,000 mined blocks and prestige 2.
   */
  DRILL_HAMMER(
      "Drill Hammer",
      true,
      Material.LEVER,
      2500,
      CEType.PICKAXE,
      new String[]{
          "Chance to mine out a cone",
          "in front of you"
      }, new EnchantRequirement() {
    @Override
    public long neededBlocksMined() {
      return 50000000;
    }

    @Override
    public int getNeededPrestige() {
      return 2;
    }
  }) {
    @Override
    public int getCosts(int currentLevel) {
      // Same table as LASER.
      if (currentLevel >= 0 && currentLevel < 50) {
        return 25;
      }
      if (currentLevel >= 50 && currentLevel < 75) {
        return 40;
      }
      if (currentLevel >= 75 && currentLevel < 200) {
        return 60;
      }
      if (currentLevel >= 200 && currentLevel < 300) {
        return 75;
      }
      if (currentLevel >= 300 && currentLevel < 400) {
        return 115;
      }
      if (currentLevel >= 400 && currentLevel < 450) {
        return 165;
      }
      if (currentLevel >= 450 && currentLevel < 500) {
        return 325;
      }
      if (currentLevel >= 500 && currentLevel < 750) {
        return 500;
      }
      if (currentLevel >= 750 && currentLevel < 1000) {
        return 825;
      }
      if (currentLevel >= 1000 && currentLevel < 1500) {
        return 1000;
      }
      if (currentLevel >= 1500 && currentLevel < 2000) {
        return 2000;
      }
      return 2500;
    }
  },
  /**
   * Its requirement asks for 25,000,000 mined blocks and no prestige.
   */
  SNOW_MANIA(
      "Snow Mania",
      true,
      Material.SNOW,
      1000,
      CEType.PICKAXE,
      new String[]{
          "Shift + Left Click to throw a snowball that mines blocks"
      }, new EnchantRequirement() {
    @Override
    public long neededBlocksMined() {
      return 25000000;
    }

    @Override
    public int getNeededPrestige() {
      return 0;
    }
  }) {
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 100) {
        return 250;
      } else if (currentLevel >= 100 && currentLevel < 250) {
        return 350;
      } else if (currentLevel >= 250 && currentLevel < 350) {
        return 450;
      } else if (currentLevel >= 350 && currentLevel < 500) {
        return 600;
      } else if (currentLevel >= 500 && currentLevel < 750) {
        return 750;
      } else if (currentLevel >= 750 && currentLevel < 1000) {
        return 1000;
      } else {
        return 1000;
      }
    }
  },
  /**
   * The display name "Squared" differs from the constant name, so getByName finds it by "Squared"
   * while getInternalName returns CUBE_CUTTER.
   */
  CUBE_CUTTER(
      "Squared",
      true,
      Material.SMOOTH_BRICK,
      5000,
      CEType.PICKAXE,
      new String[]{
          "Instead of one block, have a chance to mine a",
          "whole cube around that increases with level."
      }) {
    @Override
    public int getCosts(int currentLevel) {
      // Checks only upper bounds in ascending order, so each branch means the earlier ones failed;
      // level 99 costs 250, level 2000 costs 5000 and 4500 up costs 12500.
      if (currentLevel < 100) {
        return 250;
      }
      if (currentLevel < 250) {
        return 450;
      }
      if (currentLevel < 350) {
        return 550;
      }
      if (currentLevel < 500) {
        return 700;
      }
      if (currentLevel < 750) {
        return 850;
      }
      if (currentLevel < 1000) {
        return 1250;
      }
      if (currentLevel < 2000) {
        return 2500;
      }
      if (currentLevel < 3500) {
        return 5000;
      }
      if (currentLevel < 4500) {
        return 10000;
      }
      return 12500;
    }
  },
  /**
   * Display name "Charity"; needs prestige 5. A cap of 10000 falls to the default branch, giving
   * 3333, 6666 and 9999 below prestige 3.
   */
  FUND_RAISER(
      "Charity",
      true,
      Material.DOUBLE_PLANT,
      10000,
      CEType.PICKAXE,
      new String[]{
          "Gift every online player few",
          "tokens while breaking blocks."
      }, 5) {
    @Override
    public int getCosts(int currentLevel) {
      // Upper-bound-only checks, as in CUBE_CUTTER: level 499 costs 750, level 500 costs 2000 and
      // 7500 up costs 20000.
      if (currentLevel < 500) {
        return 750;
      }
      if (currentLevel < 1000) {
        return 2000;
      }
      if (currentLevel < 2000) {
        return 2500;
      }
      if (currentLevel < 3000) {
        return 5000;
      }
      if (currentLevel < 5000) {
        return 10000;
      }
      if (currentLevel < 7500) {
        return 15000;
      }
      return 20000;
    }
  },
  /**
   * Display name "Storm"; a cap of 50 gives 16, 32 and 48 below prestige 3.
   */
  ACID_RAIN(
      "Storm",
      true,
      Material.POISONOUS_POTATO,
      50,
      CEType.PICKAXE,
      new String[]{
          "Create a toxic cloud that will ",
          "destroy blocks with its droplets."
      }) {
    @Override
    public int getCosts(int currentLevel) {
      // Levels 0 to 4 cost 75 * (level + 1), so 375 at level 4. From level 5 the price is 500 plus
      // 150 per level above 4, giving 650 at level 5.
      if (currentLevel >= 0 && currentLevel < 5) {
        return 75 * (currentLevel + 1);
      }
      return 500 + (150 * (currentLevel - 4));
    }
  },
  /**
   * Not purchasable and priced at Integer.MAX_VALUE. The SOUL_ prefix of its constant name selects
   * the fixed &c&l lore colour and makes isStaticEnchant true, and it is one of the three special
   * cave enchants that keep their raw cap.
   */
  SOUL_AMPLIFIER("Soul Amplifier", false, Material.REDSTONE, 20, CEType.PICKAXE, new String[]{"Boosts the number of tokens you get from",
      "mining & your token greed enchantment."}) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  /**
   * Handled like SOUL_AMPLIFIER by every predicate that tests the SOUL_ prefix or the special cave
   * set.
   */
  SOUL_LUCK("Soul Luck", false, Material.REDSTONE_ORE, 35, CEType.PICKAXE, new String[]{
      "Boosts the chance of enchantments activating on your pickaxe."
  }) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  SOUL_CRYSTAL("Soul Crystal", false, Material.REDSTONE_BLOCK, 5, CEType.PICKAXE, new String[]{
      "Doubles the amount of minesuit ore drops."
  }) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  /**
   * Not purchasable, so canBeUsedForAutoMiner rejects it before reaching the exclusion list.
   */
  KEY_FINDER("Key Finder", false, Material.TRIPWIRE_HOOK, 5, CEType.PICKAXE, new String[]{"Chance to find keys when mining"}) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  CRYSTAL_DIGGER("Crystal Digger", false, Material.NETHER_STAR, 5, CEType.PICKAXE, new String[]{"Earn extra crystals"}) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },

  /**
   * Vanilla-backed through the 3-argument constructor: its name and single description line come
   * from the VanillaEnchant, its icon is an enchanted book and it is not purchasable. A cap of 100
   * scales to 25, 33 and 50 below prestige 3.
   */
  SHARPNESS(VanillaEnchant.SHARPNESS, 100, CEType.PICKAXE) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  PROTECTION(VanillaEnchant.PROTECTION, 100, CEType.PICKAXE) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  UNBREAKING(VanillaEnchant.UNBREAKING, 100, CEType.PICKAXE) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },
  FIRE_ASPECT(VanillaEnchant.FIRE_ASPECT, 100, CEType.PICKAXE) {
    @Override
    public int getCosts(int currentLevel) {
      return Integer.MAX_VALUE;
    }
  },

  /**
   * A backpack enchantment built through the EnchantType constructor. Being BACKPACK, it keeps its
   * raw cap and is refused for enchant toggles, auto miner and key backpacks.
   */
  AUTO_SELL("Auto Sell", true, Material.ENDER_CHEST, 10000, CEType.UTILITY,
      new String[]{"Automatically sells items in the backpack", "each 5 seconds"}, EnchantType.BACKPACK) {
    // LASER's table continued with bands at 3500, 7000 and 10000, ending at 15000 for level 8000
    // and up.
    @Override
    public int getCosts(int currentLevel) {
      if (currentLevel >= 0 && currentLevel < 50) {
        return 25;
      }
      if (currentLevel >= 50 && currentLevel < 75) {
        return 40;
      }
      if (currentLevel >= 75 && currentLevel < 200) {
        return 60;
      }
      if (currentLevel >= 200 && currentLevel < 300) {
        return 75;
      }
      if (currentLevel >= 300 && currentLevel < 400) {
        return 115;
      }
      if (currentLevel >= 400 && currentLevel < 450) {
        return 165;
      }
      if (currentLevel >= 450 && currentLevel < 500) {
        return 325;
      }
      if (currentLevel >= 500 && currentLevel < 750) {
        return 500;
      }
      if (currentLevel >= 750 && currentLevel < 1000) {
        return 825;
      }
      if (currentLevel >= 1000 && currentLevel < 1500) {
        return 1000;
      }
      if (currentLevel >= 1500 && currentLevel < 2000) {
        return 2000;
      }
      if (currentLevel >= 2000 && currentLevel < 4000) {
        return 3500;
      }
      if (currentLevel >= 4000 && currentLevel < 6000) {
        return 7000;
      }
      if (currentLevel >= 6000 && currentLevel < 8000) {
        return 10000;
      }
      return 15000;
    }
  },
  /**
   * BACKPACK type, so canBeUsedForKeyBackpacks accepts it.
   */
  CAPACITY("Capacity", true, Material.MINECART, 750, CEType.UTILITY,
      new String[]{"Increases the capacity", "of your backpack by", "250 for each level."}, EnchantType.BACKPACK) {
    @Override
    public int getCosts(int currentLevel) {
      // Priced by the capacity the level gives at 250 per level: levels 0 to 3 cost 2500, 4 to 19
      // cost 3750, 20 to 99 cost 5000, 100 to 199 cost 7500 and 200 up cost 10000.
      int capacity = currentLevel * 250;
      if (capacity < 1000) {
        return 2500;
      }

      if (capacity < 5000) {
        return 3750;
      }

      if (capacity < 25000) {
        return 5000;
      }

      if (capacity < 50000) {
        return 7500;
      }

      return 10_000;
    }
  },
  CHARMED("Charmed", true, Material.MAGMA_CREAM, 400, CEType.UTILITY,
      new String[]{"Adds a chance to add", "extra amounts of the", "items added to your backpack."}, EnchantType.BACKPACK) {
    @Override
    public int getCosts(int currentLevel) {
      // Linear: level 0 costs 150, level 9 costs 1500.
      return 150 * (currentLevel + 1);
    }
  };

  /**
   * The display name, used in lore, config paths and getByName; it is distinct from the constant
   * name that getInternalName returns.
   */
  private final String name;
  /**
   * Null except for the five vanilla-backed constants; getByBukkitEnchantment and canBeUsedInCells
   * test it.
   */
  private final VanillaEnchant mcEnchantment;
  private final boolean purchasable;
  private final Material icon;
  /**
   * The raw cap, which getMaxLevel(long) scales by prestige; -1 passes through unchanged.
   */
  private final int maxLevel;
  private final CEType type;
  /**
   * Filled once in the constructor and copied by loadLore when the config gives no description.
   */
  private final List<String> defaultDescription = new ArrayList<>();
  private final EnchantRequirement requirement;
  private final EnchantType enchantType;
  /**
   * Built from values() at class initialization, after every constant exists, so the loops reuse
   * one array instead of cloning on each values() call.
   */
  public static PickaxeCE[] CACHE = values();
  /**
   * Not final and visible in the package; the multiplier-scaled getCosts tables read it at call
   * time, so changing it moves their band bounds.
   */
  static double NEEDED_LEVEL_MULTIPLIER = 3.3;
  /**
   * Starts true and changes only when loadLore finds a config section for this enchant.
   */
  private boolean enabled = true;
  /**
   * Empty until loadLore runs, which either refills this list or replaces it with a copy of the
   * defaults.
   */
  private List<String> description = new ArrayList<>();
  /**
   * loadLore only adds or replaces entries, so a typed key that disappears from the config keeps
   * the list loaded earlier.
   */
  private final Map<EnchantType, List<String>> typedDescription = new HashMap<>();
  private String noSpaceName;

  /**
   * For vanilla-backed constants: reuses the VanillaEnchant name as display name and as the only
   * description line, uses an enchanted book icon, marks the constant unpurchasable and delegates
   * with prestige 0.
   */
  PickaxeCE(VanillaEnchant mcEnchantment, int maxLevel, CEType type) {
    this(mcEnchantment.getName(), mcEnchantment, false, Material.ENCHANTED_BOOK, maxLevel, type, new String[]{mcEnchantment.getName()}, 0);
  }

  /**
   * For plain pickaxe enchantments with no gate: forwards 0 as the needed prestige.
   */
  PickaxeCE(String name, boolean canPurchase, Material icon, int maxLevel, CEType type, String[] defaultDescription) {
    this(name, canPurchase, icon, maxLevel, type, defaultDescription, 0);
  }

  /**
   * Takes a full EnchantRequirement so a constant can gate on mined blocks as well as prestige;
   * the enchant type is fixed to PICKAXE.
   */
  PickaxeCE(String name, boolean canPurchase, Material icon, int maxLevel, CEType type, String[] defaultDescription, EnchantRequirement requirement) {
    this(name, null, canPurchase, icon, maxLevel, type, defaultDescription, requirement, EnchantType.PICKAXE);
  }

  PickaxeCE(String name, boolean canPurchase, Material icon, int maxLevel, CEType type, String[] defaultDescription, int neededPrestige) {
    this(name, null, canPurchase, icon, maxLevel, type, defaultDescription, neededPrestige);
  }

  /**
   * Wraps the int in a lambda EnchantRequirement that returns it and fixes the type to PICKAXE.
   */
  PickaxeCE(String name, VanillaEnchant mcEnchantment, boolean canPurchase, Material icon, int maxLevel, CEType type, String[] defaultDescription, int neededPrestige) {
    this(name, mcEnchantment, canPurchase, icon, maxLevel, type, defaultDescription, () -> neededPrestige, EnchantType.PICKAXE);
  }

  /**
   * Every other constructor ends here, so this body runs once per constant during enum
   * initialization.
   */
  PickaxeCE(String name,
            VanillaEnchant mcEnchantment,
            boolean canPurchase,
            Material icon,
            int maxLevel,
            CEType type,
            String[] defaultDescription,
            EnchantRequirement requirement,
            EnchantType enchantType) {
    this.name = name;
    this.mcEnchantment = mcEnchantment;
    this.purchasable = canPurchase;
    this.icon = icon;
    this.maxLevel = maxLevel;
    this.type = type;
    // Copies the array into the final list, so later writes to the passed array do not reach the
    // defaults.
    this.defaultDescription.addAll(Arrays.asList(defaultDescription));
    this.requirement = requirement;
    this.enchantType = enchantType;
    // Placed last so the handler receives a constant whose fields are already set.
    LorePriorityHandler.add(this);
  }

  /**
   * Neither the constructor nor any method here calls this, so a constant enters the enchant
   * registry only when a caller invokes register on it.
   */
  public void register() {
    PrisonCore.getEnchantRegistry().addEnchant(this);
  }

  /**
   * Used by the backpack constants: supplies prestige 0 through a lambda together with the given
   * enchant type.
   */
  PickaxeCE(String name, boolean canPurchase, Material icon, int maxLevel, CEType type, String[] defaultDescription, EnchantType enchantType) {
    this(name, null, canPurchase, icon, maxLevel, type, defaultDescription, () -> 0, enchantType);
  }

  /**
   * The mined-block gate comes from the requirement object, for example 50,000,000 for
   * GEM_BOOSTER; a null requirement counts as 0.
   */
  @Override
  public long getNeededBlocksMined() {
    if (this.requirement == null) return 0;
    return this.requirement.neededBlocksMined();
  }

  @Override
  public int getNeededPrestige() {
    if (this.requirement == null) return 0;
    return this.requirement.getNeededPrestige();
  }

  /**
   * Runs over every constant and takes its description, typed descriptions and enabled flag from
   * the EnchantmentsModule config, falling back to the defaults when no section exists.
   */
  public static void loadLore() {
    for (PickaxeCE enchant : CACHE) {
      try {
        // The module is looked up again for each constant. When the module or its config is
        // missing the constant is skipped, so its description stays as before, which is empty on
        // the first load.
        Module module = Core.getModuleManager().get(EnchantmentsModule.class);
        if (module != null) {
          Config config = module.getConfig();
          if (config == null) continue;
          // Keys use the display name with its spaces, for example "Enchantments.Night
          // Vision.Description".
          if (config.contains("Enchantments." + enchant.name)) {
            if (config.getStringList("Enchantments." + enchant.name + ".Description") != null) {
              // Clears and refills the list in place; description is always its own list, so the
              // default list stays as it is.
              enchant.description.clear();
              enchant.description.addAll(config.getStringList("Enchantments." + enchant.name + ".Description"));
              for (EnchantType value : EnchantType.values()) {
                // The typed key is the type name with spaces removed followed by "Description";
                // only types that have a key in the config are stored.
                if (config.contains("Enchantments." + enchant.name + "." + value.getName().replace(" ", "") + "Description")) {
                  enchant.typedDescription.put(value, config.getStringList("Enchantments." + enchant.name + "." + value.getName().replace(" ", "") + "Description"));
                }
              }
            } else {
              // Takes a copy of the default list, so a later reload cannot rewrite the defaults.
              enchant.description = new ArrayList<>(enchant.defaultDescription);
            }

            // Defaults to true when the key is absent; it is read only when the enchant's section
            // exists.
            enchant.enabled = config.getBoolean("Enchantments." + enchant.name + ".Enabled", true);
          } else {
            // Without a section the description returns to a copy of the defaults, and the enabled
            // flag keeps its earlier value.
            enchant.description = new ArrayList<>(enchant.defaultDescription);
          }
        }
      } catch (Exception e) {
        Logger.red("Failed to load enchantment " + enchant.name + ": " + e);
      }
    }
  }

  /**
   * Scans CACHE in order and returns the first constant whose vanilla enchant equals the given
   * Bukkit enchantment. Only the five vanilla-backed constants can match, and null comes back when
   * none does.
   */
  public static PickaxeCE getByBukkitEnchantment(Enchantment bukkitEnchantment) {
    for (PickaxeCE en : CACHE) {
      VanillaEnchant mcEnchantment = en.getMcEnchantment();
      if (mcEnchantment != null) {
        if (mcEnchantment.getEnchantment().equals(bukkitEnchantment)) {
          return en;
        }
      }
    }
    return null;
  }

  /**
   * Matches case-insensitively on the display name or the display name without spaces, so
   * "nightvision" and "NIGHT VISION" both find NIGHT_VISION. Constant names such as "CUBE_CUTTER"
   * do not match, and the result is null when nothing matches.
   */
  public static PickaxeCE getByName(String name) {
    for (PickaxeCE en : CACHE) {
      if (en.getName().equalsIgnoreCase(name)) {
        return en;
      }

      if (en.getNoSpaceName().equalsIgnoreCase(name)) {
        return en;
      }
    }
    return null;
  }

  @Override
  public int getActiveIndex(List<String> lore) {
    int index = 0;
    for (String loreLine : lore) {
      if (containsEnchantment(loreLine, false)) {
        return index;
      }
      index++;
    }
    return -1;
  }

  @Override
  public int getPriority() {
    // The same priority, 2, for every constant.
    return 2;
  }

  public String getNoSpaceName() {
    if (this.noSpaceName == null) {
      this.noSpaceName = this.getName().replace(" ", "");
    }
    return this.noSpaceName;
  }

  @Override
  public long getMaxLevel(long currentPrestige) {
    // A cap of -1 is returned before any scaling.
    if (maxLevel == -1) return -1;

    // The prestige below 3 check also keeps the divisor 4 - prestige at 4, 3 or 2 for prestige 0
    // to 2 in the 100 case.
    if (!isIgnoreForPickaxePrestige() && currentPrestige < 3) {
      switch (maxLevel) {
        case 100:
          // Integer division: 100 / 4 = 25, 100 / 3 = 33, 100 / 2 = 50.
          return 100L / (4L - currentPrestige);
        case 1000:
          return 250L * (currentPrestige + 1L);
        case 1800:
          return 450L * (currentPrestige + 1L);
        case 2000:
          return 500L * (currentPrestige + 1L);
        case 2500:
          return 625L * (currentPrestige + 1L);
        case 5000:
          return 1250L * (currentPrestige + 1L);
        default:
          // Divides before multiplying, so a cap of 75 gives 25, 50 and 75, and a cap of 10000
          // gives 3333, 6666 and 9999.
          return (maxLevel / 3) * (currentPrestige + 1L);
      }
    }

    // Reached from prestige 3 on, or at any prestige for constants that ignore pickaxe prestige.
    return maxLevel;
  }

  @Override
  public String getInternalName() {
    return name();
  }

  @Override
  public boolean canBeUsedForEnchantToggle() {
    // Backpack constants and the five vanilla-like constants cannot be toggled.
    if (this.getEnchantType() == EnchantType.BACKPACK) return false;
    return this != FIRE_ASPECT && this != SHARPNESS && this != EFFICIENCY && this != UNBREAKING && this != PROTECTION;
  }

  @Override
  public boolean canBeUsedForAutoMiner() {
    // A three-stage filter: unpurchasable constants, then backpack constants, then an explicit
    // exclusion list. The constants that pass are EXPLOSIVE, JACKHAMMER, VEINMINER, FORTUNE,
    // TOKEN_GREED, LUCKY, LASER, FRISBEE, CUBE_CUTTER, FUND_RAISER and ACID_RAIN. A new
    // purchasable pickaxe constant passes unless it is added to the list.
    if (!this.isPurchasable()) return false;
    if (this.getEnchantType() == EnchantType.BACKPACK) return false;
    return this != EFFICIENCY && this != FIRE_ASPECT && this != NIGHT_VISION && this != SPEED && this != AUTO_SELL && this != HASTE && this != UNBREAKING
        && this != PROTECTION && this != DRUG_LORD && this != REJUVENATE && this != TREASURE_HUNTER && this != TREASURE_SEEKER && this != PURITY
        && this != SNOW_MANIA && this != ORE_BOOSTER && this != BEACON_FINDER && this != DRILL_HAMMER && this != COSMIC_BLAST && this != GEM_BOOSTER
        && this != BOWLING_BALL && this != GHOSTS && this != SOUL_AMPLIFIER && this != SOUL_CRYSTAL && this != SOUL_LUCK;
  }

  @Override
  public String getEnchantLore(int lvl) {
    // The colour comes from EColor.check with the raw cap rather than the prestige-scaled one, and
    // SOUL_ constants override it. Level 10 of EXPLOSIVE yields the colour followed by "Explosive
    // 10", passed through Util.color.
    String color = EColor.check(lvl, getMaxLevel());
    if (this.name().contains("SOUL_")) {
      color = "&c&l";
    }
    return Util.color(color + getName() + " " + lvl);
  }

  @Override
  public boolean isIgnoreForPickaxePrestige() {
    // True for the three backpack constants, the three soul constants, HASTE, NIGHT_VISION and
    // SPEED; getMaxLevel returns the raw cap for these.
    if (this.enchantType == EnchantType.BACKPACK) {
      return true;
    }
    if (this.isSpecialCaveEnchant()) {
      return true;
    }
    return this == HASTE || this == NIGHT_VISION || this == SPEED;
  }

  @Override
  public boolean isStaticEnchant() {
    // True for the SOUL_ constants and six listed constants, tested by constant name rather than
    // by the special cave set.
    if (this.name().contains("SOUL_")) {
      return true;
    }
    return this == SPEED || this == NIGHT_VISION || this == UNBREAKING || this == EFFICIENCY || this == HASTE || this == FORTUNE;
  }

  @Override
  public EnchantType getEnchantType() {
    return enchantType;
  }

  public boolean canBeUsedInCells() {
    // Allows the five vanilla-backed constants plus DRUG_LORD and REJUVENATE.
    if (this.mcEnchantment != null) return true;
    return this == DRUG_LORD || this == REJUVENATE;
  }

  @Override
  public boolean isSpecialCaveEnchant() {
    // The same three constants whose names start with SOUL_.
    return this == SOUL_AMPLIFIER || this == SOUL_LUCK || this == SOUL_CRYSTAL;
  }

  @Override
  public boolean canBeUsedForKeyBackpacks() {
    // Among the shown constants, only CAPACITY and CHARMED pass.
    if (this.getEnchantType() != EnchantType.BACKPACK) return false;
    return this != AUTO_SELL;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public VanillaEnchant getMcEnchantment() {
    return mcEnchantment;
  }

  @Override
  public boolean isPurchasable() {
    return purchasable;
  }

  @Override
  public Material getIcon() {
    return icon;
  }

  @Override
  public int getMaxLevel() {
    return maxLevel;
  }

  public CEType getType() {
    return type;
  }

  public List<String> getDefaultDescription() {
    // Returns the list itself, so changes made by callers show up in the constant.
    return defaultDescription;
  }

  @Override
  public EnchantRequirement getRequirement() {
    return requirement;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public List<String> getDescription() {
    // Returns the current list. loadLore can swap in a new list, so a caller that kept an older
    // reference will not see later reloads through it.
    return description;
  }

  public Map<EnchantType, List<String>> getTypedDescription() {
    // Returns the live map that loadLore fills.
    return typedDescription;
  }

}
