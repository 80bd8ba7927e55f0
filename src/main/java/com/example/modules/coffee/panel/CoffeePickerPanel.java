/*
 * Builds the input form: a bold title, eight labelled 0–100 sliders in a two-column grid, and a
 * Recommend button. Clicking the button runs whatever callback was last passed to setOnRecommend.
 * buildUserVector then reads each slider, in the order it was added, as a value from 0 to 1, so
 * the owner reads the sliders from inside that callback.
 */
package com.example.modules.coffee.panel;

import com.example.modules.coffee.data.CoffeeRepository;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CoffeePickerPanel extends JPanel {

    /**
     * Null until setOnRecommend is called, and a click while it is null does nothing.
     */
    private Runnable onRecommend;

    /**
     * Holds the sliders in the order addSlider was called, and that order fixes each slider's
     * index in the user vector.
     */
    private final List<JSlider> sliders = new ArrayList<>();
    private final JButton recommend;

    public CoffeePickerPanel(CoffeeRepository repo) {
        super(new BorderLayout(10, 10));

        JLabel title = new JLabel("Grind & Steep");
        title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));

        JLabel subtitle = new JLabel("Move sliders, then click Recommend.");
        subtitle.setFont(subtitle.getFont().deriveFont(Font.PLAIN, 12f));

        JPanel head = new JPanel(new GridLayout(2, 1));
        head.add(title);
        head.add(subtitle);
        add(head, BorderLayout.NORTH);

        // Zero rows means any number of rows with two columns, so each label sits to the left of
        // its own slider.
        JPanel grid = new JPanel(new GridLayout(0, 2, 10, 8));

        // The call order sets the vector layout: caffeine is index 0, strength 1, sweetness 2,
        // milk 3, bitterness 4, novelty 5, temperature 6 and decaf 7.
        addSlider(grid, "Caffeine", 70);
        addSlider(grid, "Strength", 80);
        addSlider(grid, "Sweetness", 20);
        addSlider(grid, "Milk", 10);
        addSlider(grid, "Bitterness", 60);
        addSlider(grid, "Novelty", 15);
        // Defaults to 0, the Hot end of this slider.
        addSlider(grid, "Temperature (Hot \u2192 Iced)", 0);
        addSlider(grid, "Prefer decaf-friendly", 0);

        add(grid, BorderLayout.CENTER);

        recommend = new JButton("Recommend");
        recommend.addActionListener(e -> {
            if (onRecommend != null) onRecommend.run();
        });

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(recommend);
        add(bottom, BorderLayout.SOUTH);
    }

    public void setOnRecommend(Runnable r) {
        this.onRecommend = r;
    }

    /**
     * Divides each raw value by 100, so a slider at 70 gives 0.7. The array has one entry per
     * slider, so there are eight with the current form.
     */
    public double[] buildUserVector() {
        double[] v = new double[sliders.size()];
        for (int i = 0; i < sliders.size(); i++) {
            v[i] = sliders.get(i).getValue() / 100.0;
        }
        return v;
    }

    private void addSlider(JPanel grid, String label, int defaultValue) {
        JLabel l = new JLabel(label);
        JSlider s = new JSlider(0, 100, defaultValue);
        s.setPaintTicks(true);
        s.setMajorTickSpacing(25);
        s.setMinorTickSpacing(5);
        s.setPaintLabels(false);
        sliders.add(s);

        grid.add(l);
        grid.add(s);
    }
}
