package com.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the stand-in client with the mod, as the README starts it, in the given game dir, feeds it
 * the input lines and returns everything it printed.
 */
final class StandInClient {
    private StandInClient() {}

    /** Writes config/hags.json in the game dir, as a player editing the file before a start. */
    static void writeConfig(Path gameDir, String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/hags.json"), json);
    }

    static String run(Path gameDir, String... lines) throws Exception {
        return run(gameDir, List.of(), lines);
    }

    /** {@code prefix} goes before the java command, e.g. xvfb-run. */
    static String run(Path gameDir, List<String> prefix, String... lines) throws Exception {
        Process p = start(gameDir, prefix);
        // All input at once, then quit, then stdin closed so the client sees end of input.
        p.getOutputStream().write((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        // Blocks until every process holding the output pipe closes it, children included, so the
        // timeout below applies only after that.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A timeout kills the client but still returns its output without failing.
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return out;
    }

    /** Starts the client as run() does, for a test that feeds it lines and reads it while it runs. */
    static Process start(Path gameDir, List<String> prefix) throws IOException {
        String stubs = System.getProperty("hags.stubsJar");
        String java = System.getProperty("java.home") + "/bin/java";
        List<String> cmd = new java.util.ArrayList<>(prefix);
        // The stubs jar is both agent and classpath; this JVM runs headless.
        cmd.addAll(List.of(java, "-javaagent:" + stubs, "-Djava.awt.headless=true",
                "-cp", System.getProperty("hags.modClasses") + File.pathSeparator + stubs, "net.minecraft.client.main.Main"));
        // config/hags.json is then read relative to the game dir.
        return new ProcessBuilder(cmd).directory(gameDir.toFile()).redirectErrorStream(true).start();
    }

    /** The client fed one step at a time, for input that must wait on something outside it. */
    static final class Session {
        private final Process p;
        private final Thread reader;
        private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        private final StringBuilder out = new StringBuilder();
        private int syncs;

        Session(Path gameDir, List<String> prefix) throws IOException {
            p = start(gameDir, prefix);
            reader = new Thread(() -> new BufferedReader(new InputStreamReader(p.getInputStream(),
                    StandardCharsets.UTF_8)).lines().forEach(lines::add));
            reader.setDaemon(true);
            reader.start();
        }

        void send(String... input) throws IOException {
            p.getOutputStream().write((String.join("\n", input) + "\n").getBytes(StandardCharsets.UTF_8));
            p.getOutputStream().flush();
        }

        /** Waits up to 30 s for a printed line containing {@code text} and returns it. */
        String await(String text) throws InterruptedException {
            // The 30 s limit is per line, not overall; passed-over lines are kept in out.
            for (String line; (line = lines.poll(30, TimeUnit.SECONDS)) != null; ) {
                out.append(line).append('\n');
                if (line.contains(text)) return line;
            }
            throw new AssertionError("no line with \"" + text + "\" in:\n" + out);
        }

        /** Returns once every line sent so far has been acted on (a server chat line marks it). */
        void sync() throws Exception {
            // The counter makes each marker unique, so an older sync line cannot satisfy it.
            send("chat sync " + ++syncs);
            await("[chat] sync " + syncs);
        }

        /** Quits the client (killing whatever it left running) and returns everything it printed. */
        String quit() throws Exception {
            try {
                send("quit");
                p.waitFor(30, TimeUnit.SECONDS);
            } finally {
                // Descendants first, while p can still list them.
                p.descendants().forEach(ProcessHandle::destroyForcibly);
                p.destroyForcibly();
            }
            // The reader must finish so lines holds everything p printed.
            reader.join(5000);
            lines.forEach(line -> out.append(line).append('\n'));
            return out.toString();
        }
    }
}
