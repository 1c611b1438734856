/*
 * Turns pickaxe enchants, scrolls and orbs into game effects by listening to crop, treasure chest,
 * block break, interact, item damage and orb events. On a mine block break, onBreakBlock reads the
 * pickaxe's enchant levels once. Each enchant's proc chance is scaled by any matching gem boost
 * and the member's extra proc chance. The blocks each enchant reaches go into one list, which is
 * de-duplicated, credited, looted and cleared, and the counts are then reported to the mine and
 * the member. Drops from every path go through doDrops, which fills backpacks first and then the
 * inventory. The module lookups are cached lazily in fields that every handler shares.
 */
package net.fenvolix.prison.modules.enchantments.handlers;

import com.boydti.fawe.FaweAPI;
import com.boydti.fawe.config.Settings;
import com.boydti.fawe.object.FaweQueue;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.syneren.common.Core;
import net.syneren.common.customenchant.scrolls.ScrollHandler;
import net.syneren.common.customenchant.scrolls.check.ScrollCheckManager;
import net.syneren.common.hooks.blockprocesser.BlockProcessable;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.stats.CommonStats;
import net.syneren.common.member.stats.StatsMember;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrency;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrencyModule;
import net.syneren.common.modules.modules.bosses.utils.VectorUtils;
import net.syneren.common.modules.modules.customcrops.CustomCropsModule;
import net.syneren.common.modules.modules.customcrops.crop.state.CropState;
import net.syneren.common.modules.modules.customcrops.events.PreCropBreakEvent;
import net.syneren.common.modules.modules.customcrops.events.PreCropLootEvent;
import net.syneren.common.modules.modules.treasurechest.events.PreTreasureChestOpenEvent;
import net.syneren.common.modules.modules.treasurechest.events.TreasureChestOpenEvent;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.PrisonSettings;
import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.prison.core.statistics.BrokenBlocksStatistics;
import net.syneren.common.prison.events.PrisonBlockBreakEvent;
import net.syneren.common.prison.events.PrisonMineSuitBlockEvent;
import net.syneren.common.prison.modules.enchantgem.EnchantGem;
import net.syneren.common.prison.modules.enchantgem.EnchantGemModule;
import net.syneren.common.prison.modules.enchantorb.EnchantOrbActivateEvent;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbDrugMania;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbDukingNuke;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbMegaTornado;
import net.syneren.common.prison.modules.enchantorb.type.EnchantOrbTurboBlackHole;
import net.syneren.common.prison.modules.enchantstorage.EnchantStorageModule;
import net.syneren.common.prison.modules.enchantstorage.models.EnchantStorage;
import net.syneren.common.prison.modules.enchantstorage.models.LevelData;
import net.syneren.common.prison.modules.shop.shopitems.ShopItem;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.CustomItem;
import net.syneren.common.utils.LazyLocation;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.helper.metadata.Metadata;
import net.syneren.common.utils.helper.metadata.MetadataMap;
import net.syneren.common.utils.nms.BlockUtil;
import net.syneren.common.utils.particles.MemberParticles;
import net.syneren.common.utils.particles.ParticleEffect;
import net.fenvolix.mines.FenvolixMines;
import net.fenvolix.mines.FenvolixMinesAPI;
import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.ce.CE;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.handlers.backpacks.BackpackModule;
import net.fenvolix.prison.handlers.backpacks.ItemBackpack;
import net.fenvolix.prison.modules.enchantments.CEInfo;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.EnchantmentEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubAcidRainEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubBowlingBallEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubCosmicBlastEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubFrisbeeEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubGhostEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubSnowBallEffect;
import net.fenvolix.prison.modules.enchantments.handlers.subeffects.SubTornadoEffect;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

/**
 * Holds lazily cached module references, so the getters below should be used instead of the raw
 * fields, which stay null until their first call.
 */
public class EnchantHandler implements Listener
{
	private BackpackModule backpackModule;
	
	private EnchantGemModule enchantGemModule;
	
	private BlockCurrencyModule blockCurrencyModule;
	
	/**
	 * Caches the first non-null module the manager returns; while the manager returns null, each
	 * call asks again.
	 */
	public BlockCurrencyModule getBlockCurrencyModule() {
		if (blockCurrencyModule == null) {
			blockCurrencyModule = Core.getModuleManager().get(BlockCurrencyModule.class);
		}
		return blockCurrencyModule;
	}
	
	public BackpackModule getBackpackModule() {
		if (backpackModule == null) {
			backpackModule = Core.getModuleManager().get(BackpackModule.class);
		}
		return backpackModule;
	}
	
	public EnchantGemModule getEnchantGemModule() {
		if (enchantGemModule == null) {
			enchantGemModule = Core.getModuleManager().get(EnchantGemModule.class);
		}
		return enchantGemModule;
	}
	
	/**
	 * Drug Lord only acts on crops that are past PLANTED, and only for prestige 1 or higher. The
	 * level picks a tier of seed and loot ranges and a base chance. For example, level 40 draws
	 * 1–3 seeds and 1–2 loot with base chance 10. Both amounts are set only when the single chance
	 * roll succeeds.
	 */
	@EventHandler // DRUG LORD
	public void onDrugsMine(PreCropLootEvent e)
	{
		if (e.getCropLoot().getState() == CropState.PLANTED)
			return;
		if (e.getMember().getItemInHand() == null)
			return;
		
		final FenvolixPrisonMember member = Members.getMember(e.getMember(), FenvolixPrisonMember.class);
		if (member == null || member.getPrestige() < 1)
			return;
		
		int level = PrisonEnchantManager.getInstance().getLevel(e.getMember().getItemInHand(), PickaxeCE.DRUG_LORD, member);
		if (level <= 0)
			return;
		
		// amountLoot starts at 0, so the lowest tier (level 15 or less) gives extra seeds only.
		int amountSeeds, amountLoot = 0;
		int chance = 5;
		if (level <= 15) {
			amountSeeds = Chance.randomInt(1, 2);
		} else if (level <= 30) {
			amountSeeds = Chance.randomInt(1, 3);
			amountLoot = Chance.randomInt(1, 2);
			chance = 8;
		} else if (level <= 50) {
			amountSeeds = Chance.randomInt(1, 3);
			amountLoot = Chance.randomInt(1, 2);
			chance = 10;
		} else if (level <= 75) {
			amountSeeds = Chance.randomInt(1, 3);
			amountLoot = Chance.randomInt(1, 2);
			chance = 15;
		} else {
			amountSeeds = Chance.randomInt(1, 3);
			amountLoot = Chance.randomInt(1, 3);
			chance = 20;
		}
		
		EnchantGem gem = getEnchantGemModule().getGemFromItem(e.getMember().getItemInHand(), PickaxeCE.DRUG_LORD, getEnchantGemModule().getGemsFromItem(e.getMember().getItemInHand()));
		// chance is an int, so each compound multiply truncates. For example, 10 with a 0.25 gem
		// boost gives 12, not 12.5, and a further 0.1 extra proc gives 13.
		if (gem != null)
			chance *= 1D + gem.getBoost();
		chance *= 1D + member.getExtraProcChance();
		
		if (Chance.chance(chance)) {
			e.setExtraLootAmount(amountLoot);
			e.setExtraSeedsAmount(amountSeeds);
		}
	}
	
