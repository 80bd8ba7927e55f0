package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chat-driven features through the stand-in client; `chat @` lines mark places in the output. */
class ChatFeaturesTest {
    private static final String SMOL = " is vulnerable!! Strike it while it's smol!";
    private static final String RAG = ": I no longer wish to fight, but I know that will not stop you.";
    @TempDir
    Path gameDir;

    /** Starts the client with {@code hagsJson} (if not null) as config/hags.json. */
    private String run(String hagsJson, String... lines) throws Exception {
        if (hagsJson != null) StandInClient.writeConfig(gameDir, hagsJson);
        return StandInClient.run(gameDir, lines);
    }

    /** The printed lines that start with one of the prefixes, in order. */
    private static List<String> lines(String out, String... prefixes) {
        return out.lines().filter(l -> Arrays.stream(prefixes).anyMatch(l::startsWith)).toList();
    }

    private static List<String> sent(String out) {
        return lines(out, "[to server]").stream().map(l -> l.substring(12)).toList();
    }

    @Test
    void noGodMessagesKicksAndReinvitesOnce() throws Exception {
        String out = run(null, "/hags nogod add god", "chat §9Party §8> [MVP+] Steve§f: no god pls",
                "tick 4", "chat @", "tick", "chat Party > Alex: god", "tick 9", "chat @", "tick",
                "tick 99", "chat @", "tick", "tick 300");
        assertEquals(List.of("[chat] @", "[to server] /pc No God!", "[chat] @", "[to server] /p kick Steve",
                "[chat] @", "[to server] /p invite Steve"), lines(out, "[chat] @", "[to server]"), out);
    }

    @Test
    void proverbRepliesOnceWithinCooldown() throws Exception {
        String out = run(null, "chat Party > Bob: Haadlit", "chat Party > Bob: Haadlit");
        assertEquals(List.of("/pc Headlight*"), sent(out), out);
    }

    @Test
    void witherStuckShowsConfiguredTitleOnceWithinCooldown() throws Exception {
        String out = run("{\"witherStuck\":{\"subtitleText\":\"Move!\",\"subtitleRgb\":16755200,\"stayTicks\":40}}",
                "chat [BOSS] Maxor: YOU TRICKED ME!", "tick", "chat [BOSS] Maxor: YOU TRICKED ME!", "tick");
        assertEquals(List.of("[title] ⚠ WITHER STUCK! ⚠ (#8B0000)", "[subtitle] Move! (#FFAA00)",
                "[title times] fade in 1, stay 40, fade out 1"), lines(out, "[title", "[subtitle]"), out);
    }

    @Test
    void padTimerCountsDownAsSubtitleThenTitle() throws Exception {
        // Each step: the marker one tick before 46, 56, ... 96 ticks, then the announcement.
        List<String> steps = List.of("2.5", "2.0", "1.5", "1.0", "0.5", "NOW!");
        List<String> in = new ArrayList<>(List.of("chat [BOSS] Storm: ENERGY HEED MY CALL!", "tick 36"));
        List<String> expected = new ArrayList<>();
        for (String t : steps) {
            in.addAll(List.of("tick 9", "chat @", "tick"));
            expected.addAll(List.of("[chat] @", "[subtitle] Pad: " + t + " (#55FFFF)"));
        }
        in.addAll(List.of("tick 200", "/hags pad title", "chat [BOSS] Storm: ENERGY HEED MY CALL!", "tick 96"));
        for (String t : steps) expected.add("[title] Pad: " + t + " (#55FFFF)");
        String out = run("{\"padTimer\":{\"subtitleRgb\":5636095,\"stayTicks\":30}}", in.toArray(String[]::new));
        assertEquals(expected, lines(out, "[chat] @", "[title] ", "[subtitle]"), out);
        assertTrue(out.contains("[title times] fade in 0, stay 30, fade out 8\n"), out);
    }

