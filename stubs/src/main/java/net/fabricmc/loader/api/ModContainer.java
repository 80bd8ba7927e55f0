// Stand-in for Fabric Loader (not served by any registry here): a loaded mod and where it came from.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.metadata.ModOrigin;

public interface ModContainer {
    ModOrigin getOrigin();

    /** The roots of the mod's files: its classes folder, or the root inside its jar. */
    List<Path> getRootPaths();
}
