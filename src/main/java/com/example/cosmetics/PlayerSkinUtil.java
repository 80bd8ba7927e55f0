package com.example.cosmetics;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Best-effort helper for overriding capes with a bundled resource texture.
 */
@Environment(EnvType.CLIENT)
public final class PlayerSkinUtil {
	private PlayerSkinUtil() {
	}

	/**
	 * Attempts to re-create a new skin record instance with the cape texture replaced.
	 * Works when the skin object is a record with components like texture, cape, elytra...
	 *
	 * If reflection fails (mapping differs), the original object is returned unchanged.
	 */
	public static Object withCape(Object originalSkin, class_2960 capeId) {
		// With no cape or no skin there is nothing to do, so the input comes back as is.
		if (originalSkin == null || capeId == null) return originalSkin;

		try {
			Class<?> skinCls = originalSkin.getClass();
			// Only records are rebuilt, because the copy relies on record accessors and the
			// canonical constructor.
			if (!skinCls.isRecord()) return originalSkin;

			var comps = skinCls.getRecordComponents();
			Object[] args = new Object[comps.length];

			for (int i = 0; i < comps.length; i++) {
				var rc = comps[i];
				var accessor = skinCls.getMethod(rc.getName());
				Object value = accessor.invoke(originalSkin);

				// Replace cape-ish fields unconditionally
				String n = rc.getName().toLowerCase();
				// The name match ignores case. A matching component keeps its old value unless its
				// type is class_2960 or Optional.
				boolean isCapeField = n.contains("cape") || n.contains("cloak");
				if (isCapeField) {
					Class<?> t = rc.getType();
					if (class_2960.class.isAssignableFrom(t)) {
						value = capeId;
					} else if (Optional.class.isAssignableFrom(t)) {
						value = Optional.of(capeId);
					}
				}

				args[i] = value;
			}

			Class<?>[] paramTypes = new Class<?>[comps.length];
			for (int i = 0; i < comps.length; i++) {
				paramTypes[i] = comps[i].getType();
			}

			// The canonical constructor takes the component types in declaration order, so args
			// lines up with paramTypes.
			var ctor = skinCls.getDeclaredConstructor(paramTypes);
			ctor.setAccessible(true);
			return ctor.newInstance(args);
		} catch (Throwable ignored) {
			return originalSkin; // mapping differs — just keep original
		}
	}
}
