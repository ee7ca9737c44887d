/* Stand-in for Xamarin.Android's managed runtime (host side): creates the managed peer of a Java object. */
package mono.android;

public class TypeManager {
    public static void Activate(String managedType, String signature, Object instance, Object[] args) {
    }
}
