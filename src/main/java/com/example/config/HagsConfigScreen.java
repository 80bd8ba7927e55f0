/*
 * Builds the client-side YACL settings screen for a HagsConfig and writes the edits back when the
 * screen saves. Switches, refill modes, boss hitbox colours and the pad timer title switch bind
 * straight to cfg fields. List entries, title texts, message colours and tick counts are edited
 * through static fields of this class instead. create first fills those fields from cfg, then
 * builds option groups whose getters and setters point at them, and registers a save callback that
 * runs the four apply methods and then HagsConfigManager.save. Because the fields are static,
 * their values outlive one screen and are shared by every screen this class creates.
 */
package com.example.config;

import com.example.modules.coffee.CoffeeLauncher;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.CyclingListControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Fabric's Environment annotation limits this class to the client side.
 */
@Environment(EnvType.CLIENT)
public final class HagsConfigScreen {
    /**
     * The constructor is private because everything here is static, and all editing state lives in
     * static fields rather than in instances.
     */
    private HagsConfigScreen() {}

    // No God!
    private static String addNoGodWord = "";
    /**
     * Holds one keep flag per normalized blacklist entry: true keeps the word at the next save and
     * false drops it. Every lookup uses getOrDefault with true, so an entry without a flag counts
     * as kept.
     */
    private static final Map<String, Boolean> noGodKeepMap = new LinkedHashMap<>();

    // Proverbs
    private static String newProverbTrigger = "";
    /**
     * Draft text for a new proverb. applyProverbEdits adds the pair only when both trigger and
     * message are non-empty after trimming, and it clears both drafts after every save.
     */
    private static String newProverbMessage = "";
    /**
     * Keep flags for proverb triggers, keyed by the normalized trigger, with the same defaults as
     * noGodKeepMap.
     */
    private static final Map<String, Boolean> proverbKeepMap = new LinkedHashMap<>();

    // Wither Stuck
    private static String wsTitleText = "";
    private static String wsSubtitleText = "";
    /**
     * Null means the colour has not been filled yet. initWitherStuckFields sets each colour from
     * cfg only while it is null, so a colour already held here survives reopening the screen.
     */
    private static Color wsTitleColor = null;
    private static Color wsSubtitleColor = null;
    /**
     * Tick counts are held as text for the string controller and parsed only on save. Text that
     * does not parse falls back to the current cfg value.
     */
    private static String wsFadeIn = "";
    private static String wsStay = "";
    private static String wsFadeOut = "";
    /**
     * Cooldown in milliseconds, held as text and parsed as a long on save, then clamped to zero or
     * more.
     */
    private static String wsCooldownMs = "";

    // Pad Timer
    private static String ptMsg25 = "";
    /**
     * Each pad message field maps one-to-one onto the cfg.padTimer field with the same suffix. It
     * is copied back as typed, with null turned into an empty string.
     */
    private static String ptMsg20 = "";
    private static String ptMsg15 = "";
    private static String ptMsg10 = "";
    private static String ptMsg05 = "";
    private static String ptMsgNow = "";
    /**
     * Holds one colour for all six pad messages. It stays null until initPadTimerFields reads
     * cfg.padTimer.subtitleRgb.
     */
    private static Color ptSubtitleColor = null;
    /**
     * Pad timer ticks follow the same text-then-parse rule as the wither stuck ticks.
     */
    private static String ptFadeIn = "";
    private static String ptStay = "";
    private static String ptFadeOut = "";

