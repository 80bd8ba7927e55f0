// Stand-in for Minecraft (a whole host program, not served here): SoundManager; a played sound is printed.
package net.minecraft;

public class class_1144 {
    /** play */
    public void method_4873(class_1113 sound) {
        // Prints instead of playing, unlike Minecraft's sound manager.
        System.out.println("[sound] " + sound);
    }
}
