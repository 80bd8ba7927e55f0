/*
 * Entry point for a standalone window process. An optional --parentPid=N argument starts a daemon
 * thread that ends the JVM once that process is gone, and then the window opens.
 */
package com.example.modules.coffee.panel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class GrindSteepMain {
    private GrindSteepMain() {}

    public static void main(String[] args) {
        long parentPid = parseParentPid(args);
        // A missing, malformed, zero or negative pid skips the watcher, so the window then lives
        // on its own.
        if (parentPid > 0) startParentWatcher(parentPid);
        GrindSteepWindow.open();
    }

    /**
     * The first argument with the prefix decides the result. For example, "--parentPid= 1234" is
     * trimmed to 1234, while an unparsable number returns -1 at once without looking at later
     * arguments.
     */
    private static long parseParentPid(String[] args) {
        if (args == null) return -1L;
        for (String a : args) {
            if (a == null) continue;
            if (!a.startsWith("--parentPid=")) continue;
            try { return Long.parseLong(a.substring("--parentPid=".length()).trim()); }
            catch (Exception ignored) { return -1L; }
        }
        return -1L;
    }

    // Exits this process once the launching process is gone
    private static void startParentWatcher(long parentPid) {
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    // Checks once a second. An empty handle means no such process exists any more,
                    // and an interrupt also ends the JVM.
                    if (ProcessHandle.of(parentPid).isEmpty()) {
                        System.exit(0);
                        return;
                    }
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException ignored) {
                System.exit(0);
            } catch (Throwable ignored) {}
        }, "GrindSteep-ParentWatcher");
        // A daemon thread by itself does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }
}
