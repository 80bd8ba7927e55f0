package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;

/**
 * Notifies when the next Bal respawn is expected.
 *
 * <p>
 * Listens for Bal kill credit messages, then after {@value #DELAY_TICKS}
 * ticks shows a chat message and plays a cat-meow sound once.
 *
 * <h3>Chat pattern</h3>
 * <ul>
 * <li>{@code You gained +19 Bits for killing Bal!}</li>
 * <li>{@code You gained +38 Bits for killing Bal!}</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class BalRespawnSoundModule {

    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.BalRespawnSoundConfig cfg;

    /**
     * The pattern is anchored, so only this exact text with +19 or +38 matches; other amounts are
     * ignored.
     */
    private static final Pattern PATTERN = Pattern.compile(
            "^You gained \\+(?:19|38) Bits for killing Bal!$");

    /**
     * The standard "cat meow" sound — same sound as vanilla cats.
     */
    private static final class_2960 CAT_MEOW = class_2960.method_60655(
            "minecraft", "entity.cat.ambient");

    /**
     * 1680 ticks = 84 seconds at 20 ticks/sec.
     */
    private static final int DELAY_TICKS = 1680;

    /**
     * Ticks remaining until Bal spawns; &lt; 0 means the timer is idle.
     */
    private int ticksRemaining = -1;

    public BalRespawnSoundModule(HagsConfig.BalRespawnSoundConfig cfg) {
        this.cfg = cfg != null ? cfg : new HagsConfig.BalRespawnSoundConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
        HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
    }

    // ── Chat handler ───────────────────────────────────────────────────────

    /**
     * Starts (or restarts) the respawn countdown whenever a Bal kill is seen.
     */
    public void onChatMessage(String raw) {
        if (!cfg.enabled)
            return;
        if (raw == null || raw.isBlank())
            return;

        if (!PATTERN.matcher(stripFormatting(raw)).matches())
            return;
        // A new kill during a running countdown restarts it from 1680.
        ticksRemaining = DELAY_TICKS;
    }

    // ── Tick ───────────────────────────────────────────────────────────────

    /**
     * Called every client tick. Decrements the countdown; when it reaches 0
     * shows a chat message and plays the cat-meow sound once.
     */
    public void tick() {
        // tick does not check cfg.enabled, so a countdown started while enabled still finishes
        // after the module is disabled.
        if (ticksRemaining < 0)
            return;

        ticksRemaining--;
        // Starting from 1680, the notification fires on the 1680th tick call after the kill
        // message, when the counter reaches 0.
        if (ticksRemaining > 0)
            return;

        // Timer just hit 0 — reset and fire the notification.
        ticksRemaining = -1;
        // The timer is reset before this check, so with no player the notification is dropped
        // rather than retried.
        if (mc.field_1724 == null)
            return;

        // Show a chat message so the player sees the notification.
        if (mc.field_1705 != null) {
            // The chat line is guarded on its own; the sound below relies only on the player check
            // above.
            mc.field_1705.method_1743()
                    .method_1812(class_2561.method_43470("§eBal is Spawning!"));
        }

        // Play the cat-meow sound once.
        mc.method_1483().method_4873(new class_1109(
                CAT_MEOW,
                class_3419.field_15250,
                1.0f,
                1.0f,
                mc.field_1724.method_59922(),
                false,
                0,
                class_1113.class_1114.field_5478,
                0.0,
                0.0,
                0.0,
                true));
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    private static String stripFormatting(String raw) {
        return raw.replaceAll("§.", "").trim();
    }
}
