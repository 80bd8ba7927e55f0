// Stand-in for Minecraft (a whole host program, not served here): TextColor.
package net.minecraft;

public record class_5251(int rgb) {
    /** fromRgb */
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb & 0xFFFFFF);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
