/*
 * Exposes LaserDistanceDecoder.LaserDecoderListener to a managed implementation through one
 * callback, onCallbackDistance. The static block registers a one-entry method table with the
 * runtime. The public method forwards its double and String to a native method that the runtime
 * binds to the named handler. Two further methods keep a list of Java objects reachable on the
 * runtime's behalf.
 */
package mono.com.geo.portraitlib.manager;

public class LaserDistanceDecoder_LaserDecoderListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.LaserDistanceDecoder.LaserDecoderListener
{

	public static final String __md_methods;
	static {
		// "(DLjava/lang/String;)V" reads as a double followed by a String, returning void, and
		// matches n_onCallbackDistance below.
		__md_methods = 
			"n_onCallbackDistance:(DLjava/lang/String;)V:GetOnCallbackDistance_DLjava_lang_String_Handler:Com.Geo.Portraitlib.Manager.LaserDistanceDecoder/ILaserDecoderListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.LaserDistanceDecoder+ILaserDecoderListenerImplementor, GeoElectronVisualSurveyLib", LaserDistanceDecoder_LaserDecoderListenerImplementor.class, __md_methods);
	}


	public LaserDistanceDecoder_LaserDecoderListenerImplementor ()
	{
		super ();
		// Only an exact instance activates its managed peer here, with no constructor arguments.
		if (this.getClass () == LaserDistanceDecoder_LaserDecoderListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.LaserDistanceDecoder+ILaserDecoderListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void onCallbackDistance (double p0, java.lang.String p1)
	{
		n_onCallbackDistance (p0, p1);
	}

	private native void n_onCallbackDistance (double p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list stores every object it is given, including repeats, until
		// monodroidClearReferences empties it.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
