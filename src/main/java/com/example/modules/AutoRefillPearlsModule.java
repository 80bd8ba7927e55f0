/*
 * Counts ender pearls in the player's inventory every fifth client tick. When one to three remain,
 * it sends a single command asking for enough to reach sixteen. A latch flag blocks further
 * requests until the count climbs back to four or more.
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
 * Automatically refills ender pearls to full stack when running low.
 *
 * <p>When enabled, this module periodically checks ender pearl inventory and
 * runs the refill command {@code /gfs ender_pearl} when needed.
 */
@Environment(EnvType.CLIENT)
public class AutoRefillPearlsModule {

    private static final int ENDER_PEARL_TARGET = 16;
    private static final int REFILL_THRESHOLD = 4;
    private static final int RESET_THRESHOLD = 4;
    private static final int TICK_INTERVAL = 5;

    private final HagsConfig.AutoRefillPearlsConfig cfg;

    /**
     * Set when a request is made and cleared only once the count reaches RESET_THRESHOLD, so each
     * low spell sends one command.
     */
    private boolean hasRefilled = false;
    private int tickCounter = 0;

    public AutoRefillPearlsModule(HagsConfig.AutoRefillPearlsConfig cfg) {
        this.cfg = cfg != null
            ? cfg
            : new HagsConfig.AutoRefillPearlsConfig();
    }

    public boolean isEnabled() {
        return cfg.enabled;
    }

    /**
     * Called every client tick; performs inventory checks every TICK_INTERVAL ticks.
     */
    public void tick() {
        if (!cfg.enabled) {
            return;
        }

        tickCounter++;
        // The counter increments before the modulo check, so the first inventory scan happens on
        // the fifth enabled tick.
        if (tickCounter % TICK_INTERVAL != 0) {
            return;
        }

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;

        int currentEnderPearls = getItemCount(player, "Ender Pearl");

        // A count of zero never triggers a refill. Example: 3 pearls passes 3 < 4, so 16 - 3 = 13
        // are requested.
        if (
            currentEnderPearls < REFILL_THRESHOLD &&
            currentEnderPearls >= 1 &&
            !hasRefilled
        ) {
            hasRefilled = true;
            int amount = Math.max(ENDER_PEARL_TARGET - currentEnderPearls, 0);
            if (amount > 0) {
                player.field_3944.method_45730(
                    "gfs ender_pearl " + amount
                );
            }
        }

        if (currentEnderPearls >= RESET_THRESHOLD) {
            hasRefilled = false;
        }
    }

    /**
     * Sums stack sizes over every inventory slot whose name contains the given text, so any item
     * whose name includes that text is counted as well.
     */
    private int getItemCount(class_746 player, String nameContains) {
        int count = 0;
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (
                !stack.method_7960() &&
                stack.method_7964().getString().contains(nameContains)
            ) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}
