/*
 * Exposes MediaCodecCallBackListener to managed code through two callbacks: decodeFail takes no
 * arguments, and yuvData takes one byte array. The static block registers both entries with the
 * runtime. Each public method forwards to a private native method bound to the handler named in
 * the table. A lazily created list holds Java objects the runtime asks this peer to keep
 * reachable.
 */
package mono.com.geo.portraitlib.manager;

public class MediaCodecCallBackListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.MediaCodecCallBackListener
{

	public static final String __md_methods;
	static {
		// "()V" takes nothing and "([B)V" takes a single byte array, both returning void.
		__md_methods = 
			"n_decodeFail:()V:GetDecodeFailHandler:Com.Geo.Portraitlib.Manager.IMediaCodecCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_yuvData:([B)V:GetYuvData_arrayBHandler:Com.Geo.Portraitlib.Manager.IMediaCodecCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.IMediaCodecCallBackListenerImplementor, GeoElectronVisualSurveyLib", MediaCodecCallBackListenerImplementor.class, __md_methods);
	}


	public MediaCodecCallBackListenerImplementor ()
	{
		super ();
		// The exact-class check keeps subclass construction from running this activation.
		if (this.getClass () == MediaCodecCallBackListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.IMediaCodecCallBackListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void decodeFail ()
	{
		n_decodeFail ();
	}

	private native void n_decodeFail ();


	public void yuvData (byte[] p0)
	{
		// The array reference is passed to native code as is, with no copy or null check on the
		// Java side.
		n_yuvData (p0);
	}

	private native void n_yuvData (byte[] p0);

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
