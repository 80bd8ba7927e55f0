// Stand-in for Minecraft (a whole host program, not served here): ItemStack: a named stack with lore lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("Air", 0, List.of());

    private final String name;
    private final int count;
    private final List<String> lore;

    public class_1799(String name, int count, List<String> lore) {
        this.name = name;
        this.count = count;
        this.lore = lore;
    }

    /** isEmpty */
    public boolean method_7960() {
        return count <= 0;
    }

    /** getName */
    public class_2561 method_7964() {
        return class_2561.method_43470(name);
    }

    /** getCount */
    public int method_7947() {
        return count;
    }

    /** getTooltip: the name, then the lore */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        // Ignores its arguments, which Minecraft uses to pick the lines shown.
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        for (String line : lore) lines.add(class_2561.method_43470(line));
        return lines;
    }
}
