// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): a named group of options.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public record OptionGroup(class_2561 name, OptionDescription description, List<Option<?>> options) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private class_2561 name = class_2561.method_43470("");
        /**
         * Stays null unless set, whereas YACL defaults a group's description to an empty one.
         */
        private OptionDescription description;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(name, description, List.copyOf(options));
        }
    }
}