	/**
	 * Rejuvenate needs prestige 2 or higher. The raw level is the base chance before boosts, and a
	 * successful roll marks the crop break for quick harvest.
	 */
	@EventHandler // REJUVENATE
	public void onPreDrugsBreak(PreCropBreakEvent e)
	{
		if (e.getMember().getItemInHand() == null)
			return;
		
		final FenvolixPrisonMember member = Members.getMember(e.getMember(), FenvolixPrisonMember.class);
		if (member == null || member.getPrestige() < 2)
			return;
		
		int level = PrisonEnchantManager.getInstance().getLevel(e.getMember().getItemInHand(), PickaxeCE.REJUVENATE, member);
		if (level <= 0)
			return;
		
		double chance = level;
		EnchantGem gem = getEnchantGemModule().getGemFromItem(e.getMember().getItemInHand(), PickaxeCE.REJUVENATE, getEnchantGemModule().getGemsFromItem(e.getMember().getItemInHand()));
		if (gem != null)
			chance *= 1D + gem.getBoost();
		chance *= 1D + member.getExtraProcChance();
		
		if (Chance.chance(chance)) {
			e.setQuickHarvest(true);
		}
	}
	
	/**
	 * Registered at LOWEST, so this runs before handlers of higher priority, and they see the
	 * multiplied chance.
	 */
	@EventHandler (priority = EventPriority.LOWEST) // TREASURE_SEEKER
	public void onTreasureFound(PreTreasureChestOpenEvent e)
	{
		final FenvolixPrisonMember member = Members.getMember(e.getMember(), FenvolixPrisonMember.class);
		if (member == null || member.getPrestige() < 3)
			return;
		
		int level = PrisonEnchantManager.getInstance().getLevel(e.getMember().getItemInHand(), PickaxeCE.TREASURE_SEEKER, member);
		if (level <= 0)
			return;
		
		// level / 50 is integer division, so the floor adds nothing. Level 120 gives 2, and the
		// 7.5 cap means the largest unboosted multiplier is 7.
		double extra = Math.floor(level / 50);
		extra = Math.min(7.5, extra);
		
		EnchantGem gem = getEnchantGemModule().getGemFromItem(e.getMember().getItemInHand(), PickaxeCE.TREASURE_SEEKER, getEnchantGemModule().getGemsFromItem(e.getMember().getItemInHand()));
		if (gem != null)
			extra *= 1D + gem.getBoost();
		if (member.getExtraProcChance() > 0D)
			extra *= 1D + member.getExtraProcChance();
		// A multiplier under 1 gets 1 added, so levels below 50, whose multiplier is 0 even after
		// boosts, leave the chest chance unchanged rather than zeroing it.
		if (extra < 1D) {
			extra += 1D;
		}
		e.setChance(e.getChance() * extra);
	}
	
	/**
	 * Treasure Hunter rolls level/100 as the chance, up to twice (three times from level 350), and
	 * adds one to the amount per success. Level 400 rolls three times at chance 4 before boosts.
	 */
	@EventHandler (priority = EventPriority.LOWEST) // TREASURE_HUNTER
	public void onTreasureFound(TreasureChestOpenEvent e)
	{
		final FenvolixPrisonMember member = Members.getMember(e.getMember(), FenvolixPrisonMember.class);
		if (member == null || member.getPrestige() < 3)
			return;
		
		int level = PrisonEnchantManager.getInstance().getLevel(e.getMember().getItemInHand(), PickaxeCE.TREASURE_HUNTER, member);
		if (level <= 0)
			return;
		
		double chance = level / 100D;
		EnchantGem gem = getEnchantGemModule().getGemFromItem(e.getMember().getItemInHand(), PickaxeCE.TREASURE_HUNTER, getEnchantGemModule().getGemsFromItem(e.getMember().getItemInHand()));
		if (gem != null)
			chance *= 1D + gem.getBoost();
		chance *= 1D + member.getExtraProcChance();
		int max = (level >= 350) ? 3 : 2;
		
		int amount = e.getAmount();
		for (int i = 0; i < max; i++)
		{
			if (Chance.chance(chance)) {
				amount += 1;
			}
		}
		e.setAmount(amount);
	}
	
	/**
	 * Adds the event's block count to the member's BLOCKS_BROKEN stat.
	 */
	@EventHandler
	public void onPrisonBlockBreakEvent(PrisonBlockBreakEvent event)
	{
		StatsMember member = Members.getMember(event.getMember(), StatsMember.class);
		if (member == null)
			return;
		
		member.addStat(CommonStats.BLOCKS_BROKEN, event.getBlocks());
	}
	
