/*
 * Client entrypoint that loads the saved config, builds one instance of each feature module from
 * its config section, and wires those modules into Fabric's client events. The modules live in
 * static fields, so there is one shared set per client process, reachable through the static
 * getters. The end-of-tick event drives ten of the modules, the HUD callback draws one, and the
 * chat event feeds plain message text to seven. The rest are built here and exposed through
 * getters but are not called by these callbacks. Everything hangs off onInitializeClient, which
 * must run before any getter returns a non-null module.
 */
package com.example;

import com.example.commands.HagsCommands;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;
import com.example.gui.HagsGui;
import com.example.modules.ArachneRespawnModule;
import com.example.modules.AutoRefillPearlsModule;
import com.example.modules.BactePhaseAnnouncerModule;
import com.example.modules.BalRespawnSoundModule;
import com.example.modules.BossHitboxModule;
import com.example.modules.DamageTruncateModule;
import com.example.modules.DiscordSecurityHiderModule;
import com.example.modules.DungeonRefillModule;
import com.example.modules.InventoryChatModule;
import com.example.modules.KickAnnouncerModule;
import com.example.modules.KuudraAutoRefillModule;
import com.example.modules.NoGodModule;
import com.example.modules.PadTimerModule;
import com.example.modules.PetHighlightModule;
import com.example.modules.ProverbsModule;
import com.example.modules.PublicSpeakingDemonModule;
import com.example.modules.QuickMathsSolverModule;
import com.example.modules.RNGMeterAnnouncerModule;
import com.example.modules.RagAxeNotifierModule;
import com.example.modules.RefillModule;
import com.example.modules.ResetPuzzleModule;
import com.example.modules.SkipFrontPerspectiveModule;
import com.example.modules.TickTimerModule;
import com.example.modules.WitherStuckModule;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Marked client-only, so server-side code must not load or reference this class or its getters.
 */
@Environment(EnvType.CLIENT)
public class HarriAddonsGamingSuiteClient implements ClientModInitializer {
    /**
     * Live config shared by the whole mod; being public and mutable, any code may read or change
     * it. It is null until onInitializeClient runs.
     */
    public static HagsConfig CONFIG;
    /**
     * One module instance per feature; each stays null until onInitializeClient assigns it, and
     * the getters below return these fields directly.
     */
    private static NoGodModule noGodModule;
    private static ProverbsModule proverbsModule;
    private static WitherStuckModule witherStuckModule;
    private static PadTimerModule padTimerModule;
    private static BossHitboxModule bossHitboxModule;
    private static ArachneRespawnModule arachneRespawnModule;
    private static DamageTruncateModule damageTruncateModule;
    private static InventoryChatModule inventoryChatModule;
    private static DiscordSecurityHiderModule discordSecurityHiderModule;
    private static KickAnnouncerModule kickAnnouncerModule;
    private static ResetPuzzleModule resetPuzzleModule;
    private static RNGMeterAnnouncerModule rngMeterAnnouncerModule;
    private static QuickMathsSolverModule quickMathsSolverModule;
    private static PublicSpeakingDemonModule publicSpeakingDemonModule;
    private static BalRespawnSoundModule balRespawnSoundModule;
    private static BactePhaseAnnouncerModule bactePhaseAnnouncerModule;
    private static SkipFrontPerspectiveModule skipFrontPerspectiveModule;
    private static TickTimerModule tickTimerModule;
    private static RagAxeNotifierModule ragAxeNotifierModule;
    private static RefillModule refillModule;
    private static AutoRefillPearlsModule autoRefillPearlsModule;
    private static DungeonRefillModule dungeonRefillModule;
    private static KuudraAutoRefillModule kuudraAutoRefillModule;
    private static PetHighlightModule petHighlightModule;

