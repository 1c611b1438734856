/*
 * Checks level requirements and pet abilities on a server with crate and auction house plugins.
 * Each test writes its own config files first: a crate that always gives two diamonds and runs a
 * command, a dog whose four abilities always fire, a keyfinder that always finds a key, and two
 * levels of harvest, kill and sale requirements. start() then brings Ann online with the dog
 * selected. The tests play breaks, kills, sales and crate openings, then read the member's
 * progress map, keys, currency and inventory. Progress keys join the level and the requirement
 * name, for example 1.wheat.
 */
package net.syneren.common.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.member.impl.CommonDataMemberImpl;
import net.syneren.common.modules.modules.pets.Pet;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.modules.modules.pets.user.SelectedPet;
import net.syneren.common.survival.core.SurvivalMember;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelAndPetsTest {

    @TempDir
    File dir;
    private SurvivalServer server;

    /**
     * Creates any missing parent folders, since the temporary folder starts empty.
     */
    private void write(String path, String text) throws Exception {
        Path file = dir.toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /**
     * Starts with crates, the auction house, a dog pet whose abilities always fire, and Ann with the dog out.
     */
    private void start(String survivalConfig) throws Exception {
        write("plugins/FenvolixCrates/config.yml", "crates:\n  Rankup:\n    items:\n      gems:\n        material: DIAMOND\n"
                + "        amount: 2\n        chance: 100\n        commands:\n        - give {player} dirt 1\n");
        write("plugins/SynerenSurvival/config.yml", survivalConfig);
        write("plugins/SynerenSurvival/modules/PetsModule.yml", "pets:\n  dog:\n    type: Dog\n    abilities:\n"
                + "      JACKPOT: {chance: 100}\n      MONEY_TREE: {chance: 100}\n      COIN_MULTIPLIER: {chance: 100, multiplier: 3}\n"
                + "      KEY_FINDER: {chance: 100}\n");
        write("plugins/SynerenSurvival/modules/KeyfinderModule.yml", "level-chance:\n  1: 100\n");
        write("plugins/SynerenSurvival/modules/PlayerLevelModule.yml", "levels:\n  1:\n    requirements:\n"
                + "      wheat: {type: HARVEST_CROPS, crop: WHEAT, amount: 10}\n      crops: {type: HARVEST_CROPS, amount: 10}\n"
                + "      zombies: {type: KILL_MOBS, entity: ZOMBIE, amount: 10}\n      mobs: {type: KILL_MOBS, amount: 10}\n"
                + "      sell: {type: AUCTION_SELL, amount: 10}\n  2:\n    requirements:\n      sell: {type: AUCTION_SELL, amount: 20}\n");
        server = new SurvivalServer(dir, "FenvolixCrates", "AuctionHouse");
        server.run("join Ann");
        server.run("tick 1");
        PetsModule pets = Core.getModule(PetsModule.class);
        // With the pets module disabled getPet cannot be used, so a bare dog without abilities is
        // built. Ann still has a pet selected, and the test shows the disabled module gives no
        // boosts.
        Pet dog = pets.isEnabled() ? pets.getPet("dog") : new Pet("dog", "Dog", Map.of());
        ((CommonDataMemberImpl) ann()).setSelectedPet(new SelectedPet(dog, 1));
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    private static SurvivalMember ann() {
        return Members.getMember(Bukkit.getPlayer("Ann"), SurvivalMember.class);
    }

    private static Map<String, Integer> progress() {
        return ann().getRequirementProgress();
    }

    @Test
    void grownCropsCountForTheirOwnAndUntypedRequirements() throws Exception {
        start("");
        server.run("setblock world 1 64 1 wheat:7");
        server.run("setblock world 2 64 1 wheat:3");
        server.run("setblock world 3 64 1 potatoes:7");
        server.run("setblock world 4 64 1 wheat:7");
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void cancel(BlockBreakEvent event) {
                // LOW runs before normal-priority handlers, so the break at x 4 is already
                // cancelled when any later listener sees it.
                event.setCancelled(event.getBlock().getX() == 4);
            }
        }, Core.getPlugin());

        for (int x = 1; x <= 4; x++) {
            server.run("break Ann " + x + " 64 1");
        }
        // Only grown crops count: wheat at x 1 counts for both, wheat:3 for neither, potatoes for
        // the untyped requirement only, and the cancelled break at x 4 counts for nothing. That
        // gives wheat 1 and crops 2.
        assertEquals(Map.of("1.wheat", 1, "1.crops", 2), progress());
    }

    @Test
    void killsByAPlayerCountForTheirTypeAndUntypedRequirements() throws Exception {
        start("");
        server.run("join Bob");
        server.run("kill Ann zombie");
        server.run("kill Ann cow");
        server.run("die Bob");
        server.run("die Ann");
        // The zombie counts for both requirements and the cow only for mobs. Bob's and Ann's own
        // deaths count for neither, giving 1 and 2.
        assertEquals(Map.of("1.zombies", 1, "1.mobs", 2), progress());
    }

    @Test
    void eachAuctionSaleCountsOnceAlsoAfterAuctionHouseIsReenabled() throws Exception {
        start("");
        server.run("give Ann dirt 1");
        server.run("ah sell Ann");
        // Disabling and enabling the auction house plugin must not register a second counter, or
        // the second sale would add two and the total would exceed 2.
        server.run("plugin disable AuctionHouse");
        server.run("plugin enable AuctionHouse");
        server.run("give Ann dirt 1");
        assertTrue(server.run("ah sell Ann").startsWith("Ann: You sold DIRT x1"));
        assertEquals(Map.of("1.sell", 2), progress());

        server.run("quit Ann");
        server.run("join Ann");
        server.run("tick 1");
        // Progress and the selected dog survive a quit and rejoin.
        assertEquals(Map.of("1.sell", 2), progress());
        assertEquals("Dog", ann().getSelectedPet().getPet().getType());
    }

    @Test
    void theSaleThatCompletesTheLevelReachesTheNext() throws Exception {
        start("");
        // Eight of ten sales are done and every other level-1 requirement is met. The first sale
        // brings the count to 9 and no level yet; the second completes level 1.
        progress().putAll(Map.of("1.wheat", 10, "1.crops", 10, "1.zombies", 10, "1.mobs", 10, "1.sell", 8));
        server.run("give Ann dirt 1");
        assertFalse(server.run("ah sell Ann").contains("reached level"));
        server.run("give Ann dirt 1");
        assertTrue(server.run("ah sell Ann").endsWith("on the auction house.\nAnn: &aYou reached level 2!\n"));
        server.run("quit Ann");
        server.run("join Ann");
        server.run("tick 1");
        assertEquals(2, ann().getActiveLevelEntities().iterator().next().getLevel());
        // Level 1 keeps its finished counts at 10 after the level-up and a rejoin.
        assertEquals(Map.of("1.wheat", 10, "1.crops", 10, "1.zombies", 10, "1.mobs", 10, "1.sell", 10), progress());
    }

    @Test
    void jackpotDoublesTheRewardAndItsCommandsButNotTheCratesItem() throws Exception {
        start("");
        server.run("crates give Ann Rankup 2 virtual");
        String out = server.run("crates open Ann Rankup");
        // The jackpot turns the crate's two diamonds into four.
        assertEquals("Ann: &7&6&lPet Boost! &7Your Dog Pet &7boosted your crate rewards!\n"
                + "Ann: You won DIAMOND x4 from the Rankup crate.\n", out);
        assertTrue(server.run("crates open Ann Rankup").contains("Ann: You won DIAMOND x4"));
        // Two openings give 4 + 4 = 8 diamonds. The give command ran twice per opening, giving 2 +
        // 2 = 4 dirt.
        assertEquals("Inventory (36): 0=DIAMOND x8, 1=DIRT x4",
                Bukkit.getPlayer("Ann").getInventory().toString());
    }

    @Test
    void moneyTreeEarnsOneCurrencyThatTheCoinMultiplierRaises() throws Exception {
        start("");
        server.run("setblock world 1 64 1 oak_log");
        String out = server.run("break Ann 1 64 1");
        // Money tree grants 1 coin and the multiplier of 3 raises it to 3, so the boost is
        // reported as 2 extra.
        assertTrue(out.contains("Pet Boost! &7Your Dog Pet &7boosted your &6Gold Coins &7earned by &a2"), out);
        assertTrue(out.contains("Pet Boost! &7Your Dog Pet &7gave you a &6Gold Coins&7."), out);
        assertEquals(3, ann().getSurvivalCurrency());
    }

    @Test
    void keyFinderGivesANormalThenAGoodKeyThenNothingDuringTheCooldowns() throws Exception {
        start("");
        for (int x = 1; x <= 3; x++) {
            server.run("setblock world " + x + " 64 1 coal_ore");
        }
        String first = server.run("break Ann 1 64 1");
        assertTrue(first.startsWith("Ann: You received 1 RANKUP key(s).\nAnn: &7&d&lPet Boost! &7Your Dog Pet &7found a crate key&7."
                + " [hover SHOW_TEXT: &f&ePet Boost Summary:\n &fExtra Drops: &5x1.0\n &fEarned Pet Experience: &515]"), first);
        assertTrue(ann().getKeyfinderData().getNormalCooldown() > System.currentTimeMillis());
        // With the normal cooldown running, the next ore gives one of the good keys.
        assertTrue(server.run("break Ann 2 64 1").matches("(?s)Ann: You received 1 (VOTING|RARE|ULTRA|GOD) key\\(s\\)\\..*"));
        // Both cooldowns are now running, so the third ore only breaks.
        assertEquals("Ann: <breaks COAL_ORE at 3 64 1>\n", server.run("break Ann 3 64 1"));
    }

    @Test
    void withThePetsModuleDisabledJackpotMoneyTreeAndMultiplierDoNothing() throws Exception {
        start("disabled-modules:\n- PetsModule\n");
        server.run("crates give Ann Rankup 1 virtual");
        // Without the pets module the crate gives its plain two diamonds with no boost message.
        assertEquals("Ann: You won DIAMOND x2 from the Rankup crate.\n", server.run("crates open Ann Rankup"));
        server.run("setblock world 1 64 1 oak_log");
        server.run("break Ann 1 64 1");
        ann().addSurvivalCurrency(1, true);
        // Adding 1 currency stays 1, as the multiplier no longer applies.
        assertEquals(1, ann().getSurvivalCurrency());
        assertFalse(Core.getModule(PetsModule.class).isEnabled());
    }
}
