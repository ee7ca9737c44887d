/*
 * Forwards SimpleFrame20Listener callbacks to managed .NET code through one native method, which
 * the Mono runtime binds when the class loads. The constructor creates the managed counterpart for
 * a plain instance.
 */
package mono.com.geo.portraitlib.utlis;

public class BluetoothLaserParse_SimpleFrame20ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.utlis.BluetoothLaserParse.SimpleFrame20Listener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// The signature ([BIJ)V takes a byte array, an int and a long and returns void, matching
		// onFrame20Received.
		__md_methods = 
			"n_onFrame20Received:([BIJ)V:GetOnFrame20Received_arrayBIJHandler:Com.Geo.Portraitlib.Utlis.BluetoothLaserParse/ISimpleFrame20ListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Utlis.BluetoothLaserParse+ISimpleFrame20ListenerImplementor, GeoElectronVisualSurveyLib", BluetoothLaserParse_SimpleFrame20ListenerImplementor.class, __md_methods);
	}


	public BluetoothLaserParse_SimpleFrame20ListenerImplementor ()
	{
		super ();
		if (getClass () == BluetoothLaserParse_SimpleFrame20ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Utlis.BluetoothLaserParse+ISimpleFrame20ListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onFrame20Received (byte[] bytes, int p1, long p2)
	{
		n_onFrame20Received (bytes, p1, p2);
	}

	private native void n_onFrame20Received (byte[] bytes, int p1, long p2);

	/**
	 * Holds objects that the managed side asks this peer to keep reachable, and stays null until
	 * the first monodroidAddReference call.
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
		// This empties the list but keeps it allocated, and does nothing if no reference was ever
		// added.
		if (refList != null)
			refList.clear ();
	}
}
