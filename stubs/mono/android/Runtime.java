/* Stand-in for Xamarin.Android's managed runtime (host side): binds a peer's n_ natives to the managed type.
 * The managed side here records each call it receives. A handler whose Java wrapper overrides a
 * non-abstract method of a superclass then runs that base method on the peer and answers its result,
 * as a managed override that adds nothing does; every other handler answers the return type's default. */
package mono.android;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nativebridge.NativeBridge;

public class Runtime {
    /**
     * One call that reached the managed side: a handler (signature = the native's JNI signature) or
     * an activation (handler "Activate", signature = the managed constructor's signature).
     */
    public record Call(String managedType, String handler, String signature, Object peer, Object[] args) {
        @Override
        public String toString() {
            return managedType + " " + handler + " " + signature + " " + Arrays.deepToString(args);
        }
    }

    /** Every call that reached the managed side, in order. */
    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    /** Binds each "name:signature:handler[:invoker]" line of methods to the managed type. */
    public static void register(String managedType, Class<?> type, String methods) {
        // Xamarin.Android declares register as a native method of monodroid; this stub binds each
        // listed method in Java instead, after loading that library.
        System.loadLibrary("monodroid");
        for (String line : methods.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            String[] fields = line.split(":");
            // an exported method has no handler of its own: it is known by its name
            String handler = fields[2].equals("__export__") ? fields[0] : fields[2];
            Method m = find(type, fields[0], fields[1]);
            Object answer = m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                    ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
            MethodHandle base = base(type, fields[0].substring(2), m);
            NativeBridge.bind(m, (self, args) -> {
                calls.add(new Call(managedType, handler, fields[1], self, args));
                return base == null ? answer : base.bindTo(self).invokeWithArguments(args);
            });
        }
    }

    /** The non-abstract method name(m's parameters) of a superclass of type, as a base call from type. */
    private static MethodHandle base(Class<?> type, String name, Method m) {
        for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
            try {
                Method b = c.getDeclaredMethod(name, m.getParameterTypes());
                if (Modifier.isAbstract(b.getModifiers()) || Modifier.isStatic(b.getModifiers())) {
                    return null;
                }
                return MethodHandles.privateLookupIn(type, MethodHandles.lookup()).unreflectSpecial(b, type);
            } catch (NoSuchMethodException e) {
                // not declared here: look further up
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    private static Method find(Class<?> type, String name, String signature) {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && NativeBridge.signature(m).equals(signature)) {
                return m;
            }
        }
        throw new NoSuchMethodError(type.getName() + "." + name + signature);
    }
}
