/*
 * Forwards YuvGLSurfaceView OnClickVideoListener clicks to managed .NET code. OnClickGLView passes
 * its boolean and two byte arrays to a native method that the Mono runtime binds when the class
 * loads.
 */
package mono.com.geo.portraitlib.view;

public class YuvGLSurfaceView_OnClickVideoListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.YuvGLSurfaceView.OnClickVideoListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// There is one entry for the one forwarded method, and its signature (Z[B[B)V matches
		// n_OnClickGLView.
		__md_methods = 
			"n_OnClickGLView:(Z[B[B)V:GetOnClickGLView_ZarrayBarrayBHandler:Com.Geo.Portraitlib.View.YuvGLSurfaceView/IOnClickVideoListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.YuvGLSurfaceView+IOnClickVideoListenerImplementor, GeoElectronVisualSurveyLib", YuvGLSurfaceView_OnClickVideoListenerImplementor.class, __md_methods);
	}


	public YuvGLSurfaceView_OnClickVideoListenerImplementor ()
	{
		super ();
		// A direct instance gets its managed counterpart here, while subclasses skip this step.
		if (getClass () == YuvGLSurfaceView_OnClickVideoListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.YuvGLSurfaceView+IOnClickVideoListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void OnClickGLView (boolean p0, byte[] p1, byte[] p2)
	{
		n_OnClickGLView (p0, p1, p2);
	}

	private native void n_OnClickGLView (boolean p0, byte[] p1, byte[] p2);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates and null are stored as given, since ArrayList accepts both.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
