/*
 * Relays every FlicButtonListener callback to a managed .NET implementation under the Mono Android
 * runtime. Class loading registers the native method table below. Construction binds the instance
 * to its managed peer, and each of the eleven public callbacks then forwards all of its arguments
 * to a private native method of the same shape. Nothing is checked, converted or stored on the
 * way, so the behaviour of each event lives entirely on the managed side. The reference list lets
 * that side keep Java objects reachable through this peer.
 */
package mono.io.flic.poiclib;

public class FlicButtonListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		io.flic.poiclib.FlicButtonListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one newline-ended entry per callback, giving the native name, the JNI
		// signature, the handler getter and the invoker type. An entry such as
		// (Lio/flic/poiclib/FlicButton;ZIZZ)V must exactly match the parameter list of its native
		// method, so any change to a callback's parameters needs both edited together.
		__md_methods = 
			"n_onBootCounterUpdated:(Lio/flic/poiclib/FlicButton;II)V:GetOnBootCounterUpdated_Lio_flic_poiclib_FlicButton_IIHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onButtonClickOrHold:(Lio/flic/poiclib/FlicButton;ZIZZ)V:GetOnButtonClickOrHold_Lio_flic_poiclib_FlicButton_ZIZZHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onButtonSingleOrDoubleClick:(Lio/flic/poiclib/FlicButton;ZIZZ)V:GetOnButtonSingleOrDoubleClick_Lio_flic_poiclib_FlicButton_ZIZZHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onButtonSingleOrDoubleClickOrHold:(Lio/flic/poiclib/FlicButton;ZIZZZ)V:GetOnButtonSingleOrDoubleClickOrHold_Lio_flic_poiclib_FlicButton_ZIZZZHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onButtonUpOrDown:(Lio/flic/poiclib/FlicButton;ZIZZ)V:GetOnButtonUpOrDown_Lio_flic_poiclib_FlicButton_ZIZZHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onConnect:(Lio/flic/poiclib/FlicButton;)V:GetOnConnect_Lio_flic_poiclib_FlicButton_Handler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onConnectionFailed:(Lio/flic/poiclib/FlicButton;I)V:GetOnConnectionFailed_Lio_flic_poiclib_FlicButton_IHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onDisconnect:(Lio/flic/poiclib/FlicButton;IZ)V:GetOnDisconnect_Lio_flic_poiclib_FlicButton_IZHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onGotRevision:(Lio/flic/poiclib/FlicButton;I)V:GetOnGotRevision_Lio_flic_poiclib_FlicButton_IHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onReadRemoteRssi:(Lio/flic/poiclib/FlicButton;II)V:GetOnReadRemoteRssi_Lio_flic_poiclib_FlicButton_IIHandler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"n_onReady:(Lio/flic/poiclib/FlicButton;)V:GetOnReady_Lio_flic_poiclib_FlicButton_Handler:IO.Flic.Poiclib.IFlicButtonListenerInvoker, PbfLibBinding\n" +
			"";
		mono.android.Runtime.register ("IO.Flic.Poiclib.IFlicButtonListenerImplementor, PbfLibBinding", FlicButtonListenerImplementor.class, __md_methods);
	}


	public FlicButtonListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates the registered managed type, and
		// subclasses skip it.
		if (getClass () == FlicButtonListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Flic.Poiclib.IFlicButtonListenerImplementor, PbfLibBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The FlicButton and both ints pass through unchanged.
	 */
	public void onBootCounterUpdated (io.flic.poiclib.FlicButton p0, int p1, int p2)
	{
		n_onBootCounterUpdated (p0, p1, p2);
	}

	private native void n_onBootCounterUpdated (io.flic.poiclib.FlicButton p0, int p1, int p2);


	/**
	 * This callback shares the boolean, int, boolean, boolean shape with the
	 * single-or-double-click and up-or-down callbacks, which differ only in the native method they
	 * reach.
	 */
	public void onButtonClickOrHold (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4)
	{
		n_onButtonClickOrHold (p0, p1, p2, p3, p4);
	}

	private native void n_onButtonClickOrHold (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4);


	public void onButtonSingleOrDoubleClick (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4)
	{
		n_onButtonSingleOrDoubleClick (p0, p1, p2, p3, p4);
	}

	private native void n_onButtonSingleOrDoubleClick (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4);


	/**
	 * This is the only button callback with a sixth parameter, a boolean p5, which its table entry
	 * records as ZIZZZ.
	 */
	public void onButtonSingleOrDoubleClickOrHold (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4, boolean p5)
	{
		n_onButtonSingleOrDoubleClickOrHold (p0, p1, p2, p3, p4, p5);
	}

	private native void n_onButtonSingleOrDoubleClickOrHold (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4, boolean p5);


	public void onButtonUpOrDown (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4)
	{
		n_onButtonUpOrDown (p0, p1, p2, p3, p4);
	}

	private native void n_onButtonUpOrDown (io.flic.poiclib.FlicButton p0, boolean p1, int p2, boolean p3, boolean p4);


	public void onConnect (io.flic.poiclib.FlicButton p0)
	{
		n_onConnect (p0);
	}

	private native void n_onConnect (io.flic.poiclib.FlicButton p0);


	public void onConnectionFailed (io.flic.poiclib.FlicButton p0, int p1)
	{
		n_onConnectionFailed (p0, p1);
	}

	private native void n_onConnectionFailed (io.flic.poiclib.FlicButton p0, int p1);


	/**
	 * The int comes before the boolean here, and the table entry's order, IZ, must match it.
	 */
	public void onDisconnect (io.flic.poiclib.FlicButton p0, int p1, boolean p2)
	{
		n_onDisconnect (p0, p1, p2);
	}

	private native void n_onDisconnect (io.flic.poiclib.FlicButton p0, int p1, boolean p2);


	public void onGotRevision (io.flic.poiclib.FlicButton p0, int p1)
	{
		n_onGotRevision (p0, p1);
	}

	private native void n_onGotRevision (io.flic.poiclib.FlicButton p0, int p1);


	public void onReadRemoteRssi (io.flic.poiclib.FlicButton p0, int p1, int p2)
	{
		n_onReadRemoteRssi (p0, p1, p2);
	}

	private native void n_onReadRemoteRssi (io.flic.poiclib.FlicButton p0, int p1, int p2);


	public void onReady (io.flic.poiclib.FlicButton p0)
	{
		n_onReady (p0);
	}

	private native void n_onReady (io.flic.poiclib.FlicButton p0);

	private java.util.ArrayList refList;
	/**
	 * Lazily allocates the list and keeps every object added, duplicates included, until the list
	 * is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Drops all held references, and is a no-op before the first add.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
