// Stand-in for Minecraft (a whole host program, not served here): PositionedSoundInstance.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final float volume;
    private final float pitch;

    /**
     * Keeps only id, volume and pitch; Minecraft also keeps category, position and attenuation.
     */
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
            int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public String toString() {
        return id + " volume " + volume + " pitch " + pitch;
    }
}
