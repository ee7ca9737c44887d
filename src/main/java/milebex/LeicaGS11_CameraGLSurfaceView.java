/*
 * A surface view subclass with no behaviour of its own. Its two constructors forward to the parent
 * view's matching constructors, then tie the instance to a managed type through the mono.android
 * runtime.
 */
package milebex;

public class LeicaGS11_CameraGLSurfaceView
	extends crc64328a4709a9fe0673.GNSSCameraSurfaceView
	implements
		mono.android.IGCUserPeer
{

	/**
	 * The empty method table routes no methods to native code, so all view behaviour is inherited
	 * from the parent class.
	 */
	public static final String __md_methods = "";

	static {
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.View.LeicaGS11_CameraGLSurfaceView, LSEInstrumentsDroid", LeicaGS11_CameraGLSurfaceView.class, __md_methods);
	}


	public LeicaGS11_CameraGLSurfaceView (android.content.Context p0)
	{
		super (p0);
		if (getClass () == LeicaGS11_CameraGLSurfaceView.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.View.LeicaGS11_CameraGLSurfaceView, LSEInstrumentsDroid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public LeicaGS11_CameraGLSurfaceView (android.content.Context p0, android.util.AttributeSet p1)
	{
		// Android uses the (Context, AttributeSet) constructor when inflating a view declared in a
		// layout. The activation signature lists both argument types, separated by a colon.
		super (p0, p1);
		if (getClass () == LeicaGS11_CameraGLSurfaceView.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.View.LeicaGS11_CameraGLSurfaceView, LSEInstrumentsDroid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}

	private java.util.ArrayList refList;
	/**
	 * Objects added here stay reachable until cleared or until this view is collected.
	 */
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
