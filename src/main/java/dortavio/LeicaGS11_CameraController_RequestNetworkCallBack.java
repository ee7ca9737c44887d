/*
 * Bridges a ConnectivityManager network callback to managed code. The class is registered with the
 * Mono runtime when first loaded, and each Java instance activates its managed peer on
 * construction. When the platform reports a usable network, onAvailable passes the Network
 * straight to the native n_onAvailable.
 */
package dortavio;

public class LeicaGS11_CameraController_RequestNetworkCallBack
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
		// Registration binds n_onAvailable to the managed handler named in the table; the static
		// block runs before any instance exists, so the native method is bound before any callback
		// arrives.
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+RequestNetworkCallBack, LSEInstrumentsDroid", LeicaGS11_CameraController_RequestNetworkCallBack.class, __md_methods);
	}


	public LeicaGS11_CameraController_RequestNetworkCallBack ()
	{
		super ();
		if (getClass () == LeicaGS11_CameraController_RequestNetworkCallBack.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+RequestNetworkCallBack, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public LeicaGS11_CameraController_RequestNetworkCallBack (java.net.Socket socket)
	{
		super ();
		if (getClass () == LeicaGS11_CameraController_RequestNetworkCallBack.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+RequestNetworkCallBack, LSEInstrumentsDroid", "Java.Net.Socket, Mono.Android", this, new java.lang.Object[] { socket });
	}

	public void onAvailable (android.net.Network network)
	{
		n_onAvailable (network);
	}

	private native void n_onAvailable (android.net.Network network);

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
