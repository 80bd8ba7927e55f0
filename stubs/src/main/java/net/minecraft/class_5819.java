// Stand-in for Minecraft (a whole host program, not served here): Random; nothing here draws from it.
package net.minecraft;

public class class_5819 {
}
