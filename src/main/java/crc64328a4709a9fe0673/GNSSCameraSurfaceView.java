/*
 * Java side of a GLSurfaceView whose behaviour lives in a Mono-managed type. The static block
 * registers the class with mono.android.Runtime under that managed type name. Each constructor
 * runs the view's own super constructor, then asks TypeManager to activate the managed peer with
 * the same arguments. The refList methods let the managed side keep Java objects reachable from
 * this view and drop them all at once.
 */
package crc64328a4709a9fe0673;

public class GNSSCameraSurfaceView
	extends android.opengl.GLSurfaceView
	implements
		mono.android.IGCUserPeer
{

	/**
	 * Empty, so registration binds no Java method overrides to managed code.
	 */
	public static final String __md_methods = "";

	static {
		mono.android.Runtime.register ("LSE.Instruments.GPS.View.GNSSCameraSurfaceView, LSEInstrumentsDroid", GNSSCameraSurfaceView.class, __md_methods);
	}


	public GNSSCameraSurfaceView (android.content.Context p0)
	{
		super (p0);
		// Activation runs only when the exact class is constructed; for an instance of a subclass
		// this constructor skips it.
		if (getClass () == GNSSCameraSurfaceView.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.View.GNSSCameraSurfaceView, LSEInstrumentsDroid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public GNSSCameraSurfaceView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (getClass () == GNSSCameraSurfaceView.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.View.GNSSCameraSurfaceView, LSEInstrumentsDroid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first added reference, so a view that never gets one holds no
		// list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing, since refList is still null.
		if (refList != null)
			refList.clear ();
	}
}
