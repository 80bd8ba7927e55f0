/*
 * Defers opening the config screen to the end of a client tick: openConfig stores the current
 * config and sets a flag, and a tick listener that init registers only once clears the flag and
 * passes a HagsConfigScreen, built with mc.field_1755 as parent and that config, to
 * mc.method_1507.
 */
package com.example.gui;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public final class HagsGui {
	private HagsGui() {}

	/**
	 * Set by openConfig and cleared by the listener, so several requests before one tick end open
	 * a single screen.
	 */
	private static boolean openConfigNextTick = false;
	private static HagsConfig pendingConfig = null;

	/**
	 * init runs on every openConfig call, and this flag keeps it from registering another listener
	 * each time.
	 */
	private static boolean tickHookInstalled = false;

	public static void init() {
		if (tickHookInstalled) return;
		tickHookInstalled = true;

		ClientTickEvents.END_CLIENT_TICK.register(mc -> {
			if (!openConfigNextTick) return;
			// Cleared before the null check, so a tick with no client drops the request instead of
			// retrying it.
			openConfigNextTick = false;

			if (mc == null) return;
			mc.method_1507(HagsConfigScreen.create(mc.field_1755, pendingConfig));
		});
	}

	public static void openConfig() {
		init();
		HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		// With no loaded config nothing is queued, and an earlier pending request keeps its own
		// config.
		if (cfg == null) return;
		pendingConfig = cfg;
		openConfigNextTick = true;
	}
}
