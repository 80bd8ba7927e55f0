/*
 * Reads and writes the config as pretty-printed JSON in hags.json under Fabric's config directory.
 * load creates the file from defaults when it is missing and patches some null sections. On any
 * failure it keeps a copy of the unreadable file and returns defaults. save writes through a
 * temporary file.
 */
package com.example.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class HagsConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("hags.json");

    private HagsConfigManager() {
    }

    public static HagsConfig load() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                HagsConfig fresh = new HagsConfig();
                save(fresh);
                return fresh;
            }
            String json = Files.readString(CONFIG_PATH);
            HagsConfig cfg = GSON.fromJson(json, HagsConfig.class);
            // Gson returns null for an empty file, which is replaced here with defaults rather
            // than treated as an error.
            if (cfg == null) {
                cfg = new HagsConfig();
            }
            // Fill defaults for new fields
            if (cfg.shortcuts == null) cfg.shortcuts = new java.util.LinkedHashMap<>();
            // Only the sections listed here are patched; an explicit null anywhere else in the
            // file survives load.
            if (cfg.noGod == null) cfg.noGod = new HagsConfig.NoGodConfig();
            if (cfg.noGod.blacklist == null) cfg.noGod.blacklist = new java.util.ArrayList<>();
            if (cfg.proverbs == null) cfg.proverbs = new HagsConfig.ProverbsConfig();
            if (cfg.proverbs.proverbs == null) cfg.proverbs.proverbs = new java.util.LinkedHashMap<>();
            if (cfg.witherStuck == null) cfg.witherStuck = new HagsConfig.WitherStuckConfig();
            if (cfg.padTimer == null) cfg.padTimer = new HagsConfig.PadTimerConfig();
            if (cfg.bossHitbox == null) cfg.bossHitbox = new HagsConfig.BossHitboxConfig();
            if (cfg.damageTruncate == null) cfg.damageTruncate = new HagsConfig.DamageTruncateConfig();
            if (cfg.inventoryChat == null) cfg.inventoryChat = new HagsConfig.InventoryChatConfig();
            
            return cfg;
        } catch (Exception e) {
            // Fallback defaults on any error. The unreadable file is first copied to hags.json.bad,
            // so the user's settings outlive the next save in that copy.
            System.err.println("[HAGS] Could not read hags.json, using defaults: " + e);
            try {
                // REPLACE_EXISTING makes each failed load overwrite the previous .bad copy, so
                // only the most recent unreadable file is kept; a failed copy is ignored.
                Files.copy(CONFIG_PATH, CONFIG_PATH.resolveSibling("hags.json.bad"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception ignored) {
            }
            return new HagsConfig();
        }
    }

    public static void save(HagsConfig cfg) {
        try {
            Path tmp = CONFIG_PATH.resolveSibling("hags.json.tmp");
            Files.writeString(tmp, GSON.toJson(cfg));
            // Writing to hags.json.tmp and then renaming atomically leaves hags.json holding
            // either the old or the new content, never half-written. Any failure is swallowed,
            // including a filesystem that cannot move atomically, so callers cannot tell that the
            // save did not happen.
            Files.move(tmp, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (Exception ignored) {
        }
    }
}
