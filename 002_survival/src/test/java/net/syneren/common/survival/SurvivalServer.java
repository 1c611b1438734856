package net.syneren.common.survival;

import com.google.common.collect.Lists;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;

/**
 * The stand-in server started with the survival plug-in as the README's start command does, its output kept.
 */
final class SurvivalServer {

    final Server server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    SurvivalServer(File dir, String... settings) throws Exception {
        // The version and world list are fixed for every test.
        List<String> args = Lists.newArrayList("dir=" + dir, "version=1.19.3", "worlds=world,spawn,survival,world_nether,spawn_the_end");
        args.addAll(Arrays.asList(settings));
        // Extra settings such as "polar=off" go before the plug-in name, which is always the last
        // argument.
        args.add("SynerenSurvival");
        // An autoflushing UTF-8 stream, so everything the server prints lands in output at once.
        server = Main.start(new PrintStream(output, true, StandardCharsets.UTF_8), args.toArray(new String[0]));
    }

    /**
     * Writes a module's config file and reloads the module through its admin command.
     */
    void configure(String module, String command, String yaml) throws IOException {
        // The file goes to plugins/SynerenSurvival/modules/<module>.yml under the world container,
        // where the reload reads it.
        Files.writeString(server.getWorldContainer().toPath().resolve("plugins/SynerenSurvival/modules/" + module + ".yml"), yaml);
        run(command + " reload");
    }

    /**
     * Runs a console line and gives what it printed.
     */
    String run(String line) {
        // Reset before the line, so the result holds only this line's output; printed() later also
        // includes what followed it.
        output.reset();
        server.console(line);
        return printed();
    }

    /**
     * What was printed since the last console line.
     */
    String printed() {
        return output.toString(StandardCharsets.UTF_8);
    }
}
