// Stand-in for Minecraft (a whole host program, not served here): RenderTickCounter.
package net.minecraft;

public class class_9779 {
}
