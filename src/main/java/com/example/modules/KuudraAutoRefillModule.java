/*
 * Reacts to the exact chat line KUUDRA DOWN!, compared after colour codes are stripped. It counts
 * stacks whose names contain Ender Pearl and sends one gfs command for the shortfall up to 16.
 * There is no queue or tick here; the whole action happens inside onChatMessage.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Auto-refills Ender Pearls when the Kuudra down message is detected.
 */
@Environment(EnvType.CLIENT)
public class KuudraAutoRefillModule {
    private static final String TRIGGER = "KUUDRA DOWN!";
    private static final int ENDER_PEARL_TARGET = 16;

    private final HagsConfig.KuudraAutoRefillConfig cfg;

    public KuudraAutoRefillModule(HagsConfig.KuudraAutoRefillConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.KuudraAutoRefillConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null) return;
        String clean = raw.replaceAll("§.", "").trim();
        if (!clean.equals(TRIGGER)) return;

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;

        int current = getItemCount(player, "Ender Pearl");
        // For example, 11 pearls held gives 5. Holding 16 or more gives 0, and then no command is
        // sent.
        int amount = Math.max(ENDER_PEARL_TARGET - current, 0);
        if (amount > 0) {
            player.field_3944.method_45730("gfs ender_pearl " + amount);
        }
    }

    /**
     * Walks every slot and adds stack sizes, so split stacks combine. The name test is a
     * case-sensitive substring match.
     */
    private int getItemCount(class_746 player, String nameContains) {
        int count = 0;
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            if (stack.method_7964().getString().contains(nameContains)) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}
