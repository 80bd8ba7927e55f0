// Stand-in for Minecraft (a whole host program, not served here): TooltipType.
package net.minecraft;

public enum class_1836 {
    field_41070
}
