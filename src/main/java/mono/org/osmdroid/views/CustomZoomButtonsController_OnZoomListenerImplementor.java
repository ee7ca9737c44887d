/*
 * Bridges osmdroid's zoom-button callbacks into managed code. Class initialization registers the
 * class and a method table with the mono.android runtime, which binds both native methods before
 * any instance exists. The constructor then activates the managed peer. onVisibilityChanged and
 * onZoom each pass their boolean unchanged to the matching native method and return nothing.
 */
package mono.org.osmdroid.views;

public class CustomZoomButtonsController_OnZoomListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.views.CustomZoomButtonsController.OnZoomListener
{
	public static final String __md_methods;
	static {
		// There is one newline-terminated entry per native method, giving the native name, the JNI
		// signature, the handler getter, and the invoker type with its assembly.
		__md_methods = 
			"n_onVisibilityChanged:(Z)V:GetOnVisibilityChanged_ZHandler:Osmdroid.Views.CustomZoomButtonsController/IOnZoomListenerInvoker, OsmdroidAndroidBinding\n" +
			"n_onZoom:(Z)V:GetOnZoom_ZHandler:Osmdroid.Views.CustomZoomButtonsController/IOnZoomListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.Views.CustomZoomButtonsController+IOnZoomListenerImplementor, OsmdroidAndroidBinding", CustomZoomButtonsController_OnZoomListenerImplementor.class, __md_methods);
	}


	public CustomZoomButtonsController_OnZoomListenerImplementor ()
	{
		super ();
		if (getClass () == CustomZoomButtonsController_OnZoomListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.Views.CustomZoomButtonsController+IOnZoomListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public void onVisibilityChanged (boolean p0)
	{
		n_onVisibilityChanged (p0);
	}

	private native void n_onVisibilityChanged (boolean p0);


	public void onZoom (boolean p0)
	{
		n_onZoom (p0);
	}

	private native void n_onZoom (boolean p0);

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
