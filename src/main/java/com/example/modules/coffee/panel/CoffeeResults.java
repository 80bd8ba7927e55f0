/*
 * Shows the last recommendation as text. setResult stores the result and re-renders it, and
 * toggling the "Reasoning mode" checkbox re-renders the same stored result. In plain mode the text
 * shows only the winner's details and a tip. In reasoning mode it adds numbered top scores, strong
 * preferences, things being avoided, up to six per-feature contributions by size, and runner-ups
 * with the reason each one lost.
 */
package com.example.modules.coffee.panel;

import com.example.modules.coffee.eigenbrew.EigenbrewRecommender;
import com.example.modules.coffee.model.CoffeeDrink;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CoffeeResults extends JPanel {

    private final JCheckBox reasoningMode = new JCheckBox("Reasoning mode");
    private final JLabel header;
    private final JTextArea body;

    /**
     * Kept so the checkbox can rebuild the text without asking for a new recommendation.
     */
    private EigenbrewRecommender.RecommendationResult last;

    public CoffeeResults() {
        super(new BorderLayout(10, 10));

        reasoningMode.setFocusable(false);

        header = new JLabel("Results");
        header.setFont(header.getFont().deriveFont(Font.BOLD, 18f));

        body = new JTextArea();
        body.setEditable(false);
        body.setLineWrap(true);
        body.setWrapStyleWord(true);

        JPanel top = new JPanel(new BorderLayout());
        top.add(header, BorderLayout.WEST);
        top.add(reasoningMode, BorderLayout.EAST);

        add(top, BorderLayout.NORTH);
        add(new JScrollPane(body), BorderLayout.CENTER);

        reasoningMode.addActionListener(e -> refresh());
    }

    public void setResult(EigenbrewRecommender.RecommendationResult r) {
        this.last = r;
        refresh();
    }

    private void refresh() {
        // A null result or a result without a winner shows the placeholder text, so
        // setResult(null) clears the panel.
        if (last == null || last.winner == null) {
            header.setText("Results");
            body.setText("No recommendation yet.");
            return;
        }

        CoffeeDrink win = last.winner;
        header.setText("Pick: " + safe(win.name()));

        StringBuilder sb = new StringBuilder();

        sb.append("Loaded drinks: ").append(last.drinkCount).append("\n\n");

        sb.append("Drink: ").append(safe(win.name())).append("\n");
        if (notBlank(win.family())) sb.append("Family: ").append(win.family()).append("\n");
        sb.append("Hot: ").append(win.hot() ? "yes" : "no").append("\n");
        sb.append("Iced: ").append(win.iced() ? "yes" : "no").append("\n");
        sb.append("Decaf-friendly: ").append(win.decafFriendly() ? "yes" : "no").append("\n");

        if (notBlank(win.blurb())) {
            sb.append("\n");
            sb.append(win.blurb().trim()).append("\n");
        }

        // Plain mode stops here. The caret is moved to 0 so the scroll pane opens at the top of
        // the new text rather than at the end.
        if (!reasoningMode.isSelected()) {
            sb.append("\nTip: If the window is behind Minecraft, alt-tab.\n");
            body.setText(sb.toString());
            body.setCaretPosition(0);
            return;
        }

        sb.append("\n");

        if (last.topList != null && !last.topList.isEmpty()) {
            sb.append("Top scores\n");
            // The list is numbered from 1, and each score is printed to three decimals in the
            // default locale's format.
            for (int i = 0; i < last.topList.size(); i++) {
                EigenbrewRecommender.Alternative a = last.topList.get(i);
                sb.append(i + 1).append(". ").append(safe(a.drink.name()))
                        .append(" (").append(String.format("%.3f", a.score)).append(")")
                        .append("\n");
            }
            sb.append("\n");
        }

        if (last.strongPreferences != null && !last.strongPreferences.isEmpty()) {
            sb.append("Strong preference: ").append(String.join(", ", last.strongPreferences)).append("\n");
        }
        if (last.avoiding != null && !last.avoiding.isEmpty()) {
            sb.append("Avoiding: ").append(String.join(", ", last.avoiding)).append("\n");
        }

        sb.append("\nWhy this won\n");
        List<Map.Entry<String, Double>> entries = new ArrayList<>(last.contributionByFeature.entrySet());
        // The sort is ascending by absolute value, so the loop below walks backwards to visit the
        // largest effects first, whether their sign is positive or negative.
        entries.sort(Comparator.comparingDouble(e -> Math.abs(e.getValue())));

        // Walk from the largest absolute contribution down, showing at most six noticeable ones
        int shown = 0;
        for (int i = entries.size() - 1; i >= 0 && shown < 6; i--) {
            String feature = entries.get(i).getKey();
            double val = entries.get(i).getValue();
            // Skipped entries don't count toward the six shown. For example, with caffeine 0.30,
            // milk -0.45 and novelty 0.005, the text prints "Penalty: milk (-0.45)" first, then
            // "Matches caffeine (+0.30)", and leaves out novelty.
            if (Math.abs(val) < 0.01) continue;
            sb.append(formatContribution(feature, val)).append("\n");
            shown++;
        }

        sb.append("\n");
        // The heading is printed in both branches, so an empty or null list still shows "(none)"
        // under it.
        if (last.alternatives != null && !last.alternatives.isEmpty()) {
            sb.append("Closest alternatives\n");
            for (EigenbrewRecommender.Alternative a : last.alternatives) {
                sb.append("Runner-up: ").append(safe(a.drink.name()))
                        .append(" (").append(String.format("%.3f", a.score)).append("). ")
                        .append(safe(a.whyLost))
                        .append("\n");
            }
        } else {
            sb.append("Closest alternatives\n");
            sb.append("(none)\n");
        }

        body.setText(sb.toString());
        body.setCaretPosition(0);
    }

    /**
     * The sign picks the wording: zero or more reads as a match with an explicit plus, and
     * anything negative reads as a penalty. Values have two decimals.
     */
    private static String formatContribution(String feature, double val) {
        String pretty = featureName(feature);
        if (val >= 0) {
            return "Matches " + pretty + " (+" + String.format("%.2f", val) + ")";
        } else {
            return "Penalty: " + pretty + " (" + String.format("%.2f", val) + ")";
        }
    }

    /**
     * Only "decaf" is renamed; every other key, including unknown ones, is shown as it is.
     */
    private static String featureName(String key) {
        return switch (key) {
            case "caffeine" -> "caffeine";
            case "strength" -> "strength";
            case "sweetness" -> "sweetness";
            case "milk" -> "milk";
            case "bitterness" -> "bitterness";
            case "novelty" -> "novelty";
            case "temperature" -> "temperature";
            case "decaf" -> "decaf support";
            default -> key;
        };
    }

    private static boolean notBlank(String s) {
        return s != null && !s.isBlank();
    }

    /**
     * Turns null into an empty string so a missing name or reason never prints as "null".
     */
    private static String safe(String s) {
        return s == null ? "" : s;
    }
}
