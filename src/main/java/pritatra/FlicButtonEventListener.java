/*
 * Implements the older Flic button listener interface for a managed type. Loading the class
 * registers eleven native methods with the Mono runtime, and the constructor activates the managed
 * peer. Each of the eleven interface callbacks, which cover connection, readiness, revision, boot
 * counter, signal strength and button press events, hands its arguments unchanged to the native
 * method of the same name.
 */
package pritatra;

public class FlicButtonEventListener
	implements
		mono.android.IGCUserPeer,
		io.flic.poiclib.FlicButtonListener
{
	public static final String __md_methods;
	static {
		// Each entry pairs a native name and JNI signature with a handler getter and the interface
		// invoker type. The letters after the button type in each signature, such as ZIZZ, must
		// match the Java parameter list exactly or the binding fails.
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
		// Runs once per class load, before any instance exists, so every native method below is
		// bound before any callback can reach it.
		mono.android.Runtime.register ("LSE.XDoButton.FlicButtonEventListener, LSEXDoButtonDroid", FlicButtonEventListener.class, __md_methods);
	}


	public FlicButtonEventListener ()
	{
		super ();
		// The exact-class check leaves activation to a subclass's own constructor.
		if (getClass () == FlicButtonEventListener.class)
			mono.android.TypeManager.Activate ("LSE.XDoButton.FlicButtonEventListener, LSEXDoButtonDroid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This and every callback below run their native body on the calling thread and return only
	 * when it finishes, so slow managed handlers delay that thread.
	 */
	public void onBootCounterUpdated (io.flic.poiclib.FlicButton p0, int p1, int p2)
	{
		n_onBootCounterUpdated (p0, p1, p2);
	}

	private native void n_onBootCounterUpdated (io.flic.poiclib.FlicButton p0, int p1, int p2);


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
	 * Differs from onButtonSingleOrDoubleClick only by the extra boolean p5, matching the ZIZZZ
	 * signature registered for it.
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


	/**
	 * The int arguments here and in onDisconnect and onReadRemoteRssi pass through without checks
	 * or mapping.
	 */
	public void onConnectionFailed (io.flic.poiclib.FlicButton p0, int p1)
	{
		n_onConnectionFailed (p0, p1);
	}

	private native void n_onConnectionFailed (io.flic.poiclib.FlicButton p0, int p1);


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

	/**
	 * Holds objects that must stay reachable while this instance lives; monodroidAddReference and
	 * monodroidClearReferences are its only users.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, so a later add reuses it; with no list yet it does
	 * nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