	/**
	 * Runs at HIGHEST priority after most other listeners. Experience is zeroed before the cancel
	 * check, so even cancelled breaks drop none.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onBreakBlock(BlockBreakEvent e)
	{
		e.setExpToDrop(0);
		if (e.isCancelled()) return;
		Block b = e.getBlock();
		if (b == null) return;
		Material type = b.getType();
		if (type == Material.AIR) return;
		Player p = e.getPlayer();
		if (p.getGameMode() == GameMode.CREATIVE) return;
		FenvolixPrisonMember member = Members.getMember(p, FenvolixPrisonMember.class);
		if (member == null)
			return;
		
		// Enchants are throttled by a cooldown; breaks within it only clear the block
		BrokenBlocksStatistics.initBlockBreaks++;
		// The cooldown mark is updated only after this check passes, so skipped breaks do not push
		// the window back.
		if (member.getLastTicked("MINE_COOLDOWN_ENCHANTS") < 49)
		{
			BrokenBlocksStatistics.skippedBlockBreaks++;
			BlockUtil.setBlockSuperFast(b, Material.AIR, (byte) 0, false);
			return;
		}
		member.setLastTicked("MINE_COOLDOWN_ENCHANTS");
		// Outside a mine the method returns without touching the block, so the event keeps its
		// normal handling.
		Mine mine = FenvolixMinesAPI.getMine(b.getLocation());
		if (mine == null) return;
		ItemStack item = member.getItemInHand();
		if (item == null || item.getType() == Material.AIR)
			return;
		
		BrokenBlocksStatistics.handledBlockBreaks++;
		int faweBrokenBlocks = 0;
		// Precalculate data
		Map<DetailType, Long> pickaxeDetails = new HashMap<>();
		// storage may be null, and it is handed as is to getLevelData, getEnchants and the
		// PrisonMineSuitBlockEvent below.
		@Nullable EnchantStorage storage = getEnchantStorageModule().getStorage(item);
		LevelData levelData = PrisonEnchantManager.getInstance().getLevelData(storage);
		pickaxeDetails.put(DetailType.PRESTIGE, (long) levelData.getPrestige());
		pickaxeDetails.put(DetailType.EXPERIENCE, levelData.getExperience());
		pickaxeDetails.put(DetailType.LEVEL, levelData.getLevel());
		List<EnchantGem> gems = getEnchantGemModule().getGemsFromItem(item);
		Map<PrisonEnchant, Integer> ces = PrisonEnchantManager.getInstance().getEnchants(storage, item, member);
		// A missing Fortune enchant gives level 0, which makes getFortuneBlocks return 1.
		int fortuneLevel = ces.getOrDefault(PickaxeCE.FORTUNE, 0);
		
		// Collects every block the enchants reach, starting with the broken block. Duplicates are
		// allowed here and removed before processing.
		List<Block> breakable = new ArrayList<>();
		breakable.add(b);
		
		// Lucky rolls only once the stored timestamp has passed. Base chance is level × 5, or × 8
		// with the excavation suit enchant. For example, level 60 without the suit gives 300,
		// truncated to int and handed to randomPicker with 5000. On success the next roll is
		// pushed 10 minutes out (15 at level 50 or below), and the member's lucky-on-sell flag is
		// set.
		if (ces.containsKey(PickaxeCE.LUCKY) && System.currentTimeMillis() > member.getLastLuckyFound())
		{
			int level = ces.get(PickaxeCE.LUCKY);
			long cooldownOffset = TimeUnit.MINUTES.toMillis(15); // 15min
			if (level > 50)
				cooldownOffset = TimeUnit.MINUTES.toMillis(10); // 10min
			double chance;
			if (member.getWearingMineSuit() != null && CE.SUIT_EXCAVATION.isMineSuitEnchanted(member))
				chance = level * 8;
			else
				chance = level * 5;
			
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.LUCKY);
			
			if (Chance.randomPicker((int) chance, 5000))
			{
				member.setLastLuckyFound(System.currentTimeMillis() + cooldownOffset);
				member.setLuckyOnSell(true);
			}
		}
		
		World world = b.getWorld();
		if (ces.containsKey(PickaxeCE.LASER)) // LASER
		{
			int level = ces.get(PickaxeCE.LASER);
			// Chance grows with the square root of the level; level 100 gives 1.0 before boosts.
			double chance = 0.1 * Math.sqrt(level);
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.LASER);
			if (Chance.chance(chance))
			{
				// Walks 1 to 100 blocks out in each of the six axis directions, past the broken block
				// that breakable holds already. addBlock keeps only non-air blocks inside the mine.
				for (int i = 1; i <= 100; i++)
				{
					addBlock(breakable, new Location(world, b.getX() + i, b.getY(), b.getZ()), mine);
					addBlock(breakable, new Location(world, b.getX() - i, b.getY(), b.getZ()), mine);
					addBlock(breakable, new Location(world, b.getX(), b.getY(), b.getZ() + i), mine);
					addBlock(breakable, new Location(world, b.getX(), b.getY(), b.getZ() - i), mine);
					addBlock(breakable, new Location(world, b.getX(), b.getY() + i, b.getZ()), mine);
					addBlock(breakable, new Location(world, b.getX(), b.getY() - i, b.getZ()), mine);
				}
			}
		}
		// Explosive plays its effect only if the member's enchant-effect setting is on. Each
		// location in the radius is kept by its own roll at 1.25 × boosts × sqrt(level); level 64
		// gives 10 per block before boosts. Air and blocks outside the mine are then dropped.
		if (ces.containsKey(PickaxeCE.EXPLOSIVE)) // EXPLOSIVE
		{
			int level = ces.get(PickaxeCE.EXPLOSIVE);
			if (member.getSetting(PrisonSettings.getEnchantEffectSetting()))
				p.getWorld().playEffect(b.getLocation(), Effect.EXPLOSION_LARGE, 3, 32);
			int radius = getExplosiveRadius(level);
			double sqrt = Math.sqrt(level);
			double chance = 1.25D;
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.EXPLOSIVE);
			double finalChance = chance;
			for (Location location : BlockUtil.getBlocks(b.getLocation(), radius, radius, false, true, location1 -> Chance.chance(finalChance * sqrt)))
			{
				Block block = location.getBlock();
				if (block.getType() == null || block.getType() == Material.AIR || !mine.isInside(block.getLocation()))
					continue;
				breakable.add(block);
			}
		}
		if (ces.containsKey(PickaxeCE.VEINMINER)) // VEINMINER
		{
			int level = ces.get(PickaxeCE.VEINMINER);
			if (member.getSetting(PrisonSettings.getEnchantEffectSetting()))
				p.getWorld().playEffect(b.getLocation(), Effect.EXPLOSION_LARGE, 3, 32);
			// The same boosted chance sqrt(level) both gates the vein and seeds veinFinder, which
			// divides it by 3 on each branch. Shuffling the shared face list first gives the
			// search a random starting direction.
			double chance = Math.sqrt(level);
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.VEINMINER);
			if (Chance.chance(chance))
			{
				Collections.shuffle(faces);
				veinFinder(mine, breakable, b, chance, Chance.randomInt(2, 5));
			}
		}
		if (ces.containsKey(PickaxeCE.CUBE_CUTTER)) // CUBE_CUTTER
		{
			int level = ces.get(PickaxeCE.CUBE_CUTTER);
			// The radius steps up once per tenth of the max level. For example, with max 1000 the
			// step is 100, and level 250 gives ceil(2.5) + 1 = 4, clamped to 2..10.
			double chance = 0.05 * Math.sqrt(level);
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.CUBE_CUTTER);
			if (Chance.chance(chance))
			{
				double levelIncrement = PickaxeCE.CUBE_CUTTER.getMaxLevel() / 10D;
				int radius = (int) Math.ceil(level / levelIncrement) + 1;
				radius = Math.min(Math.max(2, radius), 10);
				for (Location location : BlockUtil.getCube(b.getLocation(), radius, false))
				{
					Block block = location.getBlock();
					if (block.getType() == null || block.getType() == Material.AIR || !mine.isInside(block.getLocation()))
						continue;
					breakable.add(block);
				}
			}
		}
		if (ces.containsKey(PickaxeCE.FUND_RAISER))
		{
			// Base chance rises from 0.002 by 0.00025 per 10000 levels and is halved after boosts.
			// Level 10000 gives 0.00225, then 0.001125. Tokens are 100 plus floor(1000 × r^(4 −
			// 2.5 × level/10000)) with r in [0, 1), so the result lies in 100..1099. A higher
			// level lowers the exponent (1.5 at level 10000), which raises the typical payout.
			double level = ces.get(PickaxeCE.FUND_RAISER);
			double chance = 0.002 + (level / 10000D) * 0.00025D;
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.FUND_RAISER);
			chance = chance / 2D;
			if (Chance.chance(chance))
			{
				int tokens = 100 + (int) NumberConversions.floor(1000 * Math.pow(new Random().nextDouble(), 4.0 - (level / 10000D) * 2.5));
				String name = member.getName();
				// Builds the possessive: a name ending in "s" gets just an apostrophe, and any
				// other name gets "'s".
				if (name.toLowerCase().endsWith("s")) {
					name = name + "'";
				} else {
					name = name + "'s";
				}
				// Every member in the list, including the one who mined, receives the same token
				// amount and message.
				for (final FenvolixPrisonMember target : Members.getMemberList(FenvolixPrisonMember.class))
				{
					target.giveTokens(tokens);
					target.msg("&e&l(!)" + name + " " + PickaxeCE.FUND_RAISER.getName() + " &7added &e&l" + Util.format(tokens) + " &eTokens to your backpack&7!");
				}
			}
		}
		
		if (ces.containsKey(PickaxeCE.ACID_RAIN))
		{
			// Chance is 5 + sqrt(level). The last argument scales linearly from 25 at level 0 to
			// 100 at max level, using float division.
			double chance = 5D + Math.sqrt(ces.get(PickaxeCE.ACID_RAIN));
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.ACID_RAIN);
			if (Chance.chance(chance))
			{
				new SubAcidRainEffect(mine, b, member, ces, pickaxeDetails, fortuneLevel, (((float) ces.get(PickaxeCE.ACID_RAIN) / (float) PickaxeCE.ACID_RAIN.getMaxLevel()) * 75F) + 25F).start();
			}
		}
		
		// Set when Jackhammer fires, so the FAWE queue below also clears the whole layer.
		boolean asyncWorldEdit = false;
		List<ItemStack> newDrops = new ArrayList<>();
		// Jackhammer clears the whole mine layer at the broken block's height
		if (ces.containsKey(PickaxeCE.JACKHAMMER))
		{
			int level = ces.get(PickaxeCE.JACKHAMMER);
			// Applies the same gem and extra-proc scaling as handleExtraChance, inline. An
			// operator who is sneaking triggers it without a roll.
			double chance = 0.0425 * Math.sqrt(level);
			EnchantGem gem = getEnchantGemModule().getGemFromItem(item, PickaxeCE.JACKHAMMER, gems);
			if (gem != null)
				chance *= 1D + gem.getBoost();
			chance *= 1D + member.getExtraProcChance();
			
			if (Chance.chance(chance) || (member.isOp() && member.isSneaking()))
			{
				asyncWorldEdit = true;
				
				if (member.getSetting(PrisonSettings.getEnchantEffectSetting()))
				{
					// Draws particles on an 11×11 grid centred on the broken block, at its height.
					int radius = 5;
					for (int x = -radius; x <= radius; x++)
					{
						for (int z = -radius; z <= radius; z++)
						{
							Location location = new Location(b.getWorld(), b.getX() + x, b.getY(), b.getZ() + z);
							ParticleEffect.CRIT.display(0.2F, 0F, 0.2F, 0F, 1, location, 10.0D);
							ParticleEffect.VILLAGER_HAPPY.display(0.2F, 0F, 0.2F, 0F, 1, location, 10.0D);
						}
					}
				}
				
				// Scans the full mine footprint at the broken block's Y. These blocks are
				// processed, looted and set to air here, so no later enchant takes them again.
				for (int x = mine.getMinX(); x <= mine.getMaxX(); x++)
				{
					for (int z = mine.getMinZ(); z <= mine.getMaxZ(); z++)
					{
						Block block = new Location(b.getWorld(), x, b.getY(), z).getBlock();
						// Blocks in breakable are broken and counted with it below.
						if (block.getType() == null || block.getType() == Material.AIR || !mine.isInside(block.getLocation()) || breakable.contains(block))
							continue;
						
						// Counted separately from breakable and added to the total reported to the
						// mine and the member.
						faweBrokenBlocks++;
						
						// A beacon in the layer gives one unit of the beacon currency, if one is
						// configured, instead of drops.
						if (block.getType() == Material.BEACON) {
							BlockCurrency currency = this.getBlockCurrency();
							if (currency != null)
								member.addCurrency(currency, 1L);
						} else {
	
							for (BlockProcessable processable : Core.getBlockProcessor().getProcessorList()) {
								processable.process(block, member);
							}
							
							// Each drop is converted by niceItem, and shop items have their amount
							// multiplied by a fresh fortune roll for every drop stack.
							for (ItemStack i : block.getDrops()) {
								ItemStack ic = niceItem(i);
								if (isInShop(ic))
									ic.setAmount(getFortuneBlocks(fortuneLevel) * i.getAmount());
								newDrops.add(ic);
							}
						}
						// Each block is cleared here straight away, ahead of the FAWE region set
						// that follows.
						BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
					}
				}
			}
		}
		
		if (ces.containsKey(PickaxeCE.FRISBEE))
		{
			// Frisbee chance is 5 × sqrt(level), and the boosted chance itself is passed to the
			// effect.
			double chance = 5.0 * Math.sqrt(ces.get(PickaxeCE.FRISBEE));
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.FRISBEE);
			if (Chance.chance(chance))
			{
				new SubFrisbeeEffect(mine, b, member, ces, pickaxeDetails, fortuneLevel, chance).start();
			}
		}
		if (ces.containsKey(PickaxeCE.BOWLING_BALL))
		{
			// Bowling Ball uses 5 + sqrt(level) and passes the boosted chance on.
			double chance = 5D + Math.sqrt(ces.get(PickaxeCE.BOWLING_BALL));
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.BOWLING_BALL);
			if (Chance.chance(chance))
			{
				new SubBowlingBallEffect(mine, b, member, ces, pickaxeDetails, fortuneLevel, chance).start();
			}
		}
		if (ces.containsKey(PickaxeCE.GHOSTS))
		{
			// Ghosts grows linearly: 5 + level. The effect gets a third of the boosted chance.
			double chance = 5 + ces.get(PickaxeCE.GHOSTS);
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.GHOSTS);
			if (Chance.chance(chance))
			{
				new SubGhostEffect(mine, b, member, ces, pickaxeDetails, fortuneLevel, chance / 3D).start();
			}
		}
		if (ces.containsKey(PickaxeCE.COSMIC_BLAST))
		{
			// Cosmic Blast uses 5 + sqrt(level) and hands a third of the boosted chance to the
			// effect.
			double chance = 5D + Math.sqrt(ces.get(PickaxeCE.COSMIC_BLAST));
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.COSMIC_BLAST);
			if (Chance.chance(chance))
			{
				new SubCosmicBlastEffect(mine, b, member, ces, pickaxeDetails, fortuneLevel, chance / 3D).start();
			}
		}
		if (ces.containsKey(PickaxeCE.DRILL_HAMMER))
		{
			// Chance is 5 + level^0.25. Radius grows past level 500 by sqrt(level − 500), and
			// depth past level 250 by (level − 250)^0.56. For example, level 600 gives radius 14
			// and depth about 30.6, so 31 steps. Each step rolls 50 + level^0.75 and, on success,
			// adds the block at a random offset scaled by i/depth × radius. Step 0 has length 0
			// and hits the broken block itself.
			double chance = 5D + Math.pow(ces.get(PickaxeCE.DRILL_HAMMER), .25);
			chance = handleExtraChance(chance, item, member, gems, PickaxeCE.DRILL_HAMMER);
			if (Chance.chance(chance))
			{
				double radius = 4;
				double depth = 4;
				if (ces.get(PickaxeCE.DRILL_HAMMER) > 500) {
					radius += Math.max(0, Math.pow(ces.get(PickaxeCE.DRILL_HAMMER) - 500, 0.5));
				}
				if (ces.get(PickaxeCE.DRILL_HAMMER) > 250) {
					depth += Math.max(0, Math.pow(ces.get(PickaxeCE.DRILL_HAMMER) - 250, 0.56));
				}
				for (double i = 0; i < depth; i++) {
					if (Chance.chance(50D + Math.pow(ces.get(PickaxeCE.DRILL_HAMMER), 0.75))) {
						Vector vector = VectorUtils.randomVector().multiply(i / depth * radius);
						Location location = b.getLocation().add(vector);
						if (mine.isInside(location) && location.getBlock().getType() != Material.AIR) {
							breakable.add(location.getBlock());
						}
					}
				}
			}
		}
		
		List<CustomItem> allBrokenBlocks = new ArrayList<>();
		// A block that several enchants reached is broken and counted once.
		breakable = new ArrayList<>(new LinkedHashSet<>(breakable));
		// The total is taken before currency blocks and beacons are filtered out below, so those
		// still count toward the mine and member totals.
		int brokenBlocks = breakable.size() + faweBrokenBlocks;
		BrokenBlocksStatistics.brokenBlocks += brokenBlocks;
		if (asyncWorldEdit)
		{
			BrokenBlocksStatistics.faweBrokenBlocks += faweBrokenBlocks;
			// The queue is created on the calling thread, and an async task fills the mine's
			// footprint at the broken block's Y with block id 0. It also sets FAWE's global
			// lighting mode to 0 before flushing.
			FaweQueue queue = FaweAPI.createQueue(world.getName(), false);
			
			Bukkit.getServer().getScheduler().runTaskAsynchronously(FenvolixMines.getInstance(), () ->
			{
				com.sk89q.worldedit.Vector pos1 = new com.sk89q.worldedit.Vector(mine.getMinX(), b.getY(), mine.getMinZ());
				com.sk89q.worldedit.Vector pos2 = new com.sk89q.worldedit.Vector(mine.getMaxX(), b.getY(), mine.getMaxZ());
				
				CuboidRegion region = new CuboidRegion(
						pos1,
						pos2
				);
				
				queue.setBlocks(region, 0, 0);
				Settings.IMP.LIGHTING.MODE = 0;
				queue.flush();
			});
		}
		
		// Blocks whose material maps to a block currency are credited through breakCurrencyBlock
		// and removed, so the loop below neither loots nor clears them.
		if (BlockCurrencyModule.ENABLED)
			breakable.removeIf(block -> {
				// Add block currency to mine blocks
				BlockCurrency currency = this.getBlockCurrencyModule().fromMaterial(block.getType());
				if (currency != null)
				{ // add blockcurrencies
					member.breakCurrencyBlock(currency, block);
					return true;
				}
				return false;
			});
		
		// Collects the cleared positions for the PrisonMineSuitBlockEvent fired after the loop.
		Set<LazyLocation> locations = new HashSet<>(breakable.size());
		for (Block block : breakable)
		{
			// Beacons are skipped entirely: no type record, no processing, no drops, no clearing
			// and no location.
			if (block.getType() == Material.BEACON)
				continue;
			allBrokenBlocks.add(new CustomItem(block.getType(), (short) block.getData(), false));
			for (BlockProcessable processable : Core.getBlockProcessor().getProcessorList()) {
				processable.process(block, member);
			}
			for (ItemStack i : block.getDrops()) {
				ItemStack ic = niceItem(i);
				if (isInShop(ic))
					ic.setAmount(getFortuneBlocks(fortuneLevel) * i.getAmount());
				newDrops.add(ic);
			}
			locations.add(LazyLocation.of(block));
			BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
		}
		// Fired after every block is cleared, so listeners see the final positions.
		Bukkit.getServer().getPluginManager().callEvent(new PrisonMineSuitBlockEvent(member, locations, storage));
		
		// Order: drops go out first, then the mine and member counts; member.blockBreak receives
		// the list of broken types recorded above.
		doDrops(member, newDrops);
		mine.blockBreak(brokenBlocks);
		member.blockBreak(mine, brokenBlocks, allBrokenBlocks, pickaxeDetails, ces);
		member.realBlockBreak(ces);
		
		if (ces.containsKey(PickaxeCE.BEACON_FINDER))
		{
			Integer level = ces.get(PickaxeCE.BEACON_FINDER);
			int maxLevel = PickaxeCE.BEACON_FINDER.getMaxLevel();
			// Chance grows linearly, reaching 10 at max level. A success grants 3 beacons with the
			// intuitive suit enchant, otherwise 1.
			double chance = 10D / maxLevel * level;
			
			if (Chance.chance(chance))
			{
				if (member.getWearingMineSuit() != null && CE.SUIT_INTUITIVE.isMineSuitEnchanted(member)) {
					member.addCurrency(getBlockCurrency(), 3L);
					member.addReward("Beacon", "&6Beacons", 3);
				} else {
					member.addCurrency(getBlockCurrency(), 1L);
					member.addReward("Beacon", "&6Beacons", 1);
				}
			}
		}
	}
	
	/**
	 * Reacts only to sneaking left clicks (any action whose name contains "LEFT") while the player
	 * stands in a mine. The mine is found from the player's location, and the pickaxe details come
	 * from per-item getters.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onBreakBlockShift(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		if (!p.isSneaking() || !e.getAction().name().contains("LEFT"))
			return;
		
		FenvolixPrisonMember member = Members.getMember(p, FenvolixPrisonMember.class);
		if (member == null)
			return;
		Mine mine = FenvolixMinesAPI.getMine(e.getPlayer().getLocation());
		if (mine == null) return;
		
		ItemStack item = member.getItemInHand();
		if (item == null || item.getType() == Material.AIR)
			return;
		
		// Precalculate data
		Map<DetailType, Long> pickaxeDetails = new HashMap<>();
		pickaxeDetails.put(DetailType.PRESTIGE, (long) PrisonEnchantManager.getInstance().getPrestige(item));
		pickaxeDetails.put(DetailType.EXPERIENCE, PrisonEnchantManager.getInstance().getExperience(item));
		pickaxeDetails.put(DetailType.LEVEL, PrisonEnchantManager.getInstance().getLevel(item));
		List<EnchantGem> gems = getEnchantGemModule().getGemsFromItem(item);
		Map<PrisonEnchant, Integer> ces = PrisonEnchantManager.getInstance().getEnchants(item, member);
		int fortuneLevel = 0;
		if (ces.containsKey(PickaxeCE.FORTUNE))
			fortuneLevel = ces.get(PickaxeCE.FORTUNE);
		
		if (ces.containsKey(PickaxeCE.SNOW_MANIA))
		{
			// There is no roll here: Snow Mania starts on each qualifying click, and the boosted 5
			// + level^0.375 is passed to the effect as its chance.
			double chance = 5 + Math.pow(ces.get(PickaxeCE.SNOW_MANIA), 0.375);
			
			EnchantGem gem = getEnchantGemModule().getGemFromItem(item, PickaxeCE.SNOW_MANIA, gems);
			if (gem != null)
				chance *= 1D + gem.getBoost();
			chance *= 1D + member.getExtraProcChance();
			
			new SubSnowBallEffect(mine, member, ces, pickaxeDetails, fortuneLevel, chance).start();
		}
	}
	
	/**
	 * Adds the block only when it lies inside the mine and is not air; duplicates are allowed and
	 * removed later in onBreakBlock.
	 */
	private void addBlock(List<Block> breakable, Location location, Mine mine)
	{
		Block block = location.getBlock();
		if (mine.isInside(location) && block.getType() != null && block.getType() != Material.AIR)
			breakable.add(block);
	}
	
