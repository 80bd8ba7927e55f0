// Stand-in for Fabric Loader (not served by any registry here): the loader as the mod sees it.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    /** The loader; the first call reads fabric.mod.json and applies the mixin configs it lists. */
    static FabricLoader getInstance() {
        // Sets up on first use; Fabric Loader does so before mods run.
        FabricLoaderImpl.INSTANCE.setup();
        return FabricLoaderImpl.INSTANCE;
    }

    /** {@code <game dir>/config}, created if missing. */
    Path getConfigDir();

    Optional<ModContainer> getModContainer(String id);
}