    /**
     * Order matters here. The config is loaded first because every module constructor receives one
     * of its sections, and the event callbacks are registered last, after every module field has
     * been assigned.
     */
    @Override
    public void onInitializeClient() {
        // load() as shown returns defaults rather than null for a missing or unreadable file; the
        // check below keeps CONFIG non-null whatever load returns.
        CONFIG = HagsConfigManager.load();
        if (CONFIG == null) {
            CONFIG = new HagsConfig();
        }

        // The GUI is initialised after CONFIG is set but before any module exists, so during init
        // every module getter still returns null.
        HagsGui.init();
        // Each module receives only its own section object of CONFIG. These constructors run once,
        // so a section replaced in CONFIG afterwards is not handed to the module again.
        noGodModule = new NoGodModule(CONFIG.noGod);
        proverbsModule = new ProverbsModule(CONFIG.proverbs);
        witherStuckModule = new WitherStuckModule(CONFIG.witherStuck);
        padTimerModule = new PadTimerModule(CONFIG.padTimer);
        bossHitboxModule = new BossHitboxModule(CONFIG.bossHitbox);
        damageTruncateModule = new DamageTruncateModule(CONFIG.damageTruncate);
        inventoryChatModule = new InventoryChatModule(CONFIG.inventoryChat);
        arachneRespawnModule = new ArachneRespawnModule(CONFIG.arachneRespawn);
        discordSecurityHiderModule = new DiscordSecurityHiderModule(CONFIG.discordSecurityHider);
        kickAnnouncerModule = new KickAnnouncerModule(CONFIG.kickAnnouncer);
        resetPuzzleModule = new ResetPuzzleModule(CONFIG.resetPuzzle);
        rngMeterAnnouncerModule = new RNGMeterAnnouncerModule(CONFIG.rngMeterAnnouncer);
        quickMathsSolverModule = new QuickMathsSolverModule(CONFIG.quickMathsSolver);
        publicSpeakingDemonModule = new PublicSpeakingDemonModule(CONFIG.publicSpeakingDemon);
        balRespawnSoundModule = new BalRespawnSoundModule(CONFIG.balRespawnSound);
        bactePhaseAnnouncerModule = new BactePhaseAnnouncerModule(CONFIG.bactePhaseAnnouncer);
        skipFrontPerspectiveModule = new SkipFrontPerspectiveModule(CONFIG.skipFrontPerspective);
        tickTimerModule = new TickTimerModule(CONFIG.tickTimer);
        ragAxeNotifierModule = new RagAxeNotifierModule(CONFIG.ragAxeNotifier);
        refillModule = new RefillModule(CONFIG.refill);
        autoRefillPearlsModule = new AutoRefillPearlsModule(CONFIG.autoRefillPearls);
        dungeonRefillModule = new DungeonRefillModule(CONFIG.dungeonRefill);
        kuudraAutoRefillModule = new KuudraAutoRefillModule(CONFIG.kuudraAutoRefill);
        petHighlightModule = new PetHighlightModule(CONFIG.petHighlight);
        // Commands are registered after all modules are assigned, so command code that fetches
        // modules through the getters finds them built.
        HagsCommands.register();

        // Register tick event
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Tick modules
            if (noGodModule != null) {
                // END_CLIENT_TICK fires once per client tick, nominally 20 times a second, after
                // the client's own tick logic. The client argument is unused, and the modules are
                // called in this fixed order on every tick.
                noGodModule.tick();
            }
            if (proverbsModule != null) {
                proverbsModule.tick();
            }
            if (witherStuckModule != null) {
                witherStuckModule.tick();
            }
            if (padTimerModule != null) {
                padTimerModule.tick();
            }
            // Only ten of the built modules are ticked. A newly added module field gets no tick
            // unless a matching call is added to this lambda.
            if (balRespawnSoundModule != null) {
                balRespawnSoundModule.tick();
            }
            if (tickTimerModule != null) {
                tickTimerModule.tick();
            }
            if (inventoryChatModule != null) {
                inventoryChatModule.tick();
            }
            if (refillModule != null) {
                refillModule.tick();
            }
            if (autoRefillPearlsModule != null) {
                autoRefillPearlsModule.tick();
            }
            if (dungeonRefillModule != null) {
                dungeonRefillModule.tick();
            }
        });

        // Register HUD render event
        HudRenderCallback.EVENT.register((guiGraphics, tickDelta) -> {
            // Runs once per rendered frame, so its rate follows the frame rate rather than the
            // 20-per-second tick. tickDelta is ignored, and the tick timer is the only module
            // drawn here.
            if (tickTimerModule != null) {
                tickTimerModule.render(guiGraphics);
            }
        });

        // Register chat message handler for multiple modules
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            // getString flattens the styled message to plain text, dropping formatting such as
            // colours, so each module matches against raw characters. The CHAT event carries
            // player chat messages; server game messages arrive through a separate event and do
            // not reach these handlers.
            String text = message.getString();
            // All seven listeners get the same string in this fixed order. None can stop later
            // ones from seeing it, since nothing returned by onChatMessage is used.
            if (noGodModule != null) {
                noGodModule.onChatMessage(text);
            }
            if (proverbsModule != null) {
                proverbsModule.onChatMessage(text);
            }
            if (witherStuckModule != null) {
                witherStuckModule.onChatMessage(text);
            }
            if (padTimerModule != null) {
                padTimerModule.onChatMessage(text);
            }
            if (ragAxeNotifierModule != null) {
                ragAxeNotifierModule.onChatMessage(text);
            }
            if (dungeonRefillModule != null) {
                dungeonRefillModule.onChatMessage(text);
            }
            if (kuudraAutoRefillModule != null) {
                kuudraAutoRefillModule.onChatMessage(text);
            }
        });

    }

    // Getters for modules
    public static NoGodModule getNoGodModule() { return noGodModule; }
    /**
     * Each getter returns its static field as-is, so every one returns null when called before
     * onInitializeClient has run.
     */
    public static ProverbsModule getProverbsModule() { return proverbsModule; }
    public static WitherStuckModule getWitherStuckModule() { return witherStuckModule; }
    public static PadTimerModule getPadTimerModule() { return padTimerModule; }
    public static BossHitboxModule getBossHitboxModule() { return bossHitboxModule; }
    public static ArachneRespawnModule getArachneRespawnModule() { return arachneRespawnModule; }
    public static DamageTruncateModule getDamageTruncateModule() { return damageTruncateModule; }
    public static InventoryChatModule getInventoryChatModule() { return inventoryChatModule; }
    public static DiscordSecurityHiderModule getDiscordSecurityHiderModule() { return discordSecurityHiderModule; }
    public static KickAnnouncerModule getKickAnnouncerModule() { return kickAnnouncerModule; }
    public static ResetPuzzleModule getResetPuzzleModule() { return resetPuzzleModule; }
    public static RNGMeterAnnouncerModule getRNGMeterAnnouncerModule() { return rngMeterAnnouncerModule; }
    public static QuickMathsSolverModule getQuickMathsSolverModule() { return quickMathsSolverModule; }
    public static PublicSpeakingDemonModule getPublicSpeakingDemonModule() { return publicSpeakingDemonModule; }
    public static BalRespawnSoundModule getBalRespawnSoundModule() { return balRespawnSoundModule; }
    public static BactePhaseAnnouncerModule getBactePhaseAnnouncerModule() { return bactePhaseAnnouncerModule; }
    public static SkipFrontPerspectiveModule getSkipFrontPerspectiveModule() { return skipFrontPerspectiveModule; }
    public static TickTimerModule getTickTimerModule() { return tickTimerModule; }
    public static RagAxeNotifierModule getRagAxeNotifierModule() { return ragAxeNotifierModule; }
    public static RefillModule getRefillModule() { return refillModule; }
    public static AutoRefillPearlsModule getAutoRefillPearlsModule() { return autoRefillPearlsModule; }
    public static DungeonRefillModule getDungeonRefillModule() { return dungeonRefillModule; }
    public static KuudraAutoRefillModule getKuudraAutoRefillModule() { return kuudraAutoRefillModule; }
    public static PetHighlightModule getPetHighlightModule() { return petHighlightModule; }
}
