/*
 * Gives the managed TValueByStation type a serializable Java peer with no native methods.
 * Registration only links the class, and the constructor creates the managed object.
 */
package telnozo;

public class TValueByStation
	implements
		mono.android.IGCUserPeer,
		java.io.Serializable
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("XPAD.Document.Roads.TValueByStation, XPAD_Document", TValueByStation.class, __md_methods);
	}


	public TValueByStation ()
	{
		super ();
		// Only exact instances activate here, leaving subclasses to activate their own type.
		if (getClass () == TValueByStation.class)
			mono.android.TypeManager.Activate ("XPAD.Document.Roads.TValueByStation, XPAD_Document", "", this, new java.lang.Object[] {  });
	}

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
