/*
 * Watches chat for fixed boss and floor lines. On a match it tops up three inventory items toward
 * fixed targets with gfs commands chosen by the configured refill mode. onChatMessage counts the
 * current stacks, sends the first command at once and parks later ones in a queue with a tick
 * delay. tick must be called once per client tick to count those delays down and send each command
 * as it reaches zero. A new trigger clears the queue, so only the latest trigger's delayed
 * commands stay pending.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Automatically refills ender pearls, Superboom TNT and traps at dungeon boss milestones.
 */
@Environment(EnvType.CLIENT)
public class DungeonRefillModule {
    /**
     * Delays are counted from the trigger, not from the previous command. The second command waits
     * 40 ticks and, in ALL mode, the third waits 80, which leaves 40 ticks between each send.
     */
    private static final int DELAY_TICKS = 40;
    private static final int DELAY2_TICKS = 80;

    /**
     * The amount requested is the target minus the current count, floored at zero. For example,
     * holding 10 pearls gives gfs ender_pearl 6, and holding 20 gives 0.
     */
    private static final int ENDER_PEARL_TARGET = 16;
    private static final int SUPERBOOM_TNT_TARGET = 64;
    private static final int TRAP_TARGET = 64;

    /**
     * Compared for exact equality after colour codes are stripped and the line trimmed, so the
     * floor lines are listed here without the leading spaces they arrive with.
     */
    private static final Set<String> TRIGGERS = Set.of(
            "[BOSS] Bonzo: Alright, maybe I'm just weak after all..",
            "[BOSS] Scarf: Whatever...",
            "[BOSS] The Professor: What?! My Guardian power is unbeatable!",
            "The Catacombs - Floor IV",
            "Master Mode The Catacombs - Floor IV",
            "[BOSS] Sadan: I'm sorry, but I need to concentrate. I wish it didn't have to come to this.",
            "[BOSS] Necron: All this, for nothing..."
    );
    /**
     * Matched with contains instead of exact equality, so any text before or after this phrase on
     * the line still triggers.
     */
    private static final String LIVID_CONTAINS = "Livid: Impossible! How did you figure out which one I was?!";

    private final HagsConfig.DungeonRefillConfig cfg;
    /**
     * Holds delayed commands only; commands with no delay are sent straight from schedule and
     * never enter this queue.
     */
    private final Deque<PendingCommand> queue = new ArrayDeque<>();

    public DungeonRefillModule(HagsConfig.DungeonRefillConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.DungeonRefillConfig();
    }

    public boolean isEnabled() {
        return cfg.mode != HagsConfig.RefillMode.DISABLED;
    }

    /**
     * Rebuilds the queue on every call. Each entry loses one tick; entries reaching zero are sent
     * and dropped, and the rest are copied into a fresh deque with the lowered count. An entry
     * added with 40 is sent on the 40th call. While the player is null nothing is counted down, so
     * delays pause rather than expire.
     */
    public void tick() {
        if (queue.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;
        Deque<PendingCommand> next = new ArrayDeque<>();
        for (PendingCommand pending : queue) {
            int remaining = pending.ticksRemaining - 1;
            if (remaining <= 0) {
                player.field_3944.method_45730(pending.command);
            } else {
                next.add(new PendingCommand(pending.command, remaining));
            }
        }
        queue.clear();
        queue.addAll(next);
    }

    public void onChatMessage(String raw) {
        if (cfg.mode == HagsConfig.RefillMode.DISABLED) return;
        if (raw == null) return;
        // Removes each section sign together with the one character after it, then trims, so the
        // exact-match lookup in TRIGGERS can succeed.
        String clean = raw.replaceAll("§.", "").trim();
        boolean matched = TRIGGERS.contains(clean) || clean.contains(LIVID_CONTAINS);
        if (!matched) return;

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;

        int pearls = getItemCount(player, "Ender Pearl");
        int superboom = getItemCount(player, "Superboom TNT");
        int traps = getItemCount(player, "Trap");

        int pearlsNeeded = Math.max(ENDER_PEARL_TARGET - pearls, 0);
        int superboomNeeded = Math.max(SUPERBOOM_TNT_TARGET - superboom, 0);
        int trapsNeeded = Math.max(TRAP_TARGET - traps, 0);

        // Drops the earlier trigger's unsent commands, so a second trigger replaces them instead
        // of adding to them.
        queue.clear();
        switch (cfg.mode) {
            case ENDERPEARLS:
                schedule("gfs ender_pearl " + pearlsNeeded, 0);
                break;
            case SUPERBOOM:
                schedule("gfs superboom_tnt " + superboomNeeded, 0);
                break;
            case TRAPS:
                schedule("gfs trap " + trapsNeeded, 0);
                break;
            case ENDERPEARLS_SUPERBOOM:
                schedule("gfs ender_pearl " + pearlsNeeded, 0);
                schedule("gfs superboom_tnt " + superboomNeeded, DELAY_TICKS);
                break;
            case ENDERPEARLS_TRAPS:
                schedule("gfs ender_pearl " + pearlsNeeded, 0);
                schedule("gfs trap " + trapsNeeded, DELAY_TICKS);
                break;
            case SUPERBOOM_TRAPS:
                schedule("gfs superboom_tnt " + superboomNeeded, 0);
                schedule("gfs trap " + trapsNeeded, DELAY_TICKS);
                break;
            case ALL:
                schedule("gfs ender_pearl " + pearlsNeeded, 0);
                schedule("gfs superboom_tnt " + superboomNeeded, DELAY_TICKS);
                schedule("gfs trap " + trapsNeeded, DELAY2_TICKS);
                break;
            default:
                break;
        }
    }

    /**
     * A delay of zero or less sends the command at once if a player exists, and drops it
     * otherwise; positive delays are queued for tick.
     */
    private void schedule(String command, int delayTicks) {
        if (delayTicks <= 0) {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 != null) {
                mc.field_1724.field_3944.method_45730(command);
            }
        } else {
            queue.add(new PendingCommand(command, delayTicks));
        }
    }

    /**
     * Sums stack sizes over every inventory slot whose display name contains the given text, case
     * sensitive. Several partial stacks add up, and any item whose longer name includes the text
     * counts too.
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

    /**
     * Immutable pair of command text and remaining ticks; tick builds new entries rather than
     * changing these.
     */
    @Environment(EnvType.CLIENT)
	private static final class PendingCommand {
        private final String command;
        private final int ticksRemaining;

        PendingCommand(String command, int ticksRemaining) {
            this.command = command;
            this.ticksRemaining = ticksRemaining;
        }

    }
}
