/* Stand-in for Xamarin.Android's managed runtime (host side): binds a peer's n_ natives to the managed type. */
package mono.android;

public class Runtime {
    public static void register(String managedType, Class<?> type, String methods) {
    }
}
