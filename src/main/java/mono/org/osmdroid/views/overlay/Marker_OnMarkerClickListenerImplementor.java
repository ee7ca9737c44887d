/*
 * Bridges osmdroid's marker-click callback into managed code. The static block registers the class
 * and the native method's signature with the mono.android runtime; that method takes a Marker and
 * a MapView and returns a boolean. The constructor activates the managed peer, and onMarkerClick
 * forwards both arguments to n_onMarkerClick.
 */
package mono.org.osmdroid.views.overlay;

public class Marker_OnMarkerClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.views.overlay.Marker.OnMarkerClickListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMarkerClick:(Lorg/osmdroid/views/overlay/Marker;Lorg/osmdroid/views/MapView;)Z:GetOnMarkerClick_Lorg_osmdroid_views_overlay_Marker_Lorg_osmdroid_views_MapView_Handler:Osmdroid.Views.Overlay.Marker/IOnMarkerClickListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.Views.Overlay.Marker+IOnMarkerClickListenerImplementor, OsmdroidAndroidBinding", Marker_OnMarkerClickListenerImplementor.class, __md_methods);
	}


	public Marker_OnMarkerClickListenerImplementor ()
	{
		super ();
		if (getClass () == Marker_OnMarkerClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.Views.Overlay.Marker+IOnMarkerClickListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public boolean onMarkerClick (org.osmdroid.views.overlay.Marker p0, org.osmdroid.views.MapView p1)
	{
		// The boolean from the managed handler is returned to osmdroid unchanged, and no default
		// is supplied here.
		return n_onMarkerClick (p0, p1);
	}

	private native boolean n_onMarkerClick (org.osmdroid.views.overlay.Marker p0, org.osmdroid.views.MapView p1);

	/**
	 * This stays null until the first monodroidAddReference call, so clearing before that does
	 * nothing.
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
