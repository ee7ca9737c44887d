/*
 * Bridges osmdroid's polyline click callback into managed code, mirroring the polygon wrapper
 * except for the first parameter type. Registration binds n_onClick to its managed handler, and
 * the constructor activates the managed peer. onClick returns the managed boolean unchanged.
 */
package mono.org.osmdroid.views.overlay;

public class Polyline_OnClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.views.overlay.Polyline.OnClickListener
{
	public static final String __md_methods;
	static {
		// The JNI signature names Polyline, MapView and GeoPoint with a boolean return, and it has
		// to match the native declaration below.
		__md_methods = 
			"n_onClick:(Lorg/osmdroid/views/overlay/Polyline;Lorg/osmdroid/views/MapView;Lorg/osmdroid/util/GeoPoint;)Z:GetOnClick_Lorg_osmdroid_views_overlay_Polyline_Lorg_osmdroid_views_MapView_Lorg_osmdroid_util_GeoPoint_Handler:Osmdroid.Views.Overlay.Polyline/IOnClickListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.Views.Overlay.Polyline+IOnClickListenerImplementor, OsmdroidAndroidBinding", Polyline_OnClickListenerImplementor.class, __md_methods);
	}


	public Polyline_OnClickListenerImplementor ()
	{
		super ();
		if (getClass () == Polyline_OnClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.Views.Overlay.Polyline+IOnClickListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public boolean onClick (org.osmdroid.views.overlay.Polyline p0, org.osmdroid.views.MapView p1, org.osmdroid.util.GeoPoint p2)
	{
		return n_onClick (p0, p1, p2);
	}

	private native boolean n_onClick (org.osmdroid.views.overlay.Polyline p0, org.osmdroid.views.MapView p1, org.osmdroid.util.GeoPoint p2);

	/**
	 * Holds the Java references the runtime attaches to this object, keeping them reachable for as
	 * long as this object is; duplicates are kept.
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
