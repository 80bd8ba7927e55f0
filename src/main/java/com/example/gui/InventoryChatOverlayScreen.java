/*
 * A class_408 subclass that remembers the screen it was opened over, draws that screen under its
 * own content each frame, and in method_25419 passes the parent to method_1507.
 */
package com.example.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;

/**
 * Chat screen that keeps the inventory drawn behind.
 */
@Environment(EnvType.CLIENT)
public class InventoryChatOverlayScreen extends class_408 {
    /**
     * May be null; rendering then skips the background, and method_25419 passes null to
     * method_1507.
     */
    private final class_437 parent;

    public InventoryChatOverlayScreen(class_437 parent, String initialText, boolean commandSuggestions) {
        super(initialText, commandSuggestions);
        this.parent = parent;
    }

    public void method_25419() {
        // Return to the parent screen instead of closing everything.
        class_310 mc = class_310.method_1551();
        mc.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (parent != null) {
            // Drawn first so the chat content from super is painted over it.
            parent.method_25394(context, mouseX, mouseY, delta);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
