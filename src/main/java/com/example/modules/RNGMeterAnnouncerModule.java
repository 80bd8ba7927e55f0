/*
 * Watches chat for the RNG meter reselection line and, when enabled, passes a pc command naming
 * the reselected item to method_45730 on field_3944. Each line is stripped of § codes and trimmed
 * before the anchored regex match. There is no cooldown, so every matching line produces one
 * command.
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

/**
 * Detects:
 * RNG METER! Reselected the <Item> for <Weapon>!
 *
 * Sends:
 * /pc [RNG Meter] Dropped <Item>
 */
@Environment(EnvType.CLIENT)
public class RNGMeterAnnouncerModule {

    private final class_310 mc = class_310.method_1551();

    private final HagsConfig.RNGMeterAnnouncerConfig cfg;

    /**
     * The lazy item group ends at the first " for " that still has text after it, so "RNG METER!
     * Reselected the Blade for Hyperion!" yields item "Blade", and an item name containing " for "
     * is cut there.
     */
    private static final Pattern PATTERN = Pattern.compile(
            "^RNG METER! Reselected the (?<item>.+?) for .+$"
    );

    public RNGMeterAnnouncerModule(HagsConfig.RNGMeterAnnouncerConfig cfg) {
        // A null config is replaced by a fresh default, so cfg is never null afterwards.
        this.cfg = (cfg != null) ? cfg : new HagsConfig.RNGMeterAnnouncerConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
        // Saves the shared CONFIG object rather than cfg itself.
        HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
    }

    /**
     * Call this with the raw chat string.
     */
    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null || raw.isBlank()) return;

        // Lines that arrive while the player or field_3944 is missing are dropped, not held for
        // later.
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) return;

        String clean = stripFormatting(raw);

        Matcher m = PATTERN.matcher(clean);
        if (!m.matches()) return;

        String item = m.group("item");
        // The command text has no leading slash, and the captured item is inserted unchanged.
        mc.field_1724.field_3944.method_45730("pc [RNG Meter] Dropped " + item);
    }

    /**
     * Minecraft formatting codes start with the section sign and a code char.
     */
    private static String stripFormatting(String raw) {
        // The dot takes exactly one character after each §, so "§6RNG METER!" becomes "RNG
        // METER!", while a lone § at the very end stays.
        return raw.replaceAll("§.", "").trim();
    }
}