    /**
     * Builds the config screen for cfg. The init calls must run before any option is built,
     * because the option getters read the static fields they fill. The keep-map inits mark every
     * listed entry as kept; the other inits only fill a field that is still empty or null, so text
     * typed but not yet saved stays in place when the screen is reopened.
     */
    public static class_437 create(class_437 parent, HagsConfig cfg) {
        // ---- Init persistent states before building UI ----
        initNoGodKeepMap(cfg);
        // Each init only reads cfg. Nothing is written back to cfg until the save callback runs.
        initProverbKeepMap(cfg);
        initWitherStuckFields(cfg);
        initPadTimerFields(cfg);

        // No God group
        OptionGroup.Builder noGodGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Blacklist (uncheck to remove)"))
                .description(OptionDescription.of(class_2561.method_43470("Made by Quillfen & Torvick\n© HAGS 2026")))
                .option(strOpt(
                        "Add word",
                        "Type a word/phrase and click Done to add",
                        "",
                        () -> addNoGodWord,
                        v -> addNoGodWord = v
                ));

        // Builds one tickbox per normalized, non-empty entry. Entries that normalize alike, such
        // as "Foo" and " foo", get two rows that share one keep flag.
        for (String w : cfg.noGod.blacklist) {
            String norm = normalize(w);
            // Blank or null entries get no row, and applyNoGodEdits also leaves them out of the
            // rebuilt list.
            if (norm.isEmpty()) continue;

            // The default of true matches the keep map's default, so resetting a row keeps the
            // word.
            noGodGroup.option(Option.<Boolean>createBuilder()
                    .name(class_2561.method_43470(norm))
                    .description(OptionDescription.of(class_2561.method_43470("Uncheck to remove")))
                    .binding(true, () -> noGodKeepMap.getOrDefault(norm, true), v -> noGodKeepMap.put(norm, v))
                    .controller(TickBoxControllerBuilder::create)
                    .build());
        }

        // Proverbs group
        OptionGroup.Builder proverbsGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Proverbs (uncheck to remove)"))
                .description(OptionDescription.of(class_2561.method_43470("Sends a message after detecting a trigger phrase\nMade by Quillfen & Torvick\n© HAGS 2026")))
                .option(strOpt(
                        "Trigger phrase",
                        "Text that must appear in party chat",
                        "",
                        () -> newProverbTrigger,
                        v -> newProverbTrigger = v
                ))
                .option(strOpt(
                        "Proverb response",
                        "Message sent to party chat when triggered",
                        "",
                        () -> newProverbMessage,
                        v -> newProverbMessage = v
                ));

        // Rows follow the saved map's iteration order. The label shows the normalized trigger next
        // to the raw response, and a null response shows as empty.
        for (Map.Entry<String, String> e : cfg.proverbs.proverbs.entrySet()) {
            String trigger = normalize(e.getKey());
            if (trigger.isEmpty()) continue;

            String response = e.getValue() == null ? "" : e.getValue();
            proverbsGroup.option(Option.<Boolean>createBuilder()
                    .name(class_2561.method_43470(trigger + " → " + response))
                    .description(OptionDescription.of(class_2561.method_43470("Uncheck to remove")))
                    .binding(true,
                            () -> proverbKeepMap.getOrDefault(trigger, true),
                            v -> proverbKeepMap.put(trigger, v))
                    .controller(TickBoxControllerBuilder::create)
                    .build());
        }

        // Wither Stuck group
        OptionGroup.Builder witherStuckGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Wither Stuck"))
                .description(OptionDescription.of(class_2561.method_43470("Shows a message on screen when Maxor and Storm are damageable (stuck).\nMade by Quillfen & Torvick\n© HAGS 2026")))
                .option(strOpt(
                        "Title text",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> wsTitleText,
                        v -> wsTitleText = v
                ))
                .option(colorOpt(
                        "Title color",
                        "Use if title text has no §/& formatting codes",
                        () -> wsTitleColor,
                        c -> wsTitleColor = c
                ))
                .option(strOpt(
                        "Subtitle text (optional)",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> wsSubtitleText,
                        v -> wsSubtitleText = v
                ))
                .option(colorOpt(
                        "Subtitle color (optional)",
                        "Use if title text has no §/& formatting codes",
                        () -> wsSubtitleColor,
                        c -> wsSubtitleColor = c
                ))
                .option(strOpt(
                        "Fade in (ticks)",
                        "Change if you know what you're doing - how many ticks to fade in (recommended: 3)",
                        "3",
                        () -> wsFadeIn,
                        v -> wsFadeIn = v
                ))
                .option(strOpt(
                        "Stay (ticks)",
                        "Change if you know what you're doing - how many ticks to persist on-screen (recommended: 20)",
                        "20",
                        () -> wsStay,
                        v -> wsStay = v
                ))
                .option(strOpt(
                        "Fade out (ticks)",
                        "Change if you know what you're doing - how many ticks to fade out (recommended: 3)",
                        "3",
                        () -> wsFadeOut,
                        v -> wsFadeOut = v
                ));

        // The title switch binds straight to cfg.padTimer.showAsTitle with a default of false. The
        // texts, colour and ticks go through the pt fields and reach cfg only in
        // applyPadTimerEdits.
        OptionGroup.Builder padTimerGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Pad Timer"))
                .description(OptionDescription.of(class_2561.method_43470("Shows a timer on-screen for when to stand on purple pad in M7 PY.\nMade by Quillfen & Torvick\n© HAGS 2026")))
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43470("Display as title (not subtitle)"))
                        .description(OptionDescription.of(class_2561.method_43470("If enabled, Pad Timer text shows as a title (larger) instead of a subtitle (smaller)")))
                        .binding(
                                false,
                                () -> cfg.padTimer.showAsTitle,
                                v -> cfg.padTimer.showAsTitle = v
                        )
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .option(strOpt(
                        "Pad in 2.5s message",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> ptMsg25,
                        v -> ptMsg25 = v
                ))
                .option(strOpt(
                        "Pad in 2.0s message",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> ptMsg20,
                        v -> ptMsg20 = v
                ))
                .option(strOpt(
                        "Pad in 1.5s message",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> ptMsg15,
                        v -> ptMsg15 = v
                ))
                .option(strOpt(
                        "Pad in 1.0s message",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> ptMsg10,
                        v -> ptMsg10 = v
                ))
                .option(strOpt(
                        "Pad in 0.5s message",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> ptMsg05,
                        v -> ptMsg05 = v
                ))
                .option(strOpt(
                        "Pad NOW message",
                        "Supports &-formatting codes - if you use these, the color selector is ignored",
                        "",
                        () -> ptMsgNow,
                        v -> ptMsgNow = v
                ))
                .option(colorOpt(
                        "Text Color",
                        "Use if messages have no §/& formatting codes",
                        () -> ptSubtitleColor,
                        c -> ptSubtitleColor = c
                ))
                .option(strOpt(
                        "Fade in (ticks)",
                        "Change if you know what you're doing - how many ticks to fade in (recommended: 0)",
                        "0",
                        () -> ptFadeIn,
                        v -> ptFadeIn = v
                ))
                .option(strOpt(
                        "Stay (ticks)",
                        "Change if you know what you're doing - how many ticks to persist on-screen (recommended: 25)",
                        "25",
                        () -> ptStay,
                        v -> ptStay = v
                ))
                .option(strOpt(
                        "Fade out (ticks)",
                        "Change if you know what you're doing - how many ticks to fade out (recommended: 8)",
                        "8",
                        () -> ptFadeOut,
                        v -> ptFadeOut = v
                ));

