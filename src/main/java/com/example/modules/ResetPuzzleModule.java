/*
 * Sends gfs Architect_first_draft 1 when a chat line reports that the local player failed one of
 * four puzzles. Each line is stripped of § codes and then tried against the patterns in order. The
 * captured player name is compared with the local player's name, and only the first matching
 * pattern is acted on. There is no cooldown.
 */
package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * When the local player fails one of the matched puzzles, sends /gfs Architect_first_draft 1.
 */
@Environment(EnvType.CLIENT)
public class ResetPuzzleModule {

    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.ResetPuzzleConfig cfg;

    // These match normalized (no § formatting) chat lines
    private static final Pattern[] PATTERNS = new Pattern[]{
            Pattern.compile("^PUZZLE FAIL! (?<player>\\S+) killed a Blaze in the wrong order! Yikes!$"),
            Pattern.compile("^PUZZLE FAIL! (?<player>\\S+) lost Tic Tac Toe! Yikes!$"),
            Pattern.compile("^\\[STATUE\\] Oruo the Omniscient: (?<player>\\S+) chose the wrong answer! I shall never forget this moment of misrememberance\\.$"),
            Pattern.compile("^PUZZLE FAIL! (?<player>\\S+) was fooled by \\S+! Yikes!$")
    };

    public ResetPuzzleModule(HagsConfig.ResetPuzzleConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.ResetPuzzleConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
        HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
    }

    /**
     * Call this with the raw chat string.
     */
    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null || raw.isBlank()) return;

        class_746 player = mc.field_1724;
        // The player supplies both the name to compare and field_3944, through which the command
        // is sent.
        if (player == null || player.field_3944 == null) return;

        String clean = stripFormatting(raw);
        // Compared with equals, so the captured name must match this string exactly, including
        // case.
        String localName = player.method_5477().getString();

        for (Pattern pattern : PATTERNS) {
            Matcher m = pattern.matcher(clean);
            if (!m.matches()) continue;

            // The group is one run of non-space characters; a line with a rank tag or any space
            // before the name does not match at all.
            String playerInChat = m.group("player");

            // Returns instead of trying the remaining patterns, since their fixed text differs and
            // they cannot match the same line.
            if (!playerInChat.equals(localName)) return;

            // Exact command send
            player.field_3944.method_45730("gfs Architect_first_draft 1");
            // Returning after one send keeps a single line to at most one command.
            return;
        }
    }

    /**
     * Minecraft formatting codes start with the section sign and a code char.
     */
    private static String stripFormatting(String raw) {
        return raw.replaceAll("§.", "").trim();
    }
}