	/**
	 * While the Immortal scroll is active on the item, durability loss is zeroed and the inventory
	 * is resent to the client.
	 */
	@EventHandler // IMMORTAL Enchantment
	public void onPlayerItemDamageEvent(PlayerItemDamageEvent e)
	{
		final Member member = Members.getMember(e.getPlayer());
		if (member == null)
			return;
		if (ScrollCheckManager.getInstance().isActive(ScrollHandler.IMMORTAL, e.getItem(), member))
		{
			e.setDamage(0);
			e.getPlayer().updateInventory();
		}
	}
	
	/**
	 * Cancels interaction with any entity whose metadata carries the NO_INTERACT key.
	 */
	@EventHandler // Handle non-interaction of certain armor stands
	public void onArmorStandInteract(PlayerInteractAtEntityEvent e)
	{
		MetadataMap map = Metadata.getForEntity(e.getRightClicked()).orElse(null);
		if (map == null)
			return;
		if (map.get(EnchantmentEffect.NO_INTERACT).isPresent())
			e.setCancelled(true);
	}
	
	/**
	 * Drug Mania is handled before the mine lookup, so it works outside mines; the other orbs need
	 * a mine at the member's location.
	 */
	@EventHandler
	public void onOrb(EnchantOrbActivateEvent e)
	{
		FenvolixPrisonMember member = Members.getMember(e.getMember(), FenvolixPrisonMember.class);
		if (member == null)
			return;
		if (e.getOrb() instanceof EnchantOrbDrugMania)
		{
			doCropBreak(member);
		}
		
		Mine mine = FenvolixMinesAPI.getMine(e.getMember().getLocation());
		if (mine == null) return;
		
		if (e.getOrb() instanceof EnchantOrbMegaTornado)
		{
			// The tornado gets the member's last known enchants and an empty detail map.
			new SubTornadoEffect(mine, e.getMember().getLocation().getBlock(), member, e.getMember().getLastKnownCustomEnchants(), new HashMap<>()).start();
		} else if (e.getOrb() instanceof EnchantOrbDukingNuke)
		{
			doNuke(member, mine);
		} else if (e.getOrb() instanceof EnchantOrbTurboBlackHole)
		{
			// Turbo Black Hole draws an 11×11 particle grid at the member's block.
			int radius = 5;
			Block b = member.getLocation().getBlock();
			for (int x = -radius; x <= radius; x++)
			{
				for (int z = -radius; z <= radius; z++)
				{
					Block block = new Location(b.getWorld(), b.getX() + x, b.getY(), b.getZ() + z).getBlock();
					MemberParticles.display(ParticleEffect.CRIT, 0.2F, 0F, 0.2F, 0F, 1, block.getLocation(), 10.0D);
					MemberParticles.display(ParticleEffect.PORTAL, 0.2F, 0F, 0.2F, 0F, 1, block.getLocation(), 10.0D);
				}
			}
			
			List<ItemStack> drops = new ArrayList<>();
			// Covers three layers: the member's block Y, Y-1 and Y-2, across the whole mine
			// footprint. Blocks are processed, looted and cleared.
			for (int y = 0; y <= 2; y++)
			{
				for (int x = mine.getMinX(); x <= mine.getMaxX(); x++)
				{
					for (int z = mine.getMinZ(); z <= mine.getMaxZ(); z++)
					{
						Block block = new Location(b.getWorld(), x, b.getY() - y, z).getBlock();
						if (block.getType() == null || block.getType() == Material.AIR || !mine.isInside(block.getLocation()))
							continue;
						
						for (BlockProcessable processable : Core.getBlockProcessor().getProcessorList())
							processable.process(block, member);
						// Beacons are processed and cleared but give no drops.
						if (block.getType() != Material.BEACON) {
							for (ItemStack i : block.getDrops()) {
								ItemStack ic = niceItem(i);
								if (isInShop(ic))
									ic.setAmount(getFortuneBlocks(5) * i.getAmount());
								drops.add(ic);
							}
						}
						BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
					}
				}
			}
			doDrops(member, drops);
		}
	}
	
