/*
 * Connects the LaserCallBackListener interface to its managed implementation. The static block
 * registers the class with the runtime, giving it the managed type name and a two-entry method
 * table. Each callback then passes its single object argument straight to a native method bound to
 * the handler that the table names. Each instance also keeps a list of Java objects, built on
 * first use, that the runtime asks it to keep reachable.
 */
package mono.com.geo.portraitlib.manager;

public class LaserCallBackListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.LaserCallBackListener
{

	public static final String __md_methods;
	static {
		// Each JNI signature must match the native declaration below.
		// "(Lcom/pellatec/portraitlib/utlis/InssStatus;)V" takes one InssStatus and returns void.
		__md_methods = 
			"n_onCallbackInssStatus:(Lcom/pellatec/portraitlib/utlis/InssStatus;)V:GetOnCallbackInssStatus_Lcom_pellatec_portraitlib_utlis_InssStatus_Handler:Com.Geo.Portraitlib.Manager.ILaserCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onResultLaserInfo:(Lcom/pellatec/portraitlib/info/GeoLaserInfo;)V:GetOnResultLaserInfo_Lcom_pellatec_portraitlib_info_GeoLaserInfo_Handler:Com.Geo.Portraitlib.Manager.ILaserCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		// Registration runs once, at class initialization, so the table is complete before any
		// instance can receive a callback.
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.ILaserCallBackListenerImplementor, GeoElectronVisualSurveyLib", LaserCallBackListenerImplementor.class, __md_methods);
	}


	public LaserCallBackListenerImplementor ()
	{
		super ();
		// A subclass skips this activation, so only exact instances create their managed peer
		// through this constructor.
		if (this.getClass () == LaserCallBackListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.ILaserCallBackListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void onCallbackInssStatus (com.pellatec.portraitlib.utlis.InssStatus p0)
	{
		n_onCallbackInssStatus (p0);
	}

	private native void n_onCallbackInssStatus (com.pellatec.portraitlib.utlis.InssStatus p0);


	public void onResultLaserInfo (com.pellatec.portraitlib.info.GeoLaserInfo p0)
	{
		n_onResultLaserInfo (p0);
	}

	private native void n_onResultLaserInfo (com.pellatec.portraitlib.info.GeoLaserInfo p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Adding the same object twice stores it twice, because the list does not check for
		// duplicates.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing. After a clear, the emptied list is kept and reused
		// by later adds.
		if (refList != null)
			refList.clear ();
	}
}
