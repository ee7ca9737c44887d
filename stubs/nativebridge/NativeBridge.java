/* Stand-in for the JNI registrations of the native libraries Theia22, snapping_interface and
 * monodroid: the Java half of stubs/native/bridge.c. Each bound native method calls dispatch, which
 * runs the Java stand-in behind it. */
package nativebridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeBridge {
    /** What a bound native method runs: self is null for a static native. */
    public interface Target {
        Object call(Object self, Object[] args) throws Throwable;
    }

    private static final List<Target> targets = new CopyOnWriteArrayList<>();

    private static native void bind(Class<?> cls, String name, String jniSignature, boolean isStatic, int id);

    /** Called by the library's JNI_OnLoad with its name. */
    static void onLoad(String lib) throws ClassNotFoundException {
        switch (lib) {
            case "Theia22":
                bindStatics("com.quavera.theia.Theia22", "com.quavera.theia.LibARCore", "com.quavera.theia.LibISCore",
                        "com.quavera.theia.LibTheia");
                break;
            case "snapping_interface":
                bindStatics("com.jalvivio.snapping.SnappingInterface", "com.jalvivio.snapping.SnappingNativeApi");
                break;
            default:
                // monodroid: mono.android.Runtime.register binds each peer's natives
        }
    }

    /**
     * Binds every native method of the classes to the public static method of the same name and
     * parameter types in the stand-in class. A native without such a method stays unbound.
     */
    private static void bindStatics(String standIn, String... classes) throws ClassNotFoundException {
        ClassLoader loader = NativeBridge.class.getClassLoader();
        Class<?> standInClass = Class.forName(standIn, false, loader);
        for (String name : classes) {
            for (Method m : Class.forName(name, false, loader).getDeclaredMethods()) {
                if (!Modifier.isNative(m.getModifiers())) {
                    continue;
                }
                Method standInMethod;
                try {
                    standInMethod = standInClass.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    continue;
                }
                if (Modifier.isStatic(standInMethod.getModifiers())) {
                    bind(m, (self, args) -> standInMethod.invoke(null, args));
                }
            }
        }
    }

    /** Binds the native method m so that calling it runs target. */
    public static synchronized void bind(Method m, Target target) {
        targets.add(target);
        bind(m.getDeclaringClass(), m.getName(), signature(m), Modifier.isStatic(m.getModifiers()), targets.size() - 1);
    }

    /** The JNI signature of m, e.g. "(DLjava/lang/String;C)V". */
    public static String signature(Method m) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> c : m.getParameterTypes()) {
            sb.append(descriptor(c));
        }
        return sb.append(')').append(descriptor(m.getReturnType())).toString();
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray()) {
            return c.getName().replace('.', '/');
        }
        if (!c.isPrimitive()) {
            return "L" + c.getName().replace('.', '/') + ";";
        }
        return String.valueOf("ZBCSIJFDV".charAt(List.of(boolean.class, byte.class, char.class, short.class, int.class,
                long.class, float.class, double.class, void.class).indexOf(c)));
    }

    /** Called by every bound native method; an exception of the target reaches the Java caller. */
    static Object dispatch(int id, Object self, Object[] args) throws Throwable {
        try {
            return targets.get(id).call(self, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
