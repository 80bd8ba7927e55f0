// Stand-in for Minecraft (a whole host program, not served here): Window. Owns a GLFW window with its context current when a display is there.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private long handle;

    class_1041() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
        if (GLFW.glfwInit()) {
            handle = GLFW.glfwCreateWindow(854, 480, "Game window (stand-in)", 0, 0);
            if (handle != 0) {
                GLFW.glfwMakeContextCurrent(handle);
                // The game has polled many frames before a player acts; so does the stand-in.
                GLFW.glfwWaitEventsTimeout(0.5);
            }
        }
    }

    /** getScaledWidth: 854 wide at GUI scale 2 */
    public int method_4486() {
        // Fixed here; Minecraft derives it from the framebuffer size and GUI scale.
        return 427;
    }

    /** getScaledHeight */
    public int method_4502() {
        return 240;
    }

    void pollEvents() {
        if (handle != 0) GLFW.glfwPollEvents();
    }
}
