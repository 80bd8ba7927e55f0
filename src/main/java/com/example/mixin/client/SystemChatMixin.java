/*
 * Sends the plain string of each system chat packet to fifteen modules taken from
 * HarriAddonsGamingSuiteClient, calling onChatMessage on each in a fixed order before method_43596
 * runs. Nothing is cancelled or changed here, so the handler still processes the message
 * afterwards. Null or blank text returns early and reaches no module.
 */
package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;
import net.minecraft.class_7439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class SystemChatMixin {
    /**
     * Another class_634 mixin in this code also hooks method_43596 at HEAD and can cancel it;
     * whether these modules still see a message it suppresses depends on the order Mixin applies
     * the two handlers.
     */
    @Inject(method = "method_43596", at = @At("HEAD"))
    private void hags$onSystemChat(class_7439 packet, CallbackInfo ci) {
        // Only the flattened string is passed on, so modules match on plain text.
        String text = packet.comp_763().getString();
        if (text == null || text.isBlank()) return;

        // Proverbs
        if (HarriAddonsGamingSuiteClient.getProverbsModule() != null) {
            // Each getter is called twice, once for the check and once for the call; a null module
            // is skipped and the others still run.
            HarriAddonsGamingSuiteClient.getProverbsModule().onChatMessage(text);
        }

        // No God
        if (HarriAddonsGamingSuiteClient.getNoGodModule() != null) {
            HarriAddonsGamingSuiteClient.getNoGodModule().onChatMessage(text);
        }

        // Wither stuck
        if (HarriAddonsGamingSuiteClient.getWitherStuckModule() != null) {
            HarriAddonsGamingSuiteClient.getWitherStuckModule().onChatMessage(text);
        }

        // Pad timer
        if (HarriAddonsGamingSuiteClient.getPadTimerModule() != null) {
            // Every module receives the same immutable String, so no module can alter what later
            // modules see.
            HarriAddonsGamingSuiteClient.getPadTimerModule().onChatMessage(text);
        }

        // Arachne respawn
        if (HarriAddonsGamingSuiteClient.getArachneRespawnModule() != null) {
            HarriAddonsGamingSuiteClient.getArachneRespawnModule().onChatMessage(text);
        }

        // Kick Announcer
        if (HarriAddonsGamingSuiteClient.getKickAnnouncerModule() != null) {
            HarriAddonsGamingSuiteClient.getKickAnnouncerModule().onChatMessage(text);
        }
        
        // Reset puzzle
        if (HarriAddonsGamingSuiteClient.getResetPuzzleModule() != null) {
            // An exception from any onChatMessage leaves this handler and skips every module after
            // it.
            HarriAddonsGamingSuiteClient.getResetPuzzleModule().onChatMessage(text);
        }
        
        // RNG Meter announcer
        if (HarriAddonsGamingSuiteClient.getRNGMeterAnnouncerModule() != null) {
            HarriAddonsGamingSuiteClient.getRNGMeterAnnouncerModule().onChatMessage(text);
        }
        
        // Quick Maths Solver
        if (HarriAddonsGamingSuiteClient.getQuickMathsSolverModule() != null) {
            // The calls run one after another on the thread handling the packet, with no filtering
            // beyond the blank check.
            HarriAddonsGamingSuiteClient.getQuickMathsSolverModule().onChatMessage(text);
        }
        
        // Public Speaking (Demon)
        if (HarriAddonsGamingSuiteClient.getPublicSpeakingDemonModule() != null) {
            HarriAddonsGamingSuiteClient.getPublicSpeakingDemonModule().onChatMessage(text);
        }
        
        // Bal Respawn Sound Notifier
        if (HarriAddonsGamingSuiteClient.getBalRespawnSoundModule() != null) {
            HarriAddonsGamingSuiteClient.getBalRespawnSoundModule().onChatMessage(text);
        }
        
        // Bacte Phase Announcer
        if (HarriAddonsGamingSuiteClient.getBactePhaseAnnouncerModule() != null) {
            // A new module is added by appending another null-checked call in this same pattern.
            HarriAddonsGamingSuiteClient.getBactePhaseAnnouncerModule().onChatMessage(text);
        }
        // Rag Axe Notifier
        if (HarriAddonsGamingSuiteClient.getRagAxeNotifierModule() != null) {
            HarriAddonsGamingSuiteClient.getRagAxeNotifierModule().onChatMessage(text);
        }
        // Dungeon Auto Refill
        if (HarriAddonsGamingSuiteClient.getDungeonRefillModule() != null) {
            HarriAddonsGamingSuiteClient.getDungeonRefillModule().onChatMessage(text);
		}
		// Kuudra Auto Refill
		if (HarriAddonsGamingSuiteClient.getKuudraAutoRefillModule() != null) {
			// This module runs last, after every other module has returned for the same message.
			HarriAddonsGamingSuiteClient.getKuudraAutoRefillModule().onChatMessage(text);
		}
	}
}
