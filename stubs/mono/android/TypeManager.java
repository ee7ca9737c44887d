/* Stand-in for Xamarin.Android's managed runtime (host side): creates the managed peer of a Java object.
 * Here the managed side records the activation in Runtime.calls. */
package mono.android;

public class TypeManager {
    public static void Activate(String managedType, String signature, Object instance, Object[] args) {
        // No managed peer is built here, unlike Xamarin.Android, whose Activate hands these
        // arguments to native code that constructs it.
        Runtime.calls.add(new Runtime.Call(managedType, "Activate", signature, instance, args));
    }
}
