// Stand-in for Fabric Loader (not served by any registry here): the side a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    /**
     * Only CLIENT here; Fabric Loader also has SERVER.
     */
    CLIENT
}
