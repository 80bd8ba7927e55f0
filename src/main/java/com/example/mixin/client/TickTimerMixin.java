/*
 * Injects at the tail of the HUD render method, so the tick timer module draws after the rest of
 * the HUD each frame and appears on top of it, using the same graphics context.
 */
package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.TickTimerModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overlays the tick-based timer on top of the Minecraft HUD after it renders.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class TickTimerMixin {

    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("TAIL"))
    private void hags$renderTickTimer(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        TickTimerModule mod = HarriAddonsGamingSuiteClient.getTickTimerModule();
        // The module getter can return null, so nothing is drawn until a module exists.
        if (mod != null) {
            mod.render(guiGraphics);
        }
    }
}
