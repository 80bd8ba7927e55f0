// Stand-in for Fabric Loader (not served by any registry here): where a mod was loaded from.
package net.fabricmc.loader.api.metadata;

import java.nio.file.Path;
import java.util.List;

@FunctionalInterface
public interface ModOrigin {
    /** The classes folder or the jar that holds the mod's fabric.mod.json. */
    List<Path> getPaths();
}
