package net.fenvolix.prison;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.member.Members;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;

/**
 * The stand-in server started as 1.8 with the prison plug-in and its outside plug-ins, as the README's start command
 * does; its output kept.
 */
final class PrisonServer {

    final Server server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    PrisonServer(File dir) throws Exception {
        // Everything the server prints goes into output, which run hands back.
        server = Main.start(new PrintStream(output, true, StandardCharsets.UTF_8), "dir=" + dir, "version=1.8", "worlds=world,other",
                "FenvolixCrates", "FenvolixMines", "Citizens", "NametagEdit", "SynerenGangs", "FenvolixPrison");
    }

    static void write(File dir, String path, String text) throws Exception {
        Path file = dir.toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /**
     * Only works for an online player, since the lookup goes through Bukkit.getPlayer.
     */
    static FenvolixPrisonMember member(String name) {
        return Members.getMember(Bukkit.getPlayer(name), FenvolixPrisonMember.class);
    }

    String run(String line) {
        // Reset first, so the returned text holds only this command's output.
        output.reset();
        server.console(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * The player breaks the block after the 49 ms in which its breaks only clear blocks.
     */
    String breakBlock(String player, int x, int y, int z) throws InterruptedException {
        // 60 ms waits past the 49 ms window, so the break counts as a real break.
        Thread.sleep(60);
        return run("break " + player + " " + x + " " + y + " " + z);
    }
}
