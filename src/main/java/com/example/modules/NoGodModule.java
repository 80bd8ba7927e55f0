/*
 * Scans party chat lines for any configured blacklist word. On a hit it records the sender in a
 * single Pending slot. tick then walks that entry through three stages: a party message, a kick
 * and a re-invite, with tick gaps between them. While an entry is pending, further chat is
 * ignored, so only one sender is handled at a time. tick must run every client tick for the
 * sequence to advance.
 */
package com.example.modules;

import com.example.config.HagsConfig;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Kicks and re-invites party members whose party chat message contains a word from the configured blacklist.
 */
@Environment(EnvType.CLIENT)
public class NoGodModule {
    private final class_310 mc = class_310.method_1551();
    private final HagsConfig.NoGodConfig cfg;
    private Pending pending;

    public NoGodModule(HagsConfig.NoGodConfig cfg) {
        this.cfg = cfg;
    }

    public void onChatMessage(String raw) {
        if (!cfg.enabled) return;
        if (raw == null || raw.isBlank()) return;
        if (pending != null) return;

        String clean = stripFormatting(raw);
        // The prefix check runs after stripFormatting has already removed bracketed tags.
        if (!clean.startsWith("Party >")) return;
        int colon = clean.indexOf(":");
        if (colon < 0) return;

        // The sender is the last whitespace-separated word before the first colon. For example,
        // Party > [MVP+] Name: hi strips to Party >  Name: hi, which gives sender Name and message
        // hi.
        String left = clean.substring(0, colon).trim();
        String message = clean.substring(colon + 1).trim().toLowerCase(Locale.ROOT);

        String[] parts = left.split("\\s+");
        if (parts.length == 0) return;
        String sender = parts[parts.length - 1];

        // Null or blank entries are skipped. Words match case-insensitively as substrings, so a
        // short word also hits inside longer words.
        for (String w : cfg.blacklist) {
            if (w == null || w.isBlank()) continue;
            if (message.contains(w.toLowerCase(Locale.ROOT))) {
                pending = new Pending(sender);
                return;
            }
        }
    }

    public void tick() {
        if (pending == null) return;
        class_746 player = mc.field_1724;
        // Losing the player or field_3944 abandons the whole sequence rather than pausing it.
        if (player == null || player.field_3944 == null) {
            pending = null;
            return;
        }

        // Timeline from detection: the party message after 5 ticks, the kick 10 ticks later, and
        // the re-invite 100 ticks after that.
        pending.ticks--;
        if (pending.ticks > 0) return;

        switch (pending.stage) {
            case MESSAGE:
                player.field_3944.method_45730("pc No God!");
                pending.stage = Stage.KICK;
                pending.ticks = 10;
                break;
            case KICK:
                player.field_3944.method_45730("p kick " + pending.player);
                pending.stage = Stage.REINVITE;
                pending.ticks = 100;
                break;
            case REINVITE:
                player.field_3944.method_45730("p invite " + pending.player);
                pending = null;
                break;
        }
    }

    /**
     * Also deletes every square-bracketed span, so tags are gone before the prefix check and
     * before sender extraction.
     */
    private static String stripFormatting(String raw) {
        String s = raw.replaceAll("§.", "");
        s = s.replaceAll("\\[[^\\]]*\\]", "");
        return s.trim();
    }

    @Environment(EnvType.CLIENT)
	private enum Stage {
        MESSAGE,
        KICK,
        REINVITE
    }

    @Environment(EnvType.CLIENT)
	private static class Pending {
        final String player;
        Stage stage = Stage.MESSAGE;
        int ticks = 5;

        Pending(String player) {
            this.player = player;
        }
    }
}
