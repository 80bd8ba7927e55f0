// Stand-in for Minecraft (a whole host program, not served here): DrawContext. Each draw is printed as one short line.
package net.minecraft;

public class class_332 {
    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[draw] fill %d,%d %d,%d #%08X%n", x1, y1, x2, y2, color);
    }

    /** drawText */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("[draw] text \"%s\" at %d,%d #%08X%s%n", text, x, y, color, shadow ? " shadow" : "");
    }
}
