/*
 * Strips one fixed warning sentence from chat text. process returns the rest of the message, or
 * null when the module is off, the input is null or the sentence is absent. showCleaned hands a
 * string to field_1705's method_1743 chat component as a literal text line. setEnabled writes the
 * flag into the shared config object and saves the global config straight away.
 */
package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * Removes the Discord link warning from chat messages and shows the rest as a local-only chat line.
 */
@Environment(EnvType.CLIENT)
public class DiscordSecurityHiderModule {
    private static final String WARNING = "Please be mindful of Discord links in chat as they may pose a security risk";

    private final HagsConfig.DiscordSecurityHiderConfig cfg;

    public DiscordSecurityHiderModule(HagsConfig.DiscordSecurityHiderConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.DiscordSecurityHiderConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
        HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
    }

    @Nullable
    public String process(String raw) {
        if (!cfg.enabled) return null;
        if (raw == null) return null;
        // A null return means leave the message alone. Otherwise replace removes every occurrence
        // and trim drops the leftover spaces, so a message that held only the warning comes back
        // as an empty string rather than null.
        if (!raw.contains(WARNING)) return null;

        // Remove just the warning sentence, keep rest of the message
        return raw.replace(WARNING, "").trim();
    }

    public static void showCleaned(String cleaned) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1705 == null) return;
        mc.field_1705.method_1743().method_1812(class_2561.method_43470(cleaned));
    }
}
