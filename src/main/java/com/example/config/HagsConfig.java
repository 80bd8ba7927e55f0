/*
 * Plain data object that Gson turns into and out of hags.json, holding one nested section per
 * feature plus a shortcut map and a version number. Every field has an initializer, so a fresh
 * instance is a full set of defaults. Because each class has a no-argument constructor Gson can
 * use, keys missing from the file keep these defaults on load. Field names serve as the JSON keys,
 * so renaming one drops that setting from existing files.
 */
package com.example.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HagsConfig {
    public int configVersion = 1;
    /**
     * A fresh config starts with an empty, insertion-ordered map, and the load step replaces a
     * null value read from the file with a new empty one.
     */
    public Map<String, String> shortcuts = new LinkedHashMap<>();
    public NoGodConfig noGod = new NoGodConfig();
    public ProverbsConfig proverbs = new ProverbsConfig();
    public WitherStuckConfig witherStuck = new WitherStuckConfig();
    public PadTimerConfig padTimer = new PadTimerConfig();
    public BossHitboxConfig bossHitbox = new BossHitboxConfig();
    public DamageTruncateConfig damageTruncate = new DamageTruncateConfig();
    public InventoryChatConfig inventoryChat = new InventoryChatConfig();
    public ArachneRespawnConfig arachneRespawn = new ArachneRespawnConfig();
    public DiscordSecurityHiderConfig discordSecurityHider = new DiscordSecurityHiderConfig();
    public KickAnnouncerConfig kickAnnouncer = new KickAnnouncerConfig();
    public ResetPuzzleConfig resetPuzzle = new ResetPuzzleConfig();
    public RNGMeterAnnouncerConfig rngMeterAnnouncer = new RNGMeterAnnouncerConfig();
    public QuickMathsSolverConfig quickMathsSolver = new QuickMathsSolverConfig();
    public PublicSpeakingDemonConfig publicSpeakingDemon = new PublicSpeakingDemonConfig();
    public BalRespawnSoundConfig balRespawnSound = new BalRespawnSoundConfig();
    public BactePhaseAnnouncerConfig bactePhaseAnnouncer = new BactePhaseAnnouncerConfig();
    public SkipFrontPerspectiveConfig skipFrontPerspective = new SkipFrontPerspectiveConfig();
    public TickTimerConfig tickTimer = new TickTimerConfig();
    public RagAxeNotifierConfig ragAxeNotifier = new RagAxeNotifierConfig();
    public RefillConfig refill = new RefillConfig();
    public AutoRefillPearlsConfig autoRefillPearls = new AutoRefillPearlsConfig();
    public DungeonRefillConfig dungeonRefill = new DungeonRefillConfig();
    public KuudraAutoRefillConfig kuudraAutoRefill = new KuudraAutoRefillConfig();
    public PetHighlightConfig petHighlight = new PetHighlightConfig();
    public CoffeeConfig coffee = new CoffeeConfig();

    /**
     * Holds three party command templates, each with a single %s slot, plus a public message, a
     * prefix for client-side lines and three delays. The delays are doubles and carry no unit
     * here.
     */
    @Environment(EnvType.CLIENT)
    public static class NoGodConfig {
        public boolean enabled = true;
        /**
         * Starts empty, and the load step recreates it if the file holds null.
         */
        public java.util.List<String> blacklist = new java.util.ArrayList<>();
        public String partyChatCommand = "p chat %s";
        public String partyKickCommand = "p kick %s";
        public String partyInviteCommand = "p invite %s";
        public String publicMessage = "No God!";
        public String clientPrefix = "[HAGS] ";
        public double delayBeforeMessage = 0.67;
        public double delayAfterMessage = 0.67;
        public double delayBeforeReinvite = 6.7;
    }

    /**
     * Every subset of the three refill items has one constant: none, each alone, each pair and all
     * three, eight in total. Gson stores a constant by its name, so renaming one makes saved
     * values unreadable, and a name that matches no constant loads as null.
     */
    @Environment(EnvType.CLIENT)
    public enum RefillMode {
        DISABLED,
        ENDERPEARLS,
        SUPERBOOM,
        TRAPS,
        ENDERPEARLS_SUPERBOOM,
        ENDERPEARLS_TRAPS,
        SUPERBOOM_TRAPS,
        ALL
    }

    @Environment(EnvType.CLIENT)
    public static class ProverbsConfig {
        public boolean enabled = true;
        public Map<String, String> proverbs = new LinkedHashMap<>();
        
        /**
         * Gson calls this no-argument constructor and then sets fields from the file. A saved
         * proverbs map therefore replaces these two defaults wholesale rather than merging with
         * them, and a default deleted from the file stays deleted.
         */
        public ProverbsConfig() {
            // Default proverbs
            proverbs.put("Haadlit", "Headlight*");
            proverbs.put("dog", "The dog always returns to its vomit");
        }
    }

    @Environment(EnvType.CLIENT)
    public static class WitherStuckConfig {
        public boolean enabled = true;
        public String titleText = "⚠ WITHER STUCK! ⚠";
        public String subtitleText = "";
        /**
         * Colours are packed 0xRRGGBB ints, which Gson writes in decimal, so this default appears
         * in the file as 9109504 (0x8B is 139, times 65536).
         */
        public int titleRgb = 0x8B0000; // Dark Red
        public int subtitleRgb = 0xFFFFFF; // White
        public int fadeInTicks = 1;
        public int stayTicks = 20;
        public int fadeOutTicks = 1;
        public long cooldownMs = 5000; // 5 second cooldown
    }

    @Environment(EnvType.CLIENT)
    public static class PadTimerConfig {
        public boolean enabled = true;
        public String clientPrefix = "[HAGS] ";
        public boolean showAsTitle = false;
        /**
         * Each half-step of the countdown, from 2.5 down to zero, has its own field, so the file
         * can reword any one message without touching the others.
         */
        public String msg25 = "Pad: 2.5";
        public String msg20 = "Pad: 2.0";
        public String msg15 = "Pad: 1.5";
        public String msg10 = "Pad: 1.0";
        public String msg05 = "Pad: 0.5";
        public String msgNow = "Pad: NOW!";
        /**
         * Same packed format as above: 0xFF55FF appears in the JSON file as 16733695.
         */
        public int subtitleRgb = 0xFF55FF; // Light Purple
        public int fadeInTicks = 0;
        public int stayTicks = 25;
        public int fadeOutTicks = 8;
    }

    @Environment(EnvType.CLIENT)
    public static class BossHitboxConfig {
        public boolean enabled = false;
        /**
         * Colours here are split into one int per channel instead of being packed, and nothing in
         * this class limits them to 0–255.
         */
        public int dragonR = 255, dragonG = 0, dragonB = 255, dragonA = 255; // Purple
        public int witherR = 255, witherG = 255, witherB = 255, witherA = 255; // White
    }

    @Environment(EnvType.CLIENT)
    public static class DamageTruncateConfig {
        public boolean enabled = true;
        /**
         * A long rather than an int, so thresholds above about 2.1 billion can be stored.
         */
        public long minValue = 1000;
        public boolean decimalForBillionsAndTrillions = true;
    }

    @Environment(EnvType.CLIENT)
    public static class InventoryChatConfig {
        public boolean enabled = true;
        public boolean useTKey = true;
        public String clientPrefix = "[HAGS] ";
    }

    /**
     * The sections from here on that hold only an enabled flag still get their own class. Each
     * feature thus has its own JSON object and can gain settings without changing the file layout
     * of the others.
     */
    @Environment(EnvType.CLIENT)
    public static class ArachneRespawnConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class DiscordSecurityHiderConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class KickAnnouncerConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class ResetPuzzleConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class RNGMeterAnnouncerConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class QuickMathsSolverConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class PublicSpeakingDemonConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class BalRespawnSoundConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class BactePhaseAnnouncerConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class SkipFrontPerspectiveConfig {
        /**
         * Among the enabled flags, only this one, the tick timer and boss hitboxes default to
         * false.
         */
        public boolean enabled = false;
    }

    @Environment(EnvType.CLIENT)
    public static class TickTimerConfig {
        public boolean enabled = false;
    }

    @Environment(EnvType.CLIENT)
    public static class RagAxeNotifierConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class RefillConfig {
        /**
         * Both refill sections default to DISABLED. The load step does not patch these sections,
         * so an explicit null for the section or its mode in the file stays null.
         */
        public RefillMode mode = RefillMode.DISABLED;
    }

    @Environment(EnvType.CLIENT)
    public static class AutoRefillPearlsConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class DungeonRefillConfig {
        public RefillMode mode = RefillMode.DISABLED;
    }

    @Environment(EnvType.CLIENT)
    public static class KuudraAutoRefillConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class PetHighlightConfig {
        public boolean enabled = true;
    }

    @Environment(EnvType.CLIENT)
    public static class CoffeeConfig {
        public boolean enabled = true;
        public boolean debug = false;
    }
}
