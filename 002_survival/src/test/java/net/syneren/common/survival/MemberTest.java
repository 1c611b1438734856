/*
 * Checks, on a server started in a fresh temporary directory, how a joining player's
 * SurvivalMember is loaded and saved. A first join writes a default survival_members row, and a
 * row edited in the database between quit and join is read back. The test also expects the member
 * to be written again on stop. With the Polar connection switched off, the load should fail and no
 * member should be registered. Each test builds its own server into the shared field, and the
 * after-each step stops it.
 */
package net.syneren.common.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Strings;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.raldenix.polar.api.PolarAPI;
import net.syneren.common.member.Members;
import net.syneren.common.modules.modules.glowcolor.api.GlowColor;
import net.syneren.common.survival.core.SurvivalMember;
import net.syneren.common.survival.core.v1_19_3_SurvivalMemberImpl;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MemberTest {

    /**
     * A new directory per test, so each server starts with no saved data.
     */
    @TempDir
    File dir;
    private SurvivalServer server;

    @AfterEach
    void stop() {
        server.run("stop");
    }

    private static SurvivalMember member(String name) {
        return Members.getMember(Bukkit.getPlayer(name), SurvivalMember.class);
    }

    /**
     * Reads the four survival columns of the player's row, joined by spaces, for example "0 0 0
     * {...}"; null when that name has no row.
     */
    private static String row(String name) throws SQLException {
        try (Connection connection = PolarAPI.getInstance().getConnection(); Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT m.gravestones, m.goldcoins, m.glowcolor, m.keyfinder FROM survival_members m"
                     + " JOIN users u ON u.id = m.user_id WHERE u.name = '" + name + "'")) {
            return rs.next() ? rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getString(4) : null;
        }
    }

    @Test
    void newMemberGetsADefaultRowAndAnEditedRowIsReadBackOnJoin() throws Exception {
        server = new SurvivalServer(dir);
        server.run("join Ann");
        // Right after the join line the member is not registered yet; it is only there once a tick
        // has run.
        assertNull(member("Ann"));
        server.run("tick 1");

        SurvivalMember ann = member("Ann");
        assertEquals(GlowColor.NONE, ann.getGlowColor());
        assertEquals(0, ann.getKeyfinderData().getNormalCooldown());
        // A first join writes the defaults: no gravestones, no coins, glow colour 0 (read as NONE)
        // and both keyfinder cooldowns at 0.
        assertEquals("0 0 0 {\"normal\":0,\"good\":0}", row("Ann"));

        // Quitting saves the member first, so the update below is the last write and is what the
        // next join reads.
        server.run("quit Ann");
        try (Connection connection = PolarAPI.getInstance().getConnection(); Statement statement = connection.createStatement()) {
            statement.executeUpdate("UPDATE survival_members SET gravestones = 3, goldcoins = 40, glowcolor = 12,"
                    + " keyfinder = '{\"normal\":4102444800000,\"good\":0}'");
        }
        server.run("join Ann");
        server.run("tick 1");

        ann = member("Ann");
        assertEquals(3, ann.getGraveStones());
        assertEquals(40, ann.getSurvivalCurrency());
        assertEquals(GlowColor.AQUA, ann.getGlowColor());
        assertEquals(4102444800000L, ann.getKeyfinderData().getNormalCooldown());

        // 40 plus 2 gives 42; the row shows it only after the stop, when the member is written
        // back.
        ann.addSurvivalCurrency(2, false);
        server.run("stop");
        assertEquals("3 42 12 {\"normal\":4102444800000,\"good\":0}", row("Ann"));
    }

    @Test
    void withoutPolarTheLoadFailsAndNoMemberIsMade() throws Exception {
        server = new SurvivalServer(dir, "polar=off");
        // This is the message MemberListener logs when the load does not report SUCCESS.
        assertTrue(server.run("join Ann").contains("Could not load the data of Ann"));
        server.run("tick 1");
        assertNull(member("Ann"));
    }

    @Test
    void hoverClickMessageShowsTheHoverAsStoneLoreAndRunsTheCommand() throws Exception {
        server = new SurvivalServer(dir);
        server.run("join Ann");
        server.run("tick 1");
        v1_19_3_SurvivalMemberImpl ann = (v1_19_3_SurvivalMemberImpl) member("Ann");

        // An empty line clears the kept output, so printed then holds only the message's lines.
        server.run("");
        // The 202-character hover text comes out as three lore lines of 100, 100 and 2 characters
        // on a stone item.
        ann.sendHoverClickCommandMessage("&aClick", Strings.repeat("a", 100) + Strings.repeat("b", 100) + "cc", "/spawn", ChatColor.GOLD);
        String out = server.printed();

        assertTrue(out.startsWith("Ann: &6&6&aClick [hover SHOW_ITEM: &f{id:\"minecraft:stone\",Count:1b,tag:{display:{Name:'{\"text\":\"&r\"}',Lore:['{\"text\":\""
                + Strings.repeat("a", 100) + "\"}','{\"text\":\"" + Strings.repeat("b", 100) + "\"}','{\"text\":\"cc\"}']}}}]"
                + " [click RUN_COMMAND: /spawn]\n"), out);
    }
}
