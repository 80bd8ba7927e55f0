package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Commands and the config file, driven through the stand-in client. */
class CommandsTest {
    @TempDir
    Path gameDir;

    private JsonObject config() throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/hags.json"))).getAsJsonObject();
    }

    private static void assertShows(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line + "\n"), "missing <" + line + "> in\n" + out);
    }

    @Test
    void configFileIsWrittenReadBackAndFallsBackToDefaults() throws Exception {
        assertShows(StandInClient.run(gameDir, "/hags nogod status"), "[chat] No God is ON.");
        JsonObject cfg = config();
        assertTrue(cfg.getAsJsonObject("noGod").get("enabled").getAsBoolean());
        assertEquals("Headlight*", cfg.getAsJsonObject("proverbs").getAsJsonObject("proverbs").get("Haadlit").getAsString());

        cfg.getAsJsonObject("noGod").addProperty("enabled", false);
        cfg.getAsJsonObject("proverbs").getAsJsonObject("proverbs").addProperty("foo", "bar");
        StandInClient.writeConfig(gameDir, cfg.toString());
        String out = StandInClient.run(gameDir, "/hags nogod status", "/hags proverbs list", "chat Party > Bob: foo");
        assertShows(out, "[chat] No God is OFF.", "[chat] - foo -> bar", "[to server] /pc bar");

        for (String bad : new String[] {"", "{ not json"}) {
            StandInClient.writeConfig(gameDir, bad);
            assertShows(StandInClient.run(gameDir, "/hags nogod status", "/hags proverbs list"),
                    "[chat] No God is ON.", "[chat] - Haadlit -> Headlight*");
        }
    }

    @Test
    void everyToggleReportsSavesAndTakesEffectAtOnce() throws Exception {
        String[][] toggles = {
            {"invchat", "Inventory chat overlay", "inventoryChat"}, {"nogod", "No God", "noGod"},
            {"proverbs", "Proverbs", "proverbs"}, {"arachne", "Arachne Respawn", "arachneRespawn"},
            {"discordhider", "Discord Security Hider", "discordSecurityHider"},
            {"kickannouncer", "Kick Announcer", "kickAnnouncer"}, {"resetpuzzle", "Reset Puzzle", "resetPuzzle"},
            {"rngannouncer", "RNG Meter Announcer", "rngMeterAnnouncer"},
            {"quickmaths", "Quick Maths Solver", "quickMathsSolver"},
            {"psdemon", "Public Speaking Demon", "publicSpeakingDemon"},
            {"balrespawn", "Bal Respawn Sound", "balRespawnSound"},
            {"bacte", "Bacte Phase Announcer", "bactePhaseAnnouncer"}, {"stuck", "Wither Stuck", "witherStuck"},
            {"pad", "Pad Timer", "padTimer"}, {"damage", "Damage truncation", "damageTruncate"},
            {"hitbox", "Boss hitbox", "bossHitbox"}};
        List<String> input = new ArrayList<>();
        for (String[] t : toggles) {
            input.add("/hags " + t[0] + " on");
            input.add("/hags " + t[0] + " off");
            input.add("/hags " + t[0] + " status");
        }
        input.add("chat You were kicked while joining that server!");
        input.add("chat [BOSS] Maxor: YOU TRICKED ME!");
        input.add("tick");
        String out = StandInClient.run(gameDir, input.toArray(String[]::new));

        JsonObject cfg = config();
        for (String[] t : toggles) {
            assertShows(out, "[chat] " + t[1] + ": ON", "[chat] " + t[1] + ": OFF", "[chat] " + t[1] + " is OFF.");
            assertFalse(cfg.getAsJsonObject(t[2]).get("enabled").getAsBoolean(), t[2]);
        }
        assertFalse(out.contains("/pc I got kicked"), out);
        assertFalse(out.contains("[title]"), out);
    }

    @Test
    void noGodBlacklistCommands() throws Exception {
        String out = StandInClient.run(gameDir,
                "/hags nogod list",
                "/hags nogod add   god ",
                "/hags nogod add god",
                "/hags nogod add  ",
                "/hags nogod add no god",
                "/hags nogod list",
                "/hags nogod remove nope",
                "/hags nogod remove god",
                "/hags nogod status");
        assertShows(out, "[chat] No God blacklist is empty.", "[chat] Added to No God blacklist: god",
                "[chat] Already blacklisted: god", "[chat] Word can't be empty.",
                "[chat] No God blacklist:\n[chat] - god\n[chat] - no god", "[chat] Not in blacklist: nope",
                "[chat] Removed from No God blacklist: god", "[chat] No God is ON.\n[chat] Blacklist size: 1");
        assertEquals("[\"no god\"]", config().getAsJsonObject("noGod").get("blacklist").toString());
    }

    @Test
    void proverbCommands() throws Exception {
        String out = StandInClient.run(gameDir,
                "/hags proverbs add gg good game everyone",
                "/hags proverbs add gg something else",
                "/hags proverbs remove dog",
                "/hags proverbs remove dog",
                "/hags proverbs list",
                "/hags proverbs status");
        assertShows(out, "[chat] Added proverb: gg -> good game everyone", "[chat] Trigger already exists: gg",
                "[chat] Removed proverb: dog", "[chat] No such proverb: dog",
                "[chat] Proverbs:\n[chat] - Haadlit -> Headlight*\n[chat] - gg -> good game everyone",
                "[chat] Proverbs is ON.\n[chat] Proverbs count: 2");
        JsonObject saved = config().getAsJsonObject("proverbs").getAsJsonObject("proverbs");
        assertEquals("good game everyone", saved.get("gg").getAsString());
        assertFalse(saved.has("dog"));
    }

    @Test
    void padTimerDisplayMode() throws Exception {
        String out = StandInClient.run(gameDir, "/hags pad title", "/hags pad status");
        assertShows(out, "[chat] Pad Timer display mode: TITLE", "[chat] Pad Timer is ON.\n[chat] Pad Timer mode: TITLE");
        assertTrue(config().getAsJsonObject("padTimer").get("showAsTitle").getAsBoolean());
        out = StandInClient.run(gameDir, "/hags pad subtitle", "/hags pad status");
        assertShows(out, "[chat] Pad Timer display mode: SUBTITLE", "[chat] Pad Timer mode: SUBTITLE");
        assertFalse(config().getAsJsonObject("padTimer").get("showAsTitle").getAsBoolean());
    }

    @Test
    void hitboxColourCommands() throws Exception {
        String out = StandInClient.run(gameDir,
                "/hags hitbox dragon 0 255 0",
                "/hags hitbox wither 1 2 3 4",
                "/hags hitbox alpha 128",
                "/hags hitbox dragon 0 0 256",
                "/hags hitbox status");
        assertShows(out, "[chat] Dragon hitbox color set to RGBA = 0,255,0,255",
                "[chat] Wither hitbox color set to RGBA = 1,2,3,4", "[chat] Set hitbox alpha to 128 (dragon + wither).",
                "[chat] Boss hitbox is OFF.\n[chat] Dragon RGBA = 0,255,0,128\n[chat] Wither RGBA = 1,2,3,128");
        assertTrue(out.contains("[chat] Integer must not be more than 255, found 256"), out);
        assertEquals(128, config().getAsJsonObject("bossHitbox").get("witherA").getAsInt());

        out = StandInClient.run(gameDir, "/hags hitbox reset", "/hags hitbox status");
        assertShows(out, "[chat] Hitbox colors reset to defaults.", "[chat] Dragon RGBA = 255,0,255,255",
                "[chat] Wither RGBA = 255,255,255,255");
        assertEquals(0, config().getAsJsonObject("bossHitbox").get("dragonG").getAsInt());
    }

    @Test
    void shortcutsRunTheirCommandsAndAreAddedAndRemoved() throws Exception {
        StandInClient.writeConfig(gameDir, "{\"shortcuts\": {\"pw\": \"warp garden\", \"hg\": \"hags gui\"}}");
        String out = StandInClient.run(gameDir,
                "/pw",
                "/hg",
                "tick",
                "close",
                "/hags shortcut add ws //warp spider",
                "/hags shortcut add pw warp hub",
                "/hags shortcut add x /",
                "/ws",
                "/hags shortcut remove pw",
                "/hags shortcut remove pw",
                "/pw");
        assertShows(out, "[to server] /warp garden", "[screen] HAGS Config", "[chat] Added shortcut: /ws -> /warp spider",
                "[chat] Shortcut already exists: /pw", "[chat] Command can't be empty.", "[to server] /ws",
                "[chat] Removed shortcut: /pw", "[chat] No such shortcut: /pw", "[chat] Shortcut /pw is not mapped.");
        assertEquals("{\"hg\":\"hags gui\",\"ws\":\"warp spider\"}", config().getAsJsonObject("shortcuts").toString());

        assertShows(StandInClient.run(gameDir, "/ws"), "[to server] /warp spider");
    }

    @Test
    void onlyClientCommandsRunHereAndMistypedOnesShowTheParserError() throws Exception {
        String out = StandInClient.run(gameDir, "/bazaar", "/hags nogod", "/hags hitbox alpha x");
        assertShows(out, "[to server] /bazaar");
        assertTrue(out.contains("[chat] Unknown or incomplete command"), out);
        assertTrue(out.contains("[chat] Expected integer"), out);
        assertEquals(1, out.split("\\[to server\\]", -1).length - 1, out);
    }
}
