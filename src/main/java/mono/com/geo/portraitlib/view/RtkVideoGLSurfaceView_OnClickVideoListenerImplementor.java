/*
 * Forwards the RtkVideoGLSurfaceView OnClickVideoListener callbacks, OnClickGLView and
 * OnResultData, to managed .NET code through native methods that the Mono runtime binds when the
 * class loads. Each Java method is a one-line pass-through, so argument values, including null
 * arrays or strings, are handed on without any checks.
 */
package mono.com.geo.portraitlib.view;

public class RtkVideoGLSurfaceView_OnClickVideoListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.RtkVideoGLSurfaceView.OnClickVideoListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// The signature (Z[B[B)V takes a boolean and two byte arrays and returns void.
		__md_methods = 
			"n_OnClickGLView:(Z[B[B)V:GetOnClickGLView_ZarrayBarrayBHandler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IOnClickVideoListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_OnResultData:(Ljava/lang/String;)V:GetOnResultData_Ljava_lang_String_Handler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IOnClickVideoListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView+IOnClickVideoListenerImplementor, GeoElectronVisualSurveyLib", RtkVideoGLSurfaceView_OnClickVideoListenerImplementor.class, __md_methods);
	}


	public RtkVideoGLSurfaceView_OnClickVideoListenerImplementor ()
	{
		super ();
		// This step is skipped for subclasses, because their runtime class differs from this one.
		if (getClass () == RtkVideoGLSurfaceView_OnClickVideoListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView+IOnClickVideoListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void OnClickGLView (boolean p0, byte[] p1, byte[] p2)
	{
		n_OnClickGLView (p0, p1, p2);
	}

	private native void n_OnClickGLView (boolean p0, byte[] p1, byte[] p2);


	@Override
	public void OnResultData (java.lang.String p0)
	{
		n_OnResultData (p0);
	}

	private native void n_OnResultData (java.lang.String p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so a peer that never receives a reference carries no list.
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