    @Test
    void otherChatFeaturesReply() throws Exception {
        String out = run(null, "chat You were killed by Arachne", "chat You were kicked while joining that server!",
                "chat PUZZLE FAIL! Player killed a Blaze in the wrong order! Yikes!",
                "chat PUZZLE FAIL! Steve killed a Blaze in the wrong order! Yikes!",
                "chat RNG METER! Reselected the Giant's Sword for Floor 7!",
                "chat [FEAR] Public Speaking Demon: Say something interesting Player!",
                "chat [FEAR] Public Speaking Demon: Speak Player!",
                "chat B" + SMOL, "chat Ba" + SMOL, "chat Bac" + SMOL, "chat Bact" + SMOL, "chat Bacte" + SMOL,
                "chat [BOSS] Wither King" + RAG, "tick");
        assertEquals(List.of("/warp arachne", "/pc I got kicked", "/gfs Architect_first_draft 1",
                "/pc [RNG Meter] Dropped Giant's Sword", "/ac [FEAR] Public Speaking Demon: Say something interesting",
                "/ac Bacte fight started! Phase 1/4", "/ac Bacte is on Phase 2/4", "/ac Bacte is now on Phase 3/4",
                "/ac Bacte has advanced to Phase 4/4", "/ac Bacte is now dead."), sent(out), out);
        assertEquals(List.of("[title] §eRag Axe", "[title times] fade in 0, stay 60, fade out 0"),
                lines(out, "[title", "[subtitle]"), out);
    }

    @Test
    void balRespawnNotifiesOnceAfter1680Ticks() throws Exception {
        String out = run(null, "chat You gained +19 Bits for killing Bal!", "tick 1679", "chat @", "tick", "tick 3000");
        assertEquals(List.of("[chat] @", "[chat] §eBal is Spawning!", "[sound] minecraft:entity.cat.ambient volume 1.0 pitch 1.0"),
                lines(out, "[chat] @", "[chat] §eBal", "[sound]"), out);
    }

    @Test
    void discordSecurityHiderRemovesTheWarning() throws Exception {
        String warning = "Please be mindful of Discord links in chat as they may pose a security risk";
        String out = run(null, "chat Welcome! " + warning, "chat " + warning, "chat Hello world",
                "/hags discordhider off", "chat Hi " + warning);
        assertEquals(List.of("[chat] Welcome!", "[chat] Hello world", "[chat] Discord Security Hider: OFF",
                "[chat] Hi " + warning), lines(out, "[chat]"), out);
    }

    @Test
    void dungeonAndKuudraRefillTopUpWhatIsMissing() throws Exception {
        String out = run("{\"dungeonRefill\":{\"mode\":\"ALL\"}}", "give 0 3 Ender Pearl", "give 5 2 Ender Pearl",
                "give 1 10 Superboom TNT", "give 2 60 Trap", "chat [BOSS] Necron: All this, for nothing...",
                "chat @", "tick 39", "chat @", "tick", "tick 39", "chat @", "tick", "tick 200",
                "chat KUUDRA DOWN!", "give 3 11 Ender Pearl", "chat KUUDRA DOWN!");
        assertEquals(List.of("[to server] /gfs ender_pearl 11", "[chat] @", "[chat] @", "[to server] /gfs superboom_tnt 54",
                "[chat] @", "[to server] /gfs trap 4", "[to server] /gfs ender_pearl 11"),
                lines(out, "[chat] @", "[to server]"), out);
    }

    @Test
    void witherStuckFollowsConfigScreenAndCommandsWithoutRestart() throws Exception {
        String stuck = "chat [BOSS] Storm: Oof";
        String out = run("{\"witherStuck\":{\"cooldownMs\":0,\"titleText\":\"&cStuck &lNOW\"}}",
                stuck, "tick", "/hags gui", "tick", "set 3 off", "save", "close", stuck, "tick",
                "/hags stuck status", "/hags stuck on", stuck, "tick", stuck, "tick",
                "/hags stuck off", stuck, "tick", "/hags stuck status");
        assertEquals(List.of("[title] §cStuck §lNOW", "[chat] Wither Stuck is OFF.", "[chat] Wither Stuck: ON",
                "[title] §cStuck §lNOW", "[title] §cStuck §lNOW", "[chat] Wither Stuck: OFF", "[chat] Wither Stuck is OFF."),
                lines(out, "[title] ", "[chat] Wither"), out);
    }

    @Test
    void partyChatRules() throws Exception {
        String out = run(null, "/hags nogod add GOD", "chat Guild > Steve: god", "chat Party > Haadlit: hi",
                "chat §9Party §8> §b[MVP§c+§b] Alex§f: GodLike", "tick 200",
                "playerchat Party > Bob: I love my DOG", "chat §9Party §8> Bob§f: haadlit");
        assertEquals(List.of("/pc No God!", "/p kick Alex", "/p invite Alex", "/pc The dog always returns to its vomit",
                "/pc Headlight*"), sent(out), out);
    }

