package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.modules.coffee.panel.CoffeeRootPanel;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks the Grind & Steep window: launched into a child JVM, ended with the client, skipped when
 * the feature is off, plus the panel's picks.
 */
class GrindSteepTest {
    @TempDir
    Path gameDir;

    /**
     * Set by collect(); a test joins it to be sure all output is in the buffer before checking.
     */
    private Thread reader;

    private static final String LAUNCHED = "[chat] [HAGS] Launched HarriAddons: Grind & Steep\n";

    @Test
    void grindOpensTheWindowInAChildJvmThatEndsWithTheClient() throws Exception {
        // The X server outlives the client by a minute, so only the mod can end the child in time.
        Process p = StandInClient.start(gameDir, List.of("xvfb-run", "-a", "sh", "-c", "\"$@\"; sleep 60", "sh"));
        StringBuffer out = collect(p);
        try (Writer in = p.outputWriter()) {
            in.write("/hags grind\n");
            in.flush();
            // waitUntil allows up to 30 s for the child JVM to appear.
            waitUntil(() -> java(p, "GrindSteepMain").isPresent());
            ProcessHandle client = java(p, "client.main.Main").orElseThrow(), child = java(p, "GrindSteepMain").orElseThrow();
            Thread.sleep(3000); // with no usable display or classes it would have ended by now
            assertTrue(child.isAlive(), out::toString);
            in.write("quit\n");
            in.flush();
            // waitUntil does not fail on timeout, so the assertion after it is what fails.
            waitUntil(() -> !client.isAlive() && !child.isAlive());
            assertFalse(client.isAlive() || child.isAlive(), "Grind & Steep outlived the client");
            assertTrue(out.toString().contains(LAUNCHED), out::toString);
        } finally {
            // Kills the sleep and any leftover JVM so a failed run does not wait out the minute.
            p.descendants().forEach(ProcessHandle::destroyForcibly);
            p.waitFor(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void aliasesNoDisplayAndTheFeatureOff() throws Exception {
        // Without DISPLAY the window cannot open, yet the client must go on taking input.
        Process p = StandInClient.start(gameDir, List.of("env", "-u", "DISPLAY"));
        StringBuffer out = collect(p);
        try (Writer in = p.outputWriter()) {
            in.write("/hags coffee\n/hags brew\n");
            in.flush();
            // The rest is sent only once the launch has failed.
            waitUntil(() -> out.indexOf("Can't connect to X11 window server") >= 0);
            // click 8 and save switch the feature off, so the last /hags grind must only print the
            // disabled message.
            in.write("/hags gui\ntick\nclick 8\nsave\nclose\n/hags grind\nquit\n");
            in.close();
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
            reader.join(10_000);
            String text = out.toString();
            assertTrue(text.contains("java.awt.AWTError: Can't connect to X11 window server"), text);
            assertTrue(text.contains("[screen] none\n[chat] Grind & Steep is disabled; enable it in HAGS Toggles.\n"), text);
            // A limit of -1 keeps trailing empty parts, so parts minus one counts LAUNCHED even
            // when it ends the text.
            assertEquals(2, text.split(java.util.regex.Pattern.quote(LAUNCHED), -1).length - 1, text); // coffee and brew, not grind when off
        } finally {
            p.descendants().forEach(ProcessHandle::destroyForcibly);
            p.destroyForcibly();
        }
    }

    @Test
    void panelRecommendsExplainsAndFollowsTemperature() {
        List<Component> all = new ArrayList<>();
        walk(new CoffeeRootPanel(), all);
        // Index order follows the walk; index 6 is taken to be the temperature slider below.
        List<JSlider> sliders = all.stream().filter(JSlider.class::isInstance).map(JSlider.class::cast).toList();
        JButton recommend = find(all, JButton.class);
        JCheckBox reasoning = find(all, JCheckBox.class);
        JTextArea body = find(all, JTextArea.class);
        // The header is found by its starting text, which the first Recommend click replaces.
        JLabel header = all.stream().filter(c -> c instanceof JLabel l && l.getText().equals("Results"))
                .map(JLabel.class::cast).findFirst().orElseThrow();

        recommend.doClick();
        assertEquals("Pick: French Press", header.getText());
        assertTrue(body.getText().startsWith("Loaded drinks: 16\n\nDrink: French Press\nFamily: Filter & Brewed\n"
                + "Hot: yes\nIced: no\nDecaf-friendly: yes\n\nCoarse grounds steeped"), body.getText());
        assertFalse(body.getText().contains("Top scores"), body.getText());

        // Ticking the box must rewrite the body without another Recommend click.
        reasoning.doClick();
        for (String part : List.of("\nTop scores\n1. French Press (0.", "\nStrong preference: strength, caffeine\n",
                "\nWhy this won\nMatches ", "\nClosest alternatives\nRunner-up: ", "). Lost because ")) {
            assertTrue(body.getText().contains(part), body.getText());
        }

        sliders.get(6).setValue(100); // Temperature: fully iced
        recommend.doClick();
        assertEquals("Pick: Cold Brew", header.getText());
        assertTrue(body.getText().contains("Hot: no\nIced: yes\nDecaf-friendly: no\n"), body.getText());
    }

    @Test
    void grindSteepMainOpensItsWindowUnderXvfb() throws Exception {
        String cp = System.getProperty("hags.modClasses") + File.pathSeparator + System.getProperty("hags.stubsJar");
        // xdotool waits up to 30 s for a window with that title; the main is killed either way.
        Process p = new ProcessBuilder("xvfb-run", "-a", "sh", "-c", "\"$0\" -cp \"$1\" com.example.modules.coffee.panel.GrindSteepMain & "
                + "timeout 30 xdotool search --sync --name 'Grind & Steep' getwindowname; kill $!",
                System.getProperty("java.home") + "/bin/java", cp).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertTrue(out.contains("HarriAddons: Grind & Steep - Powered by Eigenbrew 1.0\n"), out);
    }

    /** Reads what p prints into a buffer while it runs; {@link #reader} ends when the output does. */
    private StringBuffer collect(Process p) {
        StringBuffer out = new StringBuffer();
        reader = new Thread(() -> p.inputReader(StandardCharsets.UTF_8).lines().forEach(l -> out.append(l).append('\n')));
        reader.setDaemon(true);
        reader.start();
        return out;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 600 × 50 ms = 30 s; a timeout returns quietly.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    /** The JVM under p running the given main class. */
    private static Optional<ProcessHandle> java(Process p, String main) {
        // Processes whose command cannot be read give "" and do not match.
        return p.descendants().filter(h -> h.info().command().orElse("").endsWith("/java")
                && h.info().commandLine().orElse("").contains(main)).findFirst();
    }

    private static void walk(Component c, List<Component> all) {
        all.add(c);
        if (c instanceof Container k) for (Component sub : k.getComponents()) walk(sub, all);
    }

    private static <T> T find(List<Component> all, Class<T> type) {
        return all.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }
}
