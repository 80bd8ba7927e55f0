// Stand-in for Minecraft (a whole host program, not served here): MinecraftClient, the client.
// It starts connected, in a world, with a player named Player; it ticks and renders only when the
// stand-in's Main tells it to.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_329 field_1705;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_761 field_1769 = new class_761();
    private final class_1041 window = new class_1041();
    private final class_4599 buffers = new class_4599();
    private final class_1144 sounds = new class_1144();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() {
        instance = this;
        field_1705 = new class_329();
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, new class_634(field_1687), "Player");
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // Minecraft calls the old screen's removed() before replacing it; this stub does not.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
        System.out.println("[screen] " + (screen == null ? "none" : screen.describe()));
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_4599 method_22940() {
        return buffers;
    }

    public class_1144 method_1483() {
        return sounds;
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        window.pollEvents();
        while (!tasks.isEmpty()) tasks.poll().run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the world, the HUD, then the open screen. */
    public void render() {
        class_9779 tickCounter = new class_9779();
        field_1769.method_22710(new class_9922(), tickCounter, false, field_1773.method_19418(),
                new org.joml.Matrix4f(), new org.joml.Matrix4f(), new org.joml.Matrix4f(),
                new com.mojang.blaze3d.buffers.GpuBufferSlice(), new org.joml.Vector4f(), true);
        class_332 context = new class_332();
        field_1705.method_1753(context, tickCounter);
        if (field_1755 != null) field_1755.method_25394(context, 0, 0, 1f);
    }
}
