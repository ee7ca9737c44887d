/*
 * Forwards the four FlicManagerListener callbacks to a managed .NET peer under the Mono Android
 * runtime. Class loading registers the native method table, and construction binds the instance to
 * its peer. Three callbacks return nothing, while onStartScanFailed hands back the boolean that
 * the managed side produces.
 */
package mono.io.flic.poiclib;

public class FlicManagerListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		io.flic.poiclib.FlicManagerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The ()Z entry declares the one callback here that returns a value.
		__md_methods = 
			"n_onBdAddrRangeSyncFailed:()V:GetOnBdAddrRangeSyncFailedHandler:IO.Flic.Poiclib.IFlicManagerListenerInvoker, PbfLibBinding\n" +
			"n_onBluetoothStateChange:(I)V:GetOnBluetoothStateChange_IHandler:IO.Flic.Poiclib.IFlicManagerListenerInvoker, PbfLibBinding\n" +
			"n_onDiscover:(Ljava/lang/String;IZI)V:GetOnDiscover_Ljava_lang_String_IZIHandler:IO.Flic.Poiclib.IFlicManagerListenerInvoker, PbfLibBinding\n" +
			"n_onStartScanFailed:()Z:GetOnStartScanFailedHandler:IO.Flic.Poiclib.IFlicManagerListenerInvoker, PbfLibBinding\n" +
			"";
		mono.android.Runtime.register ("IO.Flic.Poiclib.IFlicManagerListenerImplementor, PbfLibBinding", FlicManagerListenerImplementor.class, __md_methods);
	}


	public FlicManagerListenerImplementor ()
	{
		super ();
		// The exact-class check leaves subclass instances unbound to this managed type.
		if (getClass () == FlicManagerListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Flic.Poiclib.IFlicManagerListenerImplementor, PbfLibBinding", "", this, new java.lang.Object[] {  });
	}


	public void onBdAddrRangeSyncFailed ()
	{
		n_onBdAddrRangeSyncFailed ();
	}

	private native void n_onBdAddrRangeSyncFailed ();


	public void onBluetoothStateChange (int p0)
	{
		n_onBluetoothStateChange (p0);
	}

	private native void n_onBluetoothStateChange (int p0);


	/**
	 * The String and the three primitives pass to the native method unchanged.
	 */
	public void onDiscover (java.lang.String p0, int p1, boolean p2, int p3)
	{
		n_onDiscover (p0, p1, p2, p3);
	}

	private native void n_onDiscover (java.lang.String p0, int p1, boolean p2, int p3);


	/**
	 * The native boolean result is returned to the caller as is.
	 */
	public boolean onStartScanFailed ()
	{
		return n_onStartScanFailed ();
	}

	private native boolean n_onStartScanFailed ();

	private java.util.ArrayList refList;
	/**
	 * The list is allocated on first use and may hold duplicates until cleared.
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
