// Stand-in for Minecraft (a whole host program, not served here): ChatHud.
package net.minecraft;

public class class_338 {
    /** addMessage */
    public void method_1812(class_2561 message) {
        System.out.println("[chat] " + message);
    }
}
