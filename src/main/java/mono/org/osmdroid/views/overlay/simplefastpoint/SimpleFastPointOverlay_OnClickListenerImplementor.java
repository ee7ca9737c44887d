/*
 * Forwards osmdroid point-click callbacks to managed code: the static block registers the native
 * method table with the Mono runtime, the constructor binds the instance to its managed peer, and
 * onClick hands the adapter and the Integer straight to n_onClick.
 */
package mono.org.osmdroid.views.overlay.simplefastpoint;

import mono.android.IGCUserPeer;

public class SimpleFastPointOverlay_OnClickListenerImplementor
	implements
		IGCUserPeer,
		org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay.OnClickListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onClick:(Lorg/osmdroid/views/overlay/simplefastpoint/SimpleFastPointOverlay$PointAdapter;Ljava/lang/Integer;)V:GetOnClick_Lorg_osmdroid_views_overlay_simplefastpoint_SimpleFastPointOverlay_PointAdapter_Ljava_lang_Integer_Handler:Org.Osmdroid.Views.Overlay.Simplefastpoint.SimpleFastPointOverlay/IOnClickListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Org.Osmdroid.Views.Overlay.Simplefastpoint.SimpleFastPointOverlay+IOnClickListenerImplementor, OsmdroidAndroidBinding", SimpleFastPointOverlay_OnClickListenerImplementor.class, __md_methods);
	}


	public SimpleFastPointOverlay_OnClickListenerImplementor ()
	{
		super ();
		// This is the same exact-class test, so subclass instances are not activated here.
		if (getClass () == SimpleFastPointOverlay_OnClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Org.Osmdroid.Views.Overlay.Simplefastpoint.SimpleFastPointOverlay+IOnClickListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public void onClick (org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay.PointAdapter p0, java.lang.Integer p1)
	{
		n_onClick (p0, p1);
	}

	private native void n_onClick (org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay.PointAdapter p0, java.lang.Integer p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated, and the released objects become
		// collectable if nothing else references them.
		if (refList != null)
			refList.clear ();
	}
}
