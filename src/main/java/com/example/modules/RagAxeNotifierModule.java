/*
 * Shows a yellow "Rag Axe" title with an empty subtitle for 60 ticks when the Wither King line
 * arrives in chat and the module is enabled. The line is compared exactly after § codes are
 * stripped and the ends trimmed. The title update is posted to the client thread through execute.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class RagAxeNotifierModule {

    private static final String TRIGGER =
            "[BOSS] Wither King: I no longer wish to fight, but I know that will not stop you.";

    private final HagsConfig.RagAxeNotifierConfig cfg;

    public RagAxeNotifierModule(HagsConfig.RagAxeNotifierConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.RagAxeNotifierConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    /** call this with the raw chat string */
    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null) return;

        String clean = raw.replaceAll("§.", "").trim();
        // Exact equality, so any extra prefix, suffix or changed punctuation means no title.
        if (!clean.equals(TRIGGER)) return;

        class_310 mc = class_310.method_1551();

        class_2561 title = class_2561.method_43470("§eRag Axe"); // §e = yellow
        class_2561 subtitle = class_2561.method_43473();

        // run on the client thread
        mc.execute(() -> {
            // Checked inside the task because field_1705 is read when the task runs, not when the
            // chat line arrived.
            if (mc.field_1705 == null) return;

            // 0 fadeIn, 60 stay, 0 fadeOut
            mc.field_1705.method_34004(title);
            mc.field_1705.method_34002(subtitle);
            mc.field_1705.method_34001(0, 60, 0);
        });
    }
}
