/*
 * Thread whose run body is in managed code. Registration binds n_run, construction activates the
 * managed peer, and run forwards to n_run so the managed work executes on this Thread after
 * start().
 */
package dortavio;

public class LeicaGS11_YuvCameraController_ReceiveStreamThread
	extends java.lang.Thread
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_YuvCameraController+ReceiveStreamThread, LSEInstrumentsDroid", LeicaGS11_YuvCameraController_ReceiveStreamThread.class, __md_methods);
	}


	public LeicaGS11_YuvCameraController_ReceiveStreamThread ()
	{
		super ();
		if (getClass () == LeicaGS11_YuvCameraController_ReceiveStreamThread.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_YuvCameraController+ReceiveStreamThread, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public LeicaGS11_YuvCameraController_ReceiveStreamThread (java.net.Socket socket)
	{
		super ();
		// Only an instance of exactly this class is activated, with the socket as the single
		// managed argument.
		if (getClass () == LeicaGS11_YuvCameraController_ReceiveStreamThread.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_YuvCameraController+ReceiveStreamThread, LSEInstrumentsDroid", "Java.Net.Socket, Mono.Android", this, new java.lang.Object[] { socket });
	}

	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	private java.util.ArrayList refList;
	/**
	 * Each call appends, so adding the same object twice keeps two entries until
	 * monodroidClearReferences runs.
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
