// Stand-in for Fabric Loader (not served by any registry here): the common `main` entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
