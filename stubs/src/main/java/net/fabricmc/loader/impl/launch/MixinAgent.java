// Stand-in for Fabric Loader's launcher (not served by any registry here): a -javaagent that boots
// the real sponge-mixin and runs each class loaded afterwards through Mixin's transformer.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "com/google/common/", "com/google/gson/",
        "net/fabricmc/loader/impl/launch/"};
    private static final CopyOnWriteArrayList<Throwable> ERRORS = new CopyOnWriteArrayList<>();
    private static volatile boolean booted;
    private static volatile boolean audited;
    private static volatile IMixinTransformer transformer;

    private MixinAgent() {
    }

    /** Boots Mixin and installs the transformer; it does nothing until {@link #start} is called. */
    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        inst.addTransformer(new MixinAgent());
        booted = true;
    }

    /** Adds the configs, selects the client side, goes to the DEFAULT phase and creates the transformer. */
    public static synchronized void start(List<String> configs) {
        if (configs.isEmpty() || transformer != null) return;
        if (!booted) {
            throw new IllegalStateException("mixin configs " + configs
                + " are listed but the mixin agent is not running (start java with -javaagent:<stubs jar>)");
        }
        for (String config : configs) Mixins.addConfiguration(config);
        // Always the client side; Fabric Loader picks the side it is launched on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot move Mixin to the DEFAULT phase", e);
        }
        transformer = MixinServiceStandIn.transformerFactory().createTransformer();
    }

    /** Records a failure; any recorded failure makes {@link #checkErrors} throw. */
    static void record(Throwable t) {
        ERRORS.addIfAbsent(t);
    }

    /**
     * The first time, force-loads every mixin target not loaded yet (Mixin's audit; it logs an error
     * for a target loaded before {@link #start}); then throws if any failure was recorded.
     */
    public static synchronized void checkErrors() {
        IMixinTransformer t = transformer;
        if (t != null && !audited) {
            audited = true;
            t.audit(MixinEnvironment.getCurrentEnvironment());
        }
        if (ERRORS.isEmpty()) return;
        IllegalStateException e = new IllegalStateException(ERRORS.size() + " mixin failure(s), first: " + ERRORS.get(0),
            ERRORS.get(0));
        for (Throwable more : ERRORS.subList(1, ERRORS.size())) e.addSuppressed(more);
        throw e;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        IMixinTransformer t = transformer;
        if (t == null || loader == null || name == null || redefined != null) return null;
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) return null;
        }
        String dotted = name.replace('/', '.');
        try {
            byte[] out = t.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable e) {
            // The JVM would drop this silently and load the class without its mixins.
            System.err.println("[mixin] cannot transform " + dotted + ": " + e);
            // The class then loads without its mixins and the failure shows only at checkErrors;
            // under Fabric Loader the class fails to load.
            record(e);
            return null;
        }
    }
}
