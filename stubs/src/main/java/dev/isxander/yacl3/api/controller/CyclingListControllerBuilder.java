// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): a cycling list; shown by its label,
// set by label or enum constant name (any case).
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.class_2561;

public final class CyclingListControllerBuilder<T> implements Option.Controller<T> {
    private List<T> values = List.of();
    private Function<T, class_2561> format = v -> class_2561.method_43470(v instanceof Enum<?> e ? e.name() : String.valueOf(v));

    public static <T> CyclingListControllerBuilder<T> create(Option<T> option) {
        return new CyclingListControllerBuilder<>();
    }

    /**
     * Takes an array only, whereas YACL also accepts varargs and an Iterable, so separate values
     * can't be passed here.
     */
    public CyclingListControllerBuilder<T> values(T[] values) {
        this.values = List.of(values);
        return this;
    }

    public CyclingListControllerBuilder<T> formatValue(Function<T, class_2561> format) {
        this.format = format;
        return this;
    }

    public String show(T value) {
        return format.apply(value).getString();
    }

    public T parse(String text) {
        String s = text.trim();
        for (T v : values) {
            if (show(v).equalsIgnoreCase(s) || v instanceof Enum<?> e && e.name().equalsIgnoreCase(s)) return v;
        }
        throw new IllegalArgumentException("expected one of: " + values.stream().map(this::show).collect(Collectors.joining(", ")));
    }
}
