/*
 * Opens the tool's window on the Swing event thread. The frame is built once and kept in a static
 * field; every later open call makes it visible and brings it to the front. Closing only hides the
 * frame, so the next open shows the same panels with their sliders and results unchanged.
 */
package com.example.modules.coffee.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class GrindSteepWindow {

    /**
     * Read and written only inside invokeLater, so it stays confined to the event thread.
     */
    private static JFrame frame;

    private GrindSteepWindow() {}

    public static void open() {
        SwingUtilities.invokeLater(() -> {
            // With no display, the method logs and returns, and no frame is ever created.
            if (GraphicsEnvironment.isHeadless()) {
                System.err.println("[HAGS] Headless AWT detected; cannot open window!");
                return;
            }

            if (frame == null) {
                frame = buildFrame();
            }

            // Briefly pin the window on top so it comes to the front
            frame.setVisible(true);
            frame.setState(Frame.NORMAL);
            frame.setAlwaysOnTop(true);
            frame.toFront();
            frame.requestFocus();
            frame.setAlwaysOnTop(false);
        });
    }

    private static JFrame buildFrame() {
        JFrame f = new JFrame("HarriAddons: Grind & Steep - Powered by Eigenbrew 1.0");
        // Hiding instead of disposing keeps the frame reusable, and closing it does not end the
        // process.
        f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        CoffeeRootPanel root = new CoffeeRootPanel();
        root.setBorder(BorderFactory.createEmptyBorder(32, 32, 32, 32));

        // With no horizontal scrollbar the content width follows the viewport, so only height
        // overflow scrolls.
        JScrollPane scroll = new JScrollPane(
                root,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
        );
        // Without this, wheel scrolling moves only a few pixels per notch.
        scroll.getVerticalScrollBar().setUnitIncrement(18);
        scroll.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        scroll.getViewport().setBackground(new Color(245, 245, 245));
        root.setBackground(Color.WHITE);

        f.setContentPane(scroll);

        f.setSize(1040, 760);
        f.setMinimumSize(new Dimension(820, 560));
        // Passing null centers the frame on the screen.
        f.setLocationRelativeTo(null);

        return f;
    }
}
