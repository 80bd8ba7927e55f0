/*
 * Replaces the value returned by class_742.method_52814 for players whose method_5667 UUID has a
 * cape in DevCapes. tryRebuildWithCape reflectively finds a five-parameter constructor whose first
 * three parameter types match. It reads the record's components and builds a new wrapper for the
 * cape through buildWrapper. It then calls that constructor with texture, new cape, elytra, model
 * and flag. Any failing step yields null, and the original return value stays.
 */
package com.example.mixin.client;

import com.example.cosmetics.DevCapes;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the player's skin textures to apply a custom cape.
 *
 * Instead of calling constructors directly, we rebuild the skin record by using
 * the existing wrapper instances stored inside the original record.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public class DevCapeMixin {
    /**
     * RETURN placement with cancellable lets setReturnValue swap the finished result; players
     * without a cape return before any reflection.
     */
    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void hags$devCape$overrideCape(CallbackInfoReturnable<Object> cir) {
        class_742 self = (class_742) (Object) this;
        class_2960 devCape = DevCapes.getCapeFor(self.method_5667());
        if (devCape == null) return;

        Object originalSkin = cir.getReturnValue();
        if (originalSkin == null) return;

        Object replaced = tryRebuildWithCape(originalSkin, devCape);
        // Null means some rebuild step failed, so the original record is kept.
        if (replaced != null) {
            cir.setReturnValue(replaced);
        }
    }

    /**
     * Rebuilds a skin record with a real cape wrapper.
     *
     * Expected skin structure:
     * - 5-arg constructor: (Wrapper, Wrapper, Wrapper, Model, boolean)
     * - Component 0: texture (Wrapper)
     * - Component 1: cape (Wrapper) ← We want to replace THIS
     * - Component 2: elytra (Wrapper)
     * - Component 3: model (Model)
     * - Component 4: secure (boolean)
     */
    private static Object tryRebuildWithCape(Object originalSkin, class_2960 devCape) {
        Class<?> skinCls = originalSkin.getClass();

        // Find the 5-argument constructor
        Constructor<?> skinCtor = null;
        // wrapperType and modelType come from constructor parameters 0 and 3 and later decide how
        // each accessor result is sorted.
        Class<?> wrapperType = null;
        Class<?> modelType = null;

        for (Constructor<?> c : skinCls.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            // The first declared constructor with five parameters whose first three types are
            // identical is taken.
            if (p.length == 5 && p[0] == p[1] && p[1] == p[2]) {
                skinCtor = c;
                wrapperType = p[0];
                modelType = p[3];
                break;
            }
        }

        // A record with no such constructor is left unchanged.
        if (skinCtor == null) return null;

        // Extract components from the original skin by calling zero-arg accessors
        Object skinWrapper = null;
        Object model = null;
        Boolean secure = null;
        List<Object> wrappers = new ArrayList<>(3);

        // The record's accessors are called in component order. A thrown exception skips that
        // component, and so does a null result, except for a wrapper, which keeps its place.
        for (Method m : Arrays.stream(skinCls.getRecordComponents()).map(RecordComponent::getAccessor).toArray(Method[]::new)) {
            if (m.getParameterCount() != 0 || m.getReturnType() == void.class) continue;
            try {
                m.setAccessible(true);
                Object v = m.invoke(originalSkin);
                if (v == null && m.getReturnType() != wrapperType) continue;

                // Collect up to 3 wrapper values (texture, cape, elytra in order)
                if (m.getReturnType() == wrapperType && wrappers.size() < 3) {
                    // Only the first three wrapper-typed components are kept, nulls included, so
                    // their positions stand for texture, cape and elytra in that order.
                    wrappers.add(v);
                }
                else if (modelType.isInstance(v)) {
                    // A later component of the model type replaces an earlier one.
                    model = v;
                }
                else if (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class) {
                    // Only the first boolean component is kept as the flag.
                    if (secure == null) {
                        secure = (Boolean) v;
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // Get texture from the first collected wrapper
        if (!wrappers.isEmpty()) skinWrapper = wrappers.get(0);

        // All three are required; a null first wrapper keeps its place in the list but fails here.
        if (skinWrapper == null || model == null || secure == null) {
            return null;
        }

        // Create a real cape wrapper to replace the one at index 1
        Object capeWrapper = buildWrapper(wrapperType, devCape);
        // If no factory or constructor yields a cape wrapper, the rebuild is abandoned.
        if (capeWrapper == null) return null;

        // Use the original elytra wrapper (last one collected), fall back to null
        Object elytraWrapper = (wrappers.size() >= 3) ? wrappers.get(2) : (wrappers.size() == 2 ? wrappers.get(1) : null);

        // Elytra is the third wrapper when three were read and the second when only two were; with
        // wrappers [t, c] it becomes c. Arguments follow the fixed order texture, cape, elytra,
        // model, flag, and a constructor whose parameter types do not accept them throws and
        // yields null.
        try {
            skinCtor.setAccessible(true);
            // Reconstruct with cape wrapper at position 1
            return skinCtor.newInstance(skinWrapper, capeWrapper, elytraWrapper, model, secure);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Create a wrapper instance for the cape texture.
     */
    private static Object buildWrapper(Class<?> wrapperType, class_2960 rl) {
        // Search order, first non-null wins: static factories on wrapperType, its declaring class,
        // its enclosing class, and the declaring class's enclosing class. Next come wrapperType's
        // own constructors, then constructors of classes nested in the declaring and enclosing
        // classes that are assignable to wrapperType.
        Object v = tryStaticFactories(wrapperType, wrapperType, rl);
        if (v != null) return v;

        Class<?> declaring = wrapperType.getDeclaringClass();
        if (declaring != null) {
            v = tryStaticFactories(declaring, wrapperType, rl);
            if (v != null) return v;
        }

        Class<?> enclosing = wrapperType.getEnclosingClass();
        // For a member class the enclosing and declaring class are the same, so this pass runs
        // only for local or anonymous wrapper types.
        if (enclosing != null && enclosing != declaring) {
            v = tryStaticFactories(enclosing, wrapperType, rl);
            if (v != null) return v;
        }

        // Reaches factories on the outer class of a wrapper nested two levels deep.
        if (declaring != null && declaring.getEnclosingClass() != null) {
            v = tryStaticFactories(declaring.getEnclosingClass(), wrapperType, rl);
            if (v != null) return v;
        }

        v = tryConstructors(wrapperType, rl);
        if (v != null) return v;

        if (declaring != null) {
            v = tryConstructorsOnOtherClass(declaring, wrapperType, rl);
            if (v != null) return v;
        }
        if (enclosing != null) {
            v = tryConstructorsOnOtherClass(enclosing, wrapperType, rl);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Tries static methods declared on host that return something assignable to wrapperType and
     * take exactly class_2960 first. rl fills the first argument and defaultValue fills the rest.
     * Exceptions are swallowed and the next method is tried.
     */
    private static Object tryStaticFactories(Class<?> host, Class<?> wrapperType, class_2960 rl) {
        for (Method m : host.getDeclaredMethods()) {
            if (!Modifier.isStatic(m.getModifiers())) continue;
            if (!wrapperType.isAssignableFrom(m.getReturnType())) continue;

            Class<?>[] p = m.getParameterTypes();
            // The match is exact, so a method whose first parameter is a supertype of class_2960
            // is skipped.
            if (p.length == 0 || p[0] != class_2960.class) continue;

            Object[] args = new Object[p.length];
            args[0] = rl;
            boolean ok = true;
            for (int i = 1; i < p.length; i++) {
                Object def = defaultValue(p[i]);
                // Example: parameters (class_2960, int, Object) get arguments (rl, 0, null).
                if (def == UNSET && p[i].isPrimitive()) {
                    ok = false;
                    break;
                }
                // Reference types with no default are passed as null.
                args[i] = (def == UNSET) ? null : def;
            }
            if (!ok) continue;

            try {
                m.setAccessible(true);
                Object out = m.invoke(null, args);
                if (out != null) {
                    return out;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Uses the same argument filling as tryStaticFactories, but on cls's declared constructors and
     * with no type check; both callers in buildWrapper pass wrapperType or a class assignable to
     * it.
     */
    private static Object tryConstructors(Class<?> cls, class_2960 rl) {
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 0 || p[0] != class_2960.class) continue;

            Object[] args = new Object[p.length];
            args[0] = rl;
            boolean ok = true;
            for (int i = 1; i < p.length; i++) {
                Object def = defaultValue(p[i]);
                if (def == UNSET && p[i].isPrimitive()) {
                    ok = false;
                    break;
                }
                args[i] = (def == UNSET) ? null : def;
            }
            if (!ok) continue;

            try {
                c.setAccessible(true);
                // Instantiating an abstract class throws, which is caught, and the next
                // constructor is tried.
                Object out = c.newInstance(args);
                if (out != null) {
                    return out;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Only classes declared directly in host are scanned, and wrapperType itself may be among
     * them.
     */
    private static Object tryConstructorsOnOtherClass(Class<?> host, Class<?> wrapperType, class_2960 rl) {
        for (Class<?> inner : host.getDeclaredClasses()) {
            if (!wrapperType.isAssignableFrom(inner)) continue;
            Object out = tryConstructors(inner, rl);
            if (out != null) return out;
        }
        return null;
    }

    /**
     * Sentinel that separates no default from a real null default, which an enum type with no
     * constants produces.
     */
    private static final Object UNSET = new Object();

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == char.class) return '\0';
        if (t == String.class) return "";
        // Enums default to their first declared constant; an enum with constants A, B yields A.
        if (t.isEnum()) {
            Object[] c = t.getEnumConstants();
            return (c != null && c.length > 0) ? c[0] : null;
        }
        // Any other reference type, boxed primitives included, gets UNSET and is later passed as
        // null.
        return UNSET;
    }
}
