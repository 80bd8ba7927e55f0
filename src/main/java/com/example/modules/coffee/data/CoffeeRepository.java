/*
 * Holds an unmodifiable snapshot of the drink list for the recommender; loadDefault fills it from
 * the bundled coffee JSON and treats a null result as an empty list.
 */
package com.example.modules.coffee.data;

import com.example.modules.coffee.model.CoffeeDrink;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Provides all drinks for the matcher. */
@Environment(EnvType.CLIENT)
public final class CoffeeRepository {

    private final List<CoffeeDrink> drinks;

    public CoffeeRepository(List<CoffeeDrink> drinks) {
        // List.copyOf makes an immutable copy, so all() can return the field directly without
        // callers being able to change it; it throws on a null list or null elements.
        this.drinks = List.copyOf(drinks);
    }

    public List<CoffeeDrink> all() {
        return drinks;
    }

    /** Load drinks from the default bundled JSON file. */
    public static CoffeeRepository loadDefault() {
        List<CoffeeDrink> loaded = CoffeeDataLoader.loadDefaultJson();
        if (loaded == null) loaded = List.of();
        return new CoffeeRepository(loaded);
    }
}
