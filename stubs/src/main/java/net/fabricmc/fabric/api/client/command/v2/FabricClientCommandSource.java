// Stand-in for Fabric API (not served by any registry here): who runs a client-side command.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

public interface FabricClientCommandSource {
    void sendError(class_2561 message);
}