	/**
	 * Does nothing when the crops module is missing or disabled.
	 */
	private void doCropBreak(FenvolixPrisonMember member)
	{
		CustomCropsModule module = Core.getModuleManager().get(CustomCropsModule.class);
		if (module == null || !module.isEnabled())
			return;
		module.breakArea(member);
	}
	
	/**
	 * Collects the non-air mine blocks within radius 20 of the member, then processes, loots and
	 * clears them with fortune level 1. Beacons are skipped in processing but stay in breakable,
	 * so they are still counted in mine.blockBreak.
	 */
	private void doNuke(FenvolixPrisonMember member, Mine mine)
	{
		List<Block> breakable = new ArrayList<>();
		for (Location location : BlockUtil.getBlocks(member.getLocation(), 20, 20, false, true))
		{
			Block block = location.getBlock();
			if (block.getType() == null || block.getType() == Material.AIR || !mine.isInside(block.getLocation()))
				continue;
			breakable.add(block);
		}
		List<ItemStack> newDrops = new ArrayList<>();
		for (Block block : breakable)
		{
			if (block.getType() == Material.BEACON)
				continue;
			for (BlockProcessable processable : Core.getBlockProcessor().getProcessorList())
				processable.process(block, member);
			for (ItemStack i : block.getDrops()) {
				ItemStack ic = niceItem(i);
				if (isInShop(ic))
					ic.setAmount(getFortuneBlocks(1) * i.getAmount());
				newDrops.add(ic);
			}
			BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
		}
		doDrops(member, newDrops);
		mine.blockBreak(breakable.size());
	}
	
