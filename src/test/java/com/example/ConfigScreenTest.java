package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.config.HagsConfig;
import com.google.gson.Gson;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir
    Path gameDir;

    private HagsConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(gameDir.resolve("config/hags.json")), HagsConfig.class);
    }

    @Test
    void configScreenListsOptionsSavesThemAndClosesBack() throws Exception {
        String out = StandInClient.run(gameDir, "container Chest", "/hags gui", "tick", "screen",
                "click 14", "set 22 All", "save", "close", "screen", "chat QUICK MATHS! Solve: 1+1");
        assertTrue(out.contains("[screen] Chest\n[screen] HAGS Config\n[screen] HAGS Config\ncategory Toggles\n"
                + "  group Enable/Disable\n    1. No God!: true\n"), out);
        for (String line : List.of("    22. /refill Mode: Disabled", "category Dungeons", "  group Wither Stuck",
                "    45. Wither color: #FFFFFFFF", "category Chat", "    49. dog → The dog always returns to its vomit: true",
                "category No God!", "    50. Add word: \"\"", "category Clickables",
                "    51. Launch HarriAddons: Grind & Steep [button]")) {
            assertTrue(out.contains("\n" + line + "\n"), line);
        }
        assertTrue(out.contains("[screen] clicked 14. Quick Maths Solver: false\n[screen] set 22. /refill Mode: All\n"
                + "[screen] saved, 2 option(s) changed\n[screen] Chest\n[screen] Chest\n"), out);
        assertFalse(out.contains("/ac 2"), out);
        HagsConfig cfg = saved();
        assertFalse(cfg.quickMathsSolver.enabled);
        assertEquals(HagsConfig.RefillMode.ALL, cfg.refill.mode);
    }

    @Test
    void dungeonTextsColoursAndTickFields() throws Exception {
        String out = StandInClient.run(gameDir, "/hags", "tick", "set 26 Stuck!", "set 27 #00FF00", "set 28 sub",
                "set 29 #80112233", "set 30 abc", "set 31 -5", "set 32  12", "set 34 P25", "set 40 #123456",
                "set 41 4", "set 42 -3", "set 43 x", "set 44 #800A0B0C", "set 45 #010203", "save",
                "close", "/hags", "tick", "screen");
        HagsConfig cfg = saved();
        HagsConfig.WitherStuckConfig ws = cfg.witherStuck;
        assertEquals(List.of("Stuck!", "sub", 0x00FF00, 0x112233, 1, 0, 12),
                List.of(ws.titleText, ws.subtitleText, ws.titleRgb, ws.subtitleRgb, ws.fadeInTicks, ws.stayTicks, ws.fadeOutTicks));
        HagsConfig.PadTimerConfig pt = cfg.padTimer;
        assertEquals(List.of("P25", 0x123456, 4, 0, 8), List.of(pt.msg25, pt.subtitleRgb, pt.fadeInTicks, pt.stayTicks, pt.fadeOutTicks));
        HagsConfig.BossHitboxConfig bh = cfg.bossHitbox;
        assertEquals(List.of(10, 11, 12, 128, 1, 2, 3, 255),
                List.of(bh.dragonR, bh.dragonG, bh.dragonB, bh.dragonA, bh.witherR, bh.witherG, bh.witherB, bh.witherA));
        // Reopened, the tick fields show what was saved, not what was typed.
        assertTrue(out.contains("    30. Fade in (ticks): \"1\"\n    31. Stay (ticks): \"0\"\n"), out);
    }

    @Test
    void noGodWordsAndProverbsAreAddedAndRemoved() throws Exception {
        StandInClient.run(gameDir, "/hags nogod add Foo", "/hags", "tick", "set 50   BaD WoRd", "click 51",
                "set 46  HeLLo There", "set 47  Hi Back", "click 49", "save", "set 46 lonely", "save");
        HagsConfig cfg = saved();
        assertEquals(List.of("bad word"), cfg.noGod.blacklist);
        assertEquals(Map.of("haadlit", "Headlight*", "hello there", "Hi Back"), cfg.proverbs.proverbs);
    }

    @Test
    void clickablesButtonLaunchesOnlyWhenEnabled() throws Exception {
        String out = StandInClient.run(gameDir, "/hags", "tick", "click 51", "click 8", "save", "click 51");
        assertEquals(1, out.split("\\[chat] \\[HAGS] Launched HarriAddons: Grind & Steep\n", -1).length - 1, out);
        assertFalse(saved().coffee.enabled);
    }
}
