package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Reacts to Bacte fight chat messages and echoes the phase message
 * using all chat commands (prefix {@code ac}).
 *
 * <h3>Triggers</h3>
 * <ul>
 *   <li>{@code B is vulnerable!! Strike it while it's smol!} → {@code ac Bacte fight started! Phase 1/4}</li>
 *   <li>{@code Ba is vulnerable!! Strike it while it's smol!} → {@code ac Bacte is on Phase 2/4}</li>
 *   <li>{@code Bac is vulnerable!! Strike it while it's smol!} → {@code ac Bacte is now on Phase 3/4}</li>
 *   <li>{@code Bact is vulnerable!! Strike it while it's smol!} → {@code ac Bacte has advanced to Phase 4/4}</li>
 *   <li>{@code Bacte is vulnerable!! Strike it while it's smol!} → {@code ac Bacte is now dead.}</li>
 * </ul>
 *
 * <h3>How it works</h3>
 * Each phase is marked by the boss name in the message gaining characters:
 * {@code B}, {@code Ba}, {@code Bac}, {@code Bact}, {@code Bacte}.
 * When such a message appears in chat we dispatch the corresponding {@code ac …} command.
 */
@Environment(EnvType.CLIENT)
public class BactePhaseAnnouncerModule {

    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.BactePhaseAnnouncerConfig cfg;

    /**
     * Ordered map of trigger → ac command.
     * Insertion order matters only for readability; matching is O(1) via HashMap key.
     */
    private static final Map<String, String> TRIGGERS = new LinkedHashMap<>();
    static {
        // Keys must equal the whole cleaned message. Because lookup is exact, "B is…" never
        // matches the "Ba is…" message, and each phase sends exactly one command.
        TRIGGERS.put("B is vulnerable!! Strike it while it's smol!",
                "ac Bacte fight started! Phase 1/4");
        TRIGGERS.put("Ba is vulnerable!! Strike it while it's smol!",
                "ac Bacte is on Phase 2/4");
        TRIGGERS.put("Bac is vulnerable!! Strike it while it's smol!",
                "ac Bacte is now on Phase 3/4");
        TRIGGERS.put("Bact is vulnerable!! Strike it while it's smol!",
                "ac Bacte has advanced to Phase 4/4");
        TRIGGERS.put("Bacte is vulnerable!! Strike it while it's smol!",
                "ac Bacte is now dead.");
    }

    public BactePhaseAnnouncerModule(HagsConfig.BactePhaseAnnouncerConfig cfg) {
        // A null config is replaced by a default instance, so cfg is never null afterwards.
        this.cfg = cfg != null ? cfg : new HagsConfig.BactePhaseAnnouncerConfig();
    }

    /** @return whether the module is currently enabled. */
    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
        // Every toggle writes the whole shared config to disk.
        HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
    }

    // ── Chat handler ───────────────────────────────────────────────────────

    /**
     * Strips colour/format codes, looks up the cleaned message in
     * {@link #TRIGGERS}, and dispatches the matching {@code ac …} command
     * over the network handler.
     */
    public void onChatMessage(String raw) {
        if (!cfg.enabled)
            return;
        if (raw == null || raw.isBlank())
            return;
        // The player check comes before any parsing, so nothing is done when no command could be
        // sent.
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null)
            return;

        String clean = stripFormatting(raw);
        // The message is trimmed and stripped of "§x" codes first. Any other difference, such as
        // an added prefix, gives no match.
        String command = TRIGGERS.get(clean);
        if (command == null)
            return;

        mc.field_1724.field_3944.method_45730(command);
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    private static String stripFormatting(String raw) {
        return raw.replaceAll("§.", "").trim();
    }
}
