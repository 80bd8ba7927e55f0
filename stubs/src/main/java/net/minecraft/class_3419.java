// Stand-in for Minecraft (a whole host program, not served here): SoundCategory.
package net.minecraft;

public enum class_3419 {
    field_15250
}