        // Hitbox colours bind directly to the four component fields of cfg.bossHitbox. The default
        // and the getter each build a fresh Color from those fields, so the default is the colour
        // held when the screen is built. The stored components must lie in 0–255, because the
        // four-int Color constructor rejects other values with IllegalArgumentException.
        OptionGroup.Builder bossHitboxGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Boss Hitbox"))
                .description(OptionDescription.of(class_2561.method_43470("Made by Quillfen & Torvick\n© HAGS 2026")))
                .option(Option.<Color>createBuilder()
                        .name(class_2561.method_43470("Dragon color"))
                        .description(OptionDescription.of(class_2561.method_43470("Pick dragon hitbox color")))
                        .binding(
                                new Color(cfg.bossHitbox.dragonR, cfg.bossHitbox.dragonG, cfg.bossHitbox.dragonB, cfg.bossHitbox.dragonA),
                                () -> new Color(cfg.bossHitbox.dragonR, cfg.bossHitbox.dragonG, cfg.bossHitbox.dragonB, cfg.bossHitbox.dragonA),
                                c -> {
                                    // The setter stores alpha as well, so a translucent pick such
                                    // as (255, 0, 0, 128) is saved as four separate ints.
                                    cfg.bossHitbox.dragonR = c.getRed();
                                    cfg.bossHitbox.dragonG = c.getGreen();
                                    cfg.bossHitbox.dragonB = c.getBlue();
                                    cfg.bossHitbox.dragonA = c.getAlpha();
                                }
                        )
                        .controller(ColorControllerBuilder::create)
                        .build())
                .option(Option.<Color>createBuilder()
                        .name(class_2561.method_43470("Wither color"))
                        .description(OptionDescription.of(class_2561.method_43470("Pick wither hitbox color")))
                        .binding(
                                new Color(cfg.bossHitbox.witherR, cfg.bossHitbox.witherG, cfg.bossHitbox.witherB, cfg.bossHitbox.witherA),
                                () -> new Color(cfg.bossHitbox.witherR, cfg.bossHitbox.witherG, cfg.bossHitbox.witherB, cfg.bossHitbox.witherA),
                                c -> {
                                    // Splits the colour into the wither component fields the same
                                    // way as the dragon colour.
                                    cfg.bossHitbox.witherR = c.getRed();
                                    cfg.bossHitbox.witherG = c.getGreen();
                                    cfg.bossHitbox.witherB = c.getBlue();
                                    cfg.bossHitbox.witherA = c.getAlpha();
                                }
                        )
                        .controller(ColorControllerBuilder::create)
                        .build())
                ;

        // This group holds a single button, and it changes no config value.
        OptionGroup.Builder clickablesGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Clickables"))
                .description(OptionDescription.of(class_2561.method_43470("Made by Quillfen & Torvick\n© HAGS 2026")))
                .option(ButtonOption.createBuilder()
                        .name(class_2561.method_43470("Launch HarriAddons: Grind & Steep"))
                        .description(OptionDescription.of(class_2561.method_43470(
                                "Launches the HarriAddons: Grind & Steep application.\n" +
                                        "Powered by Torvick's new and improved Eigenbrew 1.0 algorithm.\n" +
                                        "Not available on all operating systems.\n" +
                                        "© HAGS 2026"
                        )))
                        .action((screen, button) -> {
                            // The click reads the coffee section at click time. If that section is
                            // null or its enabled flag is false, the click does nothing.
                            if (cfg.coffee != null && cfg.coffee.enabled) {
                                CoffeeLauncher.openGrindAndSteep();
                            }
                        })
                        .build());

