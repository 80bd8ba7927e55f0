package com.example.modules.coffee.data;

import com.example.modules.coffee.model.CoffeeDrink;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CoffeeDataLoader {

    /**
     * Static-only holder; never instantiated.
     */
    private CoffeeDataLoader() {}

    private static final Gson GSON = new Gson();
    private static final String DEFAULT_PATH = "assets/harriaddons-gaming-suite/coffee/coffee_families.json";

    /**
     * Can return an empty list, but never null for a missing or unparsable resource.
     */
    public static List<CoffeeDrink> loadDefaultJson() {
        return loadFromResource(DEFAULT_PATH);
    }

    /**
     * Non-throwing loader for best-effort feature initialization.
     *
     * If JSON is missing or malformed, logs to stderr and returns empty list.
     */
    public static List<CoffeeDrink> loadOrEmpty() {
        try {
            List<CoffeeDrink> d = loadDefaultJson();
            // Guards against a null list so callers can always iterate the result.
            return d == null ? List.of() : d;
        } catch (Throwable t) {
            System.err.println("[HAGS] CoffeeDataLoader.loadOrEmpty failed: " + t);
            return List.of();
        }
    }

    /**
     * Reads a classpath resource as UTF-8 JSON and flattens every family's drinks into one list. A
     * missing resource, a parse error or a null root returns an empty list instead of throwing.
     */
    public static List<CoffeeDrink> loadFromResource(String resourcePath) {
        InputStream in = CoffeeDataLoader.class.getClassLoader().getResourceAsStream(resourcePath);
        if (in == null) {
            System.err.println("[HAGS] Missing resource: " + resourcePath);
            return List.of();
        }

        Root root;
        // try-with-resources closes the reader, which also closes the underlying stream.
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = GSON.fromJson(reader, Root.class);
        } catch (Throwable t) {
            System.err.println("[HAGS] Failed to parse coffee JSON: " + t);
            return List.of();
        }

        // A file with no "families" array yields no drinks, even if it has other content.
        if (root == null || root.families == null) return List.of();

        // Build feature index map from featureOrder (if present).
        FeatureIndex fi = new FeatureIndex(root.featureOrder);

        // Flatten + map to CoffeeDrink.
        List<CoffeeDrink> out = new ArrayList<>();

        for (Family fam : root.families) {
            // Null families and families with no drinks are skipped without stopping the load.
            if (fam == null || fam.drinks == null) continue;

            // Drinks in a nameless or blank-named family are grouped under "Unknown".
            String familyName = (fam.name != null && !fam.name.isBlank()) ? fam.name.trim() : "Unknown";

            for (Drink d : fam.drinks) {
                // A drink needs a non-blank name; unnamed entries are dropped silently.
                if (d == null || d.name == null || d.name.isBlank()) continue;

                // A non-empty vector wins; an empty or missing vector falls back to the explicit
                // numeric fields.
                CoffeeDrink mapped =
                        (d.vector != null && d.vector.length > 0)
                                ? mapFromVector(d, familyName, fi)
                                : mapFromExplicitFields(d, familyName);

                if (mapped != null) out.add(mapped);
            }
        }

        return out;
    }

    /**
     * Maps using the drink's "vector" plus optional per-drink fields.
     *
     * The vector is read by feature name via feature_order.
     */
    private static CoffeeDrink mapFromVector(Drink d, String familyName, FeatureIndex fi) {
        // Each feature is looked up by name through feature_order, so the vector's layout is set
        // by the file, not by this code.
        double[] v = d.vector;

        // The fallbacks match the explicit-field defaults in Drink, so a missing feature reads the
        // same either way.
        double caffeine = fi.get(v, "caffeine", 0.5);

        double strength = fi.get(v, "strength", 0.5);

        // Treat these as direct “how present is this” values (0..1)
        double sweetness = fi.get(v, "sweetness", 0.2);
        double milkiness = fi.get(v, "milkiness", 0.2);

        double bitterness = fi.get(v, "bitterness", 0.5);

        // Novelty is derived from the flavor descriptors rather than read directly.
        double novelty = deriveNovelty(v, fi);

        // Iced when the vector leans cold; otherwise hot.
        double cold = fi.get(v, "temperature_cold", 0.0);
        // Cold means the "temperature_cold" value is at least 0.5; without that feature a drink
        // defaults to hot.
        boolean iced = cold >= 0.5;

        boolean hot = !iced;

        // Explicit per-drink hot/iced flags take precedence.
        if (d.iced != null) iced = d.iced;
        if (d.hot != null) hot = d.hot;

        // Defaults to decaf-friendly when the drink does not say otherwise.
        boolean decafFriendly = d.decafFriendly != null ? d.decafFriendly : true;

        // Vector-mapped drinks carry no blurb, even if the JSON entry has one.
        String blurb = "";

        return new CoffeeDrink(
                d.name.trim(),
                familyName,
                hot,
                iced,
                decafFriendly,
                clamp01(caffeine),
                clamp01(sweetness),
                clamp01(bitterness),
                clamp01(milkiness),
                clamp01(strength),
                clamp01(novelty),
                blurb
        );
    }

    /**
     * Derives a rough “novelty” score from descriptor-ish dimensions.
     */
    private static double deriveNovelty(double[] v, FeatureIndex fi) {
        // Higher “interestingness” = more complex flavor tags (choc/nutty/fruity/spicy/etc).
        double choc = fi.get(v, "chocolatey", 0.0);
        // Each descriptor defaults to 0, so a missing tag lowers novelty rather than skipping the
        // average.
        double nut  = fi.get(v, "nutty", 0.0);
        double fruit = fi.get(v, "fruity", 0.0);
        double spice = fi.get(v, "spicy", 0.0);
        double flor = fi.get(v, "floral", 0.0);
        double dess = fi.get(v, "dessert", 0.0);

        // Plain average of the flavor descriptors.
        double avg = (choc + nut + fruit + spice + flor + dess) / 6.0;

        // Also fold in body a bit.
        double body = fi.get(v, "body", 0.0);

        // For example, a descriptor average of 0.6 and body 0.2 give 0.51 + 0.03 = 0.54.
        double novelty = (avg * 0.85) + (body * 0.15);
        return clamp01(novelty);
    }

    /** Maps using explicit fields only (per-drink numbers). */
    private static CoffeeDrink mapFromExplicitFields(Drink d, String familyName) {
        // Defaults: hot, not iced, decaf-friendly.
        boolean hot = d.hot != null ? d.hot : true;
        boolean iced = d.iced != null ? d.iced : false;
        boolean decafFriendly = d.decafFriendly != null ? d.decafFriendly : true;

        return new CoffeeDrink(
                d.name.trim(),
                familyName,
                hot,
                iced,
                decafFriendly,
                clamp01(d.caffeine),
                clamp01(d.sweetness),
                clamp01(d.bitterness),
                clamp01(d.milkiness),
                clamp01(d.intensity),
                clamp01(d.novelty),
                d.blurb == null ? "" : d.blurb.trim()
        );
    }

    /**
     * Limits a value to the range 0..1; anything below 0 becomes 0 and anything above 1 becomes 1.
     */
    private static double clamp01(double x) {
        if (x < 0) return 0;
        if (x > 1) return 1;
        return x;
    }

    /** Used to read vector values by feature name using the feature_order array. */
    @Environment(EnvType.CLIENT)
    private static final class FeatureIndex {
        /**
         * Position i names the feature stored at vector index i.
         */
        private final List<String> order;

        FeatureIndex(List<String> featureOrder) {
            // A missing feature_order makes every lookup return its fallback.
            this.order = featureOrder == null ? List.of() : featureOrder;
        }

        double get(double[] v, String key, double fallback) {
            int idx = indexOf(key);
            // A name that is not listed, or an index past the vector's end, returns the fallback
            // instead of throwing.
            if (idx < 0 || v == null || idx >= v.length) return fallback;
            return clamp01(v[idx]);
        }

        private int indexOf(String key) {
            if (order == null || order.isEmpty()) return -1;
            // Matching ignores case, using the ROOT locale so the result does not depend on the
            // user's locale.
            String want = key.toLowerCase(Locale.ROOT);

            for (int i = 0; i < order.size(); i++) {
                String got = order.get(i);
                if (got == null) continue;
                // With duplicate names, the first occurrence wins.
                if (got.toLowerCase(Locale.ROOT).equals(want)) return i;
            }
            return -1;
        }
    }

    // -----------------------------
    // JSON structures
    // -----------------------------

    @Environment(EnvType.CLIENT)
    private static final class Root {
        /**
         * Read from the file but not used by the loader.
         */
        int version;

        @SerializedName("feature_order")
        List<String> featureOrder;

        List<Family> families;
    }

    @Environment(EnvType.CLIENT)
    private static final class Family {
        String id;
        String name;
        List<Drink> drinks;
    }

    @Environment(EnvType.CLIENT)
    private static final class Drink {
        String id;
        String name;

        /**
         * Optional vector matching feature_order. If present, we map from it.
         * Values should be 0..1.
         */
        double[] vector;

        // Optional explicit flags; null when the JSON leaves them out, so the defaults apply
        Boolean hot;

        Boolean iced;

        @SerializedName("decaf_friendly")
        Boolean decafFriendly;

        // Explicit numeric fields (0..1)
        double caffeine = 0.5;
        /**
         * These defaults stay in effect for any field the JSON leaves out.
         */
        double sweetness = 0.2;
        double bitterness = 0.5;
        double milkiness = 0.2;
        double intensity = 0.5;
        double novelty = 0.2;

        String blurb = "";
    }
}
