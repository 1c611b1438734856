/*
 * Drives admin commands against a fresh survival server in a temporary folder for each test, then
 * edits the module files on disk and checks what reload and list report. The keyfinder test checks
 * that every command alias reloads the file. The portal-linking tests check how the list command
 * parses entries and how unknown subcommands are answered.
 */
package net.syneren.common.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.syneren.common.survival.servermodules.keyfinder.KeyfinderModule;
import net.syneren.common.survival.servermodules.keyfinder.config.KeyfinderSettings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandsTest {

    @TempDir
    File dir;
    private SurvivalServer server;

    @BeforeEach
    void start() throws Exception {
        server = new SurvivalServer(dir);
    }

    @AfterEach
    void stop() {
        // Stops the server even after a failure, so the next test starts a new one.
        server.run("stop");
    }

    /**
     * Module files live under plugins/SynerenSurvival/modules, named after the module class.
     */
    private Path config(String module) {
        return dir.toPath().resolve("plugins/SynerenSurvival/modules/" + module + ".yml");
    }

    @Test
    void keyfinderReloadThroughEachNameReadsTheEditedFile() throws Exception {
        String defaults = Files.readString(config("KeyfinderModule"));
        assertTrue(defaults.contains("normal-cooldown: 300000"), defaults);
        assertEquals(300000, KeyfinderModule.get().getSettings().getNormalCooldown());

        // Raised by one each pass, 60000, 60001, and so on, so each alias must load a value that
        // no earlier reload could have left behind.
        int cooldown = 60000;
        for (String name : new String[]{"adminkeyfinder", "kfadmin", "keyadmin", "keysadmin", "keyfinderadmin"}) {
            // Each pass starts from the defaults again. It sets the cooldown, adds a normal key
            // Second and an entry "five" that is not a level number.
            Files.writeString(config("KeyfinderModule"), defaults
                    .replace("normal-cooldown: 300000", "normal-cooldown: " + cooldown)
                    .replace("  Rankup: 50", "  Rankup: 50\n  Second: 25")
                    .replace("  '5': 0.2", "  '5': 0.2\n  five: 0.3"));
            String out = server.run(name + " reload");

            assertTrue(out.contains("reloaded"), out);
            // The bad level is reported but does not stop the reload. The level-chance map below
            // keeps its five valid entries, and the good cooldown keeps its default of 28800000.
            assertTrue(out.contains("Invalid level or chance on keyfinder level five"), out);
            KeyfinderSettings settings = KeyfinderModule.get().getSettings();
            assertEquals(cooldown, settings.getNormalCooldown());
            assertEquals(28800000, settings.getGoodCooldown());
            assertEquals(5, settings.getLevelChance().size());
            // Key names are stored upper-cased, so "Second" appears as SECOND.
            assertTrue(settings.getNormalKeys().toString().contains("SECOND"), settings.toString());
            cooldown++;
        }
    }

    @Test
    void portalLinkingListsTheLinksAndReloadsAnEditedList() throws Exception {
        assertEquals("", server.run("adminportallinking list"));

        // The three entries cover a capitalised world name, an entry without a colon and one with
        // two colons.
        Files.writeString(config("PortalLinkingModule"), "worlds:\n- Spawn:survival\n- nocolon\n- a:b:c\n");
        server.run("adminportallinking reload");
        String out = server.run("adminportallinking list");

        // World names on the left are lower-cased, and from a:b:c only the first two parts are
        // used. The count of two lines shows that nocolon is dropped.
        assertTrue(out.contains("CONSOLE: &f - &aspawn -> survival\n"), out);
        assertTrue(out.contains("CONSOLE: &f - &aa -> b\n"), out);
        assertEquals(2, out.lines().count(), out);
    }

    @Test
    void moduleCommandWithoutKnownSubcommandShowsItsUsage() {
        assertEquals("CONSOLE: &cUsage: /adminportallinking <reload|list>\n", server.run("adminportallinking nothing"));
    }
}
