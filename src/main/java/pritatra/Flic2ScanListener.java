/*
 * Implements the Flic 2 scan callback for a managed type. The static block registers four native
 * methods with the Mono runtime, and the constructor activates the managed peer. Each of the four
 * callbacks forwards its arguments unchanged to its native counterpart and returns once that call
 * finishes.
 */
package pritatra;

public class Flic2ScanListener
	implements
		mono.android.IGCUserPeer,
		io.flic.flic2libandroid.Flic2ScanCallback
{
	public static final String __md_methods;
	static {
		// Each entry names a fourth field, the invoker type that resolves the handler, because
		// these methods come from an interface rather than a superclass.
		__md_methods = 
			"n_onComplete:(IILio/flic/flic2libandroid/Flic2Button;)V:GetOnComplete_IILio_flic_flic2libandroid_Flic2Button_Handler:IO.Flic.Flic2libandroid.IFlic2ScanCallbackInvoker, FlicLib2\n" +
			"n_onConnected:()V:GetOnConnectedHandler:IO.Flic.Flic2libandroid.IFlic2ScanCallbackInvoker, FlicLib2\n" +
			"n_onDiscovered:(Ljava/lang/String;)V:GetOnDiscovered_Ljava_lang_String_Handler:IO.Flic.Flic2libandroid.IFlic2ScanCallbackInvoker, FlicLib2\n" +
			"n_onDiscoveredAlreadyPairedButton:(Lio/flic/flic2libandroid/Flic2Button;)V:GetOnDiscoveredAlreadyPairedButton_Lio_flic_flic2libandroid_Flic2Button_Handler:IO.Flic.Flic2libandroid.IFlic2ScanCallbackInvoker, FlicLib2\n" +
			"";
		mono.android.Runtime.register ("LSE.XDoButton.Flic2ScanListener, LSEXDoButtonDroid", Flic2ScanListener.class, __md_methods);
	}


	public Flic2ScanListener ()
	{
		super ();
		// Activation is skipped for subclasses, which activate their own managed type.
		if (getClass () == Flic2ScanListener.class)
			mono.android.TypeManager.Activate ("LSE.XDoButton.Flic2ScanListener, LSEXDoButtonDroid", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (int p0, int p1, io.flic.flic2libandroid.Flic2Button p2)
	{
		n_onComplete (p0, p1, p2);
	}

	private native void n_onComplete (int p0, int p1, io.flic.flic2libandroid.Flic2Button p2);


	public void onConnected ()
	{
		n_onConnected ();
	}

	private native void n_onConnected ();


	public void onDiscovered (java.lang.String p0)
	{
		n_onDiscovered (p0);
	}

	private native void n_onDiscovered (java.lang.String p0);


	public void onDiscoveredAlreadyPairedButton (io.flic.flic2libandroid.Flic2Button p0)
	{
		n_onDiscoveredAlreadyPairedButton (p0);
	}

	private native void n_onDiscoveredAlreadyPairedButton (io.flic.flic2libandroid.Flic2Button p0);

	/**
	 * Created on first use, so an instance that never receives a reference holds no list.
	 */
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
