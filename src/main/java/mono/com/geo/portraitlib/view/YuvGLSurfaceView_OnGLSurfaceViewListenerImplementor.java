/*
 * Connects a Java-side view listener to a managed .NET implementation running under the Mono
 * Android runtime. The static block registers this class together with its table of native
 * methods. The constructor then binds each new instance to a managed peer. Each of the three
 * callbacks passes its argument, or none, straight to a native method that runs on that peer.
 */
package mono.com.geo.portraitlib.view;

public class YuvGLSurfaceView_OnGLSurfaceViewListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.YuvGLSurfaceView.OnGLSurfaceViewListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line gives a native method name, its JNI signature, a handler getter and an invoker
		// type, and it must stay in step with the matching native declaration below.
		__md_methods = 
			"n_onGuidanceChange:(Z)V:GetOnGuidanceChange_ZHandler:Com.Geo.Portraitlib.View.YuvGLSurfaceView/IOnGLSurfaceViewListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_preViewLoadingSuccess:()V:GetPreViewLoadingSuccessHandler:Com.Geo.Portraitlib.View.YuvGLSurfaceView/IOnGLSurfaceViewListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_resultDataParser:(I)V:GetResultDataParser_IHandler:Com.Geo.Portraitlib.View.YuvGLSurfaceView/IOnGLSurfaceViewListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.YuvGLSurfaceView+IOnGLSurfaceViewListenerImplementor, GeoElectronVisualSurveyLib", YuvGLSurfaceView_OnGLSurfaceViewListenerImplementor.class, __md_methods);
	}


	public YuvGLSurfaceView_OnGLSurfaceViewListenerImplementor ()
	{
		super ();
		// Activation runs only when the object is exactly this class, so an instance of a subclass
		// is not bound to this managed type here.
		if (getClass () == YuvGLSurfaceView_OnGLSurfaceViewListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.YuvGLSurfaceView+IOnGLSurfaceViewListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void onGuidanceChange (boolean p0)
	{
		n_onGuidanceChange (p0);
	}

	private native void n_onGuidanceChange (boolean p0);


	public void preViewLoadingSuccess ()
	{
		n_preViewLoadingSuccess ();
	}

	private native void n_preViewLoadingSuccess ();


	public void resultDataParser (int p0)
	{
		n_resultDataParser (p0);
	}

	private native void n_resultDataParser (int p0);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add, and duplicates are kept.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
