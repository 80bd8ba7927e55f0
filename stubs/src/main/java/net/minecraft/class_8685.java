// Stand-in for Minecraft (a whole host program, not served here): SkinTextures: body, cape and elytra textures, model, secure.
package net.minecraft;

public record class_8685(class_12079 body, class_12079 cape, class_12079 elytra, class_7920 model, boolean secure) {
    public record class_12079(class_2960 id) {
        @Override
        public String toString() {
            return id.toString();
        }
    }

    public enum class_7920 {
        field_41122,
        field_41123
    }

    @Override
    public String toString() {
        return "body " + body + ", cape " + (cape == null ? "none" : cape) + ", elytra " + (elytra == null ? "none" : elytra);
    }
}
