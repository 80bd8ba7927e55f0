// Stand-in for Fabric Loader (not served by any registry here): finds each fabric.mod.json on the
// class path, applies the mixin configs it lists (through MixinAgent) and runs its entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModOrigin;
import net.fabricmc.loader.impl.launch.MixinAgent;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath();
    private volatile boolean setUp;
    private boolean entrypointsDone;

    private FabricLoaderImpl() {
    }

    /**
     * Reads every fabric.mod.json on the class path and applies the mixin configs they list. Must run
     * before any mixin target class loads; later calls do nothing.
     */
    public void setup() {
        if (setUp) return;
        synchronized (this) {
            if (setUp) return;
            MixinAgent.start(readMods());
            setUp = true;
        }
    }

    /**
     * Runs each mod's `main` entrypoints, then its `client` ones, then checks the mixins (see
     * {@link #checkMixinErrors}). Runs once; later calls do nothing.
     */
    public synchronized void invokeEntrypoints() {
        setup();
        if (entrypointsDone) return;
        entrypointsDone = true;
        for (Mod m : mods.values()) {
            for (String name : m.main) create(name, ModInitializer.class).onInitialize();
        }
        for (Mod m : mods.values()) {
            for (String name : m.client) create(name, ClientModInitializer.class).onInitializeClient();
        }
        checkMixinErrors();
    }

    /**
     * Force-loads every mixin target (once) and throws if any mixin failed to apply; the host or a
     * test may call it again at any time, e.g. before exiting.
     */
    public void checkMixinErrors() {
        setup();
        MixinAgent.checkErrors();
    }

    @Override
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        // Only mods found through a fabric.mod.json on the class path are known, so minecraft or
        // java give empty; Fabric Loader also lists such built-in mods.
        return Optional.ofNullable(mods.get(id));
    }

    private <T> T create(String className, Class<T> type) {
        try {
            // Only a plain class name works here; Fabric Loader also accepts a Class::member
            // value.
            return Class.forName(className, true, loader).asSubclass(type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }

    private List<String> readMods() {
        List<String> mixinConfigs = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                JsonObject json;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                String id = json.get("id").getAsString();
                if (mods.containsKey(id)) continue;
                JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                mods.put(id, new Mod(originOf(url), names(entrypoints.getAsJsonArray("main"), "value"),
                        names(entrypoints.getAsJsonArray("client"), "value")));
                // A mixin entry's environment is ignored, so every listed config is applied;
                // Fabric Loader skips one whose environment does not match.
                mixinConfigs.addAll(names(json.getAsJsonArray("mixins"), "config"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return mixinConfigs;
    }

    /** Array entries are plain strings or objects whose {@code key} member holds the string. */
    private static List<String> names(JsonArray array, String key) {
        if (array == null) return List.of();
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
        }
        return out;
    }

    /** The jar holding the resource, or the classes folder it sits at the top of. */
    private static Path originOf(URL url) throws Exception {
        if ("jar".equals(url.getProtocol())) {
            return Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
        }
        return Path.of(url.toURI()).getParent();
    }

    private record Mod(Path origin, List<String> main, List<String> client) implements ModContainer {
        @Override
        public ModOrigin getOrigin() {
            return () -> List.of(origin);
        }

        @Override
        public List<Path> getRootPaths() {
            if (Files.isDirectory(origin)) return List.of(origin);
            try {
                return Collections.singletonList(FileSystems.newFileSystem(origin).getPath("/"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
