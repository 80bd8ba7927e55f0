// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): a button that runs an action when clicked.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import java.util.function.BiConsumer;
import net.minecraft.class_2561;

public final class ButtonOption implements Option<BiConsumer<YACLScreen, ButtonOption>> {
    private final class_2561 name;
    private final OptionDescription description; // held, not shown
    private final BiConsumer<YACLScreen, ButtonOption> action;

    private ButtonOption(class_2561 name, OptionDescription description, BiConsumer<YACLScreen, ButtonOption> action) {
        this.name = name;
        this.description = description;
        this.action = action;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public class_2561 name() {
        return name;
    }

    public String line() {
        return name.getString() + " [button]";
    }

    public void set(String text) {
        throw new IllegalArgumentException("is a button (use click)");
    }

    public void click(YACLScreen screen) {
        action.accept(screen, this);
    }

    public boolean apply() {
        return false;
    }

    public static final class Builder {
        private class_2561 name;
        private OptionDescription description;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            if (name == null || action == null) throw new IllegalStateException("a button needs a name and an action");
            return new ButtonOption(name, description, action);
        }
    }
}
