// Stand-in for Minecraft (a whole host program, not served here): Entity: an id, a kind, a box and a name.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final String kind;
    private final int id;
    private final UUID uuid;
    private final class_238 box;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean invisible;

    public class_1297(String kind, int id, UUID uuid, class_238 box) {
        this.kind = kind;
        this.id = id;
        this.uuid = uuid;
        this.box = box;
    }

    public String kind() {
        return kind;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getBoundingBox */
    public class_238 method_5829() {
        return box;
    }

    /** getName */
    public class_2561 method_5477() {
        // Without a custom name this gives the literal kind, not Minecraft's translated type name.
        return customName != null ? customName : class_2561.method_43470(kind);
    }

    /** getCustomName */
    public class_2561 method_5797() {
        return customName;
    }

    /** hasCustomName */
    public boolean method_16914() {
        return customName != null;
    }

    /** setCustomName */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** isCustomNameVisible */
    public boolean method_5807() {
        return customNameVisible;
    }

    /** setCustomNameVisible */
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    /** isInvisible */
    public boolean method_5767() {
        return invisible;
    }

    /** setInvisible */
    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /** getRandom */
    public class_5819 method_59922() {
        // A fresh instance on each call; Minecraft returns the entity's single Random.
        return new class_5819();
    }
}
