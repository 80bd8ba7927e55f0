// Stand-in for Minecraft (a whole host program, not served here): InGameHud: titles, the chat HUD and the HUD render.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_338 chat = new class_338();

    /** setTitle */
    public void method_34004(class_2561 title) {
        if (!title.getString().isEmpty()) System.out.println("[title] " + title);
    }

    /** setSubtitle */
    public void method_34002(class_2561 subtitle) {
        if (!subtitle.getString().isEmpty()) System.out.println("[subtitle] " + subtitle);
    }

    /** setTitleTicks */
    public void method_34001(int fadeIn, int stay, int fadeOut) {
        System.out.println("[title times] fade in " + fadeIn + ", stay " + stay + ", fade out " + fadeOut);
    }

    /** getChatHud */
    public class_338 method_1743() {
        return chat;
    }

    /** render */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }
}
