package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.DiscordSecurityHiderModule;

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
public class DiscordSecurityHiderMixin {

    /**
     * Runs on entry and may cancel, so a replaced or suppressed message never reaches the normal
     * handling.
     */
    @Inject(method = "method_43596", at = @At("HEAD"), cancellable = true)
    private void hags$onSystemChat(class_7439 packet, CallbackInfo ci) {
        DiscordSecurityHiderModule dsm = HarriAddonsGamingSuiteClient.getDiscordSecurityHiderModule();
        // Without the module, every message passes through unfiltered.
        if (dsm == null) return;

        String raw = packet.comp_763().getString();
        // Blank text passes through without being offered to the module.
        if (raw == null || raw.isBlank()) return;

        String result = dsm.process(raw);

        // null  → let the message through unchanged.
        if (result == null) return;

        // We own the message now: cancel the original so it is never shown.
        ci.cancel();

        // empty  → suppress entirely (already cancelled).
        if (result.isEmpty()) return;

        // Non-empty result: show the cleaned message instead.
        DiscordSecurityHiderModule.showCleaned(result);
    }
}
