// Stand-in for YetAnotherConfigLib v3 (not served by any registry here): the config screen. The stand-in
// client's input lines drive it: listing() for "screen", set/click/save, and method_25419() for "close".
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    private final YetAnotherConfigLib config;
    private final class_437 parent;
    /** Every option in listing order; option n is options.get(n - 1). */
    private final List<Option<?>> options = new ArrayList<>();

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
        for (ConfigCategory category : config.categories()) {
            for (OptionGroup group : category.groups()) options.addAll(group.options());
        }
    }

    /** The title, then each category, group and option (numbered 1..N) with its pending value. */
    public List<String> listing() {
        List<String> out = new ArrayList<>();
        out.add("[screen] " + method_25440().getString());
        int n = 0;
        for (ConfigCategory category : config.categories()) {
            out.add("category " + category.name().getString());
            for (OptionGroup group : category.groups()) {
                out.add("  group " + group.name().getString());
                for (Option<?> option : group.options()) out.add("    " + ++n + ". " + option.line());
            }
        }
        return out;
    }

    /** Sets option n's pending value from text; prints and returns one result line. */
    public String set(int n, String value) {
        return act("set", n, option -> option.set(value));
    }

    /** Runs a button's action or toggles a tick box; prints and returns one result line. */
    public String click(int n) {
        return act("clicked", n, option -> option.click(this));
    }

    /** Writes every changed pending value through its binding, then runs the save callback; prints one line. */
    public void save() {
        int changed = 0;
        for (Option<?> option : options) {
            if (option.apply()) changed++;
        }
        config.saveFunction().run();
        System.out.println("[screen] saved, " + changed + " option(s) changed");
    }

    /** close: back to the screen this one was opened from. */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private String act(String verb, int n, Consumer<Option<?>> action) {
        String line;
        if (n < 1 || n > options.size()) {
            line = "[screen] error: no option " + n + " (there are 1.." + options.size() + ")";
        } else {
            Option<?> option = options.get(n - 1);
            try {
                action.accept(option);
                line = "[screen] " + verb + " " + n + ". " + option.line();
            } catch (IllegalArgumentException e) {
                line = "[screen] error: " + n + ". " + option.name().getString() + ": " + e.getMessage();
            }
        }
        System.out.println(line);
        return line;
    }
}