	/**
	 * Backpacks are tried in the order getBackpacks returns them. Each addItems call returns what
	 * did not fit, and that becomes the input for the next backpack.
	 */
	public void doDrops(FenvolixPrisonMember member, List<ItemStack> newDrops)
	{
		// Add to backpacks first, giving priority based on whatever order they are in
		List<ItemStack> remaining = new ArrayList<>(newDrops);
		List<ItemBackpack> backpacks = getBackpackModule().getBackpacks(member);
		if (!backpacks.isEmpty())
		{
			for (ItemBackpack backpack : backpacks)
			{
				if (remaining.isEmpty())
					break;
				remaining = backpack.addItems(member, remaining);
			}
		}
		boolean alert = false;
		List<ItemStack> leftovers = new ArrayList<>(remaining);
		// Then, add any leftovers to the player directly
		for (ItemStack i : leftovers)
			if (!member.getInventory().addItem(i).isEmpty()) {
				alert = true;
				break;
			}
		if (alert)
			member.alertFullInventory();
	}
	
	/**
	 * Maps a fortune level to a band and passes its two bounds to Chance.percentPick. For example,
	 * level 120 uses (2, 4), and level 1800 or more uses (16, 19). Level 0 or less always returns
	 * 1.
	 */
	public int getFortuneBlocks(int level)
	{
		if (level <= 0)
			return 1;
		if (level < 10)
			return Chance.percentPick(1, 2);
		if (level < 50)
			return Chance.percentPick(1, 3);
		if (level < 100)
			return Chance.percentPick(2, 3);
		if (level < 200)
			return Chance.percentPick(2, 4);
		if (level < 300)
			return Chance.percentPick(2, 5);
		if (level < 500)
			return Chance.percentPick(3, 6);
		if (level < 750)
			return Chance.percentPick(3, 7);
		if (level < 850)
			return Chance.percentPick(4, 8);
		if (level < 900)
			return Chance.percentPick(6, 10);
		if (level < 1100)
			return Chance.percentPick(10, 12);
		if (level < 1200)
			return Chance.percentPick(12, 14);
		if (level < 1400)
			return Chance.percentPick(12, 16);
		if (level < 1600)
			return Chance.percentPick(14, 16);
		if (level < 1800)
			return Chance.percentPick(15, 19);
		return Chance.percentPick(16, 19);
	}
	
