/*
 * A Java thread whose run() hands its work to a native method, which the mono.android runtime
 * binds to the named managed type at class load.
 */
package milebex;

public class CalculatorProjectedImagePoint
	extends java.lang.Thread
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods = "n_run:()V:GetRunHandler\n";

	static {
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint, LSEInstrumentsDroid", CalculatorProjectedImagePoint.class, __md_methods);
	}


	public CalculatorProjectedImagePoint ()
	{
		super ();
		// The exact-class check keeps a subclass instance from activating this managed type.
		if (getClass () == CalculatorProjectedImagePoint.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.View.CalculatorProjectedImagePoint, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first add, so clearing before any add does nothing.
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
