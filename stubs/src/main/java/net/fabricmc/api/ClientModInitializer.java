// Stand-in for Fabric Loader (not served by any registry here): the `client` entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
