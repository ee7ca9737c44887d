/* Stand-in for Xamarin.Android's managed runtime (host side): the interface every Java peer implements. */
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
