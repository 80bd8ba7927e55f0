/*
 * Immutable client-only record for one drink: name, family, hot, iced and decaf flags, six numeric
 * taste traits and a blurb.
 */
package com.example.modules.coffee.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record CoffeeDrink(
        String name,
        String family,
        boolean hot,
        boolean iced,
        boolean decafFriendly,

        double caffeine,
        double sweetness,
        double bitterness,
        double milkiness,
        double intensity,
        double novelty,

        String blurb
) {}
