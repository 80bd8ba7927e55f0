// Stand-in for Minecraft (a whole host program, not served here): EntitySpawnS2CPacket.
package net.minecraft;

public record class_2604(int id, String kind, boolean invisible, class_2561 name) {
    /** getEntityId */
    public int method_11167() {
        return id;
    }
}
