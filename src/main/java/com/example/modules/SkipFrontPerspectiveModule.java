/*
 * Wraps the enabled flag of its config and substitutes a default config when given null.
 * setEnabled only changes that flag in memory and saves nothing.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SkipFrontPerspectiveModule {

    private final HagsConfig.SkipFrontPerspectiveConfig cfg;

    public SkipFrontPerspectiveModule(HagsConfig.SkipFrontPerspectiveConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.SkipFrontPerspectiveConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        cfg.enabled = enabled;
    }
}
