/*
 * Immutable client-only record of five numeric taste weights, three text choices (temperature,
 * strength, time of day) and a decaf-allowed flag.
 */
package com.example.modules.coffee.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record CoffeeProfile(
        double energy,
        double sweetness,
        double bitterness,
        double milkiness,
        double adventurous,
        String temperature,
        String strength,
        String timeOfDay,
        boolean decafOk
) {}
