// Stand-in for Minecraft (a whole host program, not served here): Text, a chat component.
package net.minecraft;

import java.util.Optional;

public interface class_2561 {
    /** Literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** Empty text. */
    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** The plain text of this component and its siblings, formatting codes kept. */
    String getString();

    /** Visits each piece of text with its style (the parent's style under its own). */
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String text);
    }
}
