// Stand-in for Minecraft (a whole host program, not served here): Item; only its tooltip context is named.
package net.minecraft;

public class class_1792 {
    public enum class_9635 {
        field_51353
    }
}
