/*
 * Starts the client in a fresh temporary game directory for each test, feeds it a script of input
 * lines and checks the printed [draw], [perspective], [entity] and [skin] lines. A feature is
 * switched on either by writing config/hags.json before the start or by a /hags command. It is
 * switched off mid-script through the config screen ("/hags gui", then "set", "save", "close") or
 * by a command, so most tests also check that the output stops once the feature is off.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudRenderEntityTest {
    @TempDir
    Path gameDir;

    @Test
    void tickTimerDrawsTicksToTheNext40BelowTheCentre() throws Exception {
        // Written before run() starts the process, so the tick timer is on from the first script
        // line.
        StandInClient.writeConfig(gameDir, "{\"tickTimer\":{\"enabled\":true}}");
        // 85 is 35 short of 120, the next multiple of 40, so the timer shows 35 in green.
        String out = StandInClient.run(gameDir, "time 85", "tick", "render");
        assertTrue(out.contains("[draw] text \"35\" at 207,130 #FF55FF55 shadow\n"), out);
    }

    @Test
    void tickTimerColoursAndOff() throws Exception {
        StandInClient.writeConfig(gameDir, "{\"tickTimer\":{\"enabled\":true}}");
        // The times 29, 30, 34 and 35 leave 11, 10, 6 and 5 ticks, which bracket the colour
        // changes: green at 11, orange from 10 down to 6, red at 5.
        String out = StandInClient.run(gameDir, "time 29", "tick", "render", "time 30", "tick", "render",
                "time 34", "tick", "render", "time 35", "tick", "render",
                "/hags gui", "tick", "set 19 false", "save", "close", "time 50", "tick", "render");
        assertTrue(out.contains("\"11\" at 207,130 #FF55FF55"), out);
        assertTrue(out.contains("\"10\" at 207,130 #FFFFAA00"), out);
        // The text moves from x 207 to 210 once the count is a single digit.
        assertTrue(out.contains("\"6\" at 210,130 #FFFFAA00"), out);
        assertTrue(out.contains("\"5\" at 210,130 #FFFF5555"), out);
        // Only output after the config screen closes is checked, so draws made before the option
        // was turned off do not count.
        assertFalse(out.substring(out.indexOf("[screen] none")).contains("[draw]"), out);
    }

    @Test
    void skipFrontPerspectiveGoesFromBackToFirstPerson() throws Exception {
        StandInClient.writeConfig(gameDir, "{\"skipFrontPerspective\":{\"enabled\":true}}");
        // With the option on, two presses go to the back view and then to first person; after it
        // is turned off, three presses pass through the front view as well.
        String out = StandInClient.run(gameDir, "key f5", "key f5", "/hags gui", "tick", "set 18 false", "save", "close",
                "key f5", "key f5", "key f5");
        assertTrue(out.contains("[perspective] third person back\n[perspective] first person\n"), out);
        assertTrue(out.contains("[perspective] third person back\n[perspective] third person front\n[perspective] first person\n"), out);
    }

    @Test
    void bossHitboxDrawsDragonPartsAndWitherBox() throws Exception {
        String out = StandInClient.run(gameDir, "/hags hitbox on", "spawn 1 ender_dragon", "spawn 2 wither", "render",
                "/hags hitbox dragon 0 255 0", "render", "/hags hitbox off", "render");
        // 8 part boxes of 12 edges each; the outer box would give 12 segments over x -8..8.
        assertTrue(out.contains("[draw] lines #FFFF00FF: 96 segments, x -6.50..6.50 y 1.38..6.38 z 3.50..18.00\n"
                + "[draw] lines #FFFFFFFF: 12 segments, x -0.45..0.45 y -1.62..1.88 z 4.55..5.45\n"), out);
        // The colour given by /hags hitbox dragon 0 255 0 shows up with full alpha as #FF00FF00.
        assertTrue(out.contains("[draw] lines #FF00FF00: 96 segments"), out);
        assertFalse(out.substring(out.indexOf("Boss hitbox: OFF")).contains("[draw]"), out);
    }

    @Test
    void damageTruncationShortensInvisibleStandNames() throws Exception {
        // The rename checks that a name is shortened again after it changes, and that
        // 2,500,000,000, which is past the int range, still becomes 2.5B.
        String out = StandInClient.run(gameDir, "spawn 5 armor_stand invisible ✧1,234,567✧", "entities",
                "rename 5 ✧2,500,000,000✧", "entities");
        assertTrue(out.contains("[entity] 5 armor_stand \"✧1.2M✧\" name visible: true\n"), out);
        assertTrue(out.contains("[entity] 5 armor_stand \"✧2.5B✧\" name visible: true\n"), out);
    }

    @Test
    void damageTruncationLeavesOtherNamesAndStopsWhenOff() throws Exception {
        // Each stand misses one condition: no ✧ marks, brackets instead, a value under a thousand,
        // a visible stand, and a spawn after /hags damage off; all keep their names and hidden
        // name tags.
        String out = StandInClient.run(gameDir, "spawn 6 armor_stand invisible 1,234 Damage",
                "spawn 7 armor_stand invisible [1,234,567]", "spawn 8 armor_stand invisible ✧999✧",
                "spawn 9 armor_stand ✧1,234,567✧", "/hags damage off", "spawn 10 armor_stand invisible ✧1,234,567✧", "entities");
        assertTrue(out.contains("[entity] 6 armor_stand \"1,234 Damage\" name visible: false\n"
                + "[entity] 7 armor_stand \"[1,234,567]\" name visible: false\n"
                + "[entity] 8 armor_stand \"✧999✧\" name visible: false\n"
                + "[entity] 9 armor_stand \"✧1,234,567✧\" name visible: false\n"
                + "[entity] 10 armor_stand \"✧1,234,567✧\" name visible: false\n"), out);
    }

    @Test
    void developerCapeShowsTheBundledTexture() throws Exception {
        // The first UUID gets the bundled dev1 cape and another UUID gets none; the third line
        // checks that the bundled cape replaces a cape the skin already names.
        String out = StandInClient.run(gameDir, "skin 222d2b1c-c46d-462c-812b-d6ba9b7f86ca", "skin 00000000-0000-0000-0000-000000000001",
                "skin 222d2b1c-c46d-462c-812b-d6ba9b7f86ca minecraft:capes/migrator.png");
        String body = "[skin] body minecraft:textures/entity/player/wide/steve.png, cape ";
        String dev1 = body + "harriaddons-gaming-suite:textures/capes/dev1.png, elytra none\n";
        assertTrue(out.contains(dev1 + body + "none, elytra none\n" + dev1), out);
        for (String cape : new String[] {"dev1", "dev2"}) {
            // The textures are read from the mod's class output directory named by
            // hags.modClasses, the same path the client gets on its class path.
            Path png = Path.of(System.getProperty("hags.modClasses"), "assets/harriaddons-gaming-suite/textures/capes/" + cape + ".png");
            BufferedImage image = ImageIO.read(png.toFile());
            assertEquals("64x32", image.getWidth() + "x" + image.getHeight(), cape);
        }
    }
}
