/*
 * Runs one auto-miner: a Citizens player NPC that mines inside a mine region for a member and
 * earns money and tokens for them. The constructor spawns the NPC and starts update() on a 2-tick
 * timer. Each update first takes miner time from the member, ends the session on exhaustion, lack
 * of time or distance, then picks a target block on the NPC's layer, flies toward it, breaks what
 * is in the way, and digs down when the layer is empty. Every break goes through silentBreak,
 * which adds blocks from the member's enchants, prices the drops through the region's shop and
 * credits the member's MinerInfo. The fields targetBlock, diggingDown, tickBreak, scanWait and
 * scannedBlocks carry the movement state from one update to the next. The jackhammer enchant also
 * feeds back into movement, because it sets diggingDown and clears scannedBlocks once its
 * asynchronous layer clear has finished.
 */
package net.syneren.common.prison.modules.autominer.miner;

import com.boydti.fawe.FaweAPI;
import com.boydti.fawe.config.Settings;
import com.boydti.fawe.object.FaweQueue;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.Setter;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.trait.Equipment;
import net.citizensnpcs.npc.skin.SkinnableEntity;
import net.citizensnpcs.util.PlayerAnimation;
import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.nms.v1_8_R3_Member;
import net.syneren.common.member.settings.SettingMember;
import net.syneren.common.modules.modules.luckyblocks.LuckyBlocksModule;
import net.syneren.common.plugin.ServerType;
import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.PrisonSettings;
import net.syneren.common.prison.core.enchants.CEInfo;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.core.settings.EnchantEffectSetting;
import net.syneren.common.prison.modules.autominer.AutoMinerMember;
import net.syneren.common.prison.modules.autominer.AutoMinerMemberData;
import net.syneren.common.prison.modules.autominer.AutoMinerModule;
import net.syneren.common.prison.modules.autominer.events.MemberAutoMinerTimeRemovalEvent;
import net.syneren.common.prison.modules.autominer.subeffects.SubBoomerangEffect;
import net.syneren.common.prison.modules.autominer.subeffects.SubTornadoEffect;
import net.syneren.common.prison.modules.shop.shopitems.ShopItem;
import net.syneren.common.prison.modules.shop.shopitems.ShopPrison;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.nms.BlockUtil;
import net.fenvolix.mines.data.Mine;
import net.minecraft.server.v1_8_R3.EntityLightning;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityWeather;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;

/**
 * One instance per spawned miner NPC; it adds itself to the member's active miners on construction
 * and removes itself in despawn().
 */
@SuppressWarnings({"deprecation"})
public class ActiveMiner {

    // Shared by every miner and handed to the skin's swing callback on each swing.
    private static final Random RANDOM = new Random();

    @Getter private final AutoMinerModule module;
    @Getter private final MinerManager manager;
    @Getter private final AutoMinerMember member;
    @Getter private final MineRegion mineRegion;
    @Getter private final MinerSkin autoMinerSkin;
    @Getter private final AutoMinerSlot slot;
    @Getter private final BukkitTask runnable;
    // Assigned by spawnNPC during construction, before the timer can call update().
    @Getter private NPC npc;
    // Number of update calls to skip; each call lowers it by one and returns while it is positive,
    // so with the 2-tick timer a value of 5 pauses the miner for 10 server ticks.
    @Getter private int tickBreak;
    // Set when the current layer has no blocks left or a jackhammer cleared it; the next active
    // update breaks the blocks under the NPC and clears the flag again.
    @Getter private boolean diggingDown = false;
    // Center of the chosen block (x + 0.5, z + 0.5); null means a new target is picked on the next
    // active update.
    @Getter private Vector targetBlock;
    // Countdown of updates between distance checks; 20 updates at 2 ticks each puts one check
    // every 40 ticks.
    @Getter private int checkDistance = 20;
    // Only refreshed in the digging-down branch of update().
    @Getter private long lastUpdate = System.currentTimeMillis();
    @Getter private final int blocksBroken = 0;
    // Resolved lazily by getLuckyBlocksModule and cached afterwards.
    private LuckyBlocksModule luckyBlocksModule;
    // Triples the speed level in getBlocksPerTick and makes each update charge 500 instead of 100
    // of session time.
    @Getter @Setter private boolean boosted = false;
    // Countdown until the next layer scan; the post-decrement in update() rescans once the value
    // is 0 or below and then resets it to 10.
    @Getter private long scanWait = 0L;
    // Blocks of the current layer sorted nearest first; targets are taken from the head, and
    // silentBreak removes every block it breaks so a broken block is not chosen later.
    @Getter private LinkedList<Block> scannedBlocks = new LinkedList<>();
    // Blocks broken since the last token greed roll; it goes back to 0 once it reaches 1000.
    @Getter private transient int nowBrokenBlocks;

    // Adds, for each non-air drop and each shop entry with the same material name and durability,
    // amount × sell price × 0.8; for example 10 stone at a price of 2.0 gives 16.0. A drop that
    // matches two entries is priced twice, and a shop with no items gives 0.
    public static double getSellValue(List<ItemStack> items, ShopPrison shop) {
        if (shop.getItems() == null || shop.getItems().getItems().isEmpty()) {
            return 0.0D;
        }

        double total = 0.0D;
        for (ItemStack drop : items) {

            if (drop == null || drop.getType().equals(Material.AIR)) {
                continue;
            }
            for (ShopItem item : shop.getItems().getItems()) {
                ItemStack shopStack = item.getItem();

                // Materials are compared by enum name, and durability has to match, so data
                // variants of one material are priced separately.
                if (shopStack.getType().name().equals(drop.getType().name()) && shopStack.getDurability() == drop.getDurability()) {
                    double sell = drop.getAmount() * item.getSellPrice();
                    // Drops from the miner sell at 80% of the listed price.
                    sell *= 0.8D;

                    total += sell;

                }
            }
        }

        return total;
    }

