package com.example.cosmetics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Static mapping of developer UUIDs to cape texture identifiers.
 *
 * The capes are loaded from the built-in mod assets as resources so any user can see them on UUID match.
 */
@Environment(EnvType.CLIENT)
public final class DevCapes {
	private DevCapes() {
	}

	/**
	 * Filled once by the static block and never changed afterwards, so lookups need no locking. A
	 * UUID without an entry gets no cape.
	 */
	private static final Map<UUID, class_2960> CAPES = new HashMap<>();

	static {
		CAPES.put(
			UUID.fromString("222d2b1c-c46d-462c-812b-d6ba9b7f86ca"),
			class_2960.method_60655("harriaddons-gaming-suite", "textures/capes/dev1.png")
		);
		CAPES.put(
			UUID.fromString("fb178c95-d152-459e-b8dc-efd127894e38"),
			class_2960.method_60655("harriaddons-gaming-suite", "textures/capes/dev2.png")
		);
		CAPES.put(
			UUID.fromString("42699e81-35a1-492d-93a5-d9fc55ce4a0f"),
			class_2960.method_60655("harriaddons-gaming-suite", "textures/capes/dev2.png")
		);
	}

	/**
	 * Returns null for a null UUID or one with no entry; callers read null as "no override".
	 */
	public static class_2960 getCapeFor(UUID uuid) {
		if (uuid == null) return null;
		return CAPES.get(uuid);
	}
}
