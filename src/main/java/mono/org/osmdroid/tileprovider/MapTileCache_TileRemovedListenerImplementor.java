/*
 * Bridges osmdroid's tile-removed callback into managed code through the mono.android runtime. The
 * static block registers this class with a table naming its one native method, the constructor
 * activates the managed peer, and onTileRemoved hands its long argument straight to the native
 * n_onTileRemoved with no checks. The refList methods let the runtime keep extra Java objects
 * reachable for as long as this wrapper is.
 */
package mono.org.osmdroid.tileprovider;

public class MapTileCache_TileRemovedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.tileprovider.MapTileCache.TileRemovedListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTileRemoved:(J)V:GetOnTileRemoved_JHandler:Osmdroid.TileProvider.MapTileCache/ITileRemovedListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.TileProvider.MapTileCache+ITileRemovedListenerImplementor, OsmdroidAndroidBinding", MapTileCache_TileRemovedListenerImplementor.class, __md_methods);
	}


	public MapTileCache_TileRemovedListenerImplementor ()
	{
		super ();
		if (getClass () == MapTileCache_TileRemovedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.TileProvider.MapTileCache+ITileRemovedListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public void onTileRemoved (long p0)
	{
		n_onTileRemoved (p0);
	}

	private native void n_onTileRemoved (long p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