    // The NPC is spawned before the timer starts, because update() reads npc right away; the miner
    // is registered in the member data last.
    public ActiveMiner(MinerManager manager, AutoMinerMember member, MineRegion mineRegion, MinerSpawnLocation minerSpawnLocation, MinerSkin autoMinerSkin, AutoMinerSlot slot) {
        this.module = manager.getModule();
        this.manager = manager;
        this.member = member;
        this.mineRegion = mineRegion;
        this.autoMinerSkin = autoMinerSkin;
        this.slot = slot;

        spawnNPC(mineRegion, minerSpawnLocation);

        // update() runs every 2 ticks, with no initial delay.
        runnable = Core.getScheduler().runTaskTimer(this::update, 0L, 2L);

        // The member's boost state is copied only here; later changes come in through setBoosted.
        if (member.getAutoMinerMemberData().isBoosted()) {
            boosted = true;
        }

        AutoMinerMemberData data = member.getAutoMinerMemberData();
        data.addActiveMiner(this);
    }

    // Names the NPC after the slot id when there is one, spawns it at the member's location or at
    // the spot the spawn location kind picks inside the region, applies a skin, and equips a
    // diamond pickaxe and helmet.
    private void spawnNPC(MineRegion mineRegion, MinerSpawnLocation spawnLocation) {
        String name = "&e&lMiner";
        if (slot != null) {
            name = "&e&lMiner " + slot.getId();
        }

        Location location = member.getLocation();
        // With NORMAL the miner spawns where the member stands.
        if (spawnLocation != MinerSpawnLocation.NORMAL) {
            location = spawnLocation.getLocation(location, mineRegion);
        }

        npc = manager.getNpcRegistry().createNPC(EntityType.PLAYER, name);
        npc.spawn(location);

        // The skin is applied only when the spawned entity supports skins; the PLAYER skin copies
        // the member's own skin by name, and any other skin uses its texture and signature.
        if (npc.getEntity() instanceof SkinnableEntity) {
            SkinnableEntity skinnableEntity = (SkinnableEntity) npc.getEntity();
            if (autoMinerSkin == MinerSkin.PLAYER) {
                skinnableEntity.setSkinName(member.getName(), true);
            } else {
                skinnableEntity.setSkinPersistent("bf238637-64d5-4987-a518-31211fef711b", autoMinerSkin.getSignature(), autoMinerSkin.getTexture());
            }
        }

        Equipment equipment = npc.getTrait(Equipment.class);
        equipment.set(Equipment.EquipmentSlot.HAND, new ItemStack(Material.DIAMOND_PICKAXE));
        equipment.set(Equipment.EquipmentSlot.HELMET, new ItemStack(Material.DIAMOND_HELMET));
    }

    // The cast holds because spawnNPC creates the NPC with EntityType.PLAYER.
    private void swingArm() {
        PlayerAnimation.ARM_SWING.play((Player) npc.getEntity());
    }

    // Looked up from the module manager on the first call only.
    public LuckyBlocksModule getLuckyBlocksModule() {
        if (luckyBlocksModule == null) {
            luckyBlocksModule = Core.getModuleManager().get(LuckyBlocksModule.class);
        }
        return luckyBlocksModule;
    }

    /*
    Maximum number of blocks broken per mining step
     */
    private int getBlocksPerTick() {
        // Speed level, tripled when boosted, times the skin multiplier and rounded; for example
        // level 4, boosted, multiplier 1.5 gives round(12 × 1.5) = 18, and unboosted gives 6.
        int speedLevel = getInfo().getSpeedLevel();

        if (boosted) {
            speedLevel *= 3;
        }

        return NumberConversions.round(speedLevel * autoMinerSkin.getSpeedMultiplier());
    }

