/*
 * Forwards onCaliState calls from Java into managed .NET code: the static block registers this
 * class and its native method table with the Mono runtime, the constructor binds a managed peer,
 * and each callback passes its boolean straight to the native method.
 */
package mono.com.geo.portraitlib.manager;

public class PortraitWifiTcpManage_OnCaliListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.PortraitWifiTcpManage.OnCaliListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCaliState:(Z)V:GetOnCaliState_ZHandler:Com.Geo.Portraitlib.Manager.PortraitWifiTcpManage/IOnCaliListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.PortraitWifiTcpManage+IOnCaliListenerImplementor, GeoElectronVisualSurveyLib", PortraitWifiTcpManage_OnCaliListenerImplementor.class, __md_methods);
	}


	public PortraitWifiTcpManage_OnCaliListenerImplementor ()
	{
		super ();
		// Only the exact class activates here, so a subclass being constructed does not bind a
		// second managed object through this call.
		if (getClass () == PortraitWifiTcpManage_OnCaliListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.PortraitWifiTcpManage+IOnCaliListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void onCaliState (boolean p0)
	{
		n_onCaliState (p0);
	}

	private native void n_onCaliState (boolean p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so clearing before any add does nothing.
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
