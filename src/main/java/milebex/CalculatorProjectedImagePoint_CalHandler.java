/*
 * An Android Handler whose message handling is forwarded to a native method, bound through the
 * mono.android runtime to a managed handler type. Each constructor calls a Handler constructor
 * and, only when the object is exactly this class, activates the managed peer. The activation
 * passes a signature string that names the argument types in order.
 */
package milebex;

public class CalculatorProjectedImagePoint_CalHandler
	extends android.os.Handler
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods = "n_handleMessage:(Landroid/os/Message;)V:GetHandleMessage_Landroid_os_Message_Handler\n";

	static {
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint+CalHandler, LSEInstrumentsDroid", CalculatorProjectedImagePoint_CalHandler.class, __md_methods);
	}


	public CalculatorProjectedImagePoint_CalHandler (android.os.Looper p0)
	{
		// The same looper goes to Handler and to the managed activation, so messages are
		// dispatched on that looper's thread.
		super (p0);
		if (getClass () == CalculatorProjectedImagePoint_CalHandler.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint+CalHandler, LSEInstrumentsDroid", "Android.OS.Looper, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public CalculatorProjectedImagePoint_CalHandler ()
	{
		super ();
		if (getClass () == CalculatorProjectedImagePoint_CalHandler.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint+CalHandler, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public CalculatorProjectedImagePoint_CalHandler (milebex.CalculatorProjectedImagePoint p0)
	{
		// With no Looper argument, Handler binds to the calling thread's looper and throws if that
		// thread has none. The given object reaches only the managed activation.
		super ();
		if (getClass () == CalculatorProjectedImagePoint_CalHandler.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint+CalHandler, LSEInstrumentsDroid", "LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint, LSEInstrumentsDroid", this, new java.lang.Object[] { p0 });
	}


	public void handleMessage (android.os.Message p0)
	{
		// Every delivered message goes straight to the native side, with no Java-side filtering.
		n_handleMessage (p0);
	}

	private native void n_handleMessage (android.os.Message p0);

	private java.util.ArrayList refList;
	/**
	 * Holding objects here keeps them reachable as long as this handler is.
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
