/*
 * Ranks every drink in a repository against a user taste vector and explains the outcome. Each
 * drink is turned into an eight-slot vector in FEATURE_LABELS order, score takes a weighted mean
 * of per-axis closeness to the user, and the drinks are sorted best first. The winner's per-axis
 * matches feed the contribution map, the user vector alone feeds the strong/avoid summary, and
 * each runner-up's match array is compared with the winner's to pick the axis that cost it.
 * FEATURE_LABELS, DEFAULT_WEIGHTS and vectorFromDrink are indexed in parallel, so their order and
 * length must stay in step.
 */
package com.example.modules.coffee.eigenbrew;

import com.example.modules.coffee.data.CoffeeRepository;
import com.example.modules.coffee.model.CoffeeDrink;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class EigenbrewRecommender {

    /**
     * Slot order shared with the user vector and vectorFromDrink; the labels also become
     * contribution-map keys and are matched by name in lostBecause and humanizeKey.
     */
    private static final String[] FEATURE_LABELS = {
            "caffeine",
            "strength",
            "sweetness",
            "milk",
            "bitterness",
            "novelty",
            "temperature",
            "decaf"
    };

    /**
     * Larger weight means closeness on that axis moves the score more; with all eight axes present
     * the weights sum to 7.3, which is the divisor in score.
     */
    private static final double[] DEFAULT_WEIGHTS = {
            1.0,  // caffeine
            1.2,  // strength
            1.0,  // sweetness
            1.1,  // milk
            1.0,  // bitterness
            0.7,  // novelty
            0.7,  // temperature
            0.6   // decaf
    };

    /**
     * One ranked drink with its normalized score; topList entries carry an empty whyLost,
     * alternatives carry a one-line reason.
     */
    @Environment(EnvType.CLIENT)
    public static final class Alternative {
        public final CoffeeDrink drink;
        public final double score;
        public final String whyLost;

        public Alternative(CoffeeDrink drink, double score, String whyLost) {
            this.drink = drink;
            this.score = score;
            this.whyLost = whyLost;
        }
    }

    /**
     * For an empty repository, winner is null and winnerScore 0 with all collections empty, so
     * callers must check drinkCount or winner before use.
     */
    @Environment(EnvType.CLIENT)
    public static final class RecommendationResult {

        public final int drinkCount;
        public final CoffeeDrink winner;
        public final double winnerScore;

        public final Map<String, Double> contributionByFeature;
        public final List<String> strongPreferences;
        public final List<String> avoiding;

        public final List<Alternative> alternatives;   // runners-up with a reason they lost
        public final List<Alternative> topList;        // TopN (if enough drinks exist)

        public RecommendationResult(
                int drinkCount,
                CoffeeDrink winner,
                double winnerScore,
                Map<String, Double> contributionByFeature,
                List<String> strongPreferences,
                List<String> avoiding,
                List<Alternative> alternatives,
                List<Alternative> topList
        ) {
            this.drinkCount = drinkCount;
            this.winner = winner;
            this.winnerScore = winnerScore;
            this.contributionByFeature = contributionByFeature;
            this.strongPreferences = strongPreferences;
            this.avoiding = avoiding;
            this.alternatives = alternatives;
            this.topList = topList;
        }
    }

    /**
     * userVector must be non-null and is expected in FEATURE_LABELS order; a shorter vector simply
     * scores fewer axes.
     */
    public RecommendationResult recommend(CoffeeRepository repo, double[] userVector) {
        List<CoffeeDrink> drinks = repo.all();
        int count = drinks == null ? 0 : drinks.size();

        if (count == 0) {
            return new RecommendationResult(
                    0,
                    null,
                    0.0,
                    new LinkedHashMap<>(),
                    List.of(),
                    List.of(),
                    List.of(),
                    List.of()
            );
        }

        // Score all drinks once (cache both score + match arrays so we can explain relative differences).
        List<ScoredDrink> scored = new ArrayList<>(count);
        ScoredDrink best = null;

        for (CoffeeDrink d : drinks) {
            double[] dv = vectorFromDrink(d);
            ScoredDrink sd = score(userVector, dv);
            sd.drink = d;
            sd.drinkVector = dv;
            scored.add(sd);

            // Strict greater-than keeps the first drink in repository order on a tie; because
            // List.sort is stable, that same drink lands at index 0, so alternatives starting at
            // index 1 never repeat the winner.
            if (best == null || sd.score > best.score) best = sd;
        }

        scored.sort((a, b) -> Double.compare(b.score, a.score));

        Map<String, Double> contrib = buildContributionMap(best);

        TasteSummary summary = summarizeTaste(userVector);

        // Build TopN list
        List<Alternative> topList = new ArrayList<>();
        // Top list holds up to five drinks and includes the winner itself.
        for (int i = 0; i < Math.min(5, scored.size()); i++) {
            ScoredDrink s = scored.get(i);
            topList.add(new Alternative(s.drink, s.score, ""));
        }

        // Alternatives list: runners-up after the winner
        List<Alternative> alts = new ArrayList<>();
        // Indices 1 to 3 give at most three runners-up, fewer when the repository is small.
        for (int i = 1; i < Math.min(4, scored.size()); i++) {
            ScoredDrink s = scored.get(i);
            String whyLost = whyLostOneLine(userVector, best, s);
            alts.add(new Alternative(s.drink, s.score, whyLost));
        }

        return new RecommendationResult(
                count,
                best.drink,
                best.score,
                contrib,
                summary.strong,
                summary.avoid,
                alts,
                topList
        );
    }

    @Environment(EnvType.CLIENT)
    private static final class ScoredDrink {
        CoffeeDrink drink;
        double[] drinkVector;
        double score;
        /**
         * Same length as the number of axes scored, so index i lines up with FEATURE_LABELS[i].
         */
        double[] match; // per-feature match 0..1
    }

    private ScoredDrink score(double[] user, double[] drinkVec) {
        // Capping by the weights length keeps every index valid for DEFAULT_WEIGHTS and
        // FEATURE_LABELS even if a vector is longer.
        int n = Math.min(Math.min(user.length, drinkVec.length), DEFAULT_WEIGHTS.length);

        double score = 0.0;
        double wsum = 0.0;
        double[] match = new double[n];

        for (int i = 0; i < n; i++) {
            double u = clamp01(user[i]);
            double d = clamp01(drinkVec[i]);
            double w = DEFAULT_WEIGHTS[i];

            // Both sides are clamped to 0..1, so m is also in 0..1; e.g. user caffeine 0.8 against
            // drink 0.5 gives m = 0.7, adding 0.7 to score with weight 1.0.
            double m = 1.0 - Math.abs(u - d);
            match[i] = m;
            score += w * m;
            wsum += w;
        }

        ScoredDrink out = new ScoredDrink();
        // Dividing by the summed weights keeps the score in 0..1, with 1 meaning an exact match on
        // every scored axis; wsum is zero only when no axis was scored.
        out.score = (wsum <= 0) ? 0.0 : (score / wsum);
        out.match = match;
        return out;
    }

    /**
     * Positive entries mean the winner matched that axis better than halfway; e.g. a strength
     * match of 0.9 gives (0.9 - 0.5) * 1.2 = 0.48.
     */
    private Map<String, Double> buildContributionMap(ScoredDrink best) {
        Map<String, Double> out = new LinkedHashMap<>();
        if (best == null || best.match == null) return out;

        int n = best.match.length;
        for (int i = 0; i < n; i++) {
            // (match - 0.5) * weight
            double delta = (best.match[i] - 0.5) * DEFAULT_WEIGHTS[i];
            out.put(FEATURE_LABELS[i], round2(delta));
        }
        return out;
    }

    @Environment(EnvType.CLIENT)
    private static final class TasteSummary {
        final List<String> strong;
        final List<String> avoid;

        TasteSummary(List<String> strong, List<String> avoid) {
            this.strong = strong;
            this.avoid = avoid;
        }
    }

    /**
     * Strong keeps up to three features at 0.70 or above, highest first; avoid keeps up to two at
     * 0.25 or below, lowest first; temperature and decaf never appear in either list.
     */
    private TasteSummary summarizeTaste(double[] userVector) {
        int n = Math.min(userVector.length, FEATURE_LABELS.length);

        List<FeatureValue> feats = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            feats.add(new FeatureValue(FEATURE_LABELS[i], clamp01(userVector[i])));
        }

        feats.sort((a, b) -> Double.compare(b.value, a.value));

        List<String> strong = new ArrayList<>();
        for (FeatureValue fv : feats) {
            if (strong.size() >= 3) break;
            if (fv.value >= 0.70 && readsWellInSummary(fv.key)) {
                strong.add(humanizeKey(fv.key));
            }
        }

        // Re-sorting ascending lets the avoid loop stop after the two lowest qualifying features.
        feats.sort(Comparator.comparingDouble(a -> a.value));

        List<String> avoid = new ArrayList<>();
        for (FeatureValue fv : feats) {
            if (avoid.size() >= 2) break;
            if (fv.value <= 0.25 && readsWellInSummary(fv.key)) {
                avoid.add(humanizeKey(fv.key));
            }
        }

        return new TasteSummary(strong, avoid);
    }

    @Environment(EnvType.CLIENT)
    private static final class FeatureValue {
        final String key;
        final double value;

        FeatureValue(String key, double value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * One-line explanation for why alt lost to best.
     * Uses the largest weighted mismatch difference (since score = weighted match).
     */
    private String whyLostOneLine(double[] user, ScoredDrink best, ScoredDrink alt) {
        // Picks the axis where the winner out-matched this runner-up by the largest weighted
        // amount; e.g. sweetness matches 0.9 against 0.4 give 0.5, milk 0.8 against 0.5 give 0.33,
        // so sweetness is reported.
        if (best == null || alt == null || best.match == null || alt.match == null) return "Lost by score.";

        int n = Math.min(Math.min(user.length, best.match.length), alt.match.length);

        int idx = 0;
        // Starting far below any possible gap guarantees the first axis is taken, so idx always
        // points at a real axis even when every gap is zero or negative.
        double bestGap = -999.0;

        for (int i = 0; i < n; i++) {
            // Gap in weighted match: positive means best matched better at this feature
            double gap = (best.match[i] - alt.match[i]) * DEFAULT_WEIGHTS[i];
            if (gap > bestGap) {
                bestGap = gap;
                idx = i;
            }
        }

        String feature = FEATURE_LABELS[idx];
        double u = clamp01(user[idx]);
        double d = clamp01(alt.drinkVector[idx]);

        return lostBecause(feature, u, d, alt.drink);
    }

    private static String lostBecause(String featureKey, double userValue, double drinkValue, CoffeeDrink drink) {
        String f = featureKey.toLowerCase(Locale.ROOT);

        // Equal values count as not higher, so they get the lighter/less phrasing.
        boolean higher = drinkValue > userValue;

        if (f.equals("strength")) {
            return higher ? "Lost because it was stronger than you wanted."
                    : "Lost because it was lighter than you wanted.";
        }
        if (f.equals("sweetness")) {
            return higher ? "Lost because it was sweeter than you wanted."
                    : "Lost because it was less sweet than you wanted.";
        }
        if (f.equals("milk")) {
            return higher ? "Lost because it had more milk than you wanted."
                    : "Lost because it had less milk than you wanted.";
        }
        if (f.equals("bitterness")) {
            return higher ? "Lost because it was more bitter than you wanted."
                    : "Lost because it was less bitter than you wanted.";
        }
        if (f.equals("caffeine")) {
            return higher ? "Lost because it had more caffeine than you wanted."
                    : "Lost because it had less caffeine than you wanted.";
        }
        if (f.equals("novelty")) {
            return higher ? "Lost because it felt more experimental than you wanted."
                    : "Lost because it felt too familiar.";
        }
        // A user value of 0.5 or more reads as wanting iced; if the drink already agrees, this
        // axis did not cost it the win, so the generic text is used.
        if (f.equals("temperature")) {
            boolean drinkIced = drink.iced();
            if (userValue >= 0.5) {
                return drinkIced ? "Lost because it missed other targets." : "Lost because you wanted iced.";
            } else {
                return !drinkIced ? "Lost because it missed other targets." : "Lost because you wanted hot.";
            }
        }
        // Same reading as temperature: 0.5 or more means decaf-friendly was requested, and
        // agreement falls back to the generic text.
        if (f.equals("decaf")) {
            boolean decafOk = drink.decafFriendly();
            if (userValue >= 0.5) {
                return decafOk ? "Lost because it missed other targets." : "Lost because you wanted decaf-friendly options.";
            } else {
                return decafOk ? "Lost because you did not ask for decaf-friendly options." : "Lost because it missed other targets.";
            }
        }

        return "Lost by score.";
    }

    /**
     * Temperature and decaf are binary drink axes, so they are kept out of the strong and avoid
     * lists.
     */
    private static boolean readsWellInSummary(String key) {
        return !key.equals("temperature") && !key.equals("decaf");
    }

    /**
     * Only "milk" is renamed, to "creamy"; every other key passes through unchanged.
     */
    private static String humanizeKey(String key) {
        switch (key) {
            case "strength": return "strength";
            case "sweetness": return "sweetness";
            case "milk": return "creamy";
            case "bitterness": return "bitterness";
            case "novelty": return "novelty";
            case "caffeine": return "caffeine";
            default: return key;
        }
    }

    /**
     * Convert a CoffeeDrink profile into the axis ordering:
     *
     * [caffeine, strength, sweetness, milk, bitterness, novelty, temperature, decaf]
     */
    private static double[] vectorFromDrink(CoffeeDrink d) {
        // Intensity fills the strength slot, and the iced and decafFriendly flags become exactly 0
        // or 1, so a user value of 0.3 on temperature matches a hot drink at 0.7 and an iced one
        // at 0.3.
        return new double[]{
                clamp01(d.caffeine()),       // 0..1
                clamp01(d.intensity()),      // 0..1 (strength)
                clamp01(d.sweetness()),      // 0..1
                clamp01(d.milkiness()),      // 0..1
                clamp01(d.bitterness()),     // 0..1
                clamp01(d.novelty()),        // 0..1
                d.iced() ? 1.0 : 0.0,        // temperature
                d.decafFriendly() ? 1.0 : 0.0 // decaf
        };
    }

    private static double clamp01(double v) {
        if (v < 0) return 0;
        if (v > 1) return 1;
        return v;
    }

    /**
     * Rounds half up to two decimals, e.g. 0.4849 becomes 48.49, then 48, then 0.48.
     */
    private static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }
}
