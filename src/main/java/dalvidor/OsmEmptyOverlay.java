/*
 * Java peer for a Mono-managed tile source that extends osmdroid's XYTileSource and overrides only
 * the tile URL. Once the class loads and is registered, the override passes the tile index to a
 * native method that runs in managed code. Each constructor runs the XYTileSource constructor and
 * then activates the managed counterpart. The reference list keeps Java objects alive on behalf of
 * that counterpart.
 */
package dalvidor;

public class OsmEmptyOverlay
	extends org.osmdroid.tileprovider.tilesource.XYTileSource
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Entry format is native name, JNI signature (long in, String out), then the managed
		// handler.
		__md_methods = 
			"n_getTileURLString:(J)Ljava/lang/String;:GetGetTileURLString_JHandler\n" +
			"";
		// Registration happens once at class load, so the native method is bound before any
		// instance exists.
		mono.android.Runtime.register ("LSE.GMaps.Provider.OsmEmptyOverlay, LSEGMapsDroid", OsmEmptyOverlay.class, __md_methods);
	}


	public OsmEmptyOverlay (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5, java.lang.String p6, org.osmdroid.tileprovider.tilesource.TileSourcePolicy p7)
	{
		super (p0, p1, p2, p3, p4, p5, p6, p7);
		// A subclass skips activation here because of the exact-class check. The quoted type list
		// must match this constructor's parameters one for one.
		if (getClass () == OsmEmptyOverlay.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.OsmEmptyOverlay, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib:System.String, mscorlib:Osmdroid.TileProvider.TileSource.TileSourcePolicy, OsmdroidAndroidBinding", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6, p7 });
	}


	public OsmEmptyOverlay (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5, java.lang.String p6)
	{
		super (p0, p1, p2, p3, p4, p5, p6);
		if (getClass () == OsmEmptyOverlay.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.OsmEmptyOverlay, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib:System.String, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6 });
	}


	public OsmEmptyOverlay (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5)
	{
		super (p0, p1, p2, p3, p4, p5);
		if (getClass () == OsmEmptyOverlay.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.OsmEmptyOverlay, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5 });
	}


	/**
	 * The long argument is osmdroid's packed zoom/x/y tile index.
	 */
	public java.lang.String getTileURLString (long p0)
	{
		return n_getTileURLString (p0);
	}

	private native java.lang.String n_getTileURLString (long p0);

	/**
	 * Stays null until monodroidAddReference first needs it.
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
