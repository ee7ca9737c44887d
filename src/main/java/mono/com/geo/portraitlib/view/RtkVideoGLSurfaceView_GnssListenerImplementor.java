/*
 * Forwards the two RtkVideoGLSurfaceView GnssListener callbacks, onGnssData and onImageData, to
 * managed .NET code. Each passes its arguments unchanged to its own native method, and the Mono
 * runtime binds both when the class loads. An instance created directly as this class gets a
 * managed counterpart in the constructor.
 */
package mono.com.geo.portraitlib.view;

public class RtkVideoGLSurfaceView_GnssListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.RtkVideoGLSurfaceView.GnssListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// There are two entries, one per native method, and their JNI signatures ([BI)V and
		// ([BILjava/lang/String;)V match the native declarations below.
		__md_methods = 
			"n_onGnssData:([BI)V:GetOnGnssData_arrayBIHandler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IGnssListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onImageData:([BILjava/lang/String;)V:GetOnImageData_arrayBILjava_lang_String_Handler:Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView/IGnssListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		// Register takes the managed type name, this class and the method list, so the bindings
		// exist before the first callback can arrive.
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView+IGnssListenerImplementor, GeoElectronVisualSurveyLib", RtkVideoGLSurfaceView_GnssListenerImplementor.class, __md_methods);
	}


	public RtkVideoGLSurfaceView_GnssListenerImplementor ()
	{
		super ();
		if (getClass () == RtkVideoGLSurfaceView_GnssListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.RtkVideoGLSurfaceView+IGnssListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onGnssData (byte[] p0, int p1)
	{
		n_onGnssData (p0, p1);
	}

	private native void n_onGnssData (byte[] p0, int p1);


	@Override
	public void onImageData (byte[] p0, int p1, java.lang.String p2)
	{
		n_onImageData (p0, p1, p2);
	}

	private native void n_onImageData (byte[] p0, int p1, java.lang.String p2);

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