    @Test
    void bossLineRules() throws Exception {
        String out = run("{\"dungeonRefill\":{\"mode\":\"ENDERPEARLS\"}}",
                "chat [BOSS] Storm: ENERGY HEED MY CALL", "chat §4[BOSS] Storm§c: THUNDER LET ME BE YOUR CATALYST!",
                "chat Maxor: YOU TRICKED ME!", "chat [BOSS] Maxor: YOU TRICKED ME! haha", "chat §4[BOSS] Storm§c: Ouch, that hurt!",
                "chat [BOSS] Wither King: I no longer wish to fight",
                "chat §4[BOSS] Wither King§c" + RAG,
                "chat KUUDRA DOWN! GG", "chat §a§lKUUDRA DOWN!", "chat [BOSS] Necron: All this, for nothing",
                "chat §e[BOSS] §cLivid: Impossible! How did you figure out which one I was?!", "tick 46",
                "chat                 Master Mode The Catacombs - Floor IV");
        assertEquals(List.of("/gfs ender_pearl 16", "/gfs ender_pearl 16", "/gfs ender_pearl 16"), sent(out), out);
        assertEquals(List.of("[title] ⚠ WITHER STUCK! ⚠ (#8B0000)", "[title] §eRag Axe", "[subtitle] Pad: 2.5 (#FF55FF)"),
                lines(out, "[title] ", "[subtitle]"), out);
    }

    @Test
    void otherChatRules() throws Exception {
        String out = run(null, "chat You were kicked while joining that server! Try again",
                "chat §cYou were kicked while joining that server!", "chat §c ☠ §7You were killed by Arachne's Brood§7.",
                "chat PUZZLE FAIL! player lost Tic Tac Toe! Yikes!",
                "chat §c§lPUZZLE FAIL! §r§ePlayer §ewas fooled by §aSteve§e! §4Yikes!",
                "chat Guild > RNG METER! Reselected the Giant's Sword for Floor 7!",
                "chat §d§lRNG METER! §r§dReselected the §6Necron's Handle §dfor §9Floor 7§d!",
                "chat [FEAR] Public Speaking Demon: Speak Mr Player!", "chat §c[FEAR] Public Speaking Demon: Speak Player!",
                "chat Bacter" + SMOL, "chat §aBa §eis vulnerable!! Strike it while it's smol!",
                "chat You gained +20 Bits for killing Bal!", "tick 1680", "chat @",
                "chat §bYou gained +38 Bits for killing Bal!", "tick 1680");
        assertEquals(List.of("/pc I got kicked", "/warp arachne", "/gfs Architect_first_draft 1",
                "/pc [RNG Meter] Dropped Necron's Handle", "/ac [FEAR] Public Speaking Demon: Speak!",
                "/ac Bacte is on Phase 2/4"), sent(out), out);
        assertEquals(List.of("[chat] @", "[chat] §eBal is Spawning!"), lines(out, "[chat] @", "[chat] §eBal"), out);
    }

    @Test
    void disabledFeaturesStaySilent() throws Exception {
        // Every chat feature's section with enabled false; dungeonRefill's mode is DISABLED by default.
        String off = String.join(":{\"enabled\":false},", "{\"noGod\"", "\"proverbs\"", "\"witherStuck\"", "\"padTimer\"",
                "\"arachneRespawn\"", "\"kickAnnouncer\"", "\"resetPuzzle\"", "\"rngMeterAnnouncer\"", "\"publicSpeakingDemon\"",
                "\"balRespawnSound\"", "\"bactePhaseAnnouncer\"", "\"ragAxeNotifier\"", "\"kuudraAutoRefill\"")
                + ":{\"enabled\":false}}";
        String out = run(off, "/hags nogod add god", "chat Party > Steve: god Haadlit", "chat [BOSS] Maxor: YOU TRICKED ME!",
                "chat [BOSS] Storm: ENERGY HEED MY CALL!", "chat You were killed by Arachne",
                "chat You were kicked while joining that server!", "chat PUZZLE FAIL! Player lost Tic Tac Toe! Yikes!",
                "chat RNG METER! Reselected the Giant's Sword for Floor 7!", "chat [FEAR] Public Speaking Demon: Speak Player!",
                "chat You gained +19 Bits for killing Bal!", "chat B" + SMOL,
                "chat [BOSS] Wither King" + RAG,
                "chat KUUDRA DOWN!", "chat [BOSS] Necron: All this, for nothing...", "tick 2000");
        assertTrue(out.contains("[chat] KUUDRA DOWN!"), out);
        assertEquals(List.of(), lines(out, "[to server]", "[title", "[subtitle]", "[sound]", "[chat] §eBal"), out);
    }
}
