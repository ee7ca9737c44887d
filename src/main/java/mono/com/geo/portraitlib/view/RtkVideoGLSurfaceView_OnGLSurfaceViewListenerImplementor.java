/*
 * Forwards the RtkVideoGLSurfaceView OnGLSurfaceViewListener callbacks to managed .NET code.
 * onGuidanceChange, preViewLoadingSuccess and resultDataParser each call a private native method,
 * which the Mono runtime binds when the class loads. The static registration runs before any
 * instance exists, and the constructor pairs a direct instance with a managed object.
 */
package mono.com.geo.portraitlib.view;

public class RtkVideoGLSurfaceView_OnGLSurfaceViewListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.RtkVideoGLSurfaceView.OnGLSurfaceViewListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// There are three entries here. The signature ()V marks preViewLoadingSuccess as taking
		// nothing, and (I)V marks resultDataParser as taking one int.
		__md_methods = 
			"n_onGuidanceChange:(Z)V:GetOnGuidanceChange_ZHandler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IOnGLSurfaceViewListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_preViewLoadingSuccess:()V:GetPreViewLoadingSuccessHandler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IOnGLSurfaceViewListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_resultDataParser:(I)V:GetResultDataParser_IHandler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IOnGLSurfaceViewListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView+IOnGLSurfaceViewListenerImplementor, GeoElectronVisualSurveyLib", RtkVideoGLSurfaceView_OnGLSurfaceViewListenerImplementor.class, __md_methods);
	}


	public RtkVideoGLSurfaceView_OnGLSurfaceViewListenerImplementor ()
	{
		super ();
		if (getClass () == RtkVideoGLSurfaceView_OnGLSurfaceViewListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView+IOnGLSurfaceViewListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onGuidanceChange (boolean p0)
	{
		n_onGuidanceChange (p0);
	}

	private native void n_onGuidanceChange (boolean p0);


	@Override
	public void preViewLoadingSuccess ()
	{
		// There are no arguments to pass, so this call only signals the managed handler.
		n_preViewLoadingSuccess ();
	}

	private native void n_preViewLoadingSuccess ();


	@Override
	public void resultDataParser (int p0)
	{
		n_resultDataParser (p0);
	}

	private native void n_resultDataParser (int p0);

	/**
	 * Keeps objects reachable from this peer on behalf of the managed side, and
	 * monodroidClearReferences empties it.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
