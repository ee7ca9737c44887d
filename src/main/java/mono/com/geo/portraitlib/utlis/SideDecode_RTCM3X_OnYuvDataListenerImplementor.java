/*
 * Forwards OnYuvDataListener callbacks to managed .NET code. onYuvData passes its DataPackage, as
 * is, to a native method that the Mono runtime binds to a managed handler when the class loads.
 */
package mono.com.geo.portraitlib.utlis;

public class SideDecode_RTCM3X_OnYuvDataListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.utlis.SideDecode_RTCM3X.OnYuvDataListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// The signature takes one DataPackage object and returns void, and the entry has to stay
		// in step with the n_onYuvData declaration below.
		__md_methods = 
			"n_onYuvData:(Lcom/pellatec/portraitlib/utlis/DataPackage;)V:GetOnYuvData_Lcom_pellatec_portraitlib_utlis_DataPackage_Handler:Com.Geo.Portraitlib.Utlis.SideDecode_RTCM3X/IOnYuvDataListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Utlis.SideDecode_RTCM3X+IOnYuvDataListenerImplementor, GeoElectronVisualSurveyLib", SideDecode_RTCM3X_OnYuvDataListenerImplementor.class, __md_methods);
	}


	public SideDecode_RTCM3X_OnYuvDataListenerImplementor ()
	{
		super ();
		// An instance of a subclass skips activation here, since the exact-class test fails for
		// it.
		if (getClass () == SideDecode_RTCM3X_OnYuvDataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Utlis.SideDecode_RTCM3X+IOnYuvDataListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onYuvData (com.pellatec.portraitlib.utlis.DataPackage p0)
	{
		n_onYuvData (p0);
	}

	private native void n_onYuvData (com.pellatec.portraitlib.utlis.DataPackage p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Each call appends, so adding the same object twice stores it twice until
		// monodroidClearReferences runs.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
