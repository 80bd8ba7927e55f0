/*
 * After method_22710 finishes, draws boss hitboxes when BossHitboxModule exists and is enabled. It
 * ignores the injected camera and matrices and builds a fresh class_4587 from the camera of
 * mc.field_1773. It passes that stack, the camera and a consumer for the class_1921.method_23594
 * layer from the shared buffer source to module.render, then flushes that layer. Nothing is drawn
 * while mc.field_1687 is null.
 */
package com.example.mixin.client;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.modules.BossHitboxModule;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders boss hitboxes at the end of Minecraft's main world rendering step.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class LevelRendererMixin {

	@Inject(
		method = "method_22710(Lnet/minecraft/class_9922;Lnet/minecraft/class_9779;ZLnet/minecraft/class_4184;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lcom/mojang/blaze3d/buffers/GpuBufferSlice;Lorg/joml/Vector4f;Z)V",
		at = @At("TAIL")
	)
	private void hags$renderBossHitboxes(
		class_9922 renderStates,
		class_9779 tickCounter,
		boolean renderBlockOutline,
		class_4184 camera,
		Matrix4f frustumMatrix,
		Matrix4f projectionMatrix,
		Matrix4f matrix4f3,
		GpuBufferSlice gpuBufferSlice,
		Vector4f vector4f,
		boolean renderHand,
		CallbackInfo ci
	) {
		BossHitboxModule module = HarriAddonsGamingSuiteClient.getBossHitboxModule();
		if (module == null || !module.isEnabled()) return;

		class_310 mc = class_310.method_1551();
		if (mc.field_1687 == null) return;

		class_4597.class_4598 buffers = mc.method_22940().method_23000();
		class_4184 cam = mc.field_1773.method_19418();

		// A new stack starts from identity, so only the two transforms below apply.
		class_4587 ps = new class_4587();
		// Convert world coordinates into camera-relative coordinates.
		Quaternionf inv = new Quaternionf(cam.method_23767());
		// For the camera's unit rotation the conjugate is its inverse, which turns world axes into
		// view axes.
		inv.conjugate();
		ps.method_22907(inv);
        // The translation is applied to points before the rotation, so a point at the camera
        // position ends at the origin.
        ps.method_22904(-cam.method_19326().field_1352, -cam.method_19326().field_1351, -cam.method_19326().field_1350);

		// The consumer comes from the same layer that the next line flushes.
		module.render(ps, cam, buffers.method_73477(class_1921.method_23594()));

		// Ensure our draws are submitted.
		buffers.method_22994(class_1921.method_23594());
	}
}
