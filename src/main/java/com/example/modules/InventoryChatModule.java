/*
 * Polls the keyboard while a class_465 screen is open. On a fresh press of T or slash it replaces
 * that screen with InventoryChatOverlayScreen, passing the open screen as parent, the starting
 * text and a command-only flag. The two was-down flags give edge detection across ticks. They are
 * reset whenever there is no screen, a class_408 screen or any other non-class_465 screen, so
 * holding a key opens the overlay only once.
 */
package com.example.modules;

import com.example.config.HagsConfig;
import com.example.gui.InventoryChatOverlayScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

/**
 * Opens a small chat box overlay over container screens when typing T or /.
 */
@Environment(EnvType.CLIENT)
public class InventoryChatModule {
    private final HagsConfig.InventoryChatConfig cfg;
    private final class_310 mc = class_310.method_1551();
    private boolean wasTDown = false;
    private boolean wasSlashDown = false;

    public InventoryChatModule(HagsConfig.InventoryChatConfig cfg) {
        this.cfg = cfg;
    }

    public boolean isEnabled() {
        return cfg != null && cfg.enabled;
    }

    public void setEnabled(boolean enabled) {
        if (cfg != null) {
            cfg.enabled = enabled;
        }
    }

    public void tick() {
        if (!isEnabled()) return;
        if (mc == null) return;
        class_437 screen = mc.field_1755;
        if (screen == null) {
            wasTDown = false;
            wasSlashDown = false;
            return;
        }
        if (screen instanceof class_408) {
            wasTDown = false;
            wasSlashDown = false;
            return;
        }
        if (!(screen instanceof class_465)) {
            wasTDown = false;
            wasSlashDown = false;
            return;
        }

        // Key state is read from the current GLFW context. With no context the flags are left
        // unchanged for the next tick.
        long window = GLFW.glfwGetCurrentContext();
        if (window == 0) return;

        boolean tDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_T) == GLFW.GLFW_PRESS;
        boolean slashDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_SLASH) == GLFW.GLFW_PRESS;

        // Only the change from up to down opens the overlay. If both keys go down in the same
        // tick, both opens run in order and the slash overlay is the one set last.
        if (tDown && !wasTDown) {
            openOverlayChat(screen, "", false);
        }
        if (slashDown && !wasSlashDown) {
            openOverlayChat(screen, "/", true);
        }

        wasTDown = tDown;
        wasSlashDown = slashDown;
    }

    private void openOverlayChat(class_437 parent, String initialText, boolean commandOnly) {
        mc.method_1507(new InventoryChatOverlayScreen(parent, initialText, commandOnly));
    }
}
