/*
 * Java peer for a Mono-managed tile source on osmdroid's online tile source base, with one
 * override: the tile URL. A call to getTileURLString goes to a native method whose body runs in
 * managed code. Each constructor runs the osmdroid base constructor first and then activates the
 * managed object. The reference list keeps Java objects reachable for it.
 */
package dalvidor;

public class OpenTopoTileSource
	extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Single entry made of the native name, its JNI signature (a long in, a String out) and
		// the managed handler that serves it.
		__md_methods = 
			"n_getTileURLString:(J)Ljava/lang/String;:GetGetTileURLString_JHandler\n" +
			"";
		// Binds the native method when the class loads, before any instance can call it.
		mono.android.Runtime.register ("LSE.GMaps.Provider.OpenTopoTileSource, LSEGMapsDroid", OpenTopoTileSource.class, __md_methods);
	}


	public OpenTopoTileSource (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5, java.lang.String p6, org.osmdroid.tileprovider.tilesource.TileSourcePolicy p7)
	{
		super (p0, p1, p2, p3, p4, p5, p6, p7);
		// The managed peer is activated only when the object is exactly this class. The parameter
		// type string must stay in step with the argument array.
		if (getClass () == OpenTopoTileSource.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.OpenTopoTileSource, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib:System.String, mscorlib:Osmdroid.TileProvider.TileSource.TileSourcePolicy, OsmdroidAndroidBinding", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6, p7 });
	}


	public OpenTopoTileSource (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5, java.lang.String p6)
	{
		super (p0, p1, p2, p3, p4, p5, p6);
		if (getClass () == OpenTopoTileSource.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.OpenTopoTileSource, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib:System.String, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6 });
	}


	public OpenTopoTileSource (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5)
	{
		super (p0, p1, p2, p3, p4, p5);
		if (getClass () == OpenTopoTileSource.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.OpenTopoTileSource, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5 });
	}


	/**
	 * Takes osmdroid's packed tile index and leaves the URL to managed code.
	 */
	public java.lang.String getTileURLString (long p0)
	{
		return n_getTileURLString (p0);
	}

	private native java.lang.String n_getTileURLString (long p0);

	/**
	 * Lazily created, so clearing before any add does nothing.
	 */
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