    // Walks a 3×4×3 box starting at the NPC's feet block (x and z from -1 to 1, y from 0 to 3, in
    // x, y, z order) and keeps the non-air blocks inside the region. It returns as soon as it
    // holds getBlocksPerTick blocks, so update() never gets more than one step's worth.
    private List<Block> getBlocksInWay(Location loc, Vector dir) {
        List<Block> inWay = new ArrayList<>();

        Block bl = loc.getBlock();
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 3; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block rel = bl.getRelative(x, y, z);
                    if (rel.getType() == Material.AIR) {
                        continue;
                    }
                    if (!mineRegion.isInside(rel)) {
                        continue;
                    }

                    inWay.add(rel);
                    if (inWay.size() >= getBlocksPerTick()) {
                        return inWay;
                    }
                }
            }
        }

        return inWay;
    }

    // Squared 3D distance against the skin multiplier; with a multiplier of 2.0 the goal counts as
    // reached within about 1.41 blocks.
    private boolean isAtGoal(Location loc) {
        return loc.toVector().distanceSquared(targetBlock) <= (1.0D * autoMinerSkin.getSpeedMultiplier());
    }

    // Each block still goes through silentBreak without enchants, so it is counted and its drops
    // are sold.
    public void silentMultiBreak(Block... blocks) {
        for (Block block : blocks) {
            silentBreak(block, false);
        }
    }

    // Checks run in a fixed order: time and session upkeep, despawn conditions, the pause
    // countdown, clearing the NPC's own blocks, digging down, then target selection and movement.
    // Each branch that despawns or pauses returns at once.
    private void update() {
        if (member == null) {
            return;
        }

        //Get miner info
        MinerInfo minerInfo = member.getMinerInfo();
        AutoMinerMemberData data = member.getAutoMinerMemberData();

        //Remove time from miners and calculate how long the current session is running.
        int activeMiners = data.getActiveMiners().size();

        // 100 per call matches the 100 ms that 2 ticks take at 20 ticks per second.
        long timeToSubtract = 100L;
        if (boosted) {
            timeToSubtract = timeToSubtract * 5;
        }
        // The session length grows by the full amount, before it is split across miners.
        data.setCurrentSessionLength(data.getCurrentSessionLength() + timeToSubtract);

        /*
        Depending on maxMiners, the timeToSubtract will be divided!
        Example: timeToSubtract = 100
         2 miners = timeToSubtract /= 2
         1 miner = timeToSubtract /= 1
         */
        if (activeMiners > 0) {
            // The share is divided by the number of active miners, capped at the member's maximum;
            // for example a boosted 500 with 3 active miners and a maximum of 2 takes 250 from
            // each miner.
            int maxMiners = member.getMaxMiners();

            if (activeMiners > maxMiners) {
                activeMiners = maxMiners;
            }

            timeToSubtract /= activeMiners;
        }

        //Subtract time from the miners for how long they have been active
        member.setAutoMinerTime(Math.max(0L, member.getAutoMinerTime() - timeToSubtract));
        //Call event for other modules
        MemberAutoMinerTimeRemovalEvent event = new MemberAutoMinerTimeRemovalEvent(member, timeToSubtract);
        // The event carries the divided amount that was actually taken.
        Bukkit.getPluginManager().callEvent(event);

        /*
            If the current session length is 12 hours or longer, let the member exhaust.
         */
        if (member.getAutoMinerMemberData().getCurrentSessionLength() >= TimeUnit.HOURS.toMillis(12)) {
            member.getAutoMinerMemberData().setCurrentSessionLength(0L);
            member.getAutoMinerMemberData().setExhaustedTimer(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12));

            member.msgPrefix("&e", "&fYour miner is exhausted, time to take a break! You can use your miner again in 12 hours.");
            despawn();
            return;
        }

        //if member has no more time left, send message and despawn miner
        if (member.getAutoMinerTime() <= 0L) {
            member.msgPrefix("&e", "&fYour miner ran out of time.");
            despawn();
            return;
        }


        //Check if player is still within range of the miner (otherwhise despawn the miner)
        if (--checkDistance <= 0) {
            // The region is read by tooFarAwayFromPlayer before it is checked for null here.
            if (tooFarAwayFromPlayer(member.getLocation()) || mineRegion == null) {
                member.sendMessage("&e&l(!)&f Your miner has been despawned because you went too far away.");
                despawn();
                return;
            } else {
                // Re-armed so the next check comes 20 updates later.
                checkDistance = 20;
            }
        }

        //Small break after adjusting direction
        if (tickBreak > 0) {
            tickBreak--;
            return;
        }

        // A null entity means the NPC is not spawned, so the update ends without moving it.
        Player entity = (Player) npc.getEntity();
        if (entity == null) {
            return;
        }

        if (entity != null) {
            if (entity.getLocation() != null) {
                if (entity.getLocation().getBlock() != null) {
                    if (mineRegion != null) {
                        // Clears the blocks at the body, above the head and below the feet when
                        // the NPC does not stand in air, asking silentBreak not to run enchants.
                        // A feet block that silentBreak refuses (outside the region) stays.
                        if (entity.getLocation().getBlock().getType() != Material.AIR) {
                            silentMultiBreak(entity.getLocation().getBlock(), entity.getLocation().clone().add(0, 1, 0).getBlock(), entity.getLocation().subtract(0, 1, 0).getBlock());
                        }
                    }
                }
            }
        }

        //Digging down into the level below
        if (diggingDown) {
            lastUpdate = System.currentTimeMillis();

            //Try to get to the bottom to the mine, otherwise dig down
            Location loc = entity.getLocation();
            // Location.subtract changes loc itself, so loc and below are the same object and
            // blockY is read 0.2 below the feet.
            Location below = loc.subtract(0.0D, 0.2D, 0.0D); //belowFeet vector 0, 0.2, 0

            int blockY = loc.getBlockY();
            // Once the NPC is below the mine floor it is moved to a random point at the top of the
            // region and waits round(10 / multiplier) updates; for example 5 updates at a
            // multiplier of 2.
            if ((blockY + 1) <= mineRegion.getMin().getY()) {
                tickBreak = NumberConversions.round(10.0D / autoMinerSkin.getSpeedMultiplier());
                teleportToSurface();
                return;
            }

            entity.setAllowFlight(false);
            entity.setFlying(false);
            npc.faceLocation(below);

            // Breaks the four blocks under the corners of a 0.8-wide square around the feet, so
            // the NPC drops into the layer below even when it stands on a block edge.
            silentMultiBreak(below.clone().add(-0.4, 0.0, -0.4).getBlock(), below.clone().add(0.4, 0.0, -0.4).getBlock(), below.clone().add(-0.4, 0.0, 0.4).getBlock(), below.clone().add(0.4, 0.0, 0.4).getBlock());
            swingArm();
            autoMinerSkin.getOnSwing().accept(this, RANDOM);

            // One dig per step; the target and scan countdown are reset so the next active update
            // rescans the new layer.
            tickBreak = 1;
            diggingDown = false;
            targetBlock = null;
            scanWait = 0L;
            return;
        }

        //Determine block to go to instead
        if (scanWait-- <= 0L) {
            scanWait = 10L;

            LinkedList<Block> closestBlockSameLayer = getClosestBlockSameLayer(npc.getEntity().getLocation(), mineRegion, 15);
            if (!closestBlockSameLayer.isEmpty()) {
                scannedBlocks = closestBlockSameLayer;
            } else {
                scannedBlocks = getClosestBlockSameLayer(npc.getEntity().getLocation(), mineRegion, 50);
            }
        }
        if (targetBlock == null) {

            // An NPC below the mine floor walks to a random bottom edge of the region instead of a
            // scanned block.
            if ((npc.getEntity().getLocation().getY() + 1) <= mineRegion.getMin().getY()) {
                BlockVector edge = mineRegion.getRandomEdgeAtBottom();
                targetBlock = new Vector(edge.getX() + 0.5D, edge.getY(), edge.getZ() + 0.5D);
            } else {
                // No block is left on this layer, so the next update digs down.
                if (scannedBlocks.isEmpty()) {
                    diggingDown = true;
                    return;
                }

                // The nearest block is taken off the list so it is not chosen twice.
                Block closestBlock = scannedBlocks.removeFirst();
                targetBlock = closestBlock.getLocation().toVector().add(new Vector(0.5, 0, 0.5));
            }
        } else {
            // A target on another block height is dropped and flight turned off; a new target is
            // chosen next time.
            if (entity.getLocation().getBlockY() != targetBlock.getBlockY()) {
                targetBlock = null;
                entity.setAllowFlight(false);
                entity.setFlying(false);
                return;
            }
        }

        //Walking (flying) towards block
        if (!entity.isFlying() || !entity.getAllowFlight()) {
            entity.setAllowFlight(true);
            entity.setFlying(true);
        }

        Location loc = entity.getLocation();
        // At the goal the target is cleared and the miner pauses round(2 / multiplier) updates,
        // for example 2 at a multiplier of 1.
        if (isAtGoal(loc)) {
            targetBlock = null;
            tickBreak = NumberConversions.round(2.0D / autoMinerSkin.getSpeedMultiplier());
            return;
        }

        Vector locVec = loc.toVector();
        // The Y is set to the target's, so the direction has no vertical part and the NPC moves
        // only horizontally.
        locVec.setY(targetBlock.getY());
        Vector dirToTarget = targetBlock.clone().subtract(locVec).normalize();
        List<Block> blocksInWay = getBlocksInWay(loc, dirToTarget);

        if (!blocksInWay.isEmpty()) {
            int blocksPerTick = getBlocksPerTick();
            // The last block of this step is index min(blocksPerTick, size) - 1; that one block is
            // broken with enchants, and the loop then breaks the step's blocks without them, going
            // over lastBl again.
            Block lastBl = blocksInWay.get(blocksInWay.size() >= blocksPerTick ? blocksPerTick - 1 : blocksInWay.size() - 1);

            silentBreak(lastBl);

            for (int i = 0; i < Math.min(blocksPerTick, blocksInWay.size()); i++) {
                Block block = blocksInWay.get(i);
                silentBreak(block, false);
            }

            tickBreak = NumberConversions.round(2.0D / autoMinerSkin.getSpeedMultiplier());
            npc.faceLocation(lastBl.getLocation());
            swingArm();
            autoMinerSkin.getOnSwing().accept(this, RANDOM);
        } else {
            // Step length is (0.2 + 0.03 × speed level) × multiplier, for example 0.5 blocks at
            // speed 10 and multiplier 1. Vector.multiply scales dirToTarget in place, so from here
            // on it holds this step vector: the move back below is one step, and the facing point
            // is five steps ahead.
            Location target = loc.clone().add(dirToTarget.multiply(0.2D + minerInfo.getSpeedLevel() * 0.03D).multiply(autoMinerSkin.getSpeedMultiplier()));
            // A step that would leave the region moves the NPC back by one step instead and drops
            // the target.
            if (!mineRegion.isInside(target.getBlock())) {
                npc.getEntity().teleport(loc.add(dirToTarget.multiply(-1)));
                targetBlock = null;
                return;
            }

            target.setDirection(dirToTarget);
            npc.getEntity().teleport(target, PlayerTeleportEvent.TeleportCause.PLUGIN);
            npc.faceLocation(target.add(dirToTarget.multiply(5)));
        }
    }

    // Picks a random x and z inside the region at its top Y; nothing happens if the NPC is not
    // spawned.
    private void teleportToSurface() {
        Location location = randomLocation(mineRegion.getMin(), mineRegion.getMax().getBlockY(), mineRegion.getMax(), member.getWorld());
        if (npc.isSpawned()) {
            npc.teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
        }
    }

    // Each axis is the smaller bound plus a random part of the span, so bound order does not
    // matter; for example x bounds 10 and 30 give an x from 10 up to but not including 30.
    private Location randomLocation(BlockVector min, int y, BlockVector max, World world) {
        Location range = new Location(world, Math.abs(max.getX() - min.getX()), y, Math.abs(max.getZ() - min.getZ()));
        return new Location(world, Math.random() * range.getX() + Math.min(min.getX(), max.getX()), y, Math.random() * range.getZ() + Math.min(min.getZ(), max.getZ()));
    }

    public MinerInfo getInfo() {
        return member.getMinerInfo();
    }


    // A different world always counts as too far; otherwise the squared distance from the region
    // origin is compared with the squared configured maximum, for example 2500 for a maximum of
    // 50.
    public boolean tooFarAwayFromPlayer(Location to) {
        MineRegion mineRegion = getMineRegion();
        Location origin = mineRegion.getOrigin().toLocation();

        if (origin.getWorld() != to.getWorld()) {
            return true;
        }

        int maxDistance = module.getPrisonConfig().getMaxDistanceToMiner();
        return origin.distanceSquared(to) > (maxDistance * maxDistance);
    }

    // Undoes everything the constructor set up: manager entry, timer, NPC and the member's
    // active-miner entry. update() calls it from inside the timer task and returns right after.
    public void despawn() {
        module.getMinerManager().removeMiner(this);
        runnable.cancel();

        npc.despawn();
        npc.getOwningRegistry().deregister(npc);

        AutoMinerMemberData data = member.getAutoMinerMemberData();
        data.removeActiveMiner(this);
    }

    /**
     * Breaks a block inside the mine region, applying the miner's enchants.
     *
     * @param b The block to break
     */

    public boolean silentBreak(Block b) {
        // Same as silentBreak(b, true).
        return silentBreak(b, true);
    }

    // Returns false without changes when the block is outside the region, is air, or the region
    // has no mine. Otherwise it collects the block plus any blocks the enchants add, sets them to
    // air, sells their drops, counts them and returns true.
    public boolean silentBreak(Block b, boolean useEnchants) {
        if (!mineRegion.isInside(b)) {
            return false;
        }

        Material type = b.getType();
        if (type == Material.AIR) {
            return false;
        }

        Mine mine = mineRegion.getMine();
        if (mine == null) {
            return false;
        }

        List<Block> breakable = new ArrayList<>();
        int faweBrokenBlocks = 0;

        breakable.add(b);

        // For a PrisonMember the enchant set comes from getEnchants(member); other members use the
        // stored enchants directly.
        MinerEnchants ces;

        if (member instanceof PrisonMember) {
            ces = getMember().getAutoMinerMemberData().getMinerInfo().getMinerEnchants().getEnchants((PrisonMember) member);
        } else {
            ces = getMember().getAutoMinerMemberData().getMinerInfo().getMinerEnchants();
        }

        if (!useEnchants) {
            // An empty enchant set makes every enchant branch below skip, while the block itself
            // is still broken, sold and counted.
            ces = new MinerEnchants();
        }

        World world = b.getWorld();

        //Checking for enchant LASER
        PrisonEnchant LASER = getEnchant(AutoMinerEnchant.LASER);

        if (ces.containsKey(LASER)) {
            int level = ces.get(LASER);
            // The trigger chance grows with the square root of the level; level 100 gives 0.1 × 10
            // = 1.0.
            double chance = (0.1D * Math.sqrt(level));
            if (Chance.chance(chance)) {
                // 1 to 100 blocks out along each of the six axis directions, past the broken block
                // that breakable holds already, limited by the mine bounds.
                for (int i = 1; i <= 100; i++) {
                    addBlock(breakable, new Location(world, b.getX() + i, b.getY(), b.getZ()), mine);
                    addBlock(breakable, new Location(world, b.getX() - i, b.getY(), b.getZ()), mine);
                    addBlock(breakable, new Location(world, b.getX(), b.getY(), b.getZ() + i), mine);
                    addBlock(breakable, new Location(world, b.getX(), b.getY(), b.getZ() - i), mine);
                    addBlock(breakable, new Location(world, b.getX(), b.getY() + i, b.getZ()), mine);
                    addBlock(breakable, new Location(world, b.getX(), b.getY() - i, b.getZ()), mine);
                }
            }
        }

        //Checking for enchant EXPLOSIVE
        PrisonEnchant EXPLOSIVE = getEnchant(AutoMinerEnchant.EXPLOSIVE);
        if (ces.containsKey(EXPLOSIVE)) {
            int level = ces.get(EXPLOSIVE);
            /*
            Display explosive effect
             */
            SettingMember settingMember = Members.getMember(member, SettingMember.class);
            if (settingMember != null) {
                EnchantEffectSetting effectSetting = PrisonSettings.getEnchantEffectSetting();
                if (effectSetting == null || settingMember.getSetting(effectSetting)) {
                    world.playEffect(b.getLocation(), Effect.EXPLOSION_LARGE, 3);
                }
            }

            // On BRUTAL servers a single roll of 0.015 × √level (0.3 at level 400) takes every
            // block in the area at once; elsewhere each location gets its own roll of √level ×
            // √level, which is the level itself, so 25 at level 25. Bedrock is skipped in both
            // cases.
            if (Core.getType() == ServerType.BRUTAL) {
                int radius = getExplosiveRadius(EXPLOSIVE, level);

                double chance = (0.015D * Math.sqrt(level));
                if (Chance.chance(chance)) {
                    for (Location location : BlockUtil.getBlocks(b.getLocation(), radius, radius, false, true)) {
                        Block block = location.getBlock();
                        if (block.getType() != null && block.getType() != Material.AIR) {
                            if (mine.isInside(block.getLocation())) {
                                if (block.getType() != Material.BEDROCK) {
                                    breakable.add(block);
                                }
                            }
                        }
                    }
                }
            } else {
                int radius = getExplosiveRadius(EXPLOSIVE, level);

                double chance = (Math.sqrt(level));
                for (Location location : BlockUtil.getBlocks(b.getLocation(), radius, radius, false, true, (location1) -> Chance.chance(chance * Math.sqrt(level)))) {
                    Block block = location.getBlock();
                    if (block.getType() != null && block.getType() != Material.AIR) {
                        if (mine.isInside(block.getLocation())) {
                            if (block.getType() != Material.BEDROCK) {
                                breakable.add(block);
                            }
                        }
                    }
                }
            }
        }

        // The vein-miner branch: blocks of the first block's type and data within the radius.
        PrisonEnchant VEINMINER = getEnchant(AutoMinerEnchant.VEINMINER);
        if (ces.containsKey(VEINMINER)) {
            int level = ces.get(VEINMINER);

            SettingMember settingMember = Members.getMember(member, SettingMember.class);
            if (settingMember != null) {
                EnchantEffectSetting effectSetting = PrisonSettings.getEnchantEffectSetting();
                if (effectSetting == null || settingMember.getSetting(effectSetting)) {
                    world.playEffect(b.getLocation(), Effect.EXPLOSION_LARGE, 3);
                }
            }

            // The radius and chance are random again for every break; see getEnchantInfo.
            CEInfo info = getEnchantInfo(VEINMINER, level);
            int radius = info.getRadius();

            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        Block block = b.getRelative(x, y, z);
                        if (block.getType() == null || block.getType() == Material.AIR) {
                            continue;
                        }

                        // type was read from the first block before anything was broken, so only
                        // blocks of the same material and data value join the vein.
                        if (type != block.getType()) {
                            continue;
                        }

                        if (block.getData() != b.getData()) {
                            continue;
                        }


                        if (!mine.isInside(block.getLocation())) {
                            continue;
                        }

                        if (!Chance.chance(info.getChance())) {
                            continue;
                        }

                        breakable.add(block);
                    }
                }
            }
        }

        boolean asyncWorldEdit = false;
        List<ItemStack> newDrops = new ArrayList<>();

        // Stays 0 without the enchant, and getFortuneBlocks(0) returns 1, so drop amounts are
        // unchanged.
        int fortuneLevel = 0;

        PrisonEnchant FORTUNE = getEnchant(AutoMinerEnchant.FORTUNE);
        if (ces.containsKey(FORTUNE)) {
            fortuneLevel = ces.get(FORTUNE);
        }

        // The jackhammer clears the whole mine layer at the block's Y. Drops and counts are
        // gathered here and each block is set to air, so no later break takes it again; FAWE
        // clears the layer as well.
        PrisonEnchant JACKHAMMER = getEnchant(AutoMinerEnchant.JACKHAMMER);

        if (ces.containsKey(JACKHAMMER)) {
            int level = ces.get(JACKHAMMER);

            // Level 64 gives 0.0125 × 8 = 0.1.
            double chance = (0.0125D * Math.sqrt(level));

            if (Chance.chance(chance)) {
                asyncWorldEdit = true;

                // Covers the mine's full x and z bounds at the broken block's Y.
                for (int x = mine.getMinX(); x <= mine.getMaxX(); x++) {
                    for (int z = mine.getMinZ(); z <= mine.getMaxZ(); z++) {

                        Block block = new Location(b.getWorld(), x, b.getY(), z).getBlock();
                        if (block.getType() == null || block.getType() == Material.AIR) {
                            continue;
                        }

                        // Blocks in breakable are broken and counted with it below.
                        if (!mine.isInside(block.getLocation()) || breakable.contains(block)) {
                            continue;
                        }

                        faweBrokenBlocks++;
                        handleSpongeBlock(block);

                        for (ItemStack i : block.getDrops()) {
                            ItemStack ic = niceItem(i);
                            if (isInShop(ic)) {
                                // Only shop materials are multiplied: the fortune roll times the
                                // original amount.
                                ic.setAmount(getFortuneBlocks(fortuneLevel) * i.getAmount());
                            }
                            newDrops.add(ic);
                        }
                        BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
                    }
                }
            }
        }

        //Checking for enchant LIGHTNING
        PrisonEnchant LIGHTNING = getEnchant(AutoMinerEnchant.LIGHTNING);
        if (ces.containsKey(LIGHTNING)) {
            int level = ces.get(LIGHTNING);

            double chance = (5.0D * Math.sqrt(level));
            if (Chance.chance(chance)) {
                // The radius is 2 + round(3 × r^(maxLevel / 3 / level)) for a random r below 1;
                // when the level is a third of the max level the exponent is 1 and the radius
                // falls from 2 to 5, and higher levels shrink the exponent toward larger radii.
                // Levels under 60 are capped at 4.
                int radius = 2 + NumberConversions.round(3 * Math.pow(Chance.getRandom().nextDouble(), LIGHTNING.getMaxLevel() / 3D / level));
                if (level < 60 && radius >= 4) {
                    radius = 4;
                }

                // Each location is rolled with chance^0.875, for example about 13.75 for a chance
                // of 20.
                for (Location location : BlockUtil.getBlocks(b.getLocation(), radius, radius, false, true, (location1) -> Chance.chance(Math.pow(chance, 0.875D)))) {
                    Block block = location.getBlock();
                    if (block.getType() != null && block.getType() != Material.AIR) {
                        if (mine.isInside(block.getLocation())) {
                            breakable.add(block);
                        }
                    }
                }

                // The strike is sent as a packet to the member alone; no entity is added to the
                // world.
                if (member instanceof v1_8_R3_Member) {
                    ((v1_8_R3_Member) member).sendPacket(
                            new PacketPlayOutSpawnEntityWeather(
                                    new EntityLightning(((CraftWorld) world).getHandle(), b.getX(), b.getY(), b.getZ(), true)
                            )
                    );
                }
            }
        }

        //check for TORNADO

        PrisonEnchant TORNADO = getEnchant(AutoMinerEnchant.TORNADO);

        if (ces.containsKey(TORNADO)) {

            int level = ces.get(TORNADO);
            double chance = (5.0D * Math.sqrt(level));

            if (Chance.chance(chance)) {
                // The tornado gets 1.5 times the chance that started it.
                new SubTornadoEffect(TORNADO, mine, b, this, ces, fortuneLevel, chance * 1.5D).start();
            }
        }

        //check for BOOMERANG

        PrisonEnchant BOOMERANG = getEnchant(AutoMinerEnchant.BOOMERANG);

        if (ces.containsKey(BOOMERANG)) {

            int level = ces.get(BOOMERANG);
            double chance = (5.0D * Math.sqrt(level));

            if (Chance.chance(chance)) {
                new SubBoomerangEffect(mine, b, this, ces, fortuneLevel, chance).start();
            }
        }

        // A block that several enchants reached is broken and counted once.
        breakable = new ArrayList<>(new LinkedHashSet<>(breakable));
        // Jackhammer blocks are counted apart from breakable, because the layer pass skipped
        // blocks already in breakable.
        int brokenBlocks = breakable.size() + faweBrokenBlocks;

        if (asyncWorldEdit) {

            // The layer is now empty, so the next active update digs down.
            diggingDown = true;
            // The queue is created on the main thread; only the fill and flush run in the async
            // task.
            FaweQueue queue = FaweAPI.createQueue(world.getName(), false);

            /*
            Run async to improve server performance
             */
            Core.getScheduler().runTaskAsynchronously(() -> {

                //Create a cuboid region covering the whole layer
                com.sk89q.worldedit.Vector pos1 = new com.sk89q.worldedit.Vector(mine.getMinX(), b.getY(), mine.getMinZ());
                com.sk89q.worldedit.Vector pos2 = new com.sk89q.worldedit.Vector(mine.getMaxX(), b.getY(), mine.getMaxZ());
                CuboidRegion region = new CuboidRegion(pos1, pos2);

                //Set blocks to air
                queue.setBlocks(region, 0, 0);
                // This is a global FAWE setting, so it affects every queue in the process, not
                // only this one.
                Settings.IMP.LIGHTING.MODE = 0;
                queue.flush();

                // The scan list that update() also reads is cleared back on the main thread.
                Core.getScheduler().runTask(() -> scannedBlocks.clear());
            });
        }


        // Drops of every collected block are priced with the same fortune rule as the jackhammer
        // layer.
        for (Block block : breakable) {
            /*
            The jackhammer layer is cleared through FAWE above; only single blocks are handled here.
             */

            handleSpongeBlock(block);

            for (ItemStack i : block.getDrops()) {
                ItemStack ic = niceItem(i);

                if (isInShop(ic)) {
                    ic.setAmount(getFortuneBlocks(fortuneLevel) * i.getAmount());
                }

                newDrops.add(ic);
            }

            BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);

            // Removed here so update() does not pick a block that is already gone.
            scannedBlocks.remove(block);
        }

        // The same total is added to the member's miner stats and to the mine's break count.
        member.getMinerInfo().addBroken(brokenBlocks);
        mine.blockBreak(brokenBlocks);
        nowBrokenBlocks += brokenBlocks;

        // The counter is reset to 0, not lowered by 1000, so any blocks beyond 1000 are not kept;
        // for example 995 + 12 = 1007 leaves 0.
        if (nowBrokenBlocks >= 1000) {
            nowBrokenBlocks = 0;
            tokenBoost(ces);
        }

        // The drops from this break and its enchants are sold in one sale.
        sellItems(newDrops);

        return true;
    }

    /**
     * Awards extra tokens for the token greed enchant.
     *
     * @param ces the miner's enchants
     */

    private void tokenBoost(MinerEnchants ces) {

        // When the enchant is present, a 60 roll pays round(750 / maxLevel × level) / 8 tokens, at
        // least 1; for example max 1000, level 500 gives 375 / 8 = 46 with integer division.
        PrisonEnchant TOKEN_GREED = getEnchant(AutoMinerEnchant.TOKEN_GREED);

        if (!ces.isEmpty()) {
            if (ces.containsKey(TOKEN_GREED)) {

                if (Chance.chance(60.0D)) {
                    int level = ces.get(TOKEN_GREED);
                    int extraTokens;

                    double chancePercentage;

                    chancePercentage = 750 / (double) TOKEN_GREED.getMaxLevel();
                    extraTokens = (int) Math.round(chancePercentage * level);

                    extraTokens = extraTokens / 8;
                    if (extraTokens < 1) {
                        extraTokens = 1;
                    }

                    addTokensCollected(extraTokens);
                }
            }
        }
    }

    // Adds the block when it is inside the mine and not air; it does not check for duplicates,
    // which are removed later in silentBreak.
    private void addBlock(List<Block> breakable, Location location, Mine mine) {
        Block b = location.getBlock();

        if (mine.isInside(location)) {
            if (b.getType() != null && b.getType() != Material.AIR) {
                breakable.add(b);
            }
        }
    }

    // The price from getSellValue is raised by level / 10 once the money boost level is above 1,
    // so level 3 gives × 1.3. Only a positive total is credited.
    public void sellItems(List<ItemStack> items) {
        ShopPrison shop = mineRegion.getShop(this);

        if (shop != null) {

            double price = getSellValue(items, shop);

            if (getInfo().getMoneyBoostLevel() > 1) {
                price *= (1.0D + (getInfo().getMoneyBoostLevel() / 10.0D));
            }
            if (price > 0) {
                getInfo().addMoneyCollected(price);
            }
        }
    }

    // Scans a square of x and z from -r to r - 1 at the location's Y, so 900 cells for r = 15. It
    // keeps the non-air blocks inside the region and sorts them by squared distance from the exact
    // location, nearest first.
    private LinkedList<Block> getClosestBlockSameLayer(Location location, MineRegion mineRegion, int scanRadius) {
        Block locationBlock = location.getBlock();
        LinkedList<Block> blocks = new LinkedList<>();

        for (int x = -scanRadius; x < scanRadius; x++) {
            for (int z = -scanRadius; z < scanRadius; z++) {
                if (mineRegion.isInside(locationBlock.getX() + x, locationBlock.getY(), locationBlock.getZ() + z)) {
                    Block block = locationBlock.getRelative(x, 0, z);
                    if (block.getType() == Material.AIR) {
                        continue;
                    }

                    blocks.add(block);
                }
            }
        }

        blocks.sort(Comparator.comparingDouble(block -> {
            return location.distanceSquared(block.getLocation());
        }));
        return blocks;
    }

    // Returns the drop multiplier that goes to Chance.percentPick for the level's band. On BRUTAL
    // servers each band is 250 levels wide and raises both values by 1, so level 300 picks from
    // (2, 3); other servers use the fixed bands below. Level 0 or less always gives 1.
    private int getFortuneBlocks(int level) {
        if (Core.getType() == ServerType.BRUTAL) {
            if (level <= 0) {
                return 1;
            } else if (level < 250) {
                return Chance.percentPick(1, 2);
            } else if (level < 500) {
                return Chance.percentPick(2, 3);
            } else if (level < 750) {
                return Chance.percentPick(3, 4);
            } else if (level < 1000) {
                return Chance.percentPick(4, 5);
            } else if (level < 1250) {
                return Chance.percentPick(5, 6);
            } else if (level < 1500) {
                return Chance.percentPick(6, 7);
            } else if (level < 1750) {
                return Chance.percentPick(7, 8);
            } else if (level < 2000) {
                return Chance.percentPick(8, 9);
            } else if (level < 2250) {
                return Chance.percentPick(9, 10);
            } else if (level < 2500) {
                return Chance.percentPick(10, 11);
            } else if (level < 2750) {
                return Chance.percentPick(11, 12);
            } else if (level < 3000) {
                return Chance.percentPick(12, 13);
            } else if (level < 3250) {
                return Chance.percentPick(13, 14);
            } else if (level < 3500) {
                return Chance.percentPick(14, 15);
            } else if (level < 3750) {
                return Chance.percentPick(15, 16);
            } else if (level < 4000) {
                return Chance.percentPick(16, 17);
            } else if (level < 4250) {
                return Chance.percentPick(17, 18);
            } else if (level < 4500) {
                return Chance.percentPick(18, 19);
            } else if (level < 4750) {
                return Chance.percentPick(19, 20);
            } else if (level < 5000) {
                return Chance.percentPick(20, 21);
            } else if (level < 5250) {
                return Chance.percentPick(21, 22);
            } else if (level < 5500) {
                return Chance.percentPick(22, 23);
            } else if (level < 5750) {
                return Chance.percentPick(23, 24);
            } else if (level < 6000) {
                return Chance.percentPick(24, 25);
            } else {
                return Chance.percentPick(25, 26);
            }
        } else {
            if (level <= 0) {
                return 1;
            } else if (level < 10) {
                return Chance.percentPick(1, 2);
            } else if (level < 50) {
                return Chance.percentPick(1, 3);
            } else if (level < 100) {
                return Chance.percentPick(2, 3);
            } else if (level < 200) {
                return Chance.percentPick(2, 4);
            } else if (level < 300) {
                return Chance.percentPick(2, 5);
            } else if (level < 500) {
                return Chance.percentPick(3, 6);
            } else if (level < 750) {
                return Chance.percentPick(3, 7);
            } else if (level < 850) {
                return Chance.percentPick(4, 8);
            } else if (level < 900) {
                return Chance.percentPick(6, 10);
            } else if (level < 1100) {
                return Chance.percentPick(10, 12);
            } else if (level < 1200) {
                return Chance.percentPick(12, 14);
            } else if (level < 1400) {
                return Chance.percentPick(12, 16);
            } else if (level < 1600) {
                return Chance.percentPick(14, 16);
            } else if (level < 1800) {
                return Chance.percentPick(15, 19);
            } else {
                return Chance.percentPick(16, 19);
            }
        }
    }

    // Checks against the set of all materials that shop items use.
    private boolean isInShop(ItemStack item) {
        return ShopItem.allShopMaterials.contains(item.getType());
    }

    // Works on a copy, so the drop returned by getDrops is left unchanged; cobblestone becomes
    // stone and iron and gold ore become ingots, which changes how the drop is priced.
    private ItemStack niceItem(ItemStack item) {
        ItemStack niceItem = item.clone();

        if (item.getType() == Material.COBBLESTONE) {
            niceItem.setType(Material.STONE);
        }
        if (item.getType() == Material.IRON_ORE) {
            niceItem.setType(Material.IRON_INGOT);
        }
        if (item.getType() == Material.GOLD_ORE) {
            niceItem.setType(Material.GOLD_INGOT);
        }

        return niceItem;
    }

    // BRUTAL: radius round(level / (max / 13)) + 1, clamped to 3..13; for example max 1300 and
    // level 500 give 5 + 1 = 6. Elsewhere max / 8 and 2..8; for example max 800 and level 250 give
    // round(2.5) + 1 = 4.
    private int getExplosiveRadius(PrisonEnchant EXPLOSIVE, int level) {
        if (Core.getType() == ServerType.BRUTAL) {
            double levelIncrement = EXPLOSIVE.getMaxLevel() / 13.0D;
            int radius = (int) Math.round(level / levelIncrement) + 1;
            radius = Math.min(Math.max(3, radius), 13);
            return radius;
        } else {
            double levelIncrement = EXPLOSIVE.getMaxLevel() / 8.0D;
            int radius = (int) Math.round(level / levelIncrement) + 1;
            radius = Math.min(Math.max(2, radius), 8);
            return radius;
        }
    }

    // The base radius is level / 750, at least 1 and at most 6, raised by one on a 20 roll, then
    // drawn by Chance.randomInt from two below it up to it; level 3000 gives 4 and then
    // randomInt(2, 4). The chances are 25% and 75% of the level's share of the max level, so max
    // 5000 and level 3000 give 15 and 45.
    private CEInfo getEnchantInfo(PrisonEnchant VEINMINER, int level) {
        int maxLevel = VEINMINER.getMaxLevel();
        int maxChance = 0;

        int radius = Math.max(1, level / 750);
        radius = Math.min(radius, 6);

        if (Chance.chance(20.0D)) {
            radius += 1;
        }

        radius = Chance.randomInt(radius - 2, radius);

        double percentage25 = (25.0D / maxLevel);
        double percentage75 = (75.0D / maxLevel);

        int minChance = (int) Math.round(percentage25 * level);
        maxChance = (int) Math.round(percentage75 * level);

        return new CEInfo(radius, minChance, maxChance);
    }

    // Each sponge broken, whether by the jackhammer layer or through breakable, pays
    // Chance.randomInt(1, 10) tokens.
    public void handleSpongeBlock(Block block) {
        if (block.getType() == Material.SPONGE) {
            addTokensCollected(Chance.randomInt(1, 10));
        }
    }

    // Tokens go to the MinerInfo held in the member's auto-miner data.
    public void addTokensCollected(int tokens) {
        member.getAutoMinerMemberData().getMinerInfo().addTokensCollected(tokens);

    }

    // Looks the enchant up in the registry by its name each time it is called.
    private PrisonEnchant getEnchant(AutoMinerEnchant enchant) {
        return PrisonCore.getEnchantRegistry().getPrisonEnchant(enchant.getEnchantName());
    }

}
