package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Auto-warps back to Arachne after an Arachne death.
 *
 * <h3>How it works</h3>
 * When {@link #onChatMessage(String)} detects an Arachne death message it
 * sends {@code warp arachne} via the network handler. The module stays
 * enabled, so this happens on every Arachne death.
 *
 * <p>
 * Formatting codes are removed by {@link #stripFormatting(String)} before
 * matching.
 */
@Environment(EnvType.CLIENT)
public class ArachneRespawnModule {

    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.ArachneRespawnConfig cfg;

    public ArachneRespawnModule(HagsConfig.ArachneRespawnConfig cfg) {
        // A null config is replaced by a default instance, so cfg is never null afterwards.
        this.cfg = cfg != null ? cfg : new HagsConfig.ArachneRespawnConfig();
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

    public void onChatMessage(String raw) {
        // Cheap guards run first. Formatting is stripped before matching so colour codes inside
        // the text cannot break contains.
        if (!cfg.enabled)
            return;
        if (raw == null || raw.isBlank())
            return;

        String clean = stripFormatting(raw);
        if (!isArachneDeathMessage(clean))
            return;
        // Both the player and its network handler may be null, and sending without them would
        // throw.
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null)
            return;

        // Send warp; cfg.enabled stays true so this fires every Arachne death.
        mc.field_1724.field_3944.method_45730("warp arachne");
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    private static boolean isArachneDeathMessage(String clean) {
        // "You were killed by Arachne" alone already covers the Brood variant.
        return clean.contains("You were killed by Arachne's Brood")
                || clean.contains("You were killed by Arachne");
    }

    private static String stripFormatting(String raw) {
        return raw.replaceAll("§.", "").trim();
    }
}