	/**
	 * Checks only the material, against ShopItem.allShopMaterials.
	 */
	public boolean isInShop(ItemStack item) {
		return ShopItem.allShopMaterials.contains(item.getType());
	}
	
	/**
	 * Works on a clone, so the original drop is untouched. Cobblestone becomes stone and iron and
	 * gold ore become ingots, keeping the amount.
	 */
	public ItemStack niceItem(ItemStack item) {
		ItemStack niceItem = item.clone();
		if (item.getType() == Material.COBBLESTONE) {
            niceItem.setType(Material.STONE);
        }
		if(item.getType() == Material.IRON_ORE) {
            niceItem.setType(Material.IRON_INGOT);
        }
        if(item.getType() == Material.GOLD_ORE) {
            niceItem.setType(Material.GOLD_INGOT);
        }
        return niceItem;
	}
	
	/**
	 * One radius step per ninth of the max level. For example, with max 900 the step is 100, and
	 * level 250 gives ceil(2.5) + 1 = 4. The result is clamped to 1..9, so level 0 gives 1.
	 */
	private int getExplosiveRadius(int level)
	{
		double levelIncrement = PickaxeCE.EXPLOSIVE.getMaxLevel() / 9D;
		int radius = (int) Math.ceil(level / levelIncrement) + 1;
		return Math.min(Math.max(1, radius), 9);
	}
	
