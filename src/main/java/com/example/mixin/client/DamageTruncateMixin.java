/*
 * Hooks two class_634 handlers, method_11093 and method_11112. When each handler finishes, the
 * hook looks up the packet's entity id in the shadowed field_3699 and passes that entity to
 * DamageTruncateModule.maybeRewriteDamageIndicator. Both hooks do nothing while the module is
 * missing or disabled.
 */
package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.DamageTruncateModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2604;
import net.minecraft.class_2739;
import net.minecraft.class_634;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rewrites damage indicator entities on the client when their data is
 * updated or they are spawned by the server.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class DamageTruncateMixin {

	/**
	 * Used only to look up entities by the id the packet carries.
	 */
	@Shadow @Final private class_638 field_3699;

	/**
	 * TAIL placement means the handler has already applied the packet before the module inspects
	 * the entity.
	 */
	@Inject(method = "method_11093", at = @At("TAIL"))
	private void hags$damageTruncate$afterEntityData(class_2739 packet, CallbackInfo ci) {
		DamageTruncateModule mod = HarriAddonsGamingSuiteClient.getDamageTruncateModule();
		if (mod == null || !mod.isEnabled()) return;

		class_1297 e = field_3699.method_8469(packet.comp_1127());
		// An id with no entity in field_3699 is skipped.
		if (e == null) return;
		mod.maybeRewriteDamageIndicator(e);
	}

	@Inject(method = "method_11112", at = @At("TAIL"))
	private void hags$damageTruncate$afterAddEntity(class_2604 packet, CallbackInfo ci) {
		DamageTruncateModule mod = HarriAddonsGamingSuiteClient.getDamageTruncateModule();
		if (mod == null || !mod.isEnabled()) return;

		// The spawn packet's id comes from method_11167, while the data packet's id comes from
		// comp_1127.
		class_1297 e = field_3699.method_8469(packet.method_11167());
		if (e == null) return;
		mod.maybeRewriteDamageIndicator(e);
	}
}
