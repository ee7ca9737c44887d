/*
 * Relays SocketBackCallListener.onConnectedCallBack into managed code. The socket model and
 * network state objects pass unchanged through one native method, which the static block registers
 * with the Mono runtime. The constructor binds the managed peer that receives them.
 */
package mono.com.geo.portraitlib.manager;

public class SocketBackCallListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.SocketBackCallListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onConnectedCallBack:(Lcom/pellatec/portraitlib/manager/PortraitWifiTcpManage$SocketModel;Lcom/pellatec/portraitlib/tcp/NetworkState;)V:GetOnConnectedCallBack_Lcom_pellatec_portraitlib_manager_PortraitWifiTcpManage_SocketModel_Lcom_pellatec_portraitlib_tcp_NetworkState_Handler:Com.Geo.Portraitlib.Manager.ISocketBackCallListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		// Ties this Java class to the managed type named in the first argument, using the method
		// table built just above.
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.ISocketBackCallListenerImplementor, GeoElectronVisualSurveyLib", SocketBackCallListenerImplementor.class, __md_methods);
	}


	public SocketBackCallListenerImplementor ()
	{
		super ();
		// The getClass check means activation, with an empty signature and no arguments, runs only
		// for this exact class and never for a subclass.
		if (getClass () == SocketBackCallListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.ISocketBackCallListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void onConnectedCallBack (com.pellatec.portraitlib.manager.PortraitWifiTcpManage.SocketModel p0, com.pellatec.portraitlib.tcp.NetworkState p1)
	{
		n_onConnectedCallBack (p0, p1);
	}

	private native void n_onConnectedCallBack (com.pellatec.portraitlib.manager.PortraitWifiTcpManage.SocketModel p0, com.pellatec.portraitlib.tcp.NetworkState p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clears the held references but keeps the list for reuse, and does nothing if nothing was
	 * ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
