/*
 * Builds the client-side chat commands. These are a /hags tree that flips flags or sets values on
 * the shared config and saves it after each change, a top-level /refill, and one top-level literal
 * for each user-defined shortcut. register() first copies the saved shortcuts into the static map
 * and then hooks the Fabric registration callback, which builds the /hags tree before the shortcut
 * literals. Shortcut add and remove edit that map and write a copy back to the config through
 * persistShortcuts. Each handler reads HarriAddonsGamingSuiteClient.CONFIG when it runs, not when
 * it is registered, and all chat feedback goes through msg.
 */
package com.example.commands;

import com.example.HarriAddonsGamingSuiteClient;
import com.example.config.HagsConfig;
import com.example.config.HagsConfigManager;
import com.example.gui.HagsGui;
import com.example.modules.PadTimerModule;
import com.example.modules.RefillModule;
import com.example.modules.coffee.CoffeeLauncher;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

/**
 * Marked client-only and holds no instance state; the only shared state is the static shortcuts
 * map, which both the registration callback and the shortcut handlers read.
 */
@Environment(EnvType.CLIENT)
public final class HagsCommands {

  // shortcut map
  private static final Map<String, String> shortcuts = new LinkedHashMap<>();

  /**
   * Never instantiated; everything is reached through the static register() entry point.
   */
  private HagsCommands() {}

