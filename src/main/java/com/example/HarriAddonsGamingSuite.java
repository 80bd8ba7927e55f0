/*
 * Common entrypoint run by Fabric Loader on both client and server; its only work is logging one
 * startup line through the mod-ID logger.
 */
package com.example;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common (server + client) mod entrypoint.
 */
public class HarriAddonsGamingSuite implements ModInitializer {
	public static final String MOD_ID = "harriaddons-gaming-suite";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("HAGS common init loaded");
	}
}
