// Stand-in for Minecraft (a whole host program, not served here): SoundInstance.
package net.minecraft;

public interface class_1113 {
    /** getId */
    class_2960 method_4775();

    enum class_1114 {
        field_5478
    }
}
