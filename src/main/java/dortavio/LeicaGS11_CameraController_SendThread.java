/*
 * Works like the receive thread: same registration and activation, and run forwards to the managed
 * n_run so the managed body runs on this Thread once start() is called.
 */
package dortavio;

/**
 * 发送线程
 */
public class LeicaGS11_CameraController_SendThread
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
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+SendThread, LSEInstrumentsDroid", LeicaGS11_CameraController_SendThread.class, __md_methods);
	}


	public LeicaGS11_CameraController_SendThread ()
	{
		super ();
		if (getClass () == LeicaGS11_CameraController_SendThread.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+SendThread, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public LeicaGS11_CameraController_SendThread (java.net.Socket socket)
	{
		super ();
		// The type list must match the argument array element by element and in order, here one
		// managed Socket type for the one socket.
		if (getClass () == LeicaGS11_CameraController_SendThread.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_CameraController+SendThread, LSEInstrumentsDroid", "Java.Net.Socket, Mono.Android", this, new java.lang.Object[] { socket });
	}

	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	/**
	 * Created lazily on the first added reference; objects held here stay reachable for as long as
	 * this thread object does.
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
