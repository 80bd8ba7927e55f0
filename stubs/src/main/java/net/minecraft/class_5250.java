// Stand-in for Minecraft (a whole host program, not served here): MutableText.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** fillStyle: this style's unset parts taken from the given one */
    public class_5250 method_27696(class_2583 parent) {
        this.style = style.withParent(parent);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (class_2561 s : siblings) out.append(s.getString());
        return out.toString();
    }

    @Override
    public <T> Optional<T> method_27658(class_2561.class_5246<T> visitor, class_2583 parent) {
        class_2583 own = style.withParent(parent);
        Optional<T> r = visitor.accept(own, text);
        for (class_2561 s : siblings) {
            if (r.isPresent()) break;
            r = s.method_27658(visitor, own);
        }
        return r;
    }

    /** The text as the stand-in prints it: plain string, then its colour if it has one. */
    @Override
    public String toString() {
        return style.color() == null ? getString() : getString() + " (" + style.color() + ")";
    }
}
