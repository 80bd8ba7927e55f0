/*
 * Drives the client through scripted input to check the refill commands, the automatic pearl
 * refill, the gold outline on pet slots and the chat opened over a container. Most tests use
 * run(), which writes the whole script at once. The inventory-chat test needs real key presses, so
 * it starts a Session under xvfb-run and presses keys in the virtual X display with xdotool. It
 * calls sync() between steps so each key is down while the client ticks.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InventoryFeaturesTest {
    @TempDir
    Path gameDir;

    @Test
    void refillAllSendsMissingItemsAt0And40And80Ticks() throws Exception {
        StandInClient.writeConfig(gameDir, "{\"refill\":{\"mode\":\"ALL\"}}");
        // The slots hold 5 pearls, 10 TNT and 64 traps, so the top-ups are 11 and 54 (to 16 and
        // 64) and trap 0 for the full stack. The commands go out 40 ticks apart, at ticks 0, 40
        // and 80.
        String out = StandInClient.run(gameDir, "give 0 5 Ender Pearl", "give 1 10 Superboom TNT", "give 2 64 Spirit Trap",
                "/refill", "chat t0", "tick 39", "chat t39", "tick", "chat t40", "tick 39", "chat t79", "tick", "chat t80", "tick 100");
        assertTrue(out.contains("[to server] /gfs ender_pearl 11\n[chat] t0\n[chat] t39\n[to server] /gfs superboom_tnt 54\n"
                + "[chat] t40\n[chat] t79\n[to server] /gfs trap 0\n[chat] t80\n"), out);
        // The number of pieces after split, minus one, is the number of /gfs lines; exactly three
        // means nothing more is sent in the last 100 ticks.
        assertEquals(3, out.split("/gfs").length - 1, out);
    }

    @Test
    void refillModesFromTheConfigScreen() throws Exception {
        // Without a config the refill mode is off, so /refill sends nothing in 100 ticks before
        // the screen opens.
        String out = StandInClient.run(gameDir, "/refill", "tick 100", "chat disabled done",
                "/hags gui", "tick", "set 22 Ender Pearls + Traps", "save", "close",
                "/hags refill", "tick 20", "/hags refill", "chat again", "tick 39", "chat t39", "tick", "chat t40", "tick 100");
        assertTrue(out.contains("[chat] disabled done\n[screen] HAGS Config"), out);
        // A second call drops what the first left waiting: one trap command, 40 ticks after the second call.
        assertTrue(out.contains("[to server] /gfs ender_pearl 16\n[to server] /gfs ender_pearl 16\n[chat] again\n[chat] t39\n"
                + "[to server] /gfs trap 64\n[chat] t40\n"), out);
        assertEquals(3, out.split("/gfs").length - 1, out);
    }

    @Test
    void autoRefillPearlsOnceBelowFourUntilRestocked() throws Exception {
        // Two pearls trigger one command for 14 on the fifth tick. A restock to 4 re-arms it, so 3
        // pearls later send 13.
        String out = StandInClient.run(gameDir, "give 0 2 Ender Pearl", "tick 4", "chat t4", "tick", "chat t5", "tick 20",
                "give 0 4 Ender Pearl", "tick 5", "give 0 3 Ender Pearl", "tick 5", "chat empty", "give 0 0 Ender Pearl", "tick 10");
        assertTrue(out.contains("[chat] t4\n[to server] /gfs ender_pearl 14\n[chat] t5\n[to server] /gfs ender_pearl 13\n[chat] empty\n"), out);
        // Only two commands are sent: neither the 20 idle ticks after the first nor the empty
        // stack adds one.
        assertEquals(2, out.split("/gfs").length - 1, out);
    }

    @Test
    void petHighlightOutlinesTheDespawnSlotInGold() throws Exception {
        // The four fills are one-pixel strips for the top, bottom, left and right edges of the
        // square from 187,73 to 203,89; the lore's § colour code does not stop the match.
        String out = StandInClient.run(gameDir, "container Pets (1/3)", "slot 12 [Lvl 100] Golden Dragon | §7Click to despawn!", "render");
        // Slot 12 sits at 62,36 in the container, whose left/top is at 125,37 on the 427x240 screen.
        assertTrue(out.contains("[draw] fill 187,73 203,74 #FFFFD700\n[draw] fill 187,88 203,89 #FFFFD700\n"
                + "[draw] fill 187,73 188,89 #FFFFD700\n[draw] fill 202,73 203,89 #FFFFD700\n"), out);
    }

    @Test
    void petHighlightNeedsPetsTitleAndDespawnLore() throws Exception {
        // The first pet says summon and the second container is not titled Pets, so neither is
        // outlined; then both despawn slots in Pets (2/3) are rendered.
        String out = StandInClient.run(gameDir, "container Pets (1/3)", "slot 3 Ocelot | Click to summon", "render",
                "container Large Chest", "slot 3 Ocelot | Click to despawn", "render",
                "container Pets (2/3)", "slot 3 Ocelot | Click to despawn", "slot 5 Squid | Click to despawn", "render");
        // Four gold fills make a single outline at slot 3: 187,55 is 18 pixels above slot 12's
        // 187,73. The squid in slot 5 gets none.
        assertEquals(4, out.split("#FFFFD700").length - 1, out);
        assertTrue(out.contains("[draw] fill 187,55 203,56 #FFFFD700"), out);
    }

    @Test
    void inventoryChatOpensOverTheContainerWhileTOrSlashIsHeld() throws Exception {
        // The sh -c wrapper prints the display and auth file that xvfb-run chose, then execs the
        // java command; the trailing "sh" fills $0, so the java arguments land in "$@".
        StandInClient.Session s = new StandInClient.Session(gameDir,
                List.of("xvfb-run", "-a", "sh", "-c", "echo \"[display] $DISPLAY $XAUTHORITY\"; exec \"$@\"", "sh"));
        String out;
        try {
            String[] display = s.await("[display]").split(" ");
            Map<String, String> env = Map.of("DISPLAY", display[1], "XAUTHORITY", display[2]);
            s.await("HAGS common init loaded");
            // --sync makes xdotool block until a window with that name exists; its id is used for
            // every key event.
            String window = xdotool(env, "search", "--sync", "--name", "Game window").trim();
            s.send("container Pets");
            // Syncing first makes sure the container screen is open before the key goes down.
            s.sync();
            hold(s, env, window, "t");
            // Each step shows up as a [screen] line: t opens chat with empty text, / opens it with
            // "/", and closing chat returns to Pets. Pressing t does nothing with no container
            // open, or with inventory chat off.
            s.send("render", "close");
            hold(s, env, window, "slash");
            s.send("close", "close");
            hold(s, env, window, "t");
            s.send("/hags invchat off", "container Pets");
            hold(s, env, window, "t");
        } finally {
            // quit runs in finally, so the client and the X server are killed even when a step
            // fails.
            out = s.quit();
        }
        List<String> screens = new ArrayList<>();
        for (String line : out.split("\n")) if (line.startsWith("[screen]")) screens.add(line);
        assertEquals(List.of("[screen] Pets", "[screen] Chat, text \"\"", "[screen] Pets", "[screen] Chat, text \"/\"",
                "[screen] Pets", "[screen] none", "[screen] Pets"), screens, out);
        // The render with chat open over the container still draws the container title, then a
        // half-transparent strip along the bottom of the 240-high screen.
        assertTrue(out.contains("[draw] text \"Pets\" at 133,43 #FF404040\n[draw] fill 2,226 425,238 #80000000\n"), out);
    }

    @Test
    void inventoryChatWithoutDisplayNeverSeesTheKey() throws Exception {
        // Unsetting DISPLAY and WAYLAND_DISPLAY leaves no display to read keys from; three ticks
        // later the Pets screen is still open, and close returns to none.
        String out = StandInClient.run(gameDir, List.of("env", "-u", "DISPLAY", "-u", "WAYLAND_DISPLAY"),
                "container Pets", "tick 3", "screen", "close");
        assertTrue(out.endsWith("[screen] Pets\n[screen] Pets\n[screen] none\n"), out);
    }

    private static void hold(StandInClient.Session s, Map<String, String> env, String window, String key) throws Exception {
        // The key stays down for one tick and a sync, so the client sees it held before keyup.
        xdotool(env, "keydown", "--window", window, key);
        s.send("tick");
        s.sync();
        xdotool(env, "keyup", "--window", window, key);
    }

    private static String xdotool(Map<String, String> env, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("xdotool"));
        cmd.addAll(List.of(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().putAll(env);
        Process x = pb.start();
        // Output is read to the end before waitFor, so a full pipe cannot stall the process;
        // stderr is merged in, so a non-zero exit shows xdotool's message.
        String out = new String(x.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, x.waitFor(), out);
        return out;
    }
}
