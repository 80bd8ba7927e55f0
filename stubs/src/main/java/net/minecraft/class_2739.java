// Stand-in for Minecraft (a whole host program, not served here): EntityTrackerUpdateS2CPacket; here it carries a
// new custom name.
package net.minecraft;

public record class_2739(int comp_1127, class_2561 customName) {
}
