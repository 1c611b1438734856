/*
 * Plays deaths, chest use, restarts and menu clicks on a server that has the hologram plugin. Each
 * test then checks the grave chests, holograms, messages, tokens and saved files. Each test starts
 * with Ann and Bob online, Ann holding two grave tokens and a stone at spawn 5 63 5, so a grave
 * above it lands at 5 64 5. die() drops Ann from high above that stone, so her grave's height
 * depends on the highest block and not on where she was. Several tests restart the server in the
 * same folder to follow the graves through saving and loading.
 */
package net.syneren.common.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.syneren.common.member.Members;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.servermodules.gravestones.setting.GravestoneSetting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraveStonesTest {

    @TempDir
    File dir;
    private SurvivalServer server;

    @BeforeEach
    void start() throws Exception {
        server = new SurvivalServer(dir, "HolographicDisplays");
        server.run("join Ann");
        server.run("join Bob");
        // One tick lets join handling finish before the members are read.
        server.run("tick 1");
        // Two tokens, so a grave uses one and the message below reports one left.
        member("Ann").setGraveStones(2);
        server.run("setblock spawn 5 63 5 stone");
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    private static SurvivalMember member(String name) {
        return Members.getMember(Bukkit.getPlayer(name), SurvivalMember.class);
    }

    private static Material block(int x, int y, int z) {
        return Bukkit.getWorld("spawn").getBlockAt(x, y, z).getType();
    }

    /**
     * Ann dies above the stone at spawn 5 63 5, high in the air, with 3 diamonds and 64 dirt.
     */
    private String die() {
        server.run("give Ann diamond 3");
        server.run("give Ann dirt 64");
        server.run("tp Ann spawn 5 70 5");
        return server.run("die Ann");
    }

    @Test
    void deathInAnAllowedWorldMakesAGraveAboveTheHighestBlock() {
        String out = die();

        // Ann dies at y 70, but the chest is placed just above the stone at y 63.
        assertEquals(Material.CHEST, block(5, 64, 5));
        assertTrue(out.contains("Ann: \n &4☠ &cYour items have been saved in your Gravestone.\n"
                + "Ann: &cThe gravestone is located at &7X: 5 Y: 64 Z: 5&c.\n"
                + "Ann: &7You now have &d1 Gravestone Tokens&7 left. Get your tokens at &6the store&7.\n"), out);
        assertFalse(out.contains("<drops"), out);
        assertEquals(1, member("Ann").getGraveStones());
        // The timer line allows 14:59 or 15:00, since a second may pass between the death and the
        // query. The head line sits above the timer line.
        assertTrue(server.run("holograms").matches("CONSOLE: hologram at spawn 5.5 66.6 5.5: \\[item PLAYER_HEAD] \\| &4☠ &cGravestone &4☠ \\| &7Ann\n"
                + "CONSOLE: hologram at spawn 5.5 65.25 5.5: &e(14 minutes 59 seconds|15 minutes)\n"));
    }

    @Test
    void noGraveOutsideAllowedWorldsWithoutTokensDropsOrSetting() {
        server.run("give Ann diamond 1");
        // Ann still stands where she joined, in a world without graves, so her diamond drops
        // normally.
        assertTrue(server.run("die Ann").contains("Ann: <drops [DIAMOND x1]>"));

        member("Ann").setGraveStones(0);
        // With zero tokens the drop happens even in spawn.
        assertTrue(die().contains("<drops"));

        member("Ann").setGraveStones(2);
        server.run("tp Ann spawn 5 70 5");
        // With an empty inventory nothing is saved, so the only output is the respawn and no grave
        // text is sent.
        assertEquals("Ann: <teleported to world 0.5 64.0 0.5>\n", server.run("die Ann"));

        member("Ann").setSetting(GravestoneSetting.getInstance(), false);
        // Turning off the member's gravestone setting also gives normal drops and leaves the spot
        // above the stone empty.
        assertTrue(die().contains("<drops"));
        assertEquals(Material.AIR, block(5, 64, 5));
    }

    @Test
    void onlyTheOwnerOrABypassOpensTheGraveAndNothingBreaksIt() {
        die();
        server.run("tp Ann spawn 4 64 5");
        server.run("tp Bob spawn 6 64 5");

        // The chest opens two ticks after the click: nothing after the click, nothing after one
        // tick, the menu after the next.
        assertEquals("", server.run("interact Ann 5 64 5"));
        assertEquals("", server.run("tick 1"));
        assertEquals("Ann: <opens Ann's Gravestone (36): 0=DIAMOND x3, 1=DIRT x64>\n", server.run("tick 1"));
        assertEquals("Bob: &c► This is not your Gravestone.\n", server.run("interact Bob 5 64 5"));
        // Making Bob an operator lets him open another player's grave.
        server.run("op Bob");
        server.run("interact Bob 5 64 5");
        assertTrue(server.run("tick 2").startsWith("Bob: <opens Ann's Gravestone"));

        // Breaking yields no output and the chest stays, even for its owner.
        assertEquals("", server.run("break Ann 5 64 5"));
        server.run("explode spawn 5 64 5");
        assertEquals(Material.CHEST, block(5, 64, 5));
        // The explosion removes the stone below, yet the chest is left standing.
        assertEquals(Material.AIR, block(5, 63, 5));
    }

    @Test
    void aDeathOnAStandingGraveKeepsItAndAGraveHoldsArmourPastThirtySixStacks() {
        die();
        // Thirty-six full stacks fill every main inventory slot, so armour and off-hand must go
        // beyond slot 35.
        for (int i = 0; i < 36; i++) {
            server.run("give Ann stone 64");
        }
        // Bukkit orders armour boots, leggings, chestplate, helmet, so only the chestplate and
        // helmet are worn.
        member("Ann").getInventory().setArmorContents(new ItemStack[] {null, null, new ItemStack(Material.LEATHER_CHESTPLATE), new ItemStack(Material.DIAMOND_HELMET)});
        member("Ann").getInventory().setItemInOffHand(new ItemStack(Material.GOLD_INGOT));
        // Dying on the first grave at y 64 places the second grave one block higher at y 65
        // instead of replacing the first.
        server.run("tp Ann spawn 5 64 5");
        server.run("die Ann");
        server.run("tp Ann spawn 4 64 5");

        server.run("interact Ann 5 64 5");
        assertEquals("Ann: <opens Ann's Gravestone (36): 0=DIAMOND x3, 1=DIRT x64>\n", server.run("tick 2"));
        server.run("interact Ann 5 65 5");
        // The second grave has 45 slots: slots 0 to 35 hold the stone, and 36 to 38 hold the
        // chestplate, helmet and off-hand gold in that order.
        assertTrue(server.run("tick 2").matches("Ann: <opens Ann's Gravestone \\(45\\): .*35=STONE x64, 36=LEATHER_CHESTPLATE x1, 37=DIAMOND_HELMET x1, 38=GOLD_INGOT x1>\n"));
    }

    /**
     * Swaps text in the saved module file and hands it to configure together with the admin
     * command name, so the change is applied through that command.
     */
    private void edit(String from, String to) throws Exception {
        Path config = dir.toPath().resolve("plugins/SynerenSurvival/modules/GraveStonesModule.yml");
        server.configure("GraveStonesModule", "admingravestones", Files.readString(config).replace(from, to));
    }

    @Test
    void theTaskRemovesEmptiedGravesAndGravesWhoseTimerRanOut() throws Exception {
        die();
        server.run("stop");
        server = new SurvivalServer(dir, "HolographicDisplays");
        server.run("join Ann");
        server.run("tick 1");
        server.run("tp Ann spawn 4 64 5");
        server.run("interact Ann 5 64 5");
        server.run("tick 2");
        // Taking both stacks empties the grave. The 20 ticks after that give the removal task time
        // to delete the chest, its holograms and its file.
        server.run("click Ann 0");
        server.run("click Ann 1");
        server.run("tick 20");

        assertEquals("", server.run("holograms"));
        assertEquals(Material.AIR, block(5, 64, 5));
        // An emptied grave leaves no file in the gravestones folder.
        assertEquals(0, new File(dir, "plugins/SynerenSurvival/gravestones").list().length);

        member("Ann").setGraveStones(1);
        die();
        server.run("tick 20");
        assertEquals(Material.CHEST, block(5, 64, 5));
        // A timer of -1 expires the full grave from the second death on the next run of the task.
        edit("timer: 15", "timer: -1");
        server.run("tick 20");
        assertEquals(Material.AIR, block(5, 64, 5));
        assertEquals("", server.run("holograms"));
    }

    @Test
    void gravesAreSavedAtStopAndLoadedWithTheirAmountsAndNullFilesMarkedInvalid() throws Exception {
        die();
        server.run("stop");
        Path graves = dir.toPath().resolve("plugins/SynerenSurvival/gravestones");
        // A file holding JSON null stands beside the real saved grave.
        Files.writeString(graves.resolve("broken.json"), "null");

        server = new SurvivalServer(dir, "HolographicDisplays");
        server.run("join Ann");
        server.run("tp Ann spawn 4 64 5");
        server.run("tick 1");
        server.run("interact Ann 5 64 5");

        assertEquals("Ann: <opens Ann's Gravestone (36): 0=DIAMOND x3, 1=DIRT x64>\n", server.run("tick 2"));
        // The unreadable file is renamed from .json to .invalid, and the valid grave still loads
        // with its items.
        assertTrue(Files.exists(graves.resolve("broken.invalid")));
        assertFalse(Files.exists(graves.resolve("broken.json")));
    }

    @Test
    void withoutHolographicDisplaysTheModuleStaysDisabled() throws Exception {
        server.run("stop");
        // A new folder gives defaults with no hologram plugin, so the module never enables:
        // joining prints nothing and its player command is unknown.
        server = new SurvivalServer(new File(dir, "other"));

        assertTrue(server.run("join Ann").isEmpty());
        assertEquals("CONSOLE: Unknown command. Type \"/help\" for help.\n", server.run("gravestones"));
    }

    @Test
    void playerCommandShowsTokensAndGravesTogglesTheSettingAndExtends() throws Exception {
        die();
        // 600 currency covers one extension at 500, with 100 left over.
        member("Ann").setSurvivalCurrency(600);

        String menu = server.run("as Ann gravestones");
        assertTrue(menu.startsWith("Ann: <opens &8Gravestones (27): 11=PLAYER_HEAD x1 \"&6&lAnn\" [&7You currently have, &d1"), menu);
        // Slot 15 toggles the member's gravestone setting off.
        assertTrue(server.run("click Ann 15").contains("Setting: &cDisabled"));
        assertFalse(member("Ann").getSetting(GravestoneSetting.getInstance()));

        assertTrue(server.run("click Ann 13").contains("Time remaining: &c1"));
        // Extending adds five minutes to the 15-minute timer, and the pattern allows 19:59 or
        // 20:00.
        assertTrue(server.run("click Ann 0").matches("(?s).*Time remaining: &c(19 minutes 59 seconds|20 minutes).*"));
        assertEquals(100, member("Ann").getSurvivalCurrency());
        // At 100 the member can no longer pay 500, so the grave is not extended again.
        assertEquals("Ann: &cExtending a gravestone costs 500.\n", server.run("click Ann 0"));

        edit("enabled: true", "enabled: false");
        // After the edit the command replies in chat instead of a menu. The store hint is one
        // message with Ann's line, so it carries no prefix of its own, and the active grave's
        // position follows.
        assertEquals("Ann: &a► You have &l1.\nAnn: &7You can purchase more tokens at &6the store&7.\n"
                .replace("\nAnn: &7You", "\n&7You") + "Ann:  &b◆ &fActive Gravestone at &7X: 5 Y: 64 Z: 5&f.\n", server.run("as Ann gravestones"));
    }
}
