/*
 * Bridges osmdroid's three marker-drag callbacks into managed code. Class initialization registers
 * the class and one method-table entry per callback with the mono.android runtime, so each native
 * method is bound before any instance can be built. The constructor activates the managed peer.
 * onMarkerDragStart, onMarkerDrag and onMarkerDragEnd each pass the Marker unchanged to their own
 * native method, and the wrapper keeps no drag state between them.
 */
package mono.org.osmdroid.views.overlay;

public class Marker_OnMarkerDragListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.views.overlay.Marker.OnMarkerDragListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMarkerDrag:(Lorg/osmdroid/views/overlay/Marker;)V:GetOnMarkerDrag_Lorg_osmdroid_views_overlay_Marker_Handler:Osmdroid.Views.Overlay.Marker/IOnMarkerDragListenerInvoker, OsmdroidAndroidBinding\n" +
			"n_onMarkerDragEnd:(Lorg/osmdroid/views/overlay/Marker;)V:GetOnMarkerDragEnd_Lorg_osmdroid_views_overlay_Marker_Handler:Osmdroid.Views.Overlay.Marker/IOnMarkerDragListenerInvoker, OsmdroidAndroidBinding\n" +
			"n_onMarkerDragStart:(Lorg/osmdroid/views/overlay/Marker;)V:GetOnMarkerDragStart_Lorg_osmdroid_views_overlay_Marker_Handler:Osmdroid.Views.Overlay.Marker/IOnMarkerDragListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.Views.Overlay.Marker+IOnMarkerDragListenerImplementor, OsmdroidAndroidBinding", Marker_OnMarkerDragListenerImplementor.class, __md_methods);
	}


	public Marker_OnMarkerDragListenerImplementor ()
	{
		super ();
		// The exact-class test keeps a subclass instance from being activated under this class's
		// managed type name.
		if (getClass () == Marker_OnMarkerDragListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.Views.Overlay.Marker+IOnMarkerDragListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public void onMarkerDrag (org.osmdroid.views.overlay.Marker p0)
	{
		n_onMarkerDrag (p0);
	}

	private native void n_onMarkerDrag (org.osmdroid.views.overlay.Marker p0);


	public void onMarkerDragEnd (org.osmdroid.views.overlay.Marker p0)
	{
		n_onMarkerDragEnd (p0);
	}

	private native void n_onMarkerDragEnd (org.osmdroid.views.overlay.Marker p0);


	public void onMarkerDragStart (org.osmdroid.views.overlay.Marker p0)
	{
		n_onMarkerDragStart (p0);
	}

	private native void n_onMarkerDragStart (org.osmdroid.views.overlay.Marker p0);

	private java.util.ArrayList refList;
	/**
	 * References go into an ArrayList, so adding the same object twice stores it twice. The list
	 * is created lazily on the first add.
	 */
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
