/*
 * Immutable client-only record pairing a drink's name, family and blurb with a short reason and a
 * score.
 */
package com.example.modules.coffee.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record CoffeeRecommendation(
        String name,
        String family,
        String blurb,
        String whyShort,
        double score
) {}
