// Stand-in for Minecraft (a whole host program, not served here): the world render state handed to the world renderer.
package net.minecraft;

public class class_9922 {
}
