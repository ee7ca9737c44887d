/*
 * Forwards osmdroid rotation callbacks to managed code: the static block registers the native
 * method table with the Mono runtime, the constructor binds the instance to its managed peer, and
 * onRotate passes its float straight to n_onRotate.
 */
package mono.org.osmdroid.views.overlay.gestures;

import mono.android.IGCUserPeer;

public class RotationGestureDetector_RotationListenerImplementor
	implements
		IGCUserPeer,
		org.osmdroid.views.overlay.gestures.RotationGestureDetector.RotationListener
{
	public static final String __md_methods;
	static {
		// The JNI signature (F)V means one float argument and no return value.
		__md_methods = 
			"n_onRotate:(F)V:GetOnRotate_FHandler:Org.Osmdroid.Views.Overlay.Gestures.RotationGestureDetector/IRotationListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Org.Osmdroid.Views.Overlay.Gestures.RotationGestureDetector+IRotationListenerImplementor, OsmdroidAndroidBinding", RotationGestureDetector_RotationListenerImplementor.class, __md_methods);
	}


	public RotationGestureDetector_RotationListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class is activated here, so subclass instances skip
		// this call.
		if (getClass () == RotationGestureDetector_RotationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Org.Osmdroid.Views.Overlay.Gestures.RotationGestureDetector+IRotationListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public void onRotate (float p0)
	{
		n_onRotate (p0);
	}

	private native void n_onRotate (float p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, and each added object stays strongly reachable until it is
		// cleared.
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
