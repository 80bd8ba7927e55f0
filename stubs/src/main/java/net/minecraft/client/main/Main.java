// Stand-in for Minecraft (a whole host program, not served here): the client's main class.
package net.minecraft.client.main;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // Mixins are set up before the first game class loads, so this class names none of them.
        FabricLoaderImpl.INSTANCE.setup();
        InputLoop.run();
    }
}
