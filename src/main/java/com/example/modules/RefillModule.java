/*
 * Tops up ender pearls, Superboom TNT and traps to fixed targets by sending gfs commands for the
 * missing amounts. refill counts matching stacks in the player's inventory and computes each
 * shortfall. It then sends the first command at once and queues later ones with tick delays. tick
 * must be called every client tick to count those delays down and send them. The mode in cfg picks
 * which items are requested and in what order.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class RefillModule {

    /**
     * Delays count calls to tick, so they equal these seconds only if tick runs 20 times per
     * second.
     */
    private static final int DELAY_TICKS = 40;  // ~2s at 20 TPS
    private static final int DELAY2_TICKS = 80; // ~4s at 20 TPS

    /**
     * Targets are totals across the inventory: holding 10 pearls leads to a request for 6.
     */
    private static final int ENDER_PEARL_TARGET   = 16;
    private static final int SUPERBOOM_TNT_TARGET = 64;
    private static final int TRAP_TARGET          = 64;

    private final HagsConfig.RefillConfig cfg;

    @Environment(EnvType.CLIENT)
    private record PendingCommand(String command, int ticksRemaining) {}

    /**
     * Holds commands that are waiting out their delay; tick is the only place queued entries are
     * sent and removed.
     */
    private final Deque<PendingCommand> queue = new ArrayDeque<>();

    public RefillModule(HagsConfig.RefillConfig cfg) {
        this.cfg = (cfg != null) ? cfg : new HagsConfig.RefillConfig();
    }

    public boolean isEnabled() {
        return cfg.mode != HagsConfig.RefillMode.DISABLED;
    }

    /** call every client tick to send delayed commands */
    public void tick() {
        if (queue.isEmpty()) return;

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // With no player, the counts are left unchanged, so the delays pause rather than run out.
        if (player == null) return;

        // A new deque is built rather than removing entries while the loop iterates queue.
        Deque<PendingCommand> next = new ArrayDeque<>();

        for (PendingCommand pending : queue) {
            int remaining = pending.ticksRemaining() - 1;
            // A command queued with 40 ticks is sent on the 40th call, when remaining reaches 0.
            if (remaining <= 0) {
                player.field_3944.method_45730(pending.command());
            } else {
                next.add(new PendingCommand(pending.command(), remaining));
            }
        }

        queue.clear();
        queue.addAll(next);
    }

    /** requests the missing items for the configured refill mode */
    public void refill() {
        if (cfg.mode == HagsConfig.RefillMode.DISABLED) return;

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;

        int pearls    = getItemCount(player, "Ender Pearl");
        int superboom = getItemCount(player, "Superboom TNT");
        int traps     = getItemCount(player, "Trap");

        // Clamped at 0 so a full or overfull stock never gives a negative amount; a 0 shortfall
        // still sends a command, for example "gfs trap 0" when 64 traps are held.
        int pearlsNeeded = Math.max(ENDER_PEARL_TARGET   - pearls,    0);
        int superboomNeeded = Math.max(SUPERBOOM_TNT_TARGET - superboom, 0);
        int trapsNeeded = Math.max(TRAP_TARGET - traps, 0);

        // Dropping waiting commands first means that calling refill again within the delay
        // replaces the earlier batch instead of adding to it.
        queue.clear();

        switch (cfg.mode) {
            case ENDERPEARLS -> schedule("gfs ender_pearl " + pearlsNeeded, 0);
            case SUPERBOOM   -> schedule("gfs superboom_tnt " + superboomNeeded, 0);
            case TRAPS       -> schedule("gfs trap " + trapsNeeded, 0);

            case ENDERPEARLS_SUPERBOOM -> {
                schedule("gfs ender_pearl "   + pearlsNeeded,   0);
                schedule("gfs superboom_tnt " + superboomNeeded, DELAY_TICKS);
            }
            case ENDERPEARLS_TRAPS -> {
                schedule("gfs ender_pearl " + pearlsNeeded, 0);
                schedule("gfs trap "        + trapsNeeded,  DELAY_TICKS);
            }
            case SUPERBOOM_TRAPS -> {
                schedule("gfs superboom_tnt " + superboomNeeded, 0);
                schedule("gfs trap "          + trapsNeeded,     DELAY_TICKS);
            }

            // Sends at 0, 40 and 80 ticks, so the trap request follows the superboom one by
            // another 40 ticks.
            case ALL -> {
                schedule("gfs ender_pearl "   + pearlsNeeded,    0);
                schedule("gfs superboom_tnt " + superboomNeeded,  DELAY_TICKS);
                schedule("gfs trap "          + trapsNeeded,      DELAY2_TICKS);
            }
            default -> {
                // DISABLED is handled above
            }
        }
    }

    private void schedule(String command, int delayTicks) {
        // A zero or negative delay sends at once without queueing; the command is dropped if there
        // is no player.
        if (delayTicks <= 0) {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 != null) {
                mc.field_1724.field_3944.method_45730(command);
            }
        } else {
            queue.add(new PendingCommand(command, delayTicks));
        }
    }

    /** counts items in inventory whose display name contains nameContains */
    private int getItemCount(class_746 player, String nameContains) {
        int count = 0;
        class_1661 inventory = player.method_31548();

        // Scans every slot index up to method_5439, so the count spans all of those slots.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;

            String name = stack.method_7964().getString();
            // Case-sensitive substring match, so "Trap" also counts any other item whose name
            // contains that word.
            if (name.contains(nameContains)) {
                // Adds the stack size, not one per stack.
                count += stack.method_7947();
            }
        }

        return count;
    }
}
