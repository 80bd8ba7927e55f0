/*
 * Top-level panel that joins the form and the results. It loads the default repository and creates
 * one recommender per panel. Each Recommend click reads the slider vector, scores it against the
 * repository, and passes the result to the results view.
 */
package com.example.modules.coffee.panel;

import com.example.modules.coffee.data.CoffeeRepository;
import com.example.modules.coffee.eigenbrew.EigenbrewRecommender;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CoffeeRootPanel extends JPanel {

    private final CoffeePickerPanel picker;
    private final CoffeeResults results;

    /**
     * Field initializers run before the constructor body, so the repository already exists when
     * the picker is built.
     */
    private final CoffeeRepository repo = CoffeeRepository.loadDefault();
    private final EigenbrewRecommender recommender = new EigenbrewRecommender();

    public CoffeeRootPanel() {
        super(new BorderLayout(12, 12));

        picker = new CoffeePickerPanel(repo);
        results = new CoffeeResults();

        add(picker, BorderLayout.NORTH);
        add(results, BorderLayout.CENTER);

        picker.setOnRecommend(() -> {
            double[] user = picker.buildUserVector();
            results.setResult(recommender.recommend(repo, user));
        });
    }
}
