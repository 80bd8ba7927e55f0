/*
 * Starts a 196-tick countdown when chat shows either of two exact boss lines. Each tick lowers the
 * count, announces configured messages at six fixed points and stops once the count drops below
 * 100. announce turns ampersands into section signs and applies the configured colour only when no
 * codes remain. It then sets the title, subtitle and fade times on field_1705. A start line that
 * arrives while a countdown is running is ignored. The run also stops if the player or field_1705
 * becomes null.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5251;

/**
 * Storm pad timer announcer module.
 * Shows countdown milestones as an on-screen title or subtitle.
 */
@Environment(EnvType.CLIENT)
public class PadTimerModule {
    private static final String START_1 = "[BOSS] Storm: ENERGY HEED MY CALL!";
    private static final String START_2 = "[BOSS] Storm: THUNDER LET ME BE YOUR CATALYST!";

    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.PadTimerConfig cfg;

    private int ticksRemaining = 0;
    private boolean running = false;

    public PadTimerModule(HagsConfig.PadTimerConfig cfg) {
        this.cfg = cfg;
    }

    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (running || raw == null) return;
        String clean = stripFormatting(raw);
        if (!(clean.equals(START_1) || clean.equals(START_2))) return;
        // The first announcement, at 150, fires on the 46th tick call. Each later one follows 10
        // calls after, so the last, at 100, fires on the 96th call.
        ticksRemaining = 196;
        running = true;
    }

    public void tick() {
        if (!running || !cfg.enabled) return;
        if (mc == null || mc.field_1724 == null || mc.field_1705 == null) {
            running = false;
            return;
        }

        ticksRemaining--;
        // The 97th call brings the count to 99 and ends the run; the announcement at exactly 100
        // has already fired on the call before.
        if (ticksRemaining < 100) {
            running = false;
            return;
        }

        // Every milestone is a multiple of 5, so this only skips calls that could never match one.
        if ((ticksRemaining % 5) != 0) {
            return;
        }

        if (ticksRemaining == 150) announce(cfg.msg25);
        if (ticksRemaining == 140) announce(cfg.msg20);
        if (ticksRemaining == 130) announce(cfg.msg15);
        if (ticksRemaining == 120) announce(cfg.msg10);
        if (ticksRemaining == 110) announce(cfg.msg05);
        if (ticksRemaining == 100) announce(cfg.msgNow);
    }

    private void announce(String message) {
        // A null message is shown as empty text.
        String msg = (message == null) ? "" : message;
        msg = ampToSection(msg);

        class_2561 comp = coloredIfNoCodes(msg, cfg.subtitleRgb);
        // Exactly one of title and subtitle gets the text; the other slot is overwritten with
        // method_43473's value so only one line carries the message.
        if (cfg.showAsTitle) {
            // Title only
            mc.field_1705.method_34004(comp);
            mc.field_1705.method_34002(class_2561.method_43473());
        } else {
            // Subtitle only
            mc.field_1705.method_34004(class_2561.method_43473());
            mc.field_1705.method_34002(comp);
        }
        // Negative fade or stay values from the config are raised to 0 before being passed on.
        mc.field_1705.method_34001(clampNonNeg(cfg.fadeInTicks), clampNonNeg(cfg.stayTicks), clampNonNeg(cfg.fadeOutTicks));
    }

    /**
     * Only apply the user-selected text color if the message has NO formatting codes.
     * If the message contains any section/ampersand codes, render fully raw (no extra styling).
     */
    private static class_2561 coloredIfNoCodes(String text, int rgb) {
        if (text == null) text = "";
        // This runs after ampToSection, so every ampersand is already a section sign. Any section
        // sign, even one not followed by a code character, turns the configured colour off.
        if (hasFormattingCodes(text)) {
            return class_2561.method_43470(text);
        }
        // Only the low 24 bits of subtitleRgb are kept, so an alpha byte is ignored; for example,
        // 0xFF55FFFF becomes 0x55FFFF.
        return class_2561.method_43470(text).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(rgb & 0xFFFFFF)));
    }

    private static boolean hasFormattingCodes(String s) {
        if (s == null) return false;
        return s.indexOf('§') >= 0 || s.indexOf('&') >= 0;
    }

    private static String ampToSection(String s) {
        if (s == null) return "";
        // Every ampersand is converted, including ones meant as literal text.
        return s.replace('&', '§');
    }

    private static int clampNonNeg(int v) {
        return Math.max(0, v);
    }

    private static String stripFormatting(String raw) {
        return raw.replaceAll("§.", "").trim();
    }
}
