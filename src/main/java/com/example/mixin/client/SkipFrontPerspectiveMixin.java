package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.SkipFrontPerspectiveModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5498;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When enabled, skips the third-person front perspective while cycling
 * perspectives: if the next perspective would be the front view, first person
 * is returned instead.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5498.class)
public class SkipFrontPerspectiveMixin {

	/**
	 * cancellable = true is required for setReturnValue. Injecting at RETURN lets the original
	 * method choose the next value first.
	 */
	@Inject(method = "method_31036", at = @At("RETURN"), cancellable = true)
	private void hags$skipFrontPerspective(CallbackInfoReturnable<class_5498> cir) {
		SkipFrontPerspectiveModule mod = HarriAddonsGamingSuiteClient.getSkipFrontPerspectiveModule();
		if (mod == null || !mod.isEnabled())
			return;
		// Only this one value is replaced; every other result passes through unchanged.
		if (cir.getReturnValue() == class_5498.field_26666)
			cir.setReturnValue(class_5498.field_26664);
	}
}
