package com.example.modules;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_5251;

/**
 * Dungeons Wither Stuck Notifier
 *
 * Client-side module:
 * - Listens for raw chat lines
 * - If the chat matches one of the known "stuck" phrases, shows the configured title and subtitle
 */
@Environment(EnvType.CLIENT)
public class WitherStuckModule {

	private final class_310 mc = class_310.method_1551();
	private final HagsConfig.WitherStuckConfig cfg;

	private long lastTriggerMs = 0L;

	public WitherStuckModule(HagsConfig.WitherStuckConfig cfg) {
		this.cfg = (cfg != null) ? cfg : new HagsConfig.WitherStuckConfig();
	}

	public boolean isEnabled() {
		return cfg.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.cfg.enabled = enabled;
		HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
	}

	/**
	 * Call this with the raw chat line; formatting is stripped here.
	 */
	public void onChatMessage(String raw) {
		if (raw == null || raw.isBlank()) return;

		String clean = stripFormatting(raw);

		// Fast reject: must be [BOSS] message
		if (!clean.startsWith("[BOSS]")) return;

		// Match any known "stuck" phrase exactly (after formatting stripping)
		if (!isStuckLine(clean)) return;

		// Feature toggle
		if (!cfg.enabled) return;

		// Cooldown (prevents spam, especially if the line repeats quickly)
		long now = System.currentTimeMillis();
		// A negative cooldown from the config counts as 0, so every matching line triggers.
		long cd = Math.max(0L, cfg.cooldownMs);
		if (now - lastTriggerMs < cd) return;
		// The timestamp is set before the title is queued, so a line that fails on the null-player
		// check below still uses up the cooldown.
		lastTriggerMs = now;

		showTitleFromConfig();
	}

	private boolean isStuckLine(String clean) {
		return clean.equals("[BOSS] Maxor: YOU TRICKED ME!")
				|| clean.equals("[BOSS] Maxor: THAT BEAM! IT HURTS! IT HURTS!!")
				|| clean.equals("[BOSS] Storm: Oof")
				|| clean.equals("[BOSS] Storm: Ouch, that hurt!");
	}

	/**
	 * Shows the configured title and subtitle with the configured timings.
	 */
	private void showTitleFromConfig() {
		// Without a player, no title is shown, yet the cooldown has already started.
		if (mc.field_1724 == null) return;

		String titleRaw = (cfg.titleText == null) ? "" : cfg.titleText;
		String subtitleRaw = (cfg.subtitleText == null) ? "" : cfg.subtitleText;

		// Negative tick values from the config are raised to 0 before reaching the HUD.
		int fadeIn = clampNonNegative(cfg.fadeInTicks);
		int stay = clampNonNegative(cfg.stayTicks);
		int fadeOut = clampNonNegative(cfg.fadeOutTicks);

		// Title: prefer ampersand formatting if present, else rgb
		class_2561 title = buildComponentWithAmpOrRgb(titleRaw, cfg.titleRgb);

		// Subtitle: same behavior; empty string -> blank
		class_2561 subtitle = subtitleRaw.isBlank()
				? class_2561.method_43473()
				: buildComponentWithAmpOrRgb(subtitleRaw, cfg.subtitleRgb);

		// Client-only: run on main client thread
		mc.execute(() -> {
			// Runs on the client thread; the HUD is read again there because it may be null.
			class_329 hud = mc.field_1705;
			if (hud == null) return;

			hud.method_34004(title);
			hud.method_34002(subtitle);
			hud.method_34001(fadeIn, stay, fadeOut);
		});
	}

	/**
	 * If the string contains legacy formatting codes (§ or &), build an
	 * ampersand-translated text.
	 * Otherwise, apply the low 24 bits of rgb to the whole string.
	 */
	private static class_2561 buildComponentWithAmpOrRgb(String raw, int rgb) {
		// Null turns into an empty string so the checks below never throw.
		if (raw == null) raw = "";

		// If user used formatting codes like &e / §l, honor them and don't override with rgb.
		// (We do a cheap check for either legacy codes.)
		if (hasFormattingCodes(raw)) {
			return class_2561.method_43470(ampToSection(raw));
		}

		// Otherwise: compose a full literal and style it with rgb
		return class_2561.method_43470(raw).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb & 0xFFFFFF)));
	}

	/**
	 * Returns true if the string contains likely formatting codes (§x or &x).
	 */
	private static boolean hasFormattingCodes(String s) {
		// Any section sign counts as formatting.
		if (s.indexOf('\u00A7') >= 0) return true;

		// Stops one short of the end so charAt(i + 1) stays in range; a trailing '&' is not a
		// code.
		for (int i = 0; i < s.length() - 1; i++) {
			char c = s.charAt(i);
			if (c != '&') continue;
			char code = Character.toLowerCase(s.charAt(i + 1));
			if (isValidFormatCode(code)) return true;
		}
		return false;
	}

	/**
	 * Converts '&' codes (&e &a &l &r etc) into Minecraft's '§' codes.
	 */
	private static String ampToSection(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// An '&' before an invalid code, such as "&z", is copied unchanged.
			if (ch == '&' && i + 1 < s.length()) {
				char code = Character.toLowerCase(s.charAt(i + 1));
				if (isValidFormatCode(code)) {
					out.append('\u00A7').append(code);
					// Skips the code character already appended.
					i++;
					continue;
				}
			}
			out.append(ch);
		}
		return out.toString();
	}

	private static boolean isValidFormatCode(char code) {
		// Accepts colours 0-9 and a-f, styles k-o, and reset r; callers lowercase first, so "&E"
		// also counts.
		return (code >= '0' && code <= '9')
				|| (code >= 'a' && code <= 'f')
				|| (code >= 'k' && code <= 'o')
				|| code == 'r';
	}

	private static int clampNonNegative(int v) {
		return Math.max(0, v);
	}

	private static String stripFormatting(String raw) {
		return raw.replaceAll("§.", "").trim();
	}

	/**
	 * Per-tick hook; currently does nothing.
	 */
	public void tick() {
		// no-op
	}
}
