package com.example;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in client with the mod, as the README starts it, in the given game dir, feeds it
 * the input lines and returns everything it printed.
 */
final class StandInClient {
    private StandInClient() {}

    static String run(Path gameDir, String... lines) throws Exception {
        return run(gameDir, List.of(), lines);
    }

    /** {@code prefix} goes before the java command, e.g. xvfb-run. */
    static String run(Path gameDir, List<String> prefix, String... lines) throws Exception {
        Process p = start(gameDir, prefix);
        p.getOutputStream().write((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return out;
    }

    /** Starts the client as run() does, for a test that feeds it lines and reads it while it runs. */
    static Process start(Path gameDir, List<String> prefix) throws IOException {
        String stubs = System.getProperty("hags.stubsJar");
        String java = System.getProperty("java.home") + "/bin/java";
        List<String> cmd = new java.util.ArrayList<>(prefix);
        cmd.addAll(List.of(java, "-javaagent:" + stubs, "-Djava.awt.headless=true",
                "-cp", System.getProperty("hags.modClasses") + File.pathSeparator + stubs, "net.minecraft.client.main.Main"));
        return new ProcessBuilder(cmd).directory(gameDir.toFile()).redirectErrorStream(true).start();
    }
}
