/*
 * Answers party chat. Each party line is reduced to the lower-case text after its first colon,
 * with colour codes and bracketed tags removed. The proverbs map is then scanned for the first
 * trigger contained in that text, and its reply is sent as a pc command. A per-trigger timestamp
 * map enforces a two-second cooldown.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Proverbs module: replies in party chat when a party message contains one of the configured triggers.
 */
@Environment(EnvType.CLIENT)
public class ProverbsModule {
    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.ProverbsConfig cfg;

    private final Map<String, Long> lastTriggerTime = new HashMap<>();
    private static final long COOLDOWN_MS = 2000L;

    public ProverbsModule(HagsConfig.ProverbsConfig cfg) {
        this.cfg = cfg;
    }

    public void tick() {
        // no tick usage
    }

    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null || raw.isBlank()) return;

        // Only party chat lines, "Party > ..." once colour codes are gone.
        if (!raw.replaceAll("§.", "").trim().startsWith("Party >")) return;
        String clean = normalizeMessage(raw);

        // Stops at the first matching trigger even while it is cooling down, so a later matching
        // trigger cannot answer instead. The map's iteration order decides which trigger comes
        // first.
        for (Map.Entry<String, String> entry : cfg.proverbs.entrySet()) {
            String trigger = entry.getKey().toLowerCase(Locale.ROOT);
            if (!clean.contains(trigger)) continue;

            long now = System.currentTimeMillis();
            // Keys are lower-cased, so triggers that differ only in case share one cooldown. An
            // unseen trigger defaults to 0 and passes the check.
            long last = lastTriggerTime.getOrDefault(trigger, 0L);
            if (now - last >= COOLDOWN_MS) {
                sendServerMessage("pc " + entry.getValue());
                lastTriggerTime.put(trigger, now);
            }
            break;
        }
    }

    private void sendServerMessage(String message) {
        class_746 player = mc.field_1724;
        if (player == null || player.field_3944 == null) return;
        player.field_3944.method_45730(message);
    }

    private static String normalizeMessage(String raw) {
        if (raw == null) return "";
        String clean = raw.replaceAll("§.", "");
        clean = clean.replaceAll("\\[[^\\]]*\\]", "");
        int colon = clean.indexOf(":");
        if (colon >= 0) {
            clean = clean.substring(colon + 1);
        }
        return clean.trim().toLowerCase(Locale.ROOT);
    }
}
