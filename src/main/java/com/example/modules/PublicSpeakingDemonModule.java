package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Detects the chat line:
 * [FEAR] Public Speaking Demon: Say something interesting [playername]!
 *
 * and sends:
 * /ac [FEAR] Public Speaking Demon: Say something interesting
 *
 * Additionally detects:
 * [FEAR] Public Speaking Demon: Speak [playername]!
 *
 * and sends:
 * /ac [FEAR] Public Speaking Demon: Speak!
 */
@Environment(EnvType.CLIENT)
public class PublicSpeakingDemonModule {

    private final class_310 mc = class_310.method_1551();

    private final HagsConfig.PublicSpeakingDemonConfig cfg;

    // Match:
    // "[FEAR] Public Speaking Demon: Say something interesting <name>!"
    // "[FEAR] Public Speaking Demon: Speak <name>!"
    private static final Pattern PATTERN_SAY = Pattern.compile(
            "^\\[FEAR\\] Public Speaking Demon: Say something interesting \\S+!$"
    );
    private static final Pattern PATTERN_SPEAK = Pattern.compile(
            "^\\[FEAR\\] Public Speaking Demon: Speak \\S+!$"
    );

    private long lastTriggerMs = 0L;
    private static final long COOLDOWN_MS = 1000L; // minimum delay between two triggers

    public PublicSpeakingDemonModule(HagsConfig.PublicSpeakingDemonConfig cfg) {
        // A null config is replaced by a fresh default, so cfg is never null and the enabled
        // checks below cannot throw.
        this.cfg = (cfg != null) ? cfg : new HagsConfig.PublicSpeakingDemonConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
        HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
    }

    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null || raw.isBlank()) return;

        // Commands go out through the player's network handler, so nothing is sent before a player
        // and connection exist.
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) return;

        // The cooldown is checked before matching, but the timestamp only moves when a line
        // actually matches, so unrelated chat never blocks a later trigger.
        long now = System.currentTimeMillis();
        if ((now - lastTriggerMs) < COOLDOWN_MS) return;

        // Patterns are anchored with ^ and $, so colour codes or surrounding spaces would stop any
        // match unless removed first.
        String clean = stripFormatting(raw);

        // The name token is \S+, so a name containing a space will not match either pattern.
        if (PATTERN_SAY.matcher(clean).matches()) {
            mc.field_1724.field_3944.method_45730("ac [FEAR] Public Speaking Demon: Say something interesting");
            lastTriggerMs = now;
            // Return so one line can never send both replies.
            return;
        }

        if (PATTERN_SPEAK.matcher(clean).matches()) {
            mc.field_1724.field_3944.method_45730("ac [FEAR] Public Speaking Demon: Speak!");
            lastTriggerMs = now;
        }
    }

    private static String stripFormatting(String raw) {
        // Removes each section sign plus the one character after it; a trailing lone section sign
        // is left in place.
        return raw.replaceAll("§.", "").trim();
    }
}