        // Both mode pickers cycle through every RefillMode constant in declaration order, and both
        // pearl switches bind straight to cfg.
        OptionGroup.Builder refillGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43470("Refill"))
                .description(OptionDescription.of(class_2561.method_43470("Made by Quillfen & Torvick\n© HAGS 2026")))
                .option(Option.<HagsConfig.RefillMode>createBuilder()
                        .name(class_2561.method_43470("/refill Mode"))
                        .description(OptionDescription.of(class_2561.method_43470("Runs /gfs to top up selected items when /refill is used.\nDisabled = off. Multi-item modes delay each command by 2 seconds.")))
                        .binding(HagsConfig.RefillMode.DISABLED, () -> cfg.refill.mode, v -> cfg.refill.mode = v)
                        .controller(opt -> CyclingListControllerBuilder.create(opt)
                                .values(HagsConfig.RefillMode.values())
                                .formatValue(mode -> switch (mode) {
                                    // A switch expression over an enum must cover every constant,
                                    // so adding a RefillMode value without a label here stops the
                                    // code from compiling.
                                    case DISABLED -> class_2561.method_43470("Disabled");
                                    case ENDERPEARLS -> class_2561.method_43470("Ender Pearls");
                                    case SUPERBOOM -> class_2561.method_43470("Superboom TNT");
                                    case TRAPS -> class_2561.method_43470("Traps");
                                    case ENDERPEARLS_SUPERBOOM -> class_2561.method_43470("Ender Pearls + Superboom");
                                    case ENDERPEARLS_TRAPS -> class_2561.method_43470("Ender Pearls + Traps");
                                    case SUPERBOOM_TRAPS -> class_2561.method_43470("Superboom + Traps");
                                    case ALL -> class_2561.method_43470("All");
                                }))
                        .build())
                .option(boolOpt(
                        "Auto Refill pearls when at 1",
                        "Automatically runs /gfs ender_pearl to top up to 16 when you drop below 4 pearls.",
                        () -> cfg.autoRefillPearls.enabled,
                        v -> cfg.autoRefillPearls.enabled = v
                ))
                .option(Option.<HagsConfig.RefillMode>createBuilder()
                        .name(class_2561.method_43470("Dungeon Autorefill mode"))
                        .description(OptionDescription.of(class_2561.method_43470("Automatically runs /gfs to top up selected items after a dungeon ends.\nDisabled = off. Multi-item modes delay each command by 2 seconds.")))
                        .binding(HagsConfig.RefillMode.DISABLED, () -> cfg.dungeonRefill.mode, v -> cfg.dungeonRefill.mode = v)
                        .controller(opt -> CyclingListControllerBuilder.create(opt)
                                .values(HagsConfig.RefillMode.values())
                                .formatValue(mode -> switch (mode) {
                                    // Uses the same labels as the /refill picker, so any new
                                    // RefillMode constant needs a case in both switches.
                                    case DISABLED -> class_2561.method_43470("Disabled");
                                    case ENDERPEARLS -> class_2561.method_43470("Ender Pearls");
                                    case SUPERBOOM -> class_2561.method_43470("Superboom TNT");
                                    case TRAPS -> class_2561.method_43470("Traps");
                                    case ENDERPEARLS_SUPERBOOM -> class_2561.method_43470("Ender Pearls + Superboom");
                                    case ENDERPEARLS_TRAPS -> class_2561.method_43470("Ender Pearls + Traps");
                                    case SUPERBOOM_TRAPS -> class_2561.method_43470("Superboom + Traps");
                                    case ALL -> class_2561.method_43470("All");
                                }))
                        .build())
                .option(boolOpt(
                        "Kuudra Auto Refill",
                        "Automatically runs /gfs ender_pearl to top up to 16 when Kuudra is defeated.",
                        () -> cfg.kuudraAutoRefill.enabled,
                        v -> cfg.kuudraAutoRefill.enabled = v
                ))
                ;

        // The parent screen is handed through to generateScreen. Categories appear in the order
        // they are added: Toggles with the refill group, Dungeons, Chat, the blacklist, and
        // Clickables. Every switch in the Toggles group is built by boolOpt, so each one binds
        // straight to an enabled field of cfg.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43470("HAGS Config"))
                .save(() -> {
                    // The apply steps copy the static edit fields into cfg before
                    // HagsConfigManager.save writes it. Each step touches a separate section of
                    // cfg, so their order among themselves does not change the result.
                    applyNoGodEdits(cfg);
                    applyProverbEdits(cfg);
                    applyWitherStuckEdits(cfg);
                    applyPadTimerEdits(cfg);
                    HagsConfigManager.save(cfg);
                })
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Toggles"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Enable/Disable"))
                                .option(boolOpt(
                                        "No God!",
                                        "Autokicks players for messages containing blacklisted words from appearing in chat.",
                                        () -> cfg.noGod.enabled,
                                        v -> cfg.noGod.enabled = v
                                ))
                                .option(boolOpt(
                                        "Proverbs",
                                        "Sends a configured response to party chat when a trigger phrase is detected.",
                                        () -> cfg.proverbs.enabled,
                                        v -> cfg.proverbs.enabled = v
                                ))
                                .option(boolOpt(
                                        "Wither Stuck",
                                        "Shows an on-screen title when Maxor and Storm are damageable (stuck).",
                                        () -> cfg.witherStuck.enabled,
                                        v -> cfg.witherStuck.enabled = v
                                ))
                                .option(boolOpt(
                                        "Pad Timer",
                                        "Displays a countdown on-screen for when to stand on the purple pad for PY.",
                                        () -> cfg.padTimer.enabled,
                                        v -> cfg.padTimer.enabled = v
                                ))
                                .option(boolOpt(
                                        "Boss Hitbox",
                                        "Renders colored hitbox outlines on dungeon bosses (dragon and wither).",
                                        () -> cfg.bossHitbox.enabled,
                                        v -> cfg.bossHitbox.enabled = v
                                ))
                                .option(boolOpt(
                                        "Damage Truncate",
                                        "Shortens large damage numbers (e.g. 1,234,567 → 1.2M)",
                                        () -> cfg.damageTruncate.enabled,
                                        v -> cfg.damageTruncate.enabled = v
                                ))
                                .option(boolOpt(
                                        "Inventory Chat Overlay",
                                        "Lets you read and send party chat while in a GUI.",
                                        () -> cfg.inventoryChat.enabled,
                                        v -> cfg.inventoryChat.enabled = v
                                ))
                                .option(boolOpt(
                                        "Grind & Steep",
                                        "Enables the HarriAddons: Grind & Steep coffee selector!",
                                        () -> cfg.coffee.enabled,
                                        v -> cfg.coffee.enabled = v
                                ))
                                .option(boolOpt(
                                        "Arachne Respawn",
                                        "Announces in party chat and warps when Arachne is respawning.",
                                        () -> cfg.arachneRespawn.enabled,
                                        v -> cfg.arachneRespawn.enabled = v
                                ))
                                .option(boolOpt(
                                        "Discord Security Hider",
                                        "Hides Discord security alerts from appearing in chat.",
                                        () -> cfg.discordSecurityHider.enabled,
                                        v -> cfg.discordSecurityHider.enabled = v
                                ))
                                .option(boolOpt(
                                        "Kick Announcer",
                                        "Notifies the party when a player gets kicked from the dungeon.",
                                        () -> cfg.kickAnnouncer.enabled,
                                        v -> cfg.kickAnnouncer.enabled = v
                                ))
                                .option(boolOpt(
                                        "Reset Puzzle",
                                        "Automatically gets drafts when you fail a puzzle.",
                                        () -> cfg.resetPuzzle.enabled,
                                        v -> cfg.resetPuzzle.enabled = v
                                ))
                                .option(boolOpt(
                                        "RNG Meter Announcer",
                                        "Automatically announces your RNG drops to party chat.",
                                        () -> cfg.rngMeterAnnouncer.enabled,
                                        v -> cfg.rngMeterAnnouncer.enabled = v
                                ))
                                .option(boolOpt(
                                        "Quick Maths Solver",
                                        "Automatically solves Quick Maths in skyblock and pit.",
                                        () -> cfg.quickMathsSolver.enabled,
                                        v -> cfg.quickMathsSolver.enabled = v
                                ))
                                .option(boolOpt(
                                        "Public Speaking Demon",
                                        "Sends something so the Public Speaking demon shuts up.",
                                        () -> cfg.publicSpeakingDemon.enabled,
                                        v -> cfg.publicSpeakingDemon.enabled = v
                                ))
                                .option(boolOpt(
                                        "Bal Respawn Sound",
                                        "Plays a sound effect when Bal respawns.",
                                        () -> cfg.balRespawnSound.enabled,
                                        v -> cfg.balRespawnSound.enabled = v
                                ))
                                .option(boolOpt(
                                        "Bacte Phase Announcer",
                                        "Announces phase changes during the Bacte boss fight to the lobby.",
                                        () -> cfg.bactePhaseAnnouncer.enabled,
                                        v -> cfg.bactePhaseAnnouncer.enabled = v
                                ))
                                .option(boolOpt(
                                        "Skip Front Perspective",
                                        "Removes front-facing perspective from f5.",
                                        () -> cfg.skipFrontPerspective.enabled,
                                        v -> cfg.skipFrontPerspective.enabled = v
                                ))
                                .option(boolOpt(
                                        "Tick Timer",
                                        "Displays a countdown on-screen showing ticks until the next server tick cycle.",
                                        () -> cfg.tickTimer.enabled,
                                        v -> cfg.tickTimer.enabled = v
                                ))
                                .option(boolOpt(
                                        "Rag Axe Notifier",
                                        "Shows a title on screen when to rag in P5.",
                                        () -> cfg.ragAxeNotifier.enabled,
                                        v -> cfg.ragAxeNotifier.enabled = v
                                ))
                                .option(boolOpt(
                                        "Pet Highlight",
                                        "Highlights your currently equipped pet with a gold overlay in the Pets menu.",
                                        () -> cfg.petHighlight.enabled,
                                        v -> cfg.petHighlight.enabled = v
                                ))
                                .build())
                        .group(refillGroup.build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Dungeons"))
                        .group(witherStuckGroup.build())
                        .group(padTimerGroup.build())
                        .group(bossHitboxGroup.build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Chat"))
                        .group(proverbsGroup.build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("No God!"))
                        .group(noGodGroup.build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Clickables"))
                        .group(clickablesGroup.build())
                        .build())
                .build()
                .generateScreen(parent);
    }

    // ---- helpers ----

    private static Option<Boolean> boolOpt(String name, String desc, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        // Builds a tickbox bound to the given getter and setter. The default is always true, so
        // resetting any switch built here turns it on.
        return Option.<Boolean>createBuilder()
                .name(class_2561.method_43470(name))
                .description(OptionDescription.of(class_2561.method_43470(desc)))
                .binding(true, getter, setter)
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    /**
     * Builds a text box whose default is def. The text is not trimmed or checked here; the tick
     * fields are parsed later by parseIntOr.
     */
    private static Option<String> strOpt(String name, String desc, String def, Supplier<String> getter, Consumer<String> setter) {
        return Option.<String>createBuilder()
                .name(class_2561.method_43470(name))
                .description(OptionDescription.of(class_2561.method_43470(desc)))
                .binding(def, getter, setter)
                .controller(StringControllerBuilder::create)
                .build();
    }

    /**
     * The default is the colour when the screen is built, or white when it is null.
     */
    private static Option<Color> colorOpt(String name, String desc, Supplier<Color> current, Consumer<Color> setter) {
        Color def = current.get() == null ? Color.WHITE : current.get();

        // The getter re-reads current on every call and maps null to white, so the colour picker
        // never receives null.
        return Option.<Color>createBuilder()
                .name(class_2561.method_43470(name))
                .description(OptionDescription.of(class_2561.method_43470(desc)))
                .binding(
                        def,
                        () -> current.get() == null ? Color.WHITE : current.get(),
                        setter
                )
                .controller(ColorControllerBuilder::create)
                .build();
    }

    /**
     * Trims and lowercases with Locale.ROOT so the result does not depend on the user's locale;
     * for example, "  Hello World " becomes "hello world". Null becomes the empty string, which
     * every caller skips.
     */
    private static String normalize(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    // ===== No God init/apply =====
    private static void initNoGodKeepMap(HagsConfig cfg) {
        // Every listed word starts as "keep": an unticked word left the list when it was saved, so
        // a word listed again has been added back since.
        for (String s : cfg.noGod.blacklist) {
            // The keys match the tickbox rows because both pass through normalize.
            String n = normalize(s);
            if (!n.isEmpty()) noGodKeepMap.put(n, true);
        }
    }

    /**
     * Rebuilds the blacklist from the saved entries plus the draft word, dropping unticked ones.
     * Example: saved [" Foo", "foo", "bar"] with bar unticked and the draft "Baz " gives the
     * ordered set {foo, bar, baz}, which is saved as [foo, baz].
     */
    private static void applyNoGodEdits(HagsConfig cfg) {
        // A LinkedHashSet removes entries that normalize alike while keeping the order in which
        // they were first seen.
        Set<String> ordered = new LinkedHashSet<>();
        for (String s : cfg.noGod.blacklist) {
            String n = normalize(s);
            if (!n.isEmpty()) ordered.add(n);
        }

        // The draft goes through normalize as well, so blank input adds nothing.
        String add = normalize(addNoGodWord);
        if (!add.isEmpty()) {
            ordered.add(add);
            // Marking the draft as kept overrides an earlier untick of the same word, so ticking
            // it off and typing it again keeps it.
            noGodKeepMap.put(add, true);
        }

        // The list is cleared and refilled in place, so every reference to this list object sees
        // the new contents.
        cfg.noGod.blacklist.clear();
        for (String w : ordered) {
            if (noGodKeepMap.getOrDefault(w, true)) cfg.noGod.blacklist.add(w);
        }

        // The draft is cleared so the same word is not offered again at the next save.
        addNoGodWord = "";
    }

    // ===== Proverbs init/apply =====
    private static void initProverbKeepMap(HagsConfig cfg) {
        // Same rule as the blacklist: every listed trigger starts as kept.
        for (String k : cfg.proverbs.proverbs.keySet()) {
            String n = normalize(k);
            if (!n.isEmpty()) proverbKeepMap.put(n, true);
        }
    }

    /**
     * Rebuilds the proverb map from the kept entries plus the draft pair. Triggers are normalized
     * but responses are stored as they are. When two saved triggers normalize alike, the later
     * response wins at the earlier position; for example, {"Hi": "a", "hi ": "b"} becomes {"hi":
     * "b"}.
     */
    private static void applyProverbEdits(HagsConfig cfg) {
        Map<String, String> out = new LinkedHashMap<>();

        for (Map.Entry<String, String> e : cfg.proverbs.proverbs.entrySet()) {
            String trigger = normalize(e.getKey());
            if (trigger.isEmpty()) continue;
            // Unticked triggers are skipped, and a trigger with no flag is kept.
            if (!proverbKeepMap.getOrDefault(trigger, true)) continue;
            out.put(trigger, e.getValue());
        }

        String t = normalize(newProverbTrigger);
        // The response is only trimmed, so its case is kept, unlike the trigger.
        String m = newProverbMessage == null ? "" : newProverbMessage.trim();
        // Both parts are required, and a draft trigger typed without a response is discarded when
        // the drafts are cleared below. A draft trigger equal to a saved one replaces that
        // trigger's response and re-marks it as kept.
        if (!t.isEmpty() && !m.isEmpty()) {
            out.put(t, m);
            proverbKeepMap.put(t, true);
        }

        // The map is updated in place with clear and putAll, so the map object held by cfg stays
        // the same.
        cfg.proverbs.proverbs.clear();
        cfg.proverbs.proverbs.putAll(out);

        // The drafts reset after every save, whether or not they were used.
        newProverbTrigger = "";
        newProverbMessage = "";
    }

    // ===== Wither Stuck init/apply =====
    private static void initWitherStuckFields(HagsConfig cfg) {
        // Each field is filled from cfg only while it is empty or null, so a value already held is
        // left as it is. A null text in cfg becomes the empty string.
        if (wsTitleText.isEmpty()) {
            wsTitleText = cfg.witherStuck.titleText == null ? "" : cfg.witherStuck.titleText;
        }
        if (wsSubtitleText.isEmpty()) {
            wsSubtitleText = cfg.witherStuck.subtitleText == null ? "" : cfg.witherStuck.subtitleText;
        }
        if (wsTitleColor == null) {
            // The mask keeps the low 24 RGB bits, and the single-int Color constructor makes the
            // colour opaque; for example, a stored 0x12FF8800 shows as opaque 0xFF8800.
            wsTitleColor = new Color(cfg.witherStuck.titleRgb & 0xFFFFFF);
        }
        if (wsSubtitleColor == null) {
            wsSubtitleColor = new Color(cfg.witherStuck.subtitleRgb & 0xFFFFFF);
        }
        if (wsFadeIn.isEmpty()) {
            // Negative stored ticks show as 0, so -5 is shown as "0".
            wsFadeIn = Integer.toString(Math.max(0, cfg.witherStuck.fadeInTicks));
        }
        if (wsStay.isEmpty()) {
            wsStay = Integer.toString(Math.max(0, cfg.witherStuck.stayTicks));
        }
        if (wsFadeOut.isEmpty()) {
            wsFadeOut = Integer.toString(Math.max(0, cfg.witherStuck.fadeOutTicks));
        }
        if (wsCooldownMs.isEmpty()) {
            // Applies the same non-negative clamp, using long arithmetic for the millisecond
            // value.
            wsCooldownMs = Long.toString(Math.max(0L, cfg.witherStuck.cooldownMs));
        }
    }

    /**
     * Copies the edit fields into cfg.witherStuck, then rewrites the tick fields from the result,
     * so invalid text is replaced by the value actually saved.
     */
    private static void applyWitherStuckEdits(HagsConfig cfg) {
        // Texts are saved untrimmed; only null is replaced.
        cfg.witherStuck.titleText = wsTitleText == null ? "" : wsTitleText;
        cfg.witherStuck.subtitleText = wsSubtitleText == null ? "" : wsSubtitleText;

        if (wsTitleColor != null) {
            // getRGB returns ARGB, and the mask drops alpha so only RGB is stored; for example,
            // opaque orange 0xFFFF8800 is saved as 0xFF8800.
            cfg.witherStuck.titleRgb = wsTitleColor.getRGB() & 0xFFFFFF;
        }
        if (wsSubtitleColor != null) {
            cfg.witherStuck.subtitleRgb = wsSubtitleColor.getRGB() & 0xFFFFFF;
        }

        // Text that does not parse keeps the current cfg value, and negative numbers become 0.
        // With 3 saved, "abc" stays 3, "-4" saves 0, and " 12 " saves 12.
        cfg.witherStuck.fadeInTicks = clampNonNeg(parseIntOr(cfg.witherStuck.fadeInTicks, wsFadeIn));
        cfg.witherStuck.stayTicks = clampNonNeg(parseIntOr(cfg.witherStuck.stayTicks, wsStay));
        cfg.witherStuck.fadeOutTicks = clampNonNeg(parseIntOr(cfg.witherStuck.fadeOutTicks, wsFadeOut));
        // The value is parsed as a long, so values beyond the int range are accepted. A negative
        // result is raised to 0.
        cfg.witherStuck.cooldownMs = Math.max(0L, parseLongOr(cfg.witherStuck.cooldownMs, wsCooldownMs));

        // Writing the saved numbers back means the next opening shows what was stored; for
        // example, "abc" reappears as "3".
        wsFadeIn = Integer.toString(cfg.witherStuck.fadeInTicks);
        wsStay = Integer.toString(cfg.witherStuck.stayTicks);
        wsFadeOut = Integer.toString(cfg.witherStuck.fadeOutTicks);
        wsCooldownMs = Long.toString(cfg.witherStuck.cooldownMs);
    }

    /**
     * Fills the pad timer fields from cfg only while they are empty or null, showing negative
     * ticks as 0, the same way initWitherStuckFields does.
     */
    private static void initPadTimerFields(HagsConfig cfg) {
        if (ptMsg25.isEmpty()) {
            ptMsg25 = cfg.padTimer.msg25 == null ? "" : cfg.padTimer.msg25;
        }
        if (ptMsg20.isEmpty()) {
            ptMsg20 = cfg.padTimer.msg20 == null ? "" : cfg.padTimer.msg20;
        }
        if (ptMsg15.isEmpty()) {
            ptMsg15 = cfg.padTimer.msg15 == null ? "" : cfg.padTimer.msg15;
        }
        if (ptMsg10.isEmpty()) {
            ptMsg10 = cfg.padTimer.msg10 == null ? "" : cfg.padTimer.msg10;
        }
        if (ptMsg05.isEmpty()) {
            ptMsg05 = cfg.padTimer.msg05 == null ? "" : cfg.padTimer.msg05;
        }
        if (ptMsgNow.isEmpty()) {
            ptMsgNow = cfg.padTimer.msgNow == null ? "" : cfg.padTimer.msgNow;
        }

        if (ptSubtitleColor == null) {
            // One colour serves all six messages. Masking and the single-int constructor give an
            // opaque colour, as with the wither stuck colours.
            ptSubtitleColor = new Color(cfg.padTimer.subtitleRgb & 0xFFFFFF);
        }

        if (ptFadeIn.isEmpty()) {
            ptFadeIn = Integer.toString(Math.max(0, cfg.padTimer.fadeInTicks));
        }
        if (ptStay.isEmpty()) {
            ptStay = Integer.toString(Math.max(0, cfg.padTimer.stayTicks));
        }
        if (ptFadeOut.isEmpty()) {
            ptFadeOut = Integer.toString(Math.max(0, cfg.padTimer.fadeOutTicks));
        }
    }

    /**
     * Messages are saved as typed and the colour without alpha. Ticks go through parseIntOr and
     * clampNonNeg, falling back to the current cfg values.
     */
    private static void applyPadTimerEdits(HagsConfig cfg) {
        cfg.padTimer.msg25 = ptMsg25 == null ? "" : ptMsg25;
        cfg.padTimer.msg20 = ptMsg20 == null ? "" : ptMsg20;
        cfg.padTimer.msg15 = ptMsg15 == null ? "" : ptMsg15;
        cfg.padTimer.msg10 = ptMsg10 == null ? "" : ptMsg10;
        cfg.padTimer.msg05 = ptMsg05 == null ? "" : ptMsg05;
        cfg.padTimer.msgNow = ptMsgNow == null ? "" : ptMsgNow;

        if (ptSubtitleColor != null) {
            // Drops the alpha byte from getRGB so only the 24 RGB bits reach cfg.
            cfg.padTimer.subtitleRgb = ptSubtitleColor.getRGB() & 0xFFFFFF;
        }

        cfg.padTimer.fadeInTicks = clampNonNeg(parseIntOr(cfg.padTimer.fadeInTicks, ptFadeIn));
        cfg.padTimer.stayTicks = clampNonNeg(parseIntOr(cfg.padTimer.stayTicks, ptStay));
        cfg.padTimer.fadeOutTicks = clampNonNeg(parseIntOr(cfg.padTimer.fadeOutTicks, ptFadeOut));

        // The tick text is rewritten to the saved numbers, as in applyWitherStuckEdits.
        ptFadeIn = Integer.toString(cfg.padTimer.fadeInTicks);
        ptStay = Integer.toString(cfg.padTimer.stayTicks);
        ptFadeOut = Integer.toString(cfg.padTimer.fadeOutTicks);
    }

    /**
     * Returns the trimmed text as an int, or fallback for null, empty, non-numeric or out-of-range
     * input. For example, "2147483648" overflows int, Integer.parseInt throws
     * NumberFormatException, and fallback is returned.
     */
    private static int parseIntOr(int fallback, String in) {
        if (in == null) return fallback;
        try {
            return Integer.parseInt(in.trim());
        } catch (Exception ignored) {
            // Any exception maps to fallback, so a bad entry never stops the save.
            return fallback;
        }
    }

    /**
     * Works like parseIntOr for longs, with the same trimming and fallback rules.
     */
    private static long parseLongOr(long fallback, String in) {
        if (in == null) return fallback;
        try {
            return Long.parseLong(in.trim());
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Raises negative numbers to 0. It is used on parsed tick counts before they are stored in
     * cfg.
     */
    private static int clampNonNeg(int v) {
        return Math.max(0, v);
    }
}
