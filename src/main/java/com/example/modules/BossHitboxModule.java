package com.example.modules;

import com.example.config.HagsConfig;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

/**
 * Renders hitboxes for the Ender Dragon and the Wither in configurable colours.
 *
 * <p>No-op when disabled or when not in a world.</p>
 *
 * <p><b>Ender Dragon sub-parts:</b> the dragon's body-part entities are read
 * via reflection and their boxes are drawn instead of the single outer box;
 * if the parts cannot be found, the outer box is drawn.</p>
 */
@Environment(EnvType.CLIENT)
public class BossHitboxModule {

	private final class_310                mc  = class_310.method_1551();
	private final HagsConfig.BossHitboxConfig cfg;

	public BossHitboxModule(HagsConfig.BossHitboxConfig cfg) {
		// cfg is stored as given, and every method dereferences it, so it must not be null.
		this.cfg = cfg;
	}

	/**
	 * Draws the boss hitboxes.
	 *
	 * @param poseMatrices pose stack from the world renderer (camera-relative)
	 * @param cameraState  current camera (unused — matrix already applied)
	 * @param vc           vertex consumer the lines are written to
	 */
	public void render(class_4587 poseMatrices, class_4184 cameraState,
	                   class_4588 vc) {
		if (!cfg.enabled || mc.field_1687 == null) return;

		// The matrix is read once and reused for every entity drawn in this call.
		Matrix4f mat = poseMatrices.method_23760().method_23761();

		for (class_1297 e : mc.field_1687.method_18112()) {
			if (e instanceof class_1510 dragon) {
				// The dragon's part boxes replace its outer box. The outer box is drawn only when
				// no part array is found.
				class_1297[] parts = getDragonParts(dragon);
				if (parts != null) {
					for (class_1297 part : parts)
						drawBox(mat, vc, part.method_5829(),
						        cfg.dragonR, cfg.dragonG, cfg.dragonB, cfg.dragonA);
				} else {
					drawBox(mat, vc, dragon.method_5829(),
					        cfg.dragonR, cfg.dragonG, cfg.dragonB, cfg.dragonA);
				}
			} else if (e instanceof class_1528 wither) {
				drawBox(mat, vc, wither.method_5829(),
				        cfg.witherR, cfg.witherG, cfg.witherB, cfg.witherA);
			}
		}
	}

	public boolean isEnabled()             { return cfg.enabled; }
	public void    setEnabled(boolean en)  { cfg.enabled = en; }

	// ── Reflection helpers ────────────────────────────────────────────────

	/**
	 * Returns the dragon's body-part array via reflection, or {@code null} if
	 * the field cannot be found. The field is found by scanning for an
	 * array-of-class_1297 field so we don't depend on its name.
	 *
	 * <p>Results are not cached.
	 */
	private static class_1297[] getDragonParts(class_1510 dragon) {
		try {
			// Fields are scanned on every call, and the first array whose element type is
			// class_1297 or a subtype is used. Any reflection error, including refused access,
			// makes this return null.
			for (Field f : class_1510.class.getDeclaredFields()) {
				if (!f.getType().isArray()) continue;
				if (!class_1297.class.isAssignableFrom(
				        f.getType().getComponentType())) continue;
				f.setAccessible(true);
				Object val = f.get(dragon);
				if (val instanceof class_1297[] arr) return arr;
			}
		} catch (Throwable ignored) {
			// reflection failed — caller falls back to outer bounding box
		}
		return null;
	}

	// ── Bounding-box wireframe ────────────────────────────────────────────

	/**
	 * Draws a thin wireframe bounding box as separate line segments.
	 * The box is inflated by 0.002 blocks.
	 */
	private static void drawBox(Matrix4f mat, class_4588 vc,
	                             class_238 bb, int r, int g, int b, int a) {
		// The box grows by 0.002 on every side, so a 1-block-wide box is drawn 1.004 wide.
		bb = bb.method_1014(0.002);

		float x1 = (float) bb.field_1323, y1 = (float) bb.field_1322,
		      z1 = (float) bb.field_1321;
		float x2 = (float) bb.field_1320, y2 = (float) bb.field_1325,
		      z2 = (float) bb.field_1324;

		// 12 edges of a box, each as its own line segment
		// Bottom face
		line(mat, vc, x1,y1,z1, x2,y1,z1, r,g,b,a);
		line(mat, vc, x2,y1,z1, x2,y1,z2, r,g,b,a);
		line(mat, vc, x2,y1,z2, x1,y1,z2, r,g,b,a);
		line(mat, vc, x1,y1,z2, x1,y1,z1, r,g,b,a);
		// Top face
		line(mat, vc, x1,y2,z1, x2,y2,z1, r,g,b,a);
		line(mat, vc, x2,y2,z1, x2,y2,z2, r,g,b,a);
		line(mat, vc, x2,y2,z2, x1,y2,z2, r,g,b,a);
		line(mat, vc, x1,y2,z2, x1,y2,z1, r,g,b,a);
		// Vertical edges
		line(mat, vc, x1,y1,z1, x1,y2,z1, r,g,b,a);
		line(mat, vc, x2,y1,z1, x2,y2,z1, r,g,b,a);
		line(mat, vc, x2,y1,z2, x2,y2,z2, r,g,b,a);
		line(mat, vc, x1,y1,z2, x1,y2,z2, r,g,b,a);
	}

	/**
	 * Each segment emits two vertices with the same normal, so one box costs 12 segments and 24
	 * vertices.
	 */
	private static void line(Matrix4f mat, class_4588 vc,
	                          float x1, float y1, float z1,
	                          float x2, float y2, float z2,
	                          int r, int g, int b, int a) {
		// The lines layer takes the segment's direction as its normal.
		float dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
		// Dividing by len makes the normal a unit vector; a segment from x=0 to x=2 gets normal
		// (1, 0, 0).
		float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		vc.method_22918(mat, x1, y1, z1).method_1336(r, g, b, a).method_22914(dx / len, dy / len, dz / len);
		vc.method_22918(mat, x2, y2, z2).method_1336(r, g, b, a).method_22914(dx / len, dy / len, dz / len);
	}
}
