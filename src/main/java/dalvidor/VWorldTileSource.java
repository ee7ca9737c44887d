/*
 * Java peer for a Mono-managed tile source on osmdroid's online tile source base. It overrides the
 * base path and the tile URL, and each override passes through to a native method whose body runs
 * in managed code. The class registers both methods when it loads. Each constructor builds the
 * osmdroid base first and then activates the managed counterpart. The reference list holds Java
 * objects for that counterpart until they are cleared.
 */
package dalvidor;

public class VWorldTileSource
	extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each line holds a native name, its JNI signature and the managed handler; the first
		// takes no argument and returns a String, and the second takes a long.
		__md_methods = 
			"n_pathBase:()Ljava/lang/String;:GetPathBaseHandler\n" +
			"n_getTileURLString:(J)Ljava/lang/String;:GetGetTileURLString_JHandler\n" +
			"";
		// Registration runs once at class load, before any instance exists, so both native methods
		// are bound before use.
		mono.android.Runtime.register ("LSE.GMaps.Provider.VWorldTileSource, LSEGMapsDroid", VWorldTileSource.class, __md_methods);
	}


	public VWorldTileSource (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5, java.lang.String p6, org.osmdroid.tileprovider.tilesource.TileSourcePolicy p7)
	{
		super (p0, p1, p2, p3, p4, p5, p6, p7);
		// The managed peer is activated only when the runtime class is exactly this one. Its
		// quoted type list must follow the argument array's order.
		if (getClass () == VWorldTileSource.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.VWorldTileSource, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib:System.String, mscorlib:Osmdroid.TileProvider.TileSource.TileSourcePolicy, OsmdroidAndroidBinding", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6, p7 });
	}


	public VWorldTileSource (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5, java.lang.String p6)
	{
		super (p0, p1, p2, p3, p4, p5, p6);
		if (getClass () == VWorldTileSource.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.VWorldTileSource, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib:System.String, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5, p6 });
	}


	public VWorldTileSource (java.lang.String p0, int p1, int p2, int p3, java.lang.String p4, java.lang.String[] p5)
	{
		super (p0, p1, p2, p3, p4, p5);
		if (getClass () == VWorldTileSource.class)
			mono.android.TypeManager.Activate ("LSE.GMaps.Provider.VWorldTileSource, LSEGMapsDroid", "System.String, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.Int32, mscorlib:System.String, mscorlib:System.String[], mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3, p4, p5 });
	}


	public java.lang.String pathBase ()
	{
		// The managed side computes the base path used in place of osmdroid's.
		return n_pathBase ();
	}

	private native java.lang.String n_pathBase ();


	public java.lang.String getTileURLString (long p0)
	{
		// Takes osmdroid's packed zoom/x/y tile index.
		return n_getTileURLString (p0);
	}

	private native java.lang.String n_getTileURLString (long p0);

	/**
	 * Created lazily on the first add, so clearing an unused list does nothing.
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
