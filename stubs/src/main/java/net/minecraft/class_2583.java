// Stand-in for Minecraft (a whole host program, not served here): Style (only the colour is kept).
package net.minecraft;

public record class_2583(class_5251 color) {
    public static final class_2583 field_24360 = new class_2583(null);

    /** withColor */
    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color);
    }

    class_2583 withParent(class_2583 parent) {
        // Takes the whole parent when no colour is set; Minecraft merges attribute by attribute.
        return color != null || parent == null ? this : parent;
    }
}
