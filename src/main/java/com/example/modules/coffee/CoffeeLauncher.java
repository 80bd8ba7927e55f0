package com.example.modules.coffee;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * HarriAddons: Grind &amp; Steep launcher.
 *
 * Behavior:
 * - Launches coffee panel in a JVM subprocess
 * - Safety net: parent JVM records coffee process handles and installs a shutdown hook
 * - Passes parentPid into GrindSteepMain
 */
@Environment(EnvType.CLIENT)
public final class CoffeeLauncher {
    /**
     * Static-only holder; never instantiated.
     */
    private CoffeeLauncher() {}

    /**
     * Must match the mod id Fabric registered, or findThisModPath returns null and nothing
     * launches.
     */
    private static final String MOD_ID = "harriaddons-gaming-suite";

    /** Coffee panel entrypoint */
    private static final String MAIN_CLASS = "com.example.modules.coffee.panel.GrindSteepMain";

    /**
     * Track launched coffee JVMs.
     * We clean these up if the parent exits cleanly (shutdown hook).
     */
    private static final List<Process> coffeeProcesses = new ArrayList<>();
    /**
     * Guards installShutdownHookOnce so repeated launches register only one hook.
     */
    private static boolean shutdownHookInstalled = false;

    /**
     * Starts a separate JVM for the coffee panel rather than opening it inside the game process.
     * Every failure is caught and reported in chat, so callers never see an exception.
     */
    public static void openGrindAndSteep() {
        try {
            // Install a one-time shutdown hook so if we exit, coffee exits too.
            installShutdownHookOnce();

            // The child JVM needs this mod's jar or class directory on its classpath to find
            // MAIN_CLASS.
            Path self = findThisModPath();
            if (self == null) {
                msg("§c[HAGS] Grind & Steep: couldn't locate this mod's jar/classes path.");
                return;
            }

            // Uses the same Java installation as the running game, so the child runs on a matching
            // runtime.
            String javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            String sep = System.getProperty("path.separator");
            String mcCp = System.getProperty("java.class.path");
            // The mod path goes first so its classes win over same-named entries on the game's
            // classpath.
            String cp = self.toAbsolutePath() + sep + mcCp;

            // Passed to the child so it knows which process launched it.
            long parentPid = ProcessHandle.current().pid();

            List<String> cmd = new ArrayList<>();
            cmd.add(javaBin);
            // The panel is a desktop window, so AWT must not run headless in the child.
            cmd.add("-Djava.awt.headless=false");

            cmd.add("-cp");
            cmd.add(cp);
            cmd.add(MAIN_CLASS);

            // Tell coffee who launched it.
            cmd.add("--parentPid=" + parentPid);

            // inheritIO sends the child's stdout and stderr to the game's console instead of
            // leaving them unread.
            Process p = new ProcessBuilder(cmd).inheritIO().start();

            // Track it for shutdown cleanup.
            synchronized (coffeeProcesses) {
                // Cleanup happens on each launch, so the list only holds processes that were still
                // alive at the last launch.
                coffeeProcesses.add(p);
                // Remove completed processes to avoid list growth
                coffeeProcesses.removeIf(proc -> proc == null || !proc.isAlive());
            }

            msg("[HAGS] Launched HarriAddons: Grind & Steep");
        } catch (Throwable t) {
            msg("§c[HAGS] Grind & Steep failed to launch: "
                    + t.getClass().getSimpleName()
                    + " — " + safeMsg(t));
        }
    }

    /**
     * Installs a JVM shutdown hook that destroys any remaining coffee subprocesses.
     * This handles normal JVM exit (including clean Minecraft shutdown).
     */
    private static void installShutdownHookOnce() {
        // Set before the hook is added, so a later call returns early even if registering the hook
        // throws.
        if (shutdownHookInstalled) return;
        shutdownHookInstalled = true;

        // The hook runs only on normal JVM shutdown; a killed game process leaves the children
        // running.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                List<Process> snapshot;
                synchronized (coffeeProcesses) {
                    // Copied under the lock so the shutdown loop never iterates a list that a
                    // launch is changing.
                    snapshot = new ArrayList<>(coffeeProcesses);
                }
                for (Process p : snapshot) {
                    try {
                        if (p == null) continue;
                        if (!p.isAlive()) continue;

                        // Asks for a graceful stop first, then waits 150 ms and forces the process
                        // down only if it is still alive.
                        p.destroy();
                        try { Thread.sleep(150); } catch (InterruptedException ignored) {}
                        if (p.isAlive()) {
                            p.destroyForcibly();
                        }
                    } catch (Throwable ignored) {
                        // best-effort
                    }
                }
            } catch (Throwable ignored) {
                // best-effort
            }
        }, "HAGS-GrindSteep-Killer"));
    }

    /**
     * Returns the first usable jar file or directory for this mod, or null if none is found.
     */
    private static Path findThisModPath() {
        ModContainer c = FabricLoader.getInstance().getModContainer(MOD_ID).orElse(null);
        if (c == null) return null;

        // Prefer origin paths
        for (Path p : c.getOrigin().getPaths()) {
            try {
                // Only files ending in ".jar" are accepted, so other file types cannot become the
                // classpath entry.
                if (Files.isRegularFile(p) && p.toString().endsWith(".jar")) return p;
                if (Files.isDirectory(p)) return p;
            } catch (Exception ignored) {}
        }

        // Fallback: root paths
        for (Path p : c.getRootPaths()) {
            try {
                if (Files.isDirectory(p)) return p;
                if (Files.isRegularFile(p) && p.toString().endsWith(".jar")) return p;
            } catch (Exception ignored) {}
        }

        return null;
    }

    private static void msg(String s) {
        class_310 mc = class_310.method_1551();
        // The message is dropped when no player exists, for example on the title screen.
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(s), false);
        }
    }

    private static String safeMsg(Throwable t) {
        String m = t.getMessage();
        // Blank or null messages become a placeholder so the chat line never ends in an empty
        // dash.
        return (m == null || m.isBlank()) ? "(no message)" : m;
    }
}
