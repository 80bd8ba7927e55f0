// Stand-in for Minecraft (a whole host program, not served here): TextRenderer.
package net.minecraft;

public class class_327 {
    /** getWidth: 6 pixels a character */
    public int method_1727(String text) {
        // Fixed 6 per character here; Minecraft sums each glyph's own advance.
        return 6 * text.length();
    }
}
