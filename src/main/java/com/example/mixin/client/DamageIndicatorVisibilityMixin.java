package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.DamageTruncateModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Forces the visibility flag passed in to true for damage indicator entities
 * while the damage truncate module is enabled.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class DamageIndicatorVisibilityMixin {

	/**
	 * Rewrites the boolean argument on entry. Only entities the module treats as damage indicators
	 * are forced visible; all others keep the caller's value.
	 */
	@ModifyVariable(method = "method_5880", at = @At("HEAD"), argsOnly = true)
	private boolean hags$damageTruncate$forceVisible(boolean visible) {
		DamageTruncateModule mod = HarriAddonsGamingSuiteClient.getDamageTruncateModule();
		if (mod == null || !mod.isEnabled()) return visible;

		class_1297 self = (class_1297) (Object) this;
		if (mod.isDamageIndicatorEntity(self)) {
			return true;
		}
		return visible;
	}
}
