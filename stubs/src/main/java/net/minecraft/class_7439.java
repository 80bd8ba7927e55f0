// Stand-in for Minecraft (a whole host program, not served here): GameMessageS2CPacket, a system chat line.
package net.minecraft;

public record class_7439(class_2561 comp_763, boolean comp_764) {
}
