package com.example.modules;

import com.example.config.HagsConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Displays the ticks remaining until the next 40-tick boundary of the world time.
 */
@Environment(EnvType.CLIENT)
public class TickTimerModule {

    private final HagsConfig.TickTimerConfig cfg;

    /** Time until the next multiple of 40 ticks (-1 if world not loaded) */
    private int ticks = -1;

    /** Last observed world time, used to detect changes */
    private long lastWorldTime = -1L;

    public TickTimerModule(HagsConfig.TickTimerConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.TickTimerConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    /** Call this every client tick. */
    public void tick() {
        // When disabled, ticks and lastWorldTime keep their old values until re-enabled.
        if (!cfg.enabled) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            ticks = -1;
            lastWorldTime = -1L;
            return;
        }

        long time = mc.field_1687.method_8532();
        if (time != lastWorldTime) {
            // time % 40 is 0 to 39, so this yields 40 down to 1; at time 85 it is 40 - 5 = 35.
            ticks = (int) (40L - (time % 40L));
            // Only reached if the world time is negative, where % in Java gives a negative
            // remainder.
            if (ticks <= 0) ticks = 40;
            lastWorldTime = time;
        }
    }

    /**
     * Renders directly to the center HUD, below the crosshair.
     * Only runs when enabled and when ticks != -1.
     */
    public void render(class_332 guiGraphics) {
        if (!cfg.enabled || ticks == -1) return;

        class_310 mc = class_310.method_1551();

        int color;
        // Colours step from green above 10, to gold at 6 to 10, to red at 5 or fewer.
        if (ticks <= 5) {
            color = 0xFFFF5555; // light red
        } else if (ticks <= 10) {
            color = 0xFFFFAA00; // gold
        } else {
            color = 0xFF55FF55; // light green
        }

        String text = String.valueOf(ticks);

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        int textWidth = mc.field_1772.method_1727(text);

        // Centring uses integer division, so odd widths sit one pixel left of the exact centre.
        int x = screenW / 2 - textWidth / 2;
        int y = screenH / 2 + 10; // just below the crosshair

        guiGraphics.method_51433(mc.field_1772, text, x, y, color, true);
    }
}
