package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Auto-messages party chat when kicked while joining.
 */
@Environment(EnvType.CLIENT)
public class KickAnnouncerModule {
    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.KickAnnouncerConfig cfg;

    public KickAnnouncerModule(HagsConfig.KickAnnouncerConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.KickAnnouncerConfig();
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

        String clean = stripFormatting(raw);
        if (!clean.equals("You were kicked while joining that server!")) return;

        // With no player or field_3944 the match is simply dropped and never retried later.
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) return;
        mc.field_1724.field_3944.method_45730("pc I got kicked");
    }

    private static String stripFormatting(String raw) {
        return raw.replaceAll("§.", "").trim();
    }
}
