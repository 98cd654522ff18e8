/*
 * Runs the client as a separate JVM in a temporary game directory, writes console commands to its
 * input and returns all it printed once it exits. The first test reads the loader's log lines and
 * the split zombie mesh from that output and counts the true values in the written config. The
 * second edits the config between starts and checks what a later start shows and writes. Each
 * start is a new process, so only files under gameDir carry state from one run to the next.
 */
package me.dorvatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the console client as its own program in a fresh game directory, with the loader agent
 * and the mod on the class path, as the start command does.
 */
class StartTest {
    @TempDir
    Path gameDir;

    private String start(String... commands) throws IOException, InterruptedException {
        // The child uses the running JVM's own executable and copies its -javaagent arguments and
        // class path, so it loads the same agent and mod.
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow()));
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent")).forEach(command::add);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        // A trailing quit ends the session, and closing the stream next gives the child end of
        // input.
        process.getOutputStream().write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // readAllBytes returns only when the child closes its output; waitFor then gives it up to
        // 60 seconds to exit, and the assert fails if it does not.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return output;
    }

    private String config() throws IOException {
        return Files.readString(gameDir.resolve("config/mo-bends.json"));
    }

    @Test
    void loadsTheModAndWritesTheDefaultConfig() throws Exception {
        String output = start("spawn zombie bob 1 0 0", "set bob motion 0 0 0.1", "tick 10", "render");
        assertTrue(output.contains("[Loader] main entrypoint me.dorvatia.MoBends"), output);
        assertTrue(output.contains("[Loader] client entrypoint me.dorvatia.client.MoBendsClient"), output);
        assertTrue(output.contains("key mapping key.mo-bends.settings registered"), output);
        assertTrue(output.contains("layer BendsCapeLayer added to the player renderer"), output);
        assertTrue(output.contains("layer BendsWolfMouthLayer added to the wolf renderer"), output);
        // The mixins are applied: the zombie's mesh is split and posed.
        assertTrue(output.contains("part right_arm/mobends_right_fore_arm"), output);
        assertFalse(output.contains("Exception"), output);
        // Counts occurrences of true: a text with two of them splits into three pieces, so 3 - 1 =
        // 2. The JSON ends in a brace, so no trailing empty piece is dropped from the count.
        assertEquals(40, config().split("true").length - 1, config());
    }

    @Test
    void readsTheConfigBackAndKeepsDefaultsForABrokenFile() throws Exception {
        start();
        Files.writeString(gameDir.resolve("config/mo-bends.json"), "{\"toggles\": {\"zombie\": false, \"player\": true}}");
        String screen = start("key key.mo-bends.settings", "screen", "click Wolves", "close");
        assertTrue(screen.contains("[Zombies: OFF]"), screen);
        assertTrue(screen.contains("[Wolves: ON]"), "a missing key keeps its default");
        assertTrue(config().contains("\"wolf\": false") && config().contains("\"zombie\": false"), config());

        Files.writeString(gameDir.resolve("config/mo-bends.json"), "{ not json");
        String broken = start("key key.mo-bends.settings", "screen");
        assertTrue(broken.contains("Failed to read"), broken);
        assertFalse(broken.contains(": OFF]"), broken);
        assertEquals("{ not json", config(), "a broken file is not rewritten");
    }
}
