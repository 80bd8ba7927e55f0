// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): one option of the config screen.
// Its pending value starts as the binding's current value and goes through the binding's setter only on save.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_2561;

public interface Option<T> {
    class_2561 name();

    /** "Name: value" with the pending value, as the screen lists it. */
    String line();

    /** Parses text into the pending value; bad input throws IllegalArgumentException and changes nothing. */
    void set(String text);

    /** What clicking the option on the screen does. */
    void click(YACLScreen screen);

    /** Writes a changed pending value through the binding's setter; returns whether it did. */
    boolean apply();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    /** Shows a value as text and parses it back; the controller builders implement it. */
    interface Controller<T> {
        String show(T value);

        T parse(String text);

        default T click(T value) {
            throw new IllegalArgumentException("cannot be clicked");
        }
    }

    final class Builder<T> {
        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ? extends Controller<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        /** Descriptions are not shown by the stand-in screen. */
        public Builder<T> description(OptionDescription description) {
            return this;
        }

        /** The default is not kept: nothing on the stand-in screen resets an option. */
        public Builder<T> binding(T def, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ? extends Controller<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Bound<>(this);
        }

        private static final class Bound<T> implements Option<T> {
            private final class_2561 name;
            private final Consumer<T> setter;
            private final Controller<T> controller;
            private T applied;
            private T pending;

            Bound(Builder<T> b) {
                name = b.name;
                setter = b.setter;
                applied = pending = b.getter.get();
                controller = b.controller.apply(this);
            }

            public class_2561 name() {
                return name;
            }

            public String line() {
                return name.getString() + ": " + (pending == null ? "(none)" : controller.show(pending));
            }

            public void set(String text) {
                pending = controller.parse(text == null ? "" : text);
            }

            public void click(YACLScreen screen) {
                pending = controller.click(pending);
            }

            public boolean apply() {
                if (Objects.equals(pending, applied)) return false;
                setter.accept(pending);
                applied = pending;
                return true;
            }
        }
    }
}
