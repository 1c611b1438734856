/*
 * Tests block breaking in the first mine: where the drops go, what is counted, how area enchants
 * spread and count blocks, and the rewards that breaks can pay. Setup writes a backpack starter
 * kit and sets the treasure chest chance to 0 before the server starts, then joins the player over
 * the mine. Most tests break blocks through the server's breakBlock helper. The rewards test
 * instead calls the member's blockBreak and realBlockBreak directly with given counts, so no world
 * blocks change.
 */
package net.fenvolix.prison;

import static net.fenvolix.prison.PrisonServer.member;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fenvolix.mines.FenvolixMines;
import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.handlers.backpacks.ItemBackpack;
import net.fenvolix.prison.handlers.backpacks.KeyBackpack;
import net.fenvolix.prison.handlers.backpacks.key.KeyType;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.syneren.common.Core;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrencyModule;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.core.member.impl.PrisonMemberImpl;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class MiningTest {

    @TempDir
    File dir;
    private PrisonServer server;
    private Mine mine;

    @BeforeEach
    void start() throws Exception {
        // Starter kit sizes: an item backpack of 5 and a key backpack of 10; the item backpack's 5
        // shows up as the stone stored below.
        PrisonServer.write(dir, "plugins/FenvolixPrison/modules/BackpackModule.yml", "starter-kit:\n  item-backpack: 5\n  key-backpack: 10\n");
        // Chance 0 keeps treasure chests out of the drops and messages.
        PrisonServer.write(dir, "plugins/FenvolixPrison/modules/TreasureChestModule.yml", "chance: 0\n");
        server = new PrisonServer(dir);
        server.run("join Ann");
        server.run("tick 1");
        server.run("tp Ann world 5 64 5");
        mine = FenvolixMines.getInstance().getMines().get(0);
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    private static Material type(int x, int y, int z) {
        return Bukkit.getWorld("world").getType(x, y, z);
    }

    private static long blocksBrokenStat() {
        // Reads BLOCKS_BROKEN from the player's first stats type, 0 when the key is absent.
        return ((PrisonMemberImpl) member("Ann")).getStatsTypes().get(0).getStats().getOrDefault("BLOCKS_BROKEN", BigDecimal.ZERO).longValue();
    }

    @Test
    void aBreakInAMineFillsTheBackpackThenTheInventoryAndCountsItOutsideAMineNothingHappens() throws Exception {
        // FORTUNE 1000 makes one stone break yield 10 to 12 stone.
        server.run("give Ann diamond_pickaxe 1 0 {enchant_FORTUNE:1000}");
        server.breakBlock("Ann", 5, 62, 5);
        FenvolixPrisonMember ann = member("Ann");
        assertEquals(Material.AIR, type(5, 62, 5));
        assertEquals(1, mine.getBrokenBlocks());
        assertEquals(1.0, ann.getBlocksBrokenIn().get("a"));
        assertEquals(1L, SafeNBT.get(ann.getItemInHand()).getLong("blocks_broken"));
        ItemBackpack backpack = FenvolixPrisonCore.i().getBackpackModule().getBackpacks(ann).get(0);
        // The item backpack takes the first 5 stone.
        assertEquals("STONE=5", backpack.getItems().values().stream()
                .map(item -> item.getItem().getMaterial() + "=" + item.getAmount()).collect(Collectors.joining()));
        int rest = ann.getInventory().getItem(1).getAmount();
        assertEquals(Material.STONE, ann.getInventory().getItem(1).getType());
        // The rest goes to inventory slot 1: 10 to 12 minus the 5 in the backpack gives 5 to 7.
        assertTrue(rest >= 5 && rest <= 7, "fortune 1000 gives 10 to 12 stone: " + rest);

        // An immediate second break through the plain break command only clears the block, so the
        // mine count stays at 1.
        server.run("break Ann 5 62 6");
        assertEquals(Material.AIR, type(5, 62, 6));
        assertEquals(1, mine.getBrokenBlocks(), "a break within 49 ms only clears the block");

        server.run("setblock world 20 64 20 STONE");
        // Stone at 20 64 20 lies outside the mine, so nothing is counted or dropped.
        server.breakBlock("Ann", 20, 64, 20);
        assertEquals(1, mine.getBrokenBlocks());
        assertEquals(null, ann.getInventory().getItem(2));

        ann.getInventory().setItem(1, null);
        // Fills every empty slot with dirt; firstEmpty returns -1 once no slot is left.
        while (ann.getInventory().firstEmpty() >= 0) {
            server.run("give Ann dirt 64");
        }
        // With a full inventory the break still counts, bringing the total to 2, and a warning is
        // shown.
        assertTrue(server.breakBlock("Ann", 5, 62, 7).contains("Ann: &4[✖] &c&lINVENTORY FULL &4[✖]"));
        assertEquals(2, mine.getBrokenBlocks());
    }

    static Stream<Arguments> areaEnchants() {
        // Each case is enchant, level and expected count, with -1 meaning only more than one:
        // LASER 1 breaks 22, EXPLOSIVE and CUBE_CUTTER at 1000000 all 400, JACKHAMMER 1 one
        // 100-block layer.
        return Stream.of(Arguments.of(PickaxeCE.LASER, 1, 22), Arguments.of(PickaxeCE.EXPLOSIVE, 1000000, 400),
                Arguments.of(PickaxeCE.CUBE_CUTTER, 1000000, 400), Arguments.of(PickaxeCE.JACKHAMMER, 1, 100),
                Arguments.of(PickaxeCE.VEINMINER, 1, -1), Arguments.of(PickaxeCE.DRILL_HAMMER, 600, -1));
    }

    @ParameterizedTest
    @MethodSource("areaEnchants")
    void anAreaEnchantThatFiresBreaksAndCountsEachBlockItReachesOnce(PickaxeCE enchant, int level, int expected) throws Exception {
        server.run("give Ann diamond_pickaxe 1 0 {enchant_" + enchant.name() + ":" + level + "}");
        ((PrisonMemberImpl) member("Ann")).setExtraProcChance(1e9);
        server.breakBlock("Ann", 5, 62, 5);
        if (enchant == PickaxeCE.JACKHAMMER) {
            // Checked before any tick: the layer must already be air right after the break.
            assertEquals(Material.AIR, type(0, 62, 0), "the layer is cleared before a later enchant can reach it");
        }
        // Counts are read after one tick.
        server.run("tick 1");
        long broken = mine.getBrokenBlocks();
        if (expected > 0) {
            assertEquals(expected, broken);
        } else {
            assertTrue(broken > 1, enchant + " broke " + broken);
        }
        assertEquals(400 - broken, mine.getBlocksLeft());
        // The stat is broken minus 1, since the event carries only the extra blocks and the first
        // block is not in it.
        assertEquals(broken - 1, blocksBrokenStat(), "PrisonBlockBreakEvent carries the extra blocks");
        if (enchant == PickaxeCE.JACKHAMMER) {
            // Every block of the 10 × 10 layer at y 62 must be air.
            for (int x = 0; x < 10; x++) {
                for (int z = 0; z < 10; z++) {
                    assertEquals(Material.AIR, type(x, 62, z));
                }
            }
        }
    }

    @Test
    void luckyCharityAndBeaconFinderPayTheirRewards() throws Exception {
        server.run("join Bob");
        server.run("tick 1");
        // Turns the block currency module on in memory and reloads it so beacons can be credited.
        Core.getModule(BlockCurrencyModule.class).getConfig().getFileConfiguration().set("enabled", true);
        Core.getModule(BlockCurrencyModule.class).loadConfig();
        // Ten times BEACON_FINDER's max level.
        int beaconFinder = PickaxeCE.BEACON_FINDER.getMaxLevel() * 10;
        server.run("give Ann diamond_pickaxe 1 0 {enchant_LUCKY:1,enchant_FUND_RAISER:10000,enchant_BEACON_FINDER:" + beaconFinder + "}");
        ((PrisonMemberImpl) member("Ann")).setExtraProcChance(1e9);
        String output = server.breakBlock("Ann", 5, 62, 5);

        assertTrue(member("Ann").isLuckyOnSell());
        // The lucky time is set in the future.
        assertTrue(member("Ann").getLastLuckyFound() > System.currentTimeMillis());
        for (String name : List.of("Ann", "Bob")) {
            double tokens = member(name).getTokens();
            // Each online player, the breaker included, gets 100 to 1099 tokens and a message
            // naming the breaker's FUND_RAISER.
            assertTrue(tokens >= 100 && tokens <= 1099, name + " got " + tokens);
            assertTrue(output.contains(name + ": &e&l(!)Ann's " + PickaxeCE.FUND_RAISER.getName() + " &7added &e&l"), output);
        }
        assertTrue(output.contains("Ann: &a&l+ &f1x &6Beacons"), output);
        BlockCurrencyModule currencies = Core.getModule(BlockCurrencyModule.class);
        // Exactly one unit is credited to the block currency that BEACON maps to.
        assertEquals(1, ((PrisonMemberImpl) member("Ann")).getBlockBalance(currencies.fromMaterial(Material.BEACON)));
    }

    @Test
    void manyBreaksGiveTokensCrystalsKeysGemBoxesAndStarCrates() {
        FenvolixPrisonMember ann = member("Ann");
        Map<PrisonEnchant, Integer> enchants = Map.of(PickaxeCE.SOUL_AMPLIFIER, 1);
        // A 2999-block break gives no tokens; 3000-block breaks must then give tokens within 19
        // more calls.
        ann.blockBreak(mine, 2999, new ArrayList<>(), Map.of(), enchants);
        assertEquals(0, ann.getTokens());
        int calls = 1;
        for (; calls < 20 && ann.getTokens() == 0; calls++) {
            ann.blockBreak(mine, 3000, new ArrayList<>(), Map.of(), enchants);
        }
        assertTrue(ann.getTokens() > 0);

        // Single-block breaks until crystals appear, stopping at 100000 calls; at least 5000 calls
        // in all must come first.
        while (ann.getCrystals() == 0 && calls < 100000) {
            ann.blockBreak(mine, 1, new ArrayList<>(), Map.of(), enchants);
            calls++;
        }
        assertTrue(calls >= 5000 && ann.getCrystals() > 0, "crystals after " + calls + " breaks");
        // The last-crystals time is set more than 29 minutes ahead, the 30-minute cooldown the
        // next loop checks.
        assertTrue(ann.getLastCrystalsReceived() > System.currentTimeMillis() + 29 * 60000L);
        int crystals = ann.getCrystals();
        for (int i = 0; i < 10000; i++) {
            ann.blockBreak(mine, 1, new ArrayList<>(), Map.of(), enchants);
        }
        // 10000 more breaks inside the cooldown add no crystals.
        assertEquals(crystals, ann.getCrystals(), "no crystals within the 30-minute cooldown");

        // With true, one MINING and one TOKEN key are put into the key backpack.
        ann.doExtraKeysHandle(true);
        KeyBackpack keys = (KeyBackpack) FenvolixPrisonCore.i().getBackpackModule().getBackpacks(ann, KeyBackpack.class).get(0);
        assertEquals(Map.of(KeyType.MINING, 1, KeyType.TOKEN, 1), keys.getKeys());

        // 25000 real breaks mail vouchers: at least one common gem box, exactly three star crates
        // and no rare gem box.
        for (int i = 0; i < 25000; i++) {
            ann.realBlockBreak(Map.of());
        }
        // Reads the voucher tag of every mailed item as a string.
        List<String> vouchers = ((PrisonMemberImpl) ann).getMail().stream()
                .map(mail -> String.valueOf(mail.getItem().getItemMeta().getTag().get("voucher"))).collect(Collectors.toList());
        assertTrue(vouchers.contains("common_gem_box"), vouchers.toString());
        assertEquals(3, vouchers.stream().filter(voucher -> voucher.endsWith("_star_crate")).count(), vouchers.toString());
        assertFalse(vouchers.contains("rare_gem_box"));
    }
}
