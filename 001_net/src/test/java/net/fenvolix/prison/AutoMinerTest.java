/*
 * Drives a test server through text commands to check the auto miner: spawning a miner from miner
 * time, its digging, enchants and selling over ticks, and the rules for charging time, exhaustion
 * and despawning at a distance. Each test gets a fresh server in a temporary directory with one
 * player joined, ticked once and placed at world 5 64 5 over the first mine. The player's
 * auto-miner member view is fetched after that setup, and each test reads and changes it directly.
 * Results are checked as the text each command returns, with colour codes as written.
 */
package net.fenvolix.prison;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import net.citizensnpcs.api.CitizensAPI;
import net.fenvolix.mines.FenvolixMines;
import net.fenvolix.mines.data.Mine;
import net.syneren.common.member.Members;
import net.syneren.common.prison.modules.autominer.AutoMinerMember;
import net.syneren.common.prison.modules.autominer.events.MemberAutoMinerTimeRemovalEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoMinerTest {

    /**
     * JUnit creates and deletes this directory for each test, so no config or data file carries
     * over between tests.
     */
    @TempDir
    File dir;
    private PrisonServer server;
    private AutoMinerMember ann;

    @BeforeEach
    void start() throws Exception {
        server = new PrisonServer(dir);
        server.run("join Ann");
        server.run("tick 1");
        server.run("tp Ann world 5 64 5");
        // Fetched only after the join so the member exists.
        ann = Members.getMember(Bukkit.getPlayer("Ann"), AutoMinerMember.class);
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    @Test
    void aMemberWithMinerTimeSpawnsAMinerWithItsSkinPickaxeAndHelmet() {
        assertEquals("Ann: &c&l(!)&c &fYou have no miner time left.\n", server.run("as Ann autominer"));
        // The admin command takes minutes: 10 becomes 10 × 60 × 1000 = 600000 ms.
        server.run("adminautominer time Ann 10");
        assertEquals(600000L, ann.getAutoMinerTime());
        assertEquals("Ann: &e&l(!)&e &fYour miner has been spawned.\n", server.run("as Ann autominer"));
        // The npcs dump shows the miner at the player's spot, with the player's skin, a diamond
        // pickaxe and helmet, and no swings yet.
        assertEquals("CONSOLE: &e&lMiner at world 5 64 5, skin Ann, equipment {HAND=DIAMOND_PICKAXE x1, HELMET=DIAMOND_HELMET x1}, 0 swings\n",
                server.run("npcs"));
        assertEquals(1, ann.getAutoMinerMemberData().getActiveMiners().size());
        // A second call is refused while time is still left, so one active miner is the limit
        // here.
        assertEquals("Ann: &c&l(!)&c &fYou have no miner left to spawn.\n", server.run("as Ann autominer"));
    }

    @Test
    void theMinerBreaksItsWayDownWithItsEnchantsAndSellsTheDrops() {
        Mine mine = FenvolixMines.getInstance().getMines().get(0);
        // LIGHTNING 100 is put on the miner's own enchants, not on a pickaxe, and shows up as a
        // lightning weather packet sent to the player.
        ann.getMinerInfo().getEnchants().put("LIGHTNING", 100);
        ann.setAutoMinerTime(600000L);
        server.run("as Ann autominer");
        // 600 ticks is thirty seconds of game time at 20 ticks a second.
        String output = server.run("tick 600");
        assertTrue(mine.getBrokenBlocks() > 100, "broken " + mine.getBrokenBlocks());
        // The player breaks nothing itself here, so every block the mine counts was broken by the
        // miner.
        assertEquals(mine.getBrokenBlocks(), ann.getMinerInfo().getBroken());
        assertTrue(output.contains("Ann: <packet PacketPlayOutSpawnEntityWeather EntityLightning at world "), "the lightning packet");
        // The miner NPC ends below y 63, so it dug down through the mine.
        assertTrue(CitizensAPI.getNPCRegistry().getNPCs().get(0).getEntity().getLocation().getBlockY() < 63, "it dug down");
        double balance = ((net.syneren.common.prison.core.member.PrisonMember) ann).getBalance();
        // Exact equality: all money the player gained came from the miner's sales.
        assertTrue(balance > 0 && balance == ann.getMinerInfo().getMoneyCollected(), "sold for " + balance);
    }

    @Test
    void blocksThatSeveralEnchantsReachAreCountedOnceAndABlockAboveTheMineDoesNotStopTheMiner() {
        Mine mine = FenvolixMines.getInstance().getMines().get(0);
        // Huge LASER and JACKHAMMER levels make both reach the same blocks, so a block counted
        // twice would break the sum checked below.
        ann.getMinerInfo().getEnchants().put("LASER", 1000000);
        ann.getMinerInfo().getEnchants().put("JACKHAMMER", 64000000);
        ann.setAutoMinerTime(600000L);
        // A stone block at the spawn spot, above the mine, is the block that must not stop the
        // miner.
        server.run("setblock world 5 64 5 stone");
        server.run("as Ann autominer");
        // Fails the test after 10 seconds if ticking has not returned.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> server.run("tick 200"));
        assertTrue(mine.getBrokenBlocks() > 0);
        // 400 is the mine's full block count, so blocks left plus blocks broken must add up to it
        // exactly.
        assertEquals(400 - mine.getBlocksLeft(), mine.getBrokenBlocks());
    }

    @Test
    void theMinerChargesTimeAndDespawnsWithoutTimeAfterTwelveHoursOrWhenTheMemberLeavesIt() {
        // A one-element array lets the anonymous listener add to it, since a local it captures
        // must be effectively final.
        long[] removed = {0};
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onRemoval(MemberAutoMinerTimeRemovalEvent e) {
                removed[0] += e.getRemovedMillis();
            }
        }, Bukkit.getPluginManager().getPlugin("FenvolixPrison"));
        ann.setAutoMinerTime(10000L);
        // A boosted miner is charged 500 ms after one tick (10000 to 9500), so the remaining 9500
        // ms lasts at most 19 more such charges, within the 40 ticks below.
        ann.getAutoMinerMemberData().setBoosted(true);
        server.run("as Ann autominer");
        server.run("tick 1");
        assertEquals(9500L, ann.getAutoMinerTime());
        assertEquals(500L, removed[0]);
        assertTrue(server.run("tick 40").contains("Ann: &e&l(!)&e &fYour miner ran out of time."));
        assertTrue(ann.getAutoMinerMemberData().getActiveMiners().isEmpty());
        assertTrue(CitizensAPI.getNPCRegistry().getNPCs().isEmpty());

        ann.getAutoMinerMemberData().setBoosted(false);
        ann.setAutoMinerTime(600000L);
        // 100 ms short of the 12-hour session cap, so the next tick's charge takes the session
        // over it.
        ann.getAutoMinerMemberData().setCurrentSessionLength(TimeUnit.HOURS.toMillis(12) - 100);
        server.run("as Ann autominer");
        assertTrue(server.run("tick 1").contains("Your miner is exhausted, time to take a break! You can use your miner again in 12 hours."));
        // While exhausted, a new spawn is refused with the same message.
        assertTrue(server.run("as Ann autominer").contains("Your miner is exhausted"));

        // Clearing the exhausted timer allows spawning again for the distance checks.
        ann.getAutoMinerMemberData().setExhaustedTimer(0);
        // One spot far off in the same world and one in another world; both must count as too far
        // away.
        for (String place : new String[] {"world 500 64 500", "other 5 64 5"}) {
            server.run("tp Ann world 5 64 5");
            server.run("as Ann autominer");
            server.run("tp Ann " + place);
            // Each place gets its own spawn and 41 ticks, after which the miner list must be
            // empty.
            assertTrue(server.run("tick 41").contains("Ann: &e&l(!)&f Your miner has been despawned because you went too far away."), place);
            assertTrue(ann.getAutoMinerMemberData().getActiveMiners().isEmpty());
        }
    }
}
