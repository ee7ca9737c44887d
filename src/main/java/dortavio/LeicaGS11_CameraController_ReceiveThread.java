/*
 * Runs a Thread whose run body lives in a managed .NET type. The static block registers the class
 * with the Mono runtime, and construction activates the managed peer. Once start() is called, run
 * forwards to the native n_run on the new thread.
 */
package dortavio;

/**
 * 接收线程
 */
public class LeicaGS11_CameraController_ReceiveThread
	extends java.lang.Thread
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry reads name, JNI signature and handler getter, separated by colons and ended
		// by a newline; only n_run is bound here.
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+ReceiveThread, LSEInstrumentsDroid", LeicaGS11_CameraController_ReceiveThread.class, __md_methods);
	}


	public LeicaGS11_CameraController_ReceiveThread ()
	{
		super ();
		// Activation is skipped for subclasses, so a derived instance is not bound to this managed
		// type.
		if (getClass () == LeicaGS11_CameraController_ReceiveThread.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+ReceiveThread, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public LeicaGS11_CameraController_ReceiveThread (java.net.Socket socket)
	{
		super ();
		if (getClass () == LeicaGS11_CameraController_ReceiveThread.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+ReceiveThread, LSEInstrumentsDroid", "Java.Net.Socket, Mono.Android", this, new java.lang.Object[] { socket });
	}

	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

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
