/*
 * Receives Flic 2 button events for a managed listener. The static block registers the class and
 * its one native method with the Mono runtime, the constructor activates the managed peer, and
 * onButtonSingleOrDoubleClickOrHold hands all seven arguments to that native method.
 */
package pritatra;

public class Flic2ButtonEventListener
	extends io.flic.flic2libandroid.Flic2ButtonListener
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onButtonSingleOrDoubleClickOrHold:(Lio/flic/flic2libandroid/Flic2Button;ZZJZZZ)V:GetOnButtonSingleOrDoubleClickOrHold_Lio_flic_flic2libandroid_Flic2Button_ZZJZZZHandler\n" +
			"";
		mono.android.Runtime.register ("LSE.XDoButton.Flic2ButtonEventListener, LSEXDoButtonDroid", Flic2ButtonEventListener.class, __md_methods);
	}


	public Flic2ButtonEventListener ()
	{
		super ();
		// The class check stops subclasses from activating this managed type in place of their
		// own.
		if (getClass () == Flic2ButtonEventListener.class)
			mono.android.TypeManager.Activate ("LSE.XDoButton.Flic2ButtonEventListener, LSEXDoButtonDroid", "", this, new java.lang.Object[] {  });
	}


	public void onButtonSingleOrDoubleClickOrHold (io.flic.flic2libandroid.Flic2Button p0, boolean p1, boolean p2, long p3, boolean p4, boolean p5, boolean p6)
	{
		n_onButtonSingleOrDoubleClickOrHold (p0, p1, p2, p3, p4, p5, p6);
	}

	private native void n_onButtonSingleOrDoubleClickOrHold (io.flic.flic2libandroid.Flic2Button p0, boolean p1, boolean p2, long p3, boolean p4, boolean p5, boolean p6);

	private java.util.ArrayList refList;
	/**
	 * Objects added here stay reachable from this instance until monodroidClearReferences empties
	 * the list.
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