  /**
   * Must run before the registration event fires, because the callback below reads the shortcuts
   * map that this method fills first.
   */
  public static void register() {
    // CONFIG may still be null here; the map then stays empty, and no shortcut literals are
    // registered until a later add.
    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;

    // load saved shortcuts
    shortcuts.clear();
    if (cfg != null && cfg.shortcuts != null) {
      // putAll copies the entries, so edits to the map afterwards do not reach cfg.shortcuts until
      // persistShortcuts writes a fresh copy back.
      shortcuts.putAll(cfg.shortcuts);
    }

    // The lambda reads the static map when the event fires, not when register() runs. Shortcuts
    // added with /hags shortcut add before a later firing are therefore registered then.
    ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
      // root first
      registerRoot(dispatcher);

      // then saved shortcuts
      registerAllShortcuts(dispatcher);

      // helpful manual trigger
      dispatcher.register(
        literal("refill").executes(ctx -> {
          // A missing module is tolerated silently, and the command still reports success with 1.
          RefillModule mod = HarriAddonsGamingSuiteClient.getRefillModule();
          if (mod != null) mod.refill();
          return 1;
        })
      );
    });
  }

  // root commands
  private static void registerRoot(CommandDispatcher<FabricClientCommandSource> dispatcher) {
    // Bare /hags and /hags gui reach the same config screen, so either spelling works.
    dispatcher.register(
      literal("hags")
        // open graphical config
        .executes(ctx -> {
          HagsGui.openConfig();
          return 1;
        })
        .then(literal("gui").executes(ctx -> {
          HagsGui.openConfig();
          return 1;
        }))
        .then(literal("grind").executes(ctx -> openCoffee()))

        // alias
        .then(literal("coffee").executes(ctx -> openCoffee()))

        // alias
        .then(literal("brew").executes(ctx -> openCoffee()))

        // inventory chat overlay
        .then(literal("invchat")
          .then(literal("on").executes(ctx -> {
            // Every on/off handler in this tree follows this shape: read the live config, give up
            // if it is not loaded, set one flag, save to disk at once, then echo the new state to
            // chat.
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            // Returning 0 here sends no chat message, so the user sees nothing when the config has
            // not loaded yet.
            if (cfg == null) return 0;
            cfg.inventoryChat.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Inventory chat overlay: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.inventoryChat.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Inventory chat overlay: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            // Status handlers only read; they never call save.
            msg("Inventory chat overlay is " + (cfg.inventoryChat.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // refill
        .then(literal("refill").executes(ctx -> {
          // Same behaviour as the top-level /refill, including the silent success when the module
          // is absent.
          RefillModule mod = HarriAddonsGamingSuiteClient.getRefillModule();
          if (mod != null) mod.refill();
          return 1;
        }))

        // no god manager
        .then(literal("nogod")
          .then(literal("add")
            .then(argument("word", StringArgumentType.greedyString())
              .executes(ctx -> {
                HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
                if (cfg == null) return 0;
                // greedyString takes the rest of the input, so a blacklist entry may contain
                // spaces; only the outer whitespace is trimmed.
                String w = StringArgumentType.getString(ctx, "word").trim();
                // A word that is only whitespace becomes empty after trim and is rejected with 0
                // before the config is touched.
                if (w.isEmpty()) { msg("Word can't be empty."); return 0; }
                // contains uses String equality, so "Foo" and "foo" count as two different
                // entries; the check keeps exact duplicates out of the list.
                if (!cfg.noGod.blacklist.contains(w)) {
                  cfg.noGod.blacklist.add(w);
                  HagsConfigManager.save(cfg);
                  msg("Added to No God blacklist: " + w);
                } else msg("Already blacklisted: " + w);
                return 1;
              })
            )
          )
          .then(literal("remove")
            .then(argument("word", StringArgumentType.greedyString())
              .executes(ctx -> {
                HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
                if (cfg == null) return 0;
                // The input is trimmed the same way as in add, so the text typed for removal
                // matches the text that was stored.
                String w = StringArgumentType.getString(ctx, "word").trim();
                // Save and the confirmation happen only when something was actually removed; a
                // miss leaves the file untouched but still returns 1.
                if (cfg.noGod.blacklist.remove(w)) {
                  HagsConfigManager.save(cfg);
                  msg("Removed from No God blacklist: " + w);
                } else msg("Not in blacklist: " + w);
                return 1;
              })
            )
          )
          .then(literal("list").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            if (cfg.noGod.blacklist.isEmpty()) {
              msg("No God blacklist is empty.");
            } else {
              msg("No God blacklist:");
              // Each entry is sent as its own chat line, in the collection's iteration order.
              for (String w : cfg.noGod.blacklist) msg("- " + w);
            }
            return 1;
          }))
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.noGod.enabled = true;
            HagsConfigManager.save(cfg);
            msg("No God: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.noGod.enabled = false;
            HagsConfigManager.save(cfg);
            msg("No God: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("No God is " + (cfg.noGod.enabled ? "ON" : "OFF") + ".");
            // The size is printed even when the feature is off, because the blacklist is kept
            // regardless of the flag.
            msg("Blacklist size: " + cfg.noGod.blacklist.size());
            return 1;
          }))
        )

        // proverbs trigger/response manager
        .then(literal("proverbs")
          .then(literal("add")
            .then(argument("trigger", StringArgumentType.word())
              .then(argument("response", StringArgumentType.greedyString())
                .executes(ctx -> {
                  HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
                  if (cfg == null) return 0;
                  // trigger uses word(), so it is a single token, while response takes the
                  // remaining text, spaces included.
                  String trigger = StringArgumentType.getString(ctx, "trigger").trim();
                  String response = StringArgumentType.getString(ctx, "response").trim();
                  // An existing trigger is never replaced; to change a response, remove the
                  // trigger first and then add it again.
                  if (!cfg.proverbs.proverbs.containsKey(trigger)) {
                    cfg.proverbs.proverbs.put(trigger, response);
                    HagsConfigManager.save(cfg);
                    msg("Added proverb: " + trigger + " -> " + response);
                  } else {
                    msg("Trigger already exists: " + trigger);
                  }
                  return 1;
                })
              )
            )
          )
          .then(literal("remove")
            .then(argument("trigger", StringArgumentType.word())
              .executes(ctx -> {
                HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
                if (cfg == null) return 0;
                String trigger = StringArgumentType.getString(ctx, "trigger").trim();
                // Map.remove returns the old response, and a null result means the trigger was not
                // present, so nothing is saved.
                if (cfg.proverbs.proverbs.remove(trigger) != null) {
                  HagsConfigManager.save(cfg);
                  msg("Removed proverb: " + trigger);
                } else {
                  msg("No such proverb: " + trigger);
                }
                return 1;
              })
            )
          )
          .then(literal("list").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            if (cfg.proverbs.proverbs.isEmpty()) {
              msg("No proverbs set.");
            } else {
              msg("Proverbs:");
              // Pairs are printed in the map's own iteration order as "trigger -> response".
              cfg.proverbs.proverbs.forEach((t, r) -> msg("- " + t + " -> " + r));
            }
            return 1;
          }))
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.proverbs.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Proverbs: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.proverbs.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Proverbs: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Proverbs is " + (cfg.proverbs.enabled ? "ON" : "OFF") + ".");
            // The count is the number of trigger keys, reported whether or not the feature is
            // enabled.
            msg("Proverbs count: " + cfg.proverbs.proverbs.size());
            return 1;
          }))
        )

        // arachne respawn helper
        .then(literal("arachne")
          .then(literal("on").executes(ctx -> {
            // The arachne, discordhider, kickannouncer, resetpuzzle, rngannouncer, quickmaths and
            // psdemon trees each repeat the toggle shape above. Each writes only the enabled flag
            // of its own config section.
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.arachneRespawn.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Arachne Respawn: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.arachneRespawn.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Arachne Respawn: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Arachne Respawn is " + (cfg.arachneRespawn.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // discord security hider helper
        .then(literal("discordhider")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.discordSecurityHider.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Discord Security Hider: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.discordSecurityHider.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Discord Security Hider: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Discord Security Hider is " + (cfg.discordSecurityHider.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // kick announcer helper
        .then(literal("kickannouncer")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.kickAnnouncer.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Kick Announcer: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.kickAnnouncer.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Kick Announcer: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Kick Announcer is " + (cfg.kickAnnouncer.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // reset puzzle helper
        .then(literal("resetpuzzle")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.resetPuzzle.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Reset Puzzle: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.resetPuzzle.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Reset Puzzle: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Reset Puzzle is " + (cfg.resetPuzzle.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // rng meter announcer
        .then(literal("rngannouncer")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.rngMeterAnnouncer.enabled = true;
            HagsConfigManager.save(cfg);
            msg("RNG Meter Announcer: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.rngMeterAnnouncer.enabled = false;
            HagsConfigManager.save(cfg);
            msg("RNG Meter Announcer: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("RNG Meter Announcer is " + (cfg.rngMeterAnnouncer.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // quick maths solver
        .then(literal("quickmaths")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.quickMathsSolver.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Quick Maths Solver: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.quickMathsSolver.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Quick Maths Solver: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Quick Maths Solver is " + (cfg.quickMathsSolver.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // public speaking demon announcer
        .then(literal("psdemon")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.publicSpeakingDemon.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Public Speaking Demon: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.publicSpeakingDemon.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Public Speaking Demon: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Public Speaking Demon is " + (cfg.publicSpeakingDemon.enabled ? "ON" : "OFF") + ".");
            return 1;
          }))
        )
		// Bal Respawn Sound toggle
		.then(literal("balrespawn")
		  .then(literal("on").executes(ctx -> {
		    // Same toggle shape, writing balRespawnSound.enabled.
		    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		    if (cfg == null) return 0;
		    cfg.balRespawnSound.enabled = true;
		    HagsConfigManager.save(cfg);
		    msg("Bal Respawn Sound: ON");
		    return 1;
		  }))
		  .then(literal("off").executes(ctx -> {
		    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		    if (cfg == null) return 0;
		    cfg.balRespawnSound.enabled = false;
		    HagsConfigManager.save(cfg);
		    msg("Bal Respawn Sound: OFF");
		    return 1;
		  }))
		  .then(literal("status").executes(ctx -> {
		    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		    if (cfg == null) return 0;
		    msg("Bal Respawn Sound is " + (cfg.balRespawnSound.enabled ? "ON" : "OFF") + ".");
		    return 1;
		  }))
		)
		// Bacte Phase Announcer toggle
		.then(literal("bacte")
		  .then(literal("on").executes(ctx -> {
		    // Same toggle shape, writing bactePhaseAnnouncer.enabled.
		    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		    if (cfg == null) return 0;
		    cfg.bactePhaseAnnouncer.enabled = true;
		    HagsConfigManager.save(cfg);
		    msg("Bacte Phase Announcer: ON");
		    return 1;
		  }))
		  .then(literal("off").executes(ctx -> {
		    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		    if (cfg == null) return 0;
		    cfg.bactePhaseAnnouncer.enabled = false;
		    HagsConfigManager.save(cfg);
		    msg("Bacte Phase Announcer: OFF");
		    return 1;
		  }))
		  .then(literal("status").executes(ctx -> {
		    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
		    if (cfg == null) return 0;
		    msg("Bacte Phase Announcer is " + (cfg.bactePhaseAnnouncer.enabled ? "ON" : "OFF") + ".");
		    return 1;
		  }))
		)

        // wither stuck
        .then(literal("stuck")
          .then(literal("on").executes(ctx -> {
            // Unlike the toggles above, this one depends on the module being loaded rather than
            // the config, and changes state through setEnabled; the save call receives CONFIG
            // directly.
            var m = HarriAddonsGamingSuiteClient.getWitherStuckModule();
            if (m == null) { msg("Wither Stuck module not loaded."); return 0; }
            m.setEnabled(true);
            HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
            msg("Wither Stuck: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            var m = HarriAddonsGamingSuiteClient.getWitherStuckModule();
            if (m == null) { msg("Wither Stuck module not loaded."); return 0; }
            m.setEnabled(false);
            HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
            msg("Wither Stuck: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            var m = HarriAddonsGamingSuiteClient.getWitherStuckModule();
            if (m == null) { msg("Wither Stuck module not loaded."); return 0; }
            // Status asks the module's isEnabled, not a config field, so it reports whatever state
            // the module holds.
            msg("Wither Stuck is " + (m.isEnabled() ? "ON" : "OFF") + ".");
            return 1;
          }))
        )

        // pad timer
        .then(literal("pad")
          .then(literal("on").executes(ctx -> {
            // The module must exist for on/off to proceed, but only the config flag is written;
            // the module object is used just for that null check.
            PadTimerModule m = HarriAddonsGamingSuiteClient.getPadTimerModule();
            if (m == null) { msg("PadTimer module not loaded."); return 0; }
            HarriAddonsGamingSuiteClient.CONFIG.padTimer.enabled = true;
            HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
            msg("Pad Timer: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            PadTimerModule m = HarriAddonsGamingSuiteClient.getPadTimerModule();
            if (m == null) { msg("PadTimer module not loaded."); return 0; }
            HarriAddonsGamingSuiteClient.CONFIG.padTimer.enabled = false;
            HagsConfigManager.save(HarriAddonsGamingSuiteClient.CONFIG);
            msg("Pad Timer: OFF");
            return 1;
          }))
          .then(literal("title").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            // showAsTitle true means title mode and false means subtitle mode; unlike on/off,
            // these two handlers only check the config.
            cfg.padTimer.showAsTitle = true;
            HagsConfigManager.save(cfg);
            msg("Pad Timer display mode: TITLE");
            return 1;
          }))
          .then(literal("subtitle").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.padTimer.showAsTitle = false;
            HagsConfigManager.save(cfg);
            msg("Pad Timer display mode: SUBTITLE");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Pad Timer is " + (cfg.padTimer.enabled ? "ON" : "OFF") + ".");
            // Both the enabled flag and the display mode are printed, because the mode is kept
            // while the timer is off.
            msg("Pad Timer mode: " + (cfg.padTimer.showAsTitle ? "TITLE" : "SUBTITLE"));
            return 1;
          }))
        )

        // damage display truncation
        .then(literal("damage")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.damageTruncate.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Damage truncation: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.damageTruncate.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Damage truncation: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Damage truncation is " + (cfg.damageTruncate.enabled ? "ON" : "OFF") + ".");
            // minValue is only shown here; no command in this tree changes it.
            msg("Min value: " + cfg.damageTruncate.minValue);
            return 1;
          }))
        )

        // boss hitbox colors
        .then(literal("hitbox")
          .then(literal("on").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.bossHitbox.enabled = true;
            HagsConfigManager.save(cfg);
            msg("Boss hitbox: ON");
            return 1;
          }))
          .then(literal("off").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            cfg.bossHitbox.enabled = false;
            HagsConfigManager.save(cfg);
            msg("Boss hitbox: OFF");
            return 1;
          }))
          .then(literal("status").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            msg("Boss hitbox is " + (cfg.bossHitbox.enabled ? "ON" : "OFF") + ".");
            // Each boss prints its red, green, blue and alpha channels as comma-separated values.
            msg("Dragon RGBA = " + cfg.bossHitbox.dragonR + "," + cfg.bossHitbox.dragonG + "," + cfg.bossHitbox.dragonB + "," + cfg.bossHitbox.dragonA);
            msg("Wither RGBA = " + cfg.bossHitbox.witherR + "," + cfg.bossHitbox.witherG + "," + cfg.bossHitbox.witherB + "," + cfg.bossHitbox.witherA);
            return 1;
          }))
          .then(literal("dragon")
            .then(argument("r", integer(0, 255))
              .then(argument("g", integer(0, 255))
                .then(argument("b", integer(0, 255))
                  .executes(ctx -> setDragonColor(
                    getInteger(ctx, "r"), getInteger(ctx, "g"), getInteger(ctx, "b"), null))
                  .then(argument("a", integer(0, 255)).executes(ctx -> setDragonColor(
                    getInteger(ctx, "r"), getInteger(ctx, "g"), getInteger(ctx, "b"), getInteger(ctx, "a"))))
                )
              )
            )
          )
          .then(literal("wither")
            .then(argument("r", integer(0, 255))
              .then(argument("g", integer(0, 255))
                .then(argument("b", integer(0, 255))
                  .executes(ctx -> setWitherColor(
                    getInteger(ctx, "r"), getInteger(ctx, "g"), getInteger(ctx, "b"), null))
                  .then(argument("a", integer(0, 255)).executes(ctx -> setWitherColor(
                    getInteger(ctx, "r"), getInteger(ctx, "g"), getInteger(ctx, "b"), getInteger(ctx, "a"))))
                )
              )
            )
          )
          .then(literal("alpha")
            .then(argument("a", integer(0, 255)).executes(ctx -> {
              // The integer(0, 255) parser has already rejected out-of-range values before this
              // runs, so a is always 0 to 255.
              HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
              if (cfg == null) return 0;
              int a = getInteger(ctx, "a");
              // A single value goes to both bosses; for example, /hags hitbox alpha 128 leaves
              // dragonA and witherA both at 128.
              cfg.bossHitbox.dragonA = a;
              cfg.bossHitbox.witherA = a;
              HagsConfigManager.save(cfg);
              msg("Set hitbox alpha to " + a + " (dragon + wither).");
              return 1;
            }))
          )
          .then(literal("reset").executes(ctx -> {
            HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
            if (cfg == null) return 0;
            // The reset values are dragon 255,0,255,255 and wither 255,255,255,255, written in
            // that order.
            cfg.bossHitbox.dragonR = 255; cfg.bossHitbox.dragonG = 0; cfg.bossHitbox.dragonB = 255; cfg.bossHitbox.dragonA = 255;
            cfg.bossHitbox.witherR = 255; cfg.bossHitbox.witherG = 255; cfg.bossHitbox.witherB = 255; cfg.bossHitbox.witherA = 255;
            HagsConfigManager.save(cfg);
            msg("Hitbox colors reset to defaults.");
            return 1;
          }))
        )

        // shortcut manager
        .then(literal("shortcut")
          .then(literal("add")
            .then(argument("key", StringArgumentType.word())
              .then(argument("command", StringArgumentType.greedyString())
                .executes(ctx -> {
                  // key comes from word(), so it is one token and becomes the name of a top-level
                  // command once registered.
                  String key = StringArgumentType.getString(ctx, "key").trim();
                  // Stored without its leading slashes, the form the shortcut node sends on.
                  String command = normalize(StringArgumentType.getString(ctx, "command"));
                  // Input made only of slashes and spaces normalizes to empty; "/ /", for example,
                  // is rejected here.
                  if (command.isEmpty()) { msg("Command can't be empty."); return 0; }
                  // An existing key is never overwritten; the new key gets its node at the next
                  // registration.
                  if (!shortcuts.containsKey(key)) {
                    // Adding the key to the map does not register a command by itself; the literal
                    // is created by registerAllShortcuts the next time the event fires.
                    shortcuts.put(key, command);
                    persistShortcuts();
                    msg("Added shortcut: /" + key + " -> /" + command);
                  } else msg("Shortcut already exists: /" + key);
                  return 1;
                })
              )
            )
          )
          .then(literal("remove")
            .then(argument("key", StringArgumentType.word())
              .executes(ctx -> {
                // Removal only edits the map. A literal that is already registered stays in the
                // dispatcher, and its handler then reports that it is not mapped.
                String key = StringArgumentType.getString(ctx, "key").trim();
                // persistShortcuts runs only when the key existed, so a miss changes nothing on
                // disk.
                if (shortcuts.remove(key) != null) {
                  persistShortcuts();
                  msg("Removed shortcut: /" + key);
                } else msg("No such shortcut: /" + key);
                return 1;
              })
            )
          )
        )
    );
  }

  // open the coffee ui
  private static int openCoffee() {
    // Shared by the grind, coffee and brew aliases, so all three behave the same.
    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
    // A loaded config without a coffee section is treated the same as no config.
    if (cfg == null || cfg.coffee == null) {
      msg("Config not loaded.");
      return 0;
    }
    // When the feature is disabled the screen is not opened; the user gets a hint instead and the
    // command returns 0.
    if (!cfg.coffee.enabled) {
      msg("Grind & Steep is disabled; enable it in HAGS Toggles.");
      return 0;
    }
    CoffeeLauncher.openGrindAndSteep();
    return 1;
  }

  // boss hitbox colors
  private static int setDragonColor(int r,int g,int b,Integer aOpt){
    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
    if (cfg == null) return 0;
    cfg.bossHitbox.dragonR=r; cfg.bossHitbox.dragonG=g; cfg.bossHitbox.dragonB=b;
    // aOpt is unboxed only when it is present, so the three-argument form never touches dragonA.
    if(aOpt!=null) cfg.bossHitbox.dragonA=aOpt;
    HagsConfigManager.save(cfg);
    msg("Dragon hitbox color set to RGBA = "+r+","+g+","+b+","+cfg.bossHitbox.dragonA);
    return 1;
  }
  /**
   * Mirrors setDragonColor but writes the wither fields, with the same rule that a null alpha is
   * kept.
   */
  private static int setWitherColor(int r,int g,int b,Integer aOpt){
    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
    if (cfg == null) return 0;
    cfg.bossHitbox.witherR=r; cfg.bossHitbox.witherG=g; cfg.bossHitbox.witherB=b;
    if(aOpt!=null) cfg.bossHitbox.witherA=aOpt;
    HagsConfigManager.save(cfg);
    msg("Wither hitbox color set to RGBA = "+r+","+g+","+b+","+cfg.bossHitbox.witherA);
    return 1;
  }

  // shortcut commands
  private static void registerAllShortcuts(CommandDispatcher<FabricClientCommandSource> dispatcher) {
    // Each saved key gets its own literal, registered in the map's order.
    for (String key : shortcuts.keySet()) registerShortcut(dispatcher, key);
  }

  /**
   * The handler captures only the key and looks up the command when it runs. A removed shortcut
   * therefore fails with a message instead of sending a stale command.
   */
  private static void registerShortcut(CommandDispatcher<FabricClientCommandSource> dispatcher, String key) {
    dispatcher.register(
      literal(key).executes(ctx -> {
        String longCmd = shortcuts.get(key);
        // This happens after /hags shortcut remove, while the old literal is still in the tree.
        if (longCmd == null) { msg("Shortcut /" + key + " is not mapped."); return 0; }
        var mc = class_310.method_1551();
        // Both field_1724 and its field_3944 must be non-null; otherwise the shortcut returns 0
        // without any chat message.
        if (mc.field_1724 != null && mc.field_1724.field_3944 != null) {
          // Commands added through shortcut add reach this point without a leading slash, because
          // normalize stripped it before storage.
          mc.field_1724.field_3944.method_45730(longCmd);
          return 1;
        }
        return 0;
      })
    );
  }

  // save shortcuts into the config
  private static void persistShortcuts() {
    HagsConfig cfg = HarriAddonsGamingSuiteClient.CONFIG;
    // With no config loaded, shortcut edits live only in the static map and are lost on restart.
    if (cfg == null) return;
    // A fresh copy is stored, so later map edits do not reach the config object until this method
    // runs again.
    cfg.shortcuts = new LinkedHashMap<>(shortcuts);
    HagsConfigManager.save(cfg);
  }

  // command helpers
  private static String normalize(String s) {
    // Trims, then strips leading slashes one at a time, trimming after each. "  // warp home "
    // becomes "// warp home", then "/ warp home", then "warp home".
    String out = s.trim();
    while (out.startsWith("/")) out = out.substring(1).trim();
    return out;
  }
  /**
   * Chat feedback helper; when field_1724 is null the message is dropped without an error.
   */
  private static void msg(String s) {
    class_310 mc = class_310.method_1551();
    if (mc.field_1724 != null) mc.field_1724.method_7353(class_2561.method_43470(s), false);
  }
}
