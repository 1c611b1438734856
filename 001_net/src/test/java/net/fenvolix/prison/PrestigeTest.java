/*
 * Drives the prison server through console lines to test ranks and prestige. Before each test a
 * crate named Prestige is written to the crates config, the server is started in a fresh temporary
 * folder, Ann joins and one tick runs; after each test the server is stopped. The tests check that
 * Ann's row survives a quit and a rejoin, that rankup takes its cost or names what is missing,
 * that the prestige menu checks rank and money before prestiging, and that prestige colours need
 * the permission and an unlocked colour. Ann is fetched again after each rejoin rather than
 * through an object read before the quit.
 */
package net.fenvolix.prison;

import static net.fenvolix.prison.PrisonServer.member;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.Core;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrencyModule;
import net.syneren.common.prison.modules.enchantgem.EnchantGemTier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrestigeTest {

    @TempDir
    File dir;
    private PrisonServer server;

    @BeforeEach
    void start() throws Exception {
        // Written before the server starts so the crates plug-in reads it; the prestige test later
        // expects a Prestige Key in Ann's mail.
        PrisonServer.write(dir, "plugins/FenvolixCrates/config.yml", "crates:\n  Prestige:\n    items:\n      gems: {material: DIAMOND}\n");
        server = new PrisonServer(dir);
        server.run("join Ann");
        // Lets one tick pass after the join before any member is read, as the rejoins below also
        // do.
        server.run("tick 1");
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    /**
     * Rank 5 is the last rank here: rankup at it answers that Ann is at the last rank, and the
     * prestige menu accepts it.
     */
    private void toLastRank() {
        member("Ann").setRank(FenvolixPrisonCore.i().getRankHandler().getById(5));
    }

    @Test
    void theMembersRowIsKeptFromQuitToJoin() {
        FenvolixPrisonMember ann = member("Ann");
        assertEquals(1, ann.getRank().getId());
        // A fresh member starts at rank 1, and the five values summed here are expected to add up
        // to zero.
        assertEquals(0, ann.getPrestige() + ann.getTokens() + ann.getCrystals() + ann.getBalance() + ann.getExtraBackpacks());

        ann.setRank(FenvolixPrisonCore.i().getRankHandler().getById(3));
        ann.setPrestige(2);
        ann.setTokens(150);
        ann.setCrystals(7);
        ann.addMoney(2500);
        ann.getBlocksBrokenIn().put("a", 40D);
        ann.getKeyfinderData().setCooldown(123);
        ann.setExtraBackpacks(2);
        ann.getEnchantGemMemberData().addBlock(EnchantGemTier.RARE);
        // Quitting and joining again makes the server load Ann's row anew, so each value set above
        // is checked after that reload.
        server.run("quit Ann");
        server.run("join Ann");
        server.run("tick 1");

        ann = member("Ann");
        assertEquals(3, ann.getRank().getId());
        assertEquals(2, ann.getPrestige());
        assertEquals(150, ann.getTokens());
        assertEquals(7, ann.getCrystals());
        assertEquals(2500, ann.getBalance());
        assertEquals(Map.of("a", 40D), ann.getBlocksBrokenIn());
        assertEquals(123, ann.getKeyfinderData().getCooldown());
        assertEquals(2, ann.getExtraBackpacks());
        assertEquals(1, ann.getEnchantGemMemberData().getBlocks(EnchantGemTier.RARE));
    }

    @Test
    void rankupTakesTheCostOrTellsWhatIsMissing() {
        // At rank 1 with no money the rankup to B costs $1,000; after 1,500 is added, the rankup
        // leaves 1,500 − 1,000 = 500.
        assertTrue(server.run("as Ann rankup").startsWith("Ann: &c&l(!)&c You need &a$1,000&c to rank up to &7[&eB&7]&c.\n"));
        member("Ann").addMoney(1500);
        assertTrue(server.run("as Ann rankup").contains("Ann: &e&l>&6&l>&6 Ann &7ranked up to rank &7[&eB&7]"));
        assertEquals(2, member("Ann").getRank().getId());
        assertEquals(500, member("Ann").getBalance());
        toLastRank();
        assertEquals("Ann: &c&l(!)&c You are at the last rank. Prestige to start again.\n", server.run("as Ann rankup"));
    }

    @Test
    void prestigeMenuChecksTheRankTheMoneyAndThenPrestiges() throws Exception {
        String menu = server.run("as Ann prestige");
        assertTrue(menu.startsWith("Ann: <opens Prison Prestige (36): 11=STAINED_CLAY:13 x1"), menu);
        assertTrue(menu.contains("13=NAME_TAG") && menu.contains("15=STAINED_CLAY:1 x1") && menu.contains("22="), menu);
        assertEquals("Ann: &c&l✘&f You need to have the maximum rank before you can prestige.\n", server.run("click Ann 11"));

        toLastRank();
        server.run("as Ann prestige");
        // At the last rank but with no money, the prestige click fails on the cost.
        assertTrue(server.run("click Ann 11").contains("Ann:  &c&lCOULD NOT PRESTIGE"));

        // 90,000,000,000,000 covers the prestige price: the click takes 81,005,207,150,000, leaves
        // 8,994,792,850,000, gives 125 tokens and 10 crystals, mails a Prestige Key and puts Ann
        // back on rank 1.
        member("Ann").addMoney(90000000000000D);
        server.run("as Ann prestige");
        String prestige = server.run("click Ann 11");
        assertTrue(prestige.contains("Ann: &e&l>&6&l> &6Ann &7reached &cPrestige 1") && prestige.contains("Your sell multiplier is now &61.1x"), prestige);
        assertEquals(1, member("Ann").getPrestige());
        assertEquals(125, member("Ann").getTokens());
        assertEquals(10, member("Ann").getCrystals());
        assertEquals(90000000000000D - 81005207150000D, member("Ann").getBalance());
        String mail = server.run("as Ann mail");
        assertTrue(mail.contains("Ann: &e✉ &7You have received 1x Prestige Key for reaching Prestige 1"), mail);
        assertEquals(1, member("Ann").getRank().getId());
        // With the balance emptied, the first rankup now costs $1,500 instead of the $1,000 it
        // cost at prestige 0, and the menu again asks for the maximum rank.
        member("Ann").removeMoney(member("Ann").getBalance());
        assertTrue(server.run("as Ann rankup").startsWith("Ann: &c&l(!)&c You need &a$1,500&c to rank up to &7[&eB&7]&c.\n"));
        server.run("as Ann prestige");
        assertEquals("Ann: &c&l✘&f You need to have the maximum rank before you can prestige.\n", server.run("click Ann 11"));
        // The rank reset by the prestige is kept across a rejoin.
        server.run("quit Ann");
        server.run("join Ann");
        assertEquals(1, member("Ann").getRank().getId());

        // Turns the block currency module on by editing its config and reloading it, so prestige
        // also needs beacons; the 200,000,000,000,000 added below keeps money from being the
        // missing part.
        Path blocks = dir.toPath().resolve("plugins/FenvolixPrison/modules/BlockCurrencyModule.yml");
        Files.writeString(blocks, Files.readString(blocks).replace("enabled: false", "enabled: true"));
        Core.getModule(BlockCurrencyModule.class).reloadConfig();
        member("Ann").addMoney(200000000000000D);
        toLastRank();
        server.run("as Ann prestige");
        assertEquals("Ann: &c&l(!)&c You need &l200 Beacons&c in order to prestige. Mine beacons in the PvP mine.\n", server.run("click Ann 11"));
    }

    @Test
    void prestigeColorsNeedThePermissionAndSelectUnlockedColors() throws Exception {
        Path config = dir.toPath().resolve("plugins/FenvolixPrison/modules/PrestigeModule.yml");
        // The colour command is enabled by appending a setting, and the server is restarted on the
        // same folder so the module reads it.
        Files.writeString(config, Files.readString(config) + "settings:\n  use-prestige-color-command: true\n");
        server.run("stop");
        server = new PrisonServer(dir);
        server.run("join Ann");
        server.run("tick 1");

        assertEquals("Ann: &c&l✘&f You need to own a &c&lBrutal&f rank in order to use this.\n"
                + "Ann: &fUpgrade to &c&lBrutal &frank today at &eshop.example\n", server.run("as Ann prestigecolor"));
        // After op, the same command opens the colour menu instead of the rank message.
        server.run("op Ann");
        String menu = server.run("as Ann prestigecolor");
        assertTrue(menu.startsWith("Ann: <opens Prestige Color (45): 0=INK_SACK:8"), menu);
        // At prestige 0 the colour in slot 1 is locked, while slot 0, Gray with id "1", can be
        // chosen; choosing it a second time is refused.
        String locked = server.run("click Ann 1");
        assertTrue(locked.contains("Ann: &c&l✘&f Your prestige is not high enough to select this color.\nAnn: <sound ENDERMAN_TELEPORT"), locked);
        String select = server.run("click Ann 0");
        assertTrue(select.contains("&7Gray"), select);
        assertEquals("1", member("Ann").getPrestigeColor().getId());
        assertTrue(server.run("click Ann 0").startsWith("Ann: &c&l✘&f You already selected this color\n"));

        // The chosen colour is stored with Ann's row and read back after a rejoin.
        server.run("quit Ann");
        server.run("join Ann");
        server.run("tick 1");
        assertEquals("1", member("Ann").getPrestigeColor().getId());

        // Adds a colour with id 4, unlocked from prestige 0, and reloads the module, so the menu
        // shows its INK_SACK:12 item without a restart.
        Files.writeString(config, Files.readString(config).replace("prestige-colors:", "prestige-colors:\n  '4':\n    starting-from: 0\n"
                + "    color: '&b'\n    name: Aqua\n    item:\n      material: INK_SACK:12"));
        server.run("adminprestige reload");
        server.run("op Ann");
        assertTrue(server.run("as Ann prestigecolor").contains("INK_SACK:12"));
    }
}
