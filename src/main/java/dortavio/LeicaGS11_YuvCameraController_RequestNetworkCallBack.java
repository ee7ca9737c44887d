/*
 * Wraps a ConnectivityManager.NetworkCallback so the platform's onAvailable report reaches managed
 * code. The static block registers the handler, each constructor activates a managed peer, and
 * onAvailable hands the Network to the native n_onAvailable without touching it in Java. The other
 * NetworkCallback methods keep the platform's empty defaults, because only onAvailable is
 * overridden.
 */
package dortavio;

public class LeicaGS11_YuvCameraController_RequestNetworkCallBack
	extends android.net.ConnectivityManager.NetworkCallback
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAvailable:(Landroid/net/Network;)V:GetOnAvailable_Landroid_net_Network_Handler\n" +
			"";
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_YuvCameraController+RequestNetworkCallBack, LSEInstrumentsDroid", LeicaGS11_YuvCameraController_RequestNetworkCallBack.class, __md_methods);
	}


	public LeicaGS11_YuvCameraController_RequestNetworkCallBack ()
	{
		super ();
		// getClass() is compared, rather than using instanceof, so that subclasses skip this
		// activation.
		if (getClass () == LeicaGS11_YuvCameraController_RequestNetworkCallBack.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_YuvCameraController+RequestNetworkCallBack, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public LeicaGS11_YuvCameraController_RequestNetworkCallBack (java.net.Socket socket)
	{
		super ();
		if (getClass () == LeicaGS11_YuvCameraController_RequestNetworkCallBack.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_YuvCameraController+RequestNetworkCallBack, LSEInstrumentsDroid", "Java.Net.Socket, Mono.Android", this, new java.lang.Object[] { socket });
	}

	public void onAvailable (android.net.Network network)
	{
		n_onAvailable (network);
	}

	private native void n_onAvailable (android.net.Network network);

	private java.util.ArrayList refList;
	/**
	 * Grows with every call; only monodroidClearReferences drops the held objects, letting them be
	 * collected.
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