	/**
	 * The radius is level/750 clamped to 1..6. A 20% roll adds 1, then a value is drawn from
	 * Chance.randomInt(radius − 2, radius); level 3000 gives 4, or 5 with the bonus. The chances
	 * are 25% and 75% of the level relative to Veinminer's max, so level = max gives 25 and 75.
	 */
	private CEInfo getEnchantInfo(int level) {
		int maxLevel = PickaxeCE.VEINMINER.getMaxLevel();
		int radius = Math.max(1, level / 750);
		radius = Math.min(radius, 6);
		if (Chance.chance(20D)) { // bonus radius
			radius += 1;
		}
		radius = Chance.randomInt(radius - 2, radius);
		
		double percentage25 = 25D / maxLevel;
		double percentage75 = 75D / maxLevel;
		int minChance = (int) Math.round(percentage25 * level); // 25% of BASE chance
		int maxChance = (int) Math.round(percentage75 * level); // 75% of BASE chance
		return new CEInfo(radius, minChance, maxChance);
	}
	
	/**
	 * Multiplies by 1 + the boost of this enchant's gem, if one is among the gems, then by 1 + the
	 * member's extra proc chance. For example, 10 with boost 0.2 and extra 0.1 gives 13.2.
	 */
	private double handleExtraChance(double chance, ItemStack item, FenvolixPrisonMember member, List<EnchantGem> gems, PrisonEnchant enchant)
	{
		EnchantGem gem = getEnchantGemModule().getGemFromItem(item, enchant, gems);
		if (gem != null)
			chance *= 1D + gem.getBoost();
		chance *= 1D + member.getExtraProcChance();
		
		return chance;
	}
	
	/**
	 * Grows a vein of blocks matching type and data from currentBlock, appending each to
	 * veinBlocks, until iterations reaches 0.
	 */
	public static void veinFinder(Mine mine, List<Block> veinBlocks, Block currentBlock, double chance, int iterations)
	{
		if (iterations == 0)
			return;
		// check all adjacent blocks
		for (BlockFace face : faces)
		{
			// faces holds every BlockFace, including diagonals and SELF, so SELF is skipped to
			// avoid revisiting the current block.
			if (face == BlockFace.SELF)
				continue;
			Block potentialBlock = currentBlock.getRelative(face);
			if (potentialBlock.getType() != currentBlock.getType())
				continue;
			if (potentialBlock.getData() != currentBlock.getData())
				continue;
			if (!mine.isInside(potentialBlock.getLocation()))
				continue;
			// This linear contains check stops a block from being added twice and stops the
			// recursion from looping back.
			if (veinBlocks.contains(potentialBlock))
				continue;
			veinBlocks.add(potentialBlock);
			
			// On a successful roll, the chance is divided by 3, for both the branch and the rest
			// of this loop, and the faces are reshuffled before recursing. The loop then carries
			// on to the remaining faces. On a failed roll, one deeper call is made and this level
			// stops. For example, chance 9 becomes 3 after the first success.
			if (Chance.chance(chance))
			{
				chance /= 3D;
				Collections.shuffle(faces);
				veinFinder(mine, veinBlocks, potentialBlock, chance, iterations - 1);
			} else {
				veinFinder(mine, veinBlocks, potentialBlock, chance, iterations - 1);
				return;
			}
		}
	}
	
	/**
	 * Arrays.asList is fixed-size but supports set, so Collections.shuffle reorders it in place.
	 * The list is static and shared by every call.
	 */
	private static final List<BlockFace> faces = Arrays.asList(BlockFace.values());
	
	/**
	 * Stays null while no currency named "beacons" exists, so the search repeats on every call.
	 */
	private BlockCurrency currency = null;
	private BlockCurrency getBlockCurrency()
	{
		if (currency == null)
		{
			BlockCurrencyModule module = Core.getModuleManager().get(BlockCurrencyModule.class);
			if (module == null || !module.isEnabled(true))
				return null;
			for (BlockCurrency value : module.getCurrencies().values())
				if (value.getName().equalsIgnoreCase("beacons"))
					return currency = value;
			currency = null;
		}
		return currency;
	}
	
	/**
	 * Looked up on every call, not cached.
	 */
	public static EnchantStorageModule getEnchantStorageModule() {
		return Core.getModule(EnchantStorageModule.class);
	}
}
