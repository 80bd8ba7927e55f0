// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): the whole config, made into a screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public record YetAnotherConfigLib(class_2561 title, Runnable saveFunction, List<ConfigCategory> categories) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public class_437 generateScreen(class_437 parent) {
        return new YACLScreen(this, parent);
    }

    public static final class Builder {
        private class_2561 title = class_2561.method_43470("");
        private Runnable save = () -> {};
        private final List<ConfigCategory> categories = new ArrayList<>();

        public Builder title(class_2561 title) {
            this.title = title;
            return this;
        }

        public Builder save(Runnable save) {
            this.save = save;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        /**
         * Builds with no title set and no categories, unlike YACL's builder, which rejects a
         * missing title or an empty category list.
         */
        public YetAnotherConfigLib build() {
            return new YetAnotherConfigLib(title, save, List.copyOf(categories));
        }
    }
}
