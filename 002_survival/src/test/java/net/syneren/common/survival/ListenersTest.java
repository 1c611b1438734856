/*
 * Checks portal, first-join and block-use listeners on a fresh server in a temporary folder, with
 * Alex online. links() writes the portal-linking module file with spawn linked to survival and
 * survival linked to an unloaded world named missing, plus optional flags. configure then applies
 * it through the admin command. Another test sets a first-join spawn, restarts the server in the
 * same folder, and checks that only a new player is sent there.
 */
package net.syneren.common.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenersTest {

    @TempDir
    File dir;
    private SurvivalServer server;

    @BeforeEach
    void start() throws Exception {
        server = new SurvivalServer(dir);
        server.run("join Alex");
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    private void links(String flags) throws Exception {
        // Flags are appended after the list, so each test can switch off bounce-back or a message
        // on top of the same links.
        server.configure("PortalLinkingModule", "adminportallinking", "worlds:\n- spawn:survival\n- survival:missing\n" + flags);
    }

    @Test
    void netherPortalInALinkedWorldLeadsToTheLinkedWorld() throws Exception {
        links("");
        server.run("tp Alex spawn 16 70 -8");

        // Same coordinates in the linked world, with no scaling.
        assertEquals("Alex: <teleported to survival 16.0 70.0 -8.0>\n", server.run("portal Alex"));
    }

    @Test
    void portalToAMissingWorldIsRefusedWithBounceBackAndMessage() throws Exception {
        links("");
        server.run("tp Alex survival 16 70 -8");

        // Bounce-back moves Alex from z -8 to z -9 at yaw 0, then the missing-world message
        // follows.
        assertEquals("Alex: <teleported to survival 16.0 70.0 -9.0>\n"
                + "Alex: &cThis portal leads to missing, which does not exist.\n", server.run("portal Alex"));

        links("bounceback: false\nsend_no_destination_message: false\n");
        // With both flags off the portal is still refused, but silently.
        assertEquals("", server.run("portal Alex"));
    }

    @Test
    void unlinkedWorldKeepsTheServersPortalsAndLinkedWorldsDisableOtherPortals() throws Exception {
        links("");
        server.run("tp Alex world 16 70 -8");
        // The default world has no link, so the server's own nether travel applies: 16 70 -8
        // becomes 2 70 -1, each horizontal coordinate divided by 8.
        assertEquals("Alex: <teleported to world_nether 2.0 70.0 -1.0>\n", server.run("portal Alex"));

        server.run("tp Alex spawn 0 70 0");
        // Spawn is linked for nether portals only, so an end portal there is disabled.
        assertEquals("Alex: &cThis portal is disabled in this world.\n", server.run("portal Alex end"));
        links("send_disabled_portal_message: false\n");
        assertEquals("", server.run("portal Alex end"));
    }

    @Test
    void firstJoinSpawnSetByAnAdminReceivesOnlyNewPlayersAfterARestart() throws Exception {
        server.run("tick 1");
        server.run("tp Alex survival 5 70 -5");
        assertEquals("Alex: &aThe first-join spawn is set to your location.\n", server.run("as Alex adminfirstjoin setspawn"));
        server.run("stop");

        server = new SurvivalServer(dir);
        // The spawn set before the restart is loaded again and applies to a player joining for the
        // first time.
        assertEquals("Newbie: <teleported to survival 5.0 70.0 -5.0>\n", server.run("join Newbie"));
        // Alex has joined before, so he stays where he is.
        assertEquals("", server.run("join Alex"));
    }

    @Test
    void lecternsCannotBeUsedButOtherBlocksCan() {
        server.run("setblock world 1 64 1 lectern");
        server.run("setblock world 2 64 1 chest");

        // Using a lectern gives no output at all, while the chest beside it is used normally.
        assertEquals("", server.run("interact Alex 1 64 1"));
        assertEquals("Alex: <uses CHEST at 2 64 1>\n", server.run("interact Alex 2 64 1"));
    }
}
