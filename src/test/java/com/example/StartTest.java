/*
 * Checks that the mod starts with the client, answers its /hags commands, passes other commands
 * through to the server and solves Quick Maths chat questions, saving a toggle to
 * config/hags.json.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path gameDir;

    @Test
    void modLoadsWithItsMixinsAndAnswersCommands() throws Exception {
        // 300 is past the colour bound of 255. The question 3x(4+2)-5 uses x for times and gives
        // 13. The 1+1 line comes after the solver is turned off.
        String out = StandInClient.run(gameDir,
                "/hags nogod status",
                "/hags hitbox dragon 1 2 300",
                "/warp hub",
                "chat QUICK MATHS! Solve: 3x(4+2)-5",
                "/hags quickmaths off",
                "chat QUICK MATHS! Solve: 1+1");
        assertTrue(out.contains("HAGS common init loaded"), out);
        assertTrue(out.contains("[chat] No God is ON.\n[chat] Blacklist size: 0\n"), out);
        assertTrue(out.contains("[chat] Integer must not be more than 255, found 300"), out);
        assertTrue(out.contains("[to server] /warp hub\n"), out);
        // Sent by the Quick Maths module, reached only through the system chat mixin.
        assertTrue(out.contains("[to server] /ac 13\n"), out);
        assertTrue(out.contains("[chat] Quick Maths Solver: OFF\n"), out);
        assertFalse(out.contains("/ac 2"), out);
        // The test never writes this file, so its contents come from the client saving the toggle.
        String config = Files.readString(gameDir.resolve("config/hags.json"));
        assertTrue(config.replaceAll("\\s", "").contains("\"quickMathsSolver\":{\"enabled\":false}"), config);
    }

    @Test
    void quickMathsRules() throws Exception {
        // The expected answers are 2+3x4 = 14 by precedence, (2+3)*4+100 = 120 with the § colour
        // codes in place, and 90/3-(8-1)x(2+1) = 30-21 = 9. "5+" is incomplete, the lower-case and
        // "Guild >" lines get no answer, and 300+3 comes after off.
        String out = StandInClient.run(gameDir,
                "chat QUICK MATHS! Solve: 2+3x4",
                "chat §e§lQUICK MATHS! §r§7Solve: (2+3)*4+100",
                "chat QUICK MATHS! Solve: 90/3-(8-1)x(2+1)",
                "chat QUICK MATHS! Solve: 5+",
                "chat quick maths! Solve: 50+50",
                "chat Guild > QUICK MATHS! Solve: 40+40",
                "/hags quickmaths off",
                "chat QUICK MATHS! Solve: 300+3");
        assertTrue(out.contains("[to server] /ac 14\n"), out);
        assertTrue(out.contains("[to server] /ac 120\n"), out);
        assertTrue(out.contains("[to server] /ac 9\n"), out);
        assertFalse(out.contains("/ac 100") || out.contains("/ac 80") || out.contains("/ac 303"), out);
        assertFalse(out.contains("[to server] /ac 5"), out);
    }
}
