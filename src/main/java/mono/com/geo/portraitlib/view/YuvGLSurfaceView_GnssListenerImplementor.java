/*
 * Forwards the YuvGLSurfaceView GnssListener callbacks, onGnssData and onImageData, to managed
 * .NET code through native methods that the Mono runtime binds when the class loads. It has the
 * same shape as the RtkVideoGLSurfaceView GnssListener peer but registers against the
 * YuvGLSurfaceView invoker.
 */
package mono.com.geo.portraitlib.view;

public class YuvGLSurfaceView_GnssListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.YuvGLSurfaceView.GnssListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// onGnssData takes a byte array and an int, onImageData adds a String after them, and both
		// return void.
		__md_methods = 
			"n_onGnssData:([BI)V:GetOnGnssData_arrayBIHandler:Com.Geo.Portraitlib.View.YuvGLSurfaceView/IGnssListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onImageData:([BILjava/lang/String;)V:GetOnImageData_arrayBILjava_lang_String_Handler:Com.Geo.Portraitlib.View.YuvGLSurfaceView/IGnssListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.YuvGLSurfaceView+IGnssListenerImplementor, GeoElectronVisualSurveyLib", YuvGLSurfaceView_GnssListenerImplementor.class, __md_methods);
	}


	public YuvGLSurfaceView_GnssListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class triggers activation.
		if (getClass () == YuvGLSurfaceView_GnssListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.YuvGLSurfaceView+IGnssListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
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
		// This does nothing when no reference was ever added, since the list is created only on
		// demand.
		if (refList != null)
			refList.clear ();
	}
}
