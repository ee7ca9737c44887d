/*
 * Bridges osmdroid's polygon click callback into managed code. The static block registers the
 * class and its native method with the mono.android runtime, and the constructor activates the
 * managed peer. onClick forwards the Polygon, MapView and GeoPoint to n_onClick and returns its
 * boolean.
 */
package mono.org.osmdroid.views.overlay;

public class Polygon_OnClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.views.overlay.Polygon.OnClickListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onClick:(Lorg/osmdroid/views/overlay/Polygon;Lorg/osmdroid/views/MapView;Lorg/osmdroid/util/GeoPoint;)Z:GetOnClick_Lorg_osmdroid_views_overlay_Polygon_Lorg_osmdroid_views_MapView_Lorg_osmdroid_util_GeoPoint_Handler:Osmdroid.Views.Overlay.Polygon/IOnClickListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.Views.Overlay.Polygon+IOnClickListenerImplementor, OsmdroidAndroidBinding", Polygon_OnClickListenerImplementor.class, __md_methods);
	}


	public Polygon_OnClickListenerImplementor ()
	{
		super ();
		// Activation runs only when the object is exactly this class, not a subclass.
		if (getClass () == Polygon_OnClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.Views.Overlay.Polygon+IOnClickListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public boolean onClick (org.osmdroid.views.overlay.Polygon p0, org.osmdroid.views.MapView p1, org.osmdroid.util.GeoPoint p2)
	{
		return n_onClick (p0, p1, p2);
	}

	private native boolean n_onClick (org.osmdroid.views.overlay.Polygon p0, org.osmdroid.views.MapView p1, org.osmdroid.util.GeoPoint p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * This empties the list but keeps it allocated. With no prior add the list is null and nothing
	 * happens.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
