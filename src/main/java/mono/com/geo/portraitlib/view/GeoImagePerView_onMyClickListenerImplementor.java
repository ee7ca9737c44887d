/*
 * Forwards onMyClickListener clicks from GeoImagePerView to managed .NET code. onMyClick passes
 * its two float values to a native method that the Mono runtime binds when the class loads.
 */
package mono.com.geo.portraitlib.view;

public class GeoImagePerView_onMyClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.view.GeoImagePerView.onMyClickListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// The signature (FF)V takes two floats and returns void.
		__md_methods = 
			"n_onMyClick:(FF)V:GetOnMyClick_FFHandler:Com.Geo.Portraitlib.View.GeoImagePerView/IOnMyClickListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.View.GeoImagePerView+IOnMyClickListenerImplementor, GeoElectronVisualSurveyLib", GeoImagePerView_onMyClickListenerImplementor.class, __md_methods);
	}


	public GeoImagePerView_onMyClickListenerImplementor ()
	{
		super ();
		// Activation creates the managed object paired with this Java instance, using an empty
		// argument list.
		if (getClass () == GeoImagePerView_onMyClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.View.GeoImagePerView+IOnMyClickListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onMyClick (float p0, float p1)
	{
		n_onMyClick (p0, p1);
	}

	private native void n_onMyClick (float p0, float p1);

	/**
	 * Stays null until monodroidAddReference first needs it.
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
